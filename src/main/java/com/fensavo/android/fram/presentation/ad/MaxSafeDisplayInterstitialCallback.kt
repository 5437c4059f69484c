/*
 * No-op callback that the Max wrapper passes to InterstitialAdHandler.showInterstitial.
 */
package com.fensavo.android.fram.presentation.ad

object MaxSafeDisplayInterstitialCallback : () -> Unit {
    override fun invoke() = Unit
}
