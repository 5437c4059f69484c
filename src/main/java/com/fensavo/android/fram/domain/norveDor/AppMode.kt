package com.fensavo.android.fram.domain.norveDor

/**
 * Only ALT uses a span count of 4; all other modes share 2.
 */
enum class AppMode(val spanCount: Int) {
    DEFAULT(2), ALT(4), GUARDIAN(2), DISABLED(2)
}
