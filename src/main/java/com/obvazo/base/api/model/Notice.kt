package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable, so a notice may decode without an id or a message.
 */
data class Notice(
    @field:JsonName(value = "id")
    val id: Int?,
    @field:JsonName(value = "message")
    val message: String?
)
