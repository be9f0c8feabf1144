/*
 * Gson model of an API error body, with companion constants for known error codes.
 */
package com.obvazo.base.api.model

import com.google.gson.annotations.SerializedName

data class Error(
    @field:SerializedName(value = "error_code") val errorCode: Int?,
    @field:SerializedName(value = "message") val message: String?,
    @field:SerializedName(value = "update_url") val updateUrl: String?,
    @field:SerializedName(value = "is_update_in_app") val isUpdateInApp: Boolean?
) {
    /**
     * These are const values, so each use is inlined at compile time.
     */
    companion object {
        const val AUTHORIZE_ERROR_CODE = 401
        const val MAINTENANCE_ERROR_CODE = 503
        const val FORCE_UPDATE_ERROR_CODE = 526
        const val COMMON_ERROR_CODE = 999
        /**
         * The embedded \n splits this fallback message onto two lines.
         */
        const val COMMON_ERROR_MESSAGE = "Network or Server have some error.\nPlease retry later!"

        const val HTTP_CUSTOM_ERROR_CODE = 400
    }
}
