/*
 * Builds the about screen: it picks a banner source from AppConfig, renders a linked disclaimer,
 * shows the version and a toolbar with an up arrow, then fetches feature entries for a
 * RecyclerView. The fetch runs on an io scheduler and delivers to AboutSuccessConsumer or
 * AboutErrorConsumer on the main thread. Its Disposable goes into the base class's disposables.
 * The MoPub banner view is destroyed in onDestroy, and the toolbar's home item goes back through
 * onBackPressed.
 */
package com.fensavo.android.fram.presentation.about

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import app.AppHolder
import app.config.AppConfig
import app.about.AboutAdapter
import app.about.AboutErrorConsumer
import app.about.AboutSuccessConsumer
import app.about.OpenSourcesClickListener
import app.ads.MaxSdkInitializer
import app.base.SplashGuardActivity
import app.util.hide
import app.util.show

import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.mopub.mobileads.MoPubView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AboutActivity : SplashGuardActivity() {

    /**
     * Created on first access, which happens when onCreate attaches it to the recycler; it is
     * public, so code holding the activity can reach the same instance.
     */
    val adapter by lazy { AboutAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // Three-way choice: with the flag off the banner is hidden; with the flag on and
        // AdMode.MOPUB the MoPub view loads; any other mode hides the MoPub view and loads a Max
        // banner into about_banner_layout instead.
        if (!AppConfig.analyticsEnabled) {
            findViewById<MoPubView>(R.id.about_banner)?.hide()
        } else if (AppConfig.adMode == AdMode.MOPUB) {
            findViewById<MoPubView>(R.id.about_banner)?.apply {
                // The unit id is set inside apply before the chained loadAd runs; if the view is
                // missing, the safe call skips both.
                setAdUnitId(getString(R.string.ad_about_banner))
            }?.loadAd()
        } else {
            findViewById<MoPubView>(R.id.about_banner)?.hide()
            MaxSdkInitializer.loadBanner(R.string.max_ad_about_banner, R.id.about_banner_layout, this)
        }

        // Five resource strings are joined with spaces; parts 2 and 4 are wrapped in anchors
        // pointing at the privacy and open-sources URLs.
        findViewById<TextView>(R.id.disclaimer_textview)?.run {

            val openSourcesUrl = (AppHolder.get().openSourcesUrl())
            val privacyUrl = AppHolder.get().privacyUrl()

            val disclaimer1 = getString(R.string.disclaimer_text_1)
            val disclaimer2 = String.format("<a href=\"%s\">" + getString(R.string.disclaimer_text_2) + "</a> ", privacyUrl)
            val disclaimer3 = getString(R.string.disclaimer_text_3)
            val disclaimer4 = String.format("<a href=\"%s\">" + getString(R.string.disclaimer_text_4) + "</a> ", openSourcesUrl)
            val disclaimer5 = getString(R.string.disclaimer_text_5)

            text = Html.fromHtml("$disclaimer1 $disclaimer2 $disclaimer3 $disclaimer4 $disclaimer5")
            // Without this movement method the anchors would render as links but would not respond
            // to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.about_app_version)?.apply {
            text = getString(R.string.app_name) + " 1.0.0 (1)"
        }

        // This must come before the supportActionBar calls below, otherwise supportActionBar is
        // null and those safe calls do nothing.
        setSupportActionBar(findViewById(R.id.toolbar))

        setTitle(R.string.about_title)
        findViewById<Toolbar>(R.id.toolbar)?.setTitle(R.string.about_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<AppCompatButton>(R.id.open_sources_licenses_button)
                ?.setOnClickListener(OpenSourcesClickListener(this))

        // The spinner is shown before the request starts, and this method never hides it again.
        findViewById<ProgressBar>(R.id.about_loading)?.show()

        findViewById<RecyclerView>(R.id.about_recycler)?.apply {
            // Inside apply, a plain adapter would name the RecyclerView's own property, so the
            // activity's lazy adapter is reached through the labeled this.
            adapter = this@AboutActivity.adapter
        }

        // The about URL is built from the app's appPath.
        val request = NorveDorApi.getApi()
                .getAboutFeatures(AppHolder.get().run {
                    "https://apps.example/app/${appPath}/about/app.json"
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AboutSuccessConsumer(this),
                        AboutErrorConsumer(this))
        // Kept in the base class's disposables, which are cleared when the screen is destroyed.
        disposables.add(request)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs whichever banner branch onCreate took, so a hidden MoPub view is destroyed
        // too; the safe call skips it if the layout lacks the view.
        findViewById<MoPubView>(R.id.about_banner)?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as back; super's
        // result is still returned for every item.
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val defaultIndex = 0
    }
}
