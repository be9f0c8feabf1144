package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * Both flags are nullable Booleans, so null is neither true nor false.
 */
data class DataConfig(
    @field:o75(value = "in_review") val inReview: Boolean?,
    @field:o75(value = "notice") val notice: Notice?,
    @field:o75(value = "show_ads_in_player") val showAdsInPlayer: Boolean?,
)
