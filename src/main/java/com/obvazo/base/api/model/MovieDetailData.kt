package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields are nullable, so any key missing from the JSON decodes as null.
 */
data class MovieDetailData(
    @field:JsonName(value = "id")
    val id: Int?,

    @field:JsonName(value = "movie_name")
    val movieName: String?,

    @field:JsonName(value = "thumbnail")
    val thumbnail: String?,

    @field:JsonName(value = "sub_type")
    val subType: String?,

    @field:JsonName(value = "movie_type")
    val movieType: String?,

    @field:JsonName(value = "year_released")
    val yearReleased: Int?,

    @field:JsonName(value = "plot_summary")
    val plotSummary: String?,

    @field:JsonName(value = "status")
    val status: String?,

    @field:JsonName(value = "other_name")
    val otherName: String?,

    @field:JsonName(value = "categories")
    val categories: List<String>?,

    @field:JsonName(value = "view_count")
    val viewCount: Int?,

    @field:JsonName(value = "rate")
    val rate: Float?,

    @field:JsonName(value = "movie_time")
    val movieTime: String? = null,

    @field:JsonName(value = "start_date")
    val startDate: String? = null,

    @field:JsonName(value = "director")
    val director: String? = null,

    @field:JsonName(value = "country")
    val country: String? = null,

    @field:JsonName(value = "actor")
    val actor: String? = null,

    @field:JsonName(value = "author")
    val author: String? = null,
) {
    companion object {
        /**
         * Strings differ from constant names in case, e.g. URL_TOKEN holds "urlToken".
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
            TV_SHOW("TV Show")
        }

        /**
         * movieType stays a plain String, and these capitalised values are kept for matching it.
         */
        const val MOVIE_TYPE_MOVIE = "Movie"
        const val MOVIE_TYPE_SERIES = "Series"
    }
}
