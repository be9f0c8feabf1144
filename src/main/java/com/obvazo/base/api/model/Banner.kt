/*
 * Gson model of one banner: the linked movie id, a title and a thumbnail.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class Banner(
    @field:SerializedName(value = "id_movie") val movieId: Int?,
    @field:SerializedName(value = "title") val title: String?,
    @field:SerializedName(value = "thumbnail") val thumbnail: String?
)
