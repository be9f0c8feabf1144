package com.obvazo.base.api.model

import unnamed.o75

/**
 * Wrapper for the config response; data may be null.
 */
data class AppConfigData(
    @field:o75(name = "data") val data: DataConfig?
)
