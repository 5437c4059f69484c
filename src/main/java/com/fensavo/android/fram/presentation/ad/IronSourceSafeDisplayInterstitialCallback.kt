/*
 * No-op callback that the IronSource wrapper passes to InterstitialAdHandler.showInterstitial.
 */
package com.fensavo.android.fram.presentation.ad

object IronSourceSafeDisplayInterstitialCallback : () -> Unit {
    override fun invoke() = Unit
}
