package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * Same shape as HomeMovies; currentPage is null when the key is absent.
 */
data class SearchData(
    @field:JsonName(name = "data")
    val data: List<DataMovie>?,
    @field:JsonName(name = "current_page")
    val currentPage: Int?,
)
