package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * Answer to a rating or a report; status is null when the key is absent.
 */
data class SuccessResponse(
    @field:o75(value = "status") val status: Boolean?,
    @field:o75(value = "message") val message: String?
)
