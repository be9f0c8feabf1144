package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a rating: the score and the user agent of the episode list.
 */
data class VoteRequest(
    @field:SerializedName(value = "value") val value: Int,
    @field:SerializedName(value = "user_agent") val userAgent: String
)
