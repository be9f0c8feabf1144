package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * List of categories; a null list differs from an empty one.
 */
data class CategoryData(
    @field:o75(value = "data") val data: List<Category>?
)
