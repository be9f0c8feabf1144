/*
 * Wraps a list of suggested movies decoded from the JSON data key.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class MovieSuggestionData(
    @field:SerializedName(value = "data")
    val data: List<DataMovie>?
)
