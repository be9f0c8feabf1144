package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * Wrapper for the config response; data may be null.
 */
data class AppConfigData(
    @field:o75(value = "data") val data: DataConfig?
)
