package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * A null list is distinct from an empty one; check both.
 */
data class BannerData(
    @field:o75(value = "data") val data: List<Banner>?
)
