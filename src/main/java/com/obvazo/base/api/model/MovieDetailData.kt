/*
 * Carries one movie's detail record, binding each snake_case JSON key to a nullable field, and
 * keeps string constants for comparing server and movie type values. The last six fields default
 * to null, but those defaults only help Kotlin callers: the class has no no-argument constructor,
 * so Gson does not run it and leaves every absent key null.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class MovieDetailData(
    @field:SerializedName(value = "id")
    val id: Int?,

    @field:SerializedName(value = "movie_name")
    val movieName: String?,

    @field:SerializedName(value = "thumbnail")
    val thumbnail: String?,

    @field:SerializedName(value = "sub_type")
    val subType: String?,

    @field:SerializedName(value = "movie_type")
    val movieType: String?,

    @field:SerializedName(value = "year_released")
    val yearReleased: Int?,

    @field:SerializedName(value = "plot_summary")
    val plotSummary: String?,

    @field:SerializedName(value = "status")
    val status: String?,

    @field:SerializedName(value = "other_name")
    val otherName: String?,

    @field:SerializedName(value = "categories")
    val categories: List<String>?,

    @field:SerializedName(value = "view_count")
    val viewCount: Int?,

    @field:SerializedName(value = "rate")
    val rate: Float?,

    @field:SerializedName(value = "movie_time")
    val movieTime: String? = null,

    @field:SerializedName(value = "start_date")
    val startDate: String? = null,

    @field:SerializedName(value = "director")
    val director: String? = null,

    @field:SerializedName(value = "country")
    val country: String? = null,

    @field:SerializedName(value = "actor")
    val actor: String? = null,

    @field:SerializedName(value = "author")
    val author: String? = null,
) {
    companion object {
        /**
         * Server wire values; urlToken keeps its camel case, so an exact comparison must use it as
         * written.
         */
        enum class ServerType(val type: String) {
            IFRAME("iframe"),
            URL_TOKEN("urlToken"),
            URL("url")
        }

        /**
         * Movie types shown with the TV icon, matched case-insensitively.
         */
        enum class MovieType(val type: String) {
            ANIME("Anime"),
            CARTOON("Cartoon"),
            /**
             * Holds a space, so it only matches the full two-word value.
             */
            TV_SHOW("TV Show")
        }

        /**
         * Kept outside MovieType, so iterating that enum never yields Movie or Series.
         */
        const val MOVIE_TYPE_MOVIE = "Movie"
        const val MOVIE_TYPE_SERIES = "Series"
    }
}
