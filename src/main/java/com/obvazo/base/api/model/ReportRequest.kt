package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * JSON keys come from the annotations in snake_case, not from the property names.
 */
data class ReportRequest(
    @field:JsonName(name = "episode_name")
    val episodeName: String?,
    @field:JsonName(name = "server_name")
    val serverName: String?,
    @field:JsonName(name = "user_agent")
    val userAgent: String?
)
