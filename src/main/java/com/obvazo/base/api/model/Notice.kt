/*
 * A notice's id and message, each null when its JSON key is absent.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class Notice(
    @field:SerializedName(value = "id")
    val id: Int?,
    @field:SerializedName(value = "message")
    val message: String?
)
