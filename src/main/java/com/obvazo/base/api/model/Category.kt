/*
 * Gson model of one category with its id, title and thumbnail.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class Category(
    @field:SerializedName(value = "id") val id: Int?,
    @field:SerializedName(value = "title") val title: String?,
    @field:SerializedName(value = "thumbnail") val thumbnail: String?
)
