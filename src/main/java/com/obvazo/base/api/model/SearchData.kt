package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same shape as HomeMovies; currentPage is null when the key is absent.
 */
data class SearchData(
    @field:JsonName(value = "data")
    val data: List<DataMovie>?,
    @field:JsonName(value = "current_page")
    val currentPage: Int?,
)
