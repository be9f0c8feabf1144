package com.obvazo.base.api.model

import unnamed.o75

/**
 * Category entry; every field is nullable, so check each value.
 */
data class Category(
    @field:o75(name = "id") val id: Int?,
    @field:o75(name = "title") val title: String?,
    @field:o75(name = "thumbnail") val thumbnail: String?
)
