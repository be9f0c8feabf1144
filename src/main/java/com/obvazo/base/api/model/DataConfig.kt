package com.obvazo.base.api.model

import unnamed.o75

/**
 * Both flags are nullable Booleans, so null is neither true nor false.
 */
data class DataConfig(
    @field:o75(name = "in_review") val inReview: Boolean?,
    @field:o75(name = "notice") val notice: Notice?,
    @field:o75(name = "show_ads_in_player") val showAdsInPlayer: Boolean?,
)
