/*
 * Gson model of one movie entry, mapping snake_case JSON keys onto renamed Kotlin properties.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class DataMovie(
    @field:SerializedName(value = "id") val id: Int?,
    @field:SerializedName(value = "movie_name") val name: String?,
    @field:SerializedName(value = "thumbnail") val thumbnail: String?,
    @field:SerializedName(value = "sub_type") val subType: String?,
    @field:SerializedName(value = "year_released") val yearReleased: Int?,
    @field:SerializedName(value = "latest_episode") val latestEpisode: String?,
    @field:SerializedName(value = "rate") val rate: Float?,
)
