package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

/**
 * A movie picked from a list; only its id is needed to open its detail.
 */
data class Movie(
    @field:SerializedName(value = "id") val id: Int
)
