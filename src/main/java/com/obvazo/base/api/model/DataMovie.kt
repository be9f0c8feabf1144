package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * Movie summary; yearReleased is an Int while latestEpisode stays a String.
 */
data class DataMovie(
    @field:o75(value = "id") val id: Int?,
    @field:o75(value = "movie_name") val name: String?,
    @field:o75(value = "thumbnail") val thumbnail: String?,
    @field:o75(value = "sub_type") val subType: String?,
    @field:o75(value = "year_released") val yearReleased: Int?,
    @field:o75(value = "latest_episode") val latestEpisode: String?,
    @field:o75(value = "rate") val rate: Float?,
)
