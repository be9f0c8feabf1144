/*
 * A page of movies decoded by Gson, where each JSON key binds to a field through SerializedName,
 * so an absent key leaves that field null.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class HomeMovies(
    @field:SerializedName(value = "data")
    val data: List<DataMovie>?,
    @field:SerializedName(value = "current_page")
    val currentPage: Int?,
) {
    companion object {
        /**
         * Each type string repeats its constant name exactly.
         */
        enum class MovieType(val type: String) {
            RECENT_RELEASE("RECENT_RELEASE"),
            POPULAR("POPULAR"),
            TOP_RATE("TOP_RATE"),
            DUB("DUB"),
            ONGOING("ONGOING"),
            RECENTLY_ADDED("RECENTLY_ADDED"),
            CHINESE("CHINESE"),
            HISTORY("HISTORY")
        }

        /**
         * These values are lowercase, unlike MovieType's uppercase strings.
         */
        enum class SubType(val type: String) {
            SUB("sub"),
            DUB("dub")
        }
    }
}
