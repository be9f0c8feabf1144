/*
 * Gson wrapper whose "data" key holds a list of Category entries.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class CategoryData(
    @field:SerializedName(value = "data") val data: List<Category>?
)
