/*
 * When invoked, asks the given handler to show an interstitial, passing the UnityAds no-op
 * callback.
 */
package com.fensavo.android.fram.presentation.ad

import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler

class UnityAdsSafeDisplayInterstitial(private val handler: InterstitialAdHandler) : () -> Unit {
    override fun invoke() {
        handler.showInterstitial(UnityAdsSafeDisplayInterstitialCallback)
    }
}
