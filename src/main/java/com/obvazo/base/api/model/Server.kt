package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * serverData is nullable, so a missing server_data key gives null rather than an empty list.
 */
data class Server(
    @field:JsonName(value = "id")
    val id: Int?,
    @field:JsonName(value = "title")
    val title: String?,
    @field:JsonName(value = "server_data")
    val serverData: List<ServerData>?
)
