/*
 * Five plain constants, with no properties or behavior attached to them.
 */
package com.fensavo.android.fram.domain.norveDor

enum class AdMode {
    MOPUB, MAX, VUNGLE, IRONSOURCE, UNITYADS
}
