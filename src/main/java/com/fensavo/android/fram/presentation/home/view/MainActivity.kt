/*
 * Builds the home grid from the app's sound list, starts the ad SDK that AppConfig.adMode selects,
 * and lets the menu open the other screens. Every grid item's actions go to one SoundClickHandler.
 * Its callbacks raise the interstitialCounter that other screens share and, after a sound plays,
 * may show the home interstitial. The interstitial handler is built lazily, normally inside the
 * SDK init callback, which also starts its first load. onResume rereads each item's favourite flag
 * so the hearts match the repository.
 */
package com.fensavo.android.fram.presentation.home.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppHolder
import app.ads.InterstitialDisplayer
import app.ads.IronSourceInitializer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.ads.interstitial.HomeInterstitialAdHandler
import app.base.SplashGuardActivity
import app.config.AppConfig
import app.ringtone.dialog.MediaHandler
import app.soundlist.favorites.click.SoundItem
import app.util.ToneManager
import com.fensavo.android.fram.data.config.favoriteSoundsRepository
import com.fensavo.android.fram.data.config.soundFavoritesGateway
import com.fensavo.android.fram.data.config.soundFavoritesHolder
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.fensavo.android.fram.presentation.favorites.FavoritesActivity
import com.fensavo.android.fram.presentation.howToShare.HowToShareActivity
import com.fensavo.android.fram.presentation.media.SoundClickHandler
import com.fensavo.android.fram.presentation.premium.PremiumActivity
import com.fensavo.android.fram.presentation.search.SearchActivity
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

/**
 * Home of the CLASSIC launch mode: the grid of every sound and the way to the other screens.
 */
class MainActivity : SplashGuardActivity() {

    /**
     * Built inside the ad SDK's init callback, so that its load starts after the SDK is ready.
     */
    private val interstitialAd = lazy { HomeInterstitialAdHandler(this) }

    /**
     * onSoundClick raises the counter shared with the other screens, and onSoundPlayed decides
     * whether this play brings up the interstitial.
     */
    private val soundClickHandler = SoundClickHandler(
        mediaHandler = MediaHandler.instance,
        activity = this,
        onSoundPlayed = { maybeShowInterstitial() },
        onSoundClick = { interstitialCounter += 1 }
    )

    /**
     * With a counter of 3 nothing is shown, and at 4, 8 or 12 the ad is shown. A counter of 0 is
     * excluded because 0 % 4 is also 0, so no ad appears before the first tap.
     */
    private fun maybeShowInterstitial() {
        // Every fourth counted tap, as on the other screens.
        if (interstitialCounter > 0 && interstitialCounter % 4 == 0) {
            // Reading value here builds the handler if the SDK callback has not done so yet.
            InterstitialDisplayer.showInterstitial(this, interstitialAd.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The same callback goes to whichever initializer matches the configured ad mode, so only
        // that one SDK is started here.
        val onAdsInitialized = { interstitialAd.value.loadAds() }
        when (AppConfig.adMode) {
            AdMode.MOPUB -> MoPubSdkInitializer.initialize(this, onAdsInitialized)
            AdMode.MAX -> MaxSdkInitializer.initialize(this, onAdsInitialized)
            AdMode.VUNGLE -> VungleInitializer.initialize(this, onAdsInitialized)
            AdMode.IRONSOURCE -> IronSourceInitializer.initialize(this, onAdsInitialized)
            AdMode.UNITYADS -> UnityAdsInitializer.initialize(this, onAdsInitialized)
        }

        setSupportActionBar(findViewById(R.id.toolbar))

        val app = AppHolder.get()
        // isFavorite is read with blockingGet, so building the list waits on the repository once
        // per sound on the main thread. A sound whose noisemakerId matches no noisemaker gets
        // colorPrimary, and type 1 becomes the row's view type in ButtonsAdapter.
        val items = app.sounds().map { sound ->
            SoundItem(
                soundId = sound.id,
                soundText = sound.title,
                type = 1,
                isFavorite = favoriteSoundsRepository().isSoundFavorite(sound.id).blockingGet(),
                playAction = { soundClickHandler.playSound(sound) },
                optionsAction = { soundClickHandler.showSoundOptions(sound) },
                removeAction = { soundClickHandler.onRemoveFavoriteClick(sound) },
                shareAction = { soundClickHandler.shareAudioFile(sound.resource, false) },
                color = app.noiseMakers().find { it.id == sound.noisemakerId }?.color ?: R.color.colorPrimary,
                image = sound.backgroundDrawable
            )
        }
        // The span count comes from the app mode; if the layout manager is not a
        // GridLayoutManager, its layout is left unchanged.
        findViewById<RecyclerView>(R.id.main_recycler)?.apply {
            adapter = ButtonsAdapter(
                items,
                R.color.colorPrimary,
                soundFavoritesHolder(),
                soundFavoritesGateway(),
                ButtonsAdapter.AdapterMode.MODE_HOME
            )
            (layoutManager as? GridLayoutManager)?.spanCount = AppConfig.appMode.spanCount
        }
    }

    override fun onResume() {
        super.onResume()
        // Search and Favorites change favourites too: the hearts show what is stored now.
        (findViewById<RecyclerView>(R.id.main_recycler)?.adapter as? ButtonsAdapter)?.let { adapter ->
            adapter.items.forEach { it.isFavorite = favoriteSoundsRepository().isSoundFavorite(it.soundId).blockingGet() }
            // Every row is rebound, because any heart may have changed elsewhere; with no items
            // the range is empty and nothing is redrawn.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to ToneManager with its request code; the result code and data
        // are not passed on.
        ToneManager.handleActivityResult(this, requestCode)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unknown items return through super from inside the when, so startActivity runs just for
        // the five listed screens.
        val screen = when (item.itemId) {
            R.id.menu_search -> SearchActivity::class.java
            R.id.menu_favorites -> FavoritesActivity::class.java
            R.id.menu_premium -> PremiumActivity::class.java
            R.id.menu_how_to_share -> HowToShareActivity::class.java
            R.id.menu_about -> AboutActivity::class.java
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(Intent(this, screen))
        return true
    }

    /**
     * Because it lives in the companion object, the counter outlives any one MainActivity and is
     * not reset when the activity is recreated.
     */
    companion object {
        /**
         * Taps counted for interstitials, shared by the home, search and favourites screens.
         */
        var interstitialCounter = 0
    }
}
