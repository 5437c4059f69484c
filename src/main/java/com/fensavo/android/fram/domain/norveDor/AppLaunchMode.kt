/*
 * Three plain launch constants, with no properties or behavior attached.
 */
package com.fensavo.android.fram.domain.norveDor

enum class AppLaunchMode {
    CLASSIC, FEED, DISAMBIGUATION
}
