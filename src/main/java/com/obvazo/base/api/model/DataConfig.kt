/*
 * Gson model of the config payload: a review flag, a Notice and a player-ads flag.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class DataConfig(
    @field:SerializedName(value = "in_review") val inReview: Boolean?,
    @field:SerializedName(value = "notice") val notice: Notice?,
    @field:SerializedName(value = "show_ads_in_player") val showAdsInPlayer: Boolean?,
)
