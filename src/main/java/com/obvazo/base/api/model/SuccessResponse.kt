package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to a rating or a report; status is null when the key is absent.
 */
data class SuccessResponse(
    @field:SerializedName(value = "status") val status: Boolean?,
    @field:SerializedName(value = "message") val message: String?
)
