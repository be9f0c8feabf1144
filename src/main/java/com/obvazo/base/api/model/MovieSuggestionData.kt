package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * Holds the same DataMovie list as HomeMovies, but with no current_page field.
 */
data class MovieSuggestionData(
    @field:JsonName(name = "data")
    val data: List<DataMovie>?
)
