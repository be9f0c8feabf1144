package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * All fields are nullable, so absent keys decode as null.
 */
data class ListEpisodeData(
    @field:JsonName(name = "data")
    val data: List<Server>?,

    @field:JsonName(name = "user_agent")
    val userAgent: String?,

    @field:JsonName(name = "current_page")
    val currentPage: Int?,

    @field:JsonName(name = "total_items")
    val totalItems: Int?
)
