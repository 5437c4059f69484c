package com.fensavo.android.fram.domain.norveDor

/**
 * Only ALT uses factor 4; all other modes share 2.
 */
enum class AppMode(val factor: Int) {
    DEFAULT(2), ALT(4), GUARDIAN(2), DISABLED(2)
}
