package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * One playable source of an episode; typeServer holds a MovieDetailData.ServerType string.
 */
data class ServerData(
    @field:o75(value = "title") val title: String?,
    @field:o75(value = "type_server") val typeServer: String?,
    @field:o75(value = "url") val url: String?
)
