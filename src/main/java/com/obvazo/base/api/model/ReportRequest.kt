package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON keys come from the annotations in snake_case, not from the property names.
 */
data class ReportRequest(
    @field:JsonName(value = "episode_name")
    val episodeName: String?,
    @field:JsonName(value = "server_name")
    val serverName: String?,
    @field:JsonName(value = "user_agent")
    val userAgent: String?,
    @field:JsonName(value = "type")
    val type: Boolean? = null,
    @field:JsonName(value = "link")
    val link: String? = null
)
