package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

/**
 * One playable source of an episode; typeServer holds a MovieDetailData.ServerType string.
 */
data class ServerData(
    @field:SerializedName(value = "title") val title: String?,
    @field:SerializedName(value = "type_server") val typeServer: String?,
    @field:SerializedName(value = "url") val url: String?
)
