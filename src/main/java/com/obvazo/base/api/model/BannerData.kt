package com.obvazo.base.api.model

import unnamed.o75

/**
 * A null list is distinct from an empty one; check both.
 */
data class BannerData(
    @field:o75(name = "data") val data: List<Banner>?
)
