package com.obvazo.base.api.model

import unnamed.o75

/**
 * A banner entry; movieId, title and thumbnail may each be null.
 */
data class Banner(
    @field:o75(name = "id_movie") val movieId: Int?,
    @field:o75(name = "title") val title: String?,
    @field:o75(name = "thumbnail") val thumbnail: String?
)
