package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * Category entry; every field is nullable, so check each value.
 */
data class Category(
    @field:o75(value = "id") val id: Int?,
    @field:o75(value = "title") val title: String?,
    @field:o75(value = "thumbnail") val thumbnail: String?
)
