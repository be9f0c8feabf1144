package com.obvazo.base.api.model

import unnamed.o75

/**
 * List of categories; a null list differs from an empty one.
 */
data class CategoryData(
    @field:o75(name = "data") val data: List<Category>?
)
