package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

/**
 * The files a URL-token server resolves to: the main sources, then the backup ones.
 */
data class UrlTokenData(
    @field:SerializedName(value = "source") val source: List<Data>?,
    @field:SerializedName(value = "source_bk") val sourceBk: List<Data>?
)
