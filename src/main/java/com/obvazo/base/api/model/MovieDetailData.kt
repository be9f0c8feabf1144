package com.obvazo.base.api.model

import unnamed.JsonName

/**
 * All fields are nullable, so any key missing from the JSON decodes as null.
 */
data class MovieDetailData(
    @field:JsonName(name = "id")
    val id: Int?,

    @field:JsonName(name = "movie_name")
    val movieName: String?,

    @field:JsonName(name = "thumbnail")
    val thumbnail: String?,

    @field:JsonName(name = "sub_type")
    val subType: String?,

    @field:JsonName(name = "movie_type")
    val movieType: String?,

    @field:JsonName(name = "year_released")
    val yearReleased: Int?,

    @field:JsonName(name = "plot_summary")
    val plotSummary: String?,

    @field:JsonName(name = "status")
    val status: String?,

    @field:JsonName(name = "other_name")
    val otherName: String?,

    @field:JsonName(name = "categories")
    val categories: List<String>?,

    @field:JsonName(name = "view_count")
    val viewCount: Int?,

    @field:JsonName(name = "rate")
    val rate: Float?,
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
         * movieType stays a plain String, and these capitalised values are kept for matching it.
         */
        const val MOVIE_TYPE_MOVIE = "Movie"
        const val MOVIE_TYPE_SERIES = "Series"
    }
}
