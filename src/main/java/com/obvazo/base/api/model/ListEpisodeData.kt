package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields are nullable, so absent keys decode as null.
 */
data class ListEpisodeData(
    @field:JsonName(value = "data")
    val data: List<Server>?,

    @field:JsonName(value = "user_agent")
    val userAgent: String?,

    @field:JsonName(value = "current_page")
    val currentPage: Int?,

    @field:JsonName(value = "total_items")
    val totalItems: Int?
)
