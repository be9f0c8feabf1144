package com.obvazo.base.api.model

import unnamed.o75

/**
 * One entry made of four optional strings: file, label, default, type.
 */
data class Data(
    @field:o75(name = "file") val file: String?,
    @field:o75(name = "label") val label: String?,
    @field:o75(name = "default") val default: String?,
    @field:o75(name = "type") val type: String?,
)
