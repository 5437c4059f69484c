/*
 * Shows the premium screen. Depending on AppConfig, it either hides the banner or loads one
 * through MoPub or the MAX initializer. It also sets up the toolbar with up navigation, wires the
 * remove-ads button, and switches to an empty-store view when analytics is disabled.
 * purchaseDisposables is public so other code can add purchase subscriptions, and onDestroy clears
 * them.
 */
package com.fensavo.android.fram.presentation.premium

import android.os.Bundle
import android.view.MenuItem
import app.ads.MaxSdkInitializer
import app.base.SplashGuardActivity
import app.config.AppConfig
import app.premium.ads.PremiumRemoveAdsClickListener
import app.util.hide
import app.util.show
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_premium.*

class PremiumActivity : SplashGuardActivity() {

  @JvmField
  val purchaseDisposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_premium)

    // With analyticsEnabled false, no banner request is made at all; the same flag decides below
    // whether the store shows its empty state.
    if (!AppConfig.analyticsEnabled) {
      premium_banner?.hide()
    } else {
      if (AppConfig.adMode == AdMode.MOPUB) {
        premium_banner?.adUnitId = getString(R.string.ad_premium_banner)
        premium_banner?.loadAd()
      } else {
        premium_banner?.hide()
        MaxSdkInitializer.loadBanner(
          R.string.max_ad_premium_banner,
          R.id.premium_banner_layout,
          this
        )
      }
    }

    setSupportActionBar(toolbar)
    this.setTitle(R.string.premium_title)
    toolbar?.setTitle(R.string.premium_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)

    remove_ads_button?.setOnClickListener(PremiumRemoveAdsClickListener(this))

    // panelEmpty is true exactly when analyticsEnabled is false, so in that case both purchase
    // panels end up hidden and store_empty_state is shown; otherwise remove_ads_layout is not
    // hidden here.
    val panelEmpty = if (!AppConfig.analyticsEnabled) {
      remove_ads_layout?.hide()
      true
    } else {
      false
    }
    unlock_dilma_layout?.hide()

    if (panelEmpty) {
      remove_ads_layout?.hide()
      unlock_dilma_layout?.hide()
      store_empty_state?.show()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing disposes any subscriptions added while the screen was alive, and the container
    // stays usable.
    purchaseDisposables.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  companion object {
    const val INITIAL_STATE = 0
  }
}
