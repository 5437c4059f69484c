/*
 * Reports whether a value is non-null and logs the given message as an API error when it is null.
 */
package com.ironsource.mediationsdk.validation

import com.ironsource.mediationsdk.logger.IronLog

object ValidationUtils {
    @JvmStatic
    fun validateNotNull(obj: Any?, errorMessage: String): Boolean {
        obj ?: run {
            IronLog.API.error(errorMessage)
            return false
        }

        return true
    }
}
