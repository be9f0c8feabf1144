/*
 * One page of search results with its page number, each null when missing from JSON.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class SearchData(
    @field:SerializedName(value = "data")
    val data: List<DataMovie>?,
    @field:SerializedName(value = "current_page")
    val currentPage: Int?,
)
