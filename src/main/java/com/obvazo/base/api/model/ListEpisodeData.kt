/*
 * One page of episode servers decoded from JSON, with a user agent, page number and total item
 * count, each null when its key is missing.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class ListEpisodeData(
    @field:SerializedName(value = "data")
    val data: List<Server>?,

    @field:SerializedName(value = "user_agent")
    val userAgent: String?,

    @field:SerializedName(value = "current_page")
    val currentPage: Int?,

    @field:SerializedName(value = "total_items")
    val totalItems: Int?
)
