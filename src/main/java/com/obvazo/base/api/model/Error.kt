package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName as o75

/**
 * errorCode is nullable, so compare it with these constants null-safely.
 */
data class Error(
    @field:o75(value = "error_code") val errorCode: Int?,
    @field:o75(value = "message") val message: String?,
    @field:o75(value = "update_url") val updateUrl: String?,
    @field:o75(value = "is_update_in_app") val isUpdateInApp: Boolean?
) {
    companion object {
        const val AUTHORIZE_ERROR_CODE = 401
        const val MAINTENANCE_ERROR_CODE = 503
        const val FORCE_UPDATE_ERROR_CODE = 526
        /**
         * 999 lies outside the 100–599 HTTP status range, so no real status matches it.
         */
        const val COMMON_ERROR_CODE = 999
        /**
         * Contains a newline, so it shows as two lines.
         */
        const val COMMON_ERROR_MESSAGE = "Network or Server have some error.\nPlease retry later!"

        const val HTTP_CUSTOM_ERROR_CODE = 400
    }
}
