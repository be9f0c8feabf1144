/*
 * A titled server and its list of server data entries, decoded from JSON with every field
 * nullable.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class Server(
    @field:SerializedName(value = "id")
    val id: Int?,
    @field:SerializedName(value = "title")
    val title: String?,
    @field:SerializedName(value = "server_data")
    val serverData: List<ServerData>?
)
