/*
 * Gson wrapper whose "data" key holds a list of Banner entries.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class BannerData(
    @field:SerializedName(value = "data") val data: List<Banner>?
)
