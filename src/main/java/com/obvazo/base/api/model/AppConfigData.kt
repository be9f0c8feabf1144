/*
 * Gson model of a config response whose payload sits under "data".
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class AppConfigData(
    @field:SerializedName(value = "data") val data: DataConfig?
)
