package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * One entry made of four optional strings: file, label, default, type.
 */
data class Data(
    @field:o75(value = "file") val file: String?,
    @field:o75(value = "label") val label: String?,
    @field:o75(value = "default") val default: String?,
    @field:o75(value = "type") val type: String?,
)
