/*
 * No-op callback that the MoPub wrapper passes to InterstitialAdHandler.showInterstitial.
 */
package com.fensavo.android.fram.presentation.ad

object MoPubSafeDisplayInterstitialCallback : () -> Unit {
    override fun invoke() = Unit
}
