/*
 * No-op callback that the UnityAds wrapper passes to InterstitialAdHandler.showInterstitial.
 */
package com.fensavo.android.fram.presentation.ad

object UnityAdsSafeDisplayInterstitialCallback : () -> Unit {
    override fun invoke() = Unit
}
