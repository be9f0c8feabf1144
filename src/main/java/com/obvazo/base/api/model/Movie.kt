package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * A movie picked from a list; only its id is needed to open its detail.
 */
data class Movie(
    @field:o75(value = "id") val id: Int
)
