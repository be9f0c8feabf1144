package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * A banner entry; movieId, title and thumbnail may each be null.
 */
data class Banner(
    @field:o75(value = "id_movie") val movieId: Int?,
    @field:o75(value = "title") val title: String?,
    @field:o75(value = "thumbnail") val thumbnail: String?
)
