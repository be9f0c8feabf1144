package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * Body of a rating: the score and the user agent of the episode list.
 */
data class VoteRequest(
    @field:o75(value = "value") val value: Int,
    @field:o75(value = "user_agent") val userAgent: String
)
