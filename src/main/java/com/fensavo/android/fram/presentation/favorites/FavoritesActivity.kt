package com.fensavo.android.fram.presentation.favorites

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.soundboard.lib.main.AppHolder
import app.config.AppConfig
import app.sounds.model.Sound
import app.ads.InterstitialDisplayer
import app.ads.IronSourceInitializer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.ads.interstitial.FavoritesInterstitialAdHandler
import app.base.SplashGuardActivity
import app.soundboard.lib.main.ui.list.items.FavoriteSoundItem
import app.soundboard.lib.main.ui.media.MediaHandler
import app.soundboard.lib.main.ui.util.ToneManager
import app.soundboard.lib.main.ui.util.hide
import app.soundboard.lib.main.ui.util.show
import com.fensavo.android.fram.data.config.NorveDorUrlProvider
import com.fensavo.android.fram.domain.favorites.FetchFavoritesSoundsUseCase
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.media.SoundClickHandler
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter
import com.mebenacorp.carolina.CarolinaAppApplication
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.mopub.mobileads.MoPubView
import l.a.e

class FavoritesActivity : SplashGuardActivity() {

    private var adapter: ButtonsAdapter? = null

    /**
     * Lazy, so the handler is built on first use inside an SDK callback, and one instance serves
     * both loading here and showing in onResume.
     */
    private val interstitialAd = lazy { FavoritesInterstitialAdHandler(this) }

    private val fetchFavoritesUseCase: FetchFavoritesSoundsUseCase = FetchFavoritesSoundsUseCase()
    private val soundClickHandler: SoundClickHandler = SoundClickHandler(
        mediaHandler = MediaHandler.instance,
        activity = this,
        removeSoundUseCaseCallback = { sound ->
            adapter?.let { ad ->
                val list = ArrayList(ad.currentList)
                list.find { it.id == sound.id }?.let {
                    list.remove(it)
                    ad.submitList(list)
                }
            }
            if (adapter?.itemCount == 0) {
                findViewById<RelativeLayout>(R.id.empty_state)?.visibility = View.VISIBLE
            }
        },
        reportAttempt = {
            AppHolder.instance()
            maybeShowInterstitial()
        },
        acknowledgeExtvAuthorization = {
            MainActivity.interstitialCounter += 1
        },
        reportProceedAfterExtvAuthorization = {
            AppHolder.instance()
        }
    )

    private fun maybeShowInterstitial() {
        val counter = MainActivity.interstitialCounter
        // The counter is shared with MainActivity and bumped by acknowledgeExtvAuthorization. Zero
        // never shows; 4, 8, 12 and so on do.
        if (counter > 0 && counter % 4 == 0) {
            InterstitialDisplayer.showInterstitial(this, interstitialAd.value)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded with its request code.
        ToneManager.handleActivityResult(this, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)

        // The branch is picked by the enum's position, so reordering AdMode constants changes
        // which SDK starts. Any position past 4 throws.
        when (AppConfig.adMode.ordinal) {
            0 -> MoPubSdkInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            1 -> MaxSdkInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            2 -> VungleInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            3 -> IronSourceInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            4 -> UnityAdsInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // With analytics off, no banner loads. MoPub mode fills the MoPubView. Every other mode
        // hides it and loads a Max banner into the layout instead.
        if (!AppConfig.analyticsEnabled) {
            findViewById<MoPubView>(R.id.favorites_banner)?.hide()
        } else if (AppConfig.adMode == AdMode.MOPUB) {
            findViewById<MoPubView>(R.id.favorites_banner)?.setAdUnitId(getString(R.string.ad_favorites_banner))
            findViewById<MoPubView>(R.id.favorites_banner)?.loadAd()
        } else {
            findViewById<MoPubView>(R.id.favorites_banner)?.hide()
            MaxSdkInitializer.loadBanner(R.string.max_ad_favorites_banner, R.id.favorites_banner_layout, this)
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(R.string.favorite_title)
        findViewById<Toolbar?>(R.id.toolbar)?.setTitle(R.string.favorite_title)
        supportActionBar?.m(true)
        supportActionBar?.n(true)

        val app = AppHolder.instance() as CarolinaAppApplication
        val noisemakers = app.noiseMakerProvider.noiseMakers()

        val allSounds = NorveDorUrlProvider.fixedSoundsList()
        val sounds = fetchFavoritesUseCase.favorites.value
        // This keeps the order of the fixed list, not the order of the favorites, and drops
        // favorite ids that are not in it.
        val favoriteSounds = allSounds.filter {
            sounds.contains(it.id)
        }
        val observableSounds = e.b(*favoriteSounds.toTypedArray())
        val soundsList = observableSounds.d().b() as List<Sound>
        // An empty result shows the empty state and hides the grid, and no adapter is created.
        if (soundsList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.empty_state)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.favorites_recycler)?.hide()
        } else {
            val items = soundsList.map { sound ->
                FavoriteSoundItem(
                    id = sound.id,
                    name = sound.name,
                    type = 1,
                    hasVideo = NorveDorUrlProvider.soundVideoRepository().hasVideo(sound.id).blockingGet() as Boolean,
                    onPlayClick = { soundClickHandler.onPlayClick(sound) },
                    onTimerClick = { soundClickHandler.onTimerClick(sound) },
                    onRemoveFavoriteClick = { soundClickHandler.onRemoveFavoriteClick(sound) },
                    onVideoClick = { soundClickHandler.onVideoClick(sound) },
                    color = (noisemakers.find { noisemaker ->
                        noisemaker.id == sound.noisemakerId
                    })?.color ?: R.color.colorPrimary,
                    image = sound.image
                )
            }

            adapter = ButtonsAdapter(
                buttons = items.toList(),
                defaultColor = R.color.colorPrimary,
                favoritesHolder = NorveDorUrlProvider.favoritesHolder(),
                favoritesGateway = NorveDorUrlProvider.favoritesGateway(),
                mode = ButtonsAdapter.AdapterMode.MODE_FAVORITES,
                reloadListAfterRemoval = {
                    if ((adapter?.itemCount ?: 0) <= 1) {
                        findViewById<RelativeLayout>(R.id.empty_state)?.show()
                        findViewById<RecyclerView>(R.id.favorites_recycler)?.hide()
                    }
                }
            )
            findViewById<RecyclerView>(R.id.favorites_recycler)?.adapter = adapter
            (findViewById<RecyclerView>(R.id.favorites_recycler)?.layoutManager as? GridLayoutManager)?.O1(AppConfig.appMode.freeAppPackages)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in every ad mode. The banner view is released after the activity's own teardown.
        findViewById<MoPubView>(R.id.favorites_banner)?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            // The home arrow acts as back, and the item is still passed on to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same position mapping as onCreate. Each resume asks the handler to show an
        // interstitial once its SDK is initialized.
        when (AppConfig.adMode.ordinal) {
            0 -> MoPubSdkInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            1 -> MaxSdkInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            2 -> VungleInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            3 -> IronSourceInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            4 -> UnityAdsInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

}
