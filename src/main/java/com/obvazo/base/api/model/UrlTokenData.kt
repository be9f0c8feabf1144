package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * The files a URL-token server resolves to: the main sources, then the backup ones.
 */
data class UrlTokenData(
    @field:o75(value = "source") val source: List<Data>?,
    @field:o75(value = "source_bk") val sourceBk: List<Data>?
)
