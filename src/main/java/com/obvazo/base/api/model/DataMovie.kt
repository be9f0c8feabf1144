package com.obvazo.base.api.model

import unnamed.o75

/**
 * Movie summary; yearReleased is an Int while latestEpisode stays a String.
 */
data class DataMovie(
    @field:o75(name = "id") val id: Int?,
    @field:o75(name = "movie_name") val name: String?,
    @field:o75(name = "thumbnail") val thumbnail: String?,
    @field:o75(name = "sub_type") val subType: String?,
    @field:o75(name = "year_released") val yearReleased: Int?,
    @field:o75(name = "latest_episode") val latestEpisode: String?,
    @field:o75(name = "rate") val rate: Float?,
)
