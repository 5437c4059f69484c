/*
 * Shows the how-to-share screen with an ad banner and a toolbar that has an up arrow. During
 * onCreate, AppConfig decides the banner: it is hidden when analyticsEnabled is false, it is the
 * MoPub view in MOPUB mode, and in every other mode it is a MAX banner placed in the banner
 * layout. The toolbar then becomes the action bar, and its home item acts as a back press.
 */
package com.fensavo.android.fram.presentation.howToShare

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.config.AppConfig
import app.ads.MaxSdkInitializer
import app.base.SplashGuardActivity
import app.util.ActivityUtils
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.mopub.mobileads.MoPubView

class HowToShareActivity : SplashGuardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to_share)

        // When analyticsEnabled is false, no banner of either kind is requested; the MoPub view is
        // only hidden.
        if (!AppConfig.analyticsEnabled) {
            findViewById<MoPubView?>(R.id.how_to_share_banner)?.let { ActivityUtils.hide(it) }
        } else {
            when (AppConfig.adMode) {
                AdMode.MOPUB -> {
                    findViewById<MoPubView?>(R.id.how_to_share_banner)?.apply {
                        // The ad unit id is set before loadAd on the next line, so the request is
                        // made for this screen's unit.
                        setAdUnitId(getString(R.string.ad_how_to_share_banner))
                    }
                    findViewById<MoPubView?>(R.id.how_to_share_banner)?.loadAd()
                }
                else -> {
                    // Any other ad mode shows the MAX banner in place of the MoPub one
                    findViewById<MoPubView?>(R.id.how_to_share_banner)?.let { ActivityUtils.hide(it) }
                    MaxSdkInitializer.loadBanner(
                        R.string.max_ad_how_to_share_banner,
                        R.id.how_to_share_banner_layout,
                        this
                    )
                }
            }
        }

        // The toolbar must become the action bar first; otherwise supportActionBar is null and the
        // two up-arrow calls below are skipped by the safe calls.
        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
        setTitle(R.string.how_to_share_title)
        findViewById<Toolbar?>(R.id.toolbar)?.setTitle(R.string.how_to_share_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home and is handled as a back press. The item is
        // still passed to the superclass, and its result is returned.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
