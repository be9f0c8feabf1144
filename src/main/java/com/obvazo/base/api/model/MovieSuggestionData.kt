package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Holds the same DataMovie list as HomeMovies, but with no current_page field.
 */
data class MovieSuggestionData(
    @field:JsonName(value = "data")
    val data: List<DataMovie>?
)
