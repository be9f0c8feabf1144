package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * serverData is nullable, so a missing server_data key gives null rather than an empty list.
 */
data class Server(
    @field:JsonName(name = "id")
    val id: Int?,
    @field:JsonName(name = "title")
    val title: String?,
    @field:JsonName(name = "server_data")
    val serverData: List<ServerData>?
)
