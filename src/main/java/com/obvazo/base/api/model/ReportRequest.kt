/*
 * Report body naming an episode, server and user agent under snake_case keys; type and link
 * default to null, so callers may omit them.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class ReportRequest(
    @field:SerializedName(value = "episode_name")
    val episodeName: String?,
    @field:SerializedName(value = "server_name")
    val serverName: String?,
    @field:SerializedName(value = "user_agent")
    val userAgent: String?,
    @field:SerializedName(value = "type")
    val type: Boolean? = null,
    @field:SerializedName(value = "link")
    val link: String? = null
)
