/*
 * Gson model of an entry with file, label, default and type strings; every property is nullable.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class Data(
    @field:SerializedName(value = "file") val file: String?,
    @field:SerializedName(value = "label") val label: String?,
    @field:SerializedName(value = "default") val default: String?,
    @field:SerializedName(value = "type") val type: String?,
)
