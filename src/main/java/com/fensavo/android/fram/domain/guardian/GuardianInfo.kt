/*
 * Serializable, all-nullable record; @JvmField exposes sound to Java as a field, not a getter.
 */
package com.fensavo.android.fram.domain.guardian

import java.io.Serializable

data class GuardianInfo(
    val image: Int?,
    @JvmField val sound: Int?,
    val soundText: String?
): Serializable
