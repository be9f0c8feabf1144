package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * Both fields are nullable, so a notice may decode without an id or a message.
 */
data class Notice(
    @field:JsonName(name = "id")
    val id: Int?,
    @field:JsonName(name = "message")
    val message: String?
)
