/*
 * No-op callback that the Vungle wrapper passes to InterstitialAdHandler.showInterstitial.
 */
package com.fensavo.android.fram.presentation.ad

object VungleSafeDisplayInterstitialCallback : () -> Unit {
    override fun invoke() = Unit
}
