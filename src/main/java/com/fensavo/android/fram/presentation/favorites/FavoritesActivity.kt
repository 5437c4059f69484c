/*
 * Shows the user's favorite sounds in a grid and routes each item's play, options, remove and
 * share actions to a SoundClickHandler. onCreate starts the ad SDK chosen by AppConfig.adMode,
 * sets up the banner, then narrows the app's sounds to the saved favorite ids and builds SoundItem
 * rows for a ButtonsAdapter, or shows the empty state when none match. The lazily built
 * interstitial handler is shared by onCreate, onResume and maybeShowInterstitial. Removal
 * callbacks from both the click handler and the adapter keep the empty state in step with the
 * list.
 */
package com.fensavo.android.fram.presentation.favorites

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppHolder
import app.config.AppConfig
import app.ads.InterstitialDisplayer
import app.ads.IronSourceInitializer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.ads.interstitial.FavoritesInterstitialAdHandler
import app.base.SplashGuardActivity
import app.ringtone.dialog.MediaHandler
import app.soundlist.favorites.click.SoundItem
import app.util.ToneManager
import app.util.hide
import app.util.show
import com.fensavo.android.fram.data.config.favoriteSoundsRepository
import com.fensavo.android.fram.data.config.soundFavoritesGateway
import com.fensavo.android.fram.data.config.soundFavoritesHolder
import com.fensavo.android.fram.domain.favorites.FetchFavoritesSoundsUseCase
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.media.SoundClickHandler
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.mopub.mobileads.MoPubView
import io.reactivex.Observable

class FavoritesActivity : SplashGuardActivity() {

    /**
     * Stays null when no favorites exist at creation, so the removal callbacks then leave the list
     * and the empty state untouched.
     */
    private var adapter: ButtonsAdapter? = null

    /**
     * A Lazy object rather than a delegate, so the handler is only built on the first
     * interstitialAd.value read, inside an SDK callback or maybeShowInterstitial.
     */
    private val interstitialAd = lazy { FavoritesInterstitialAdHandler(this) }

    private val fetchFavoritesUseCase: FetchFavoritesSoundsUseCase = FetchFavoritesSoundsUseCase()
    /**
     * Built during field initialization, before onCreate runs; its callbacks reach the adapter and
     * views only later, when a sound is used.
     */
    private val soundClickHandler: SoundClickHandler = SoundClickHandler(
        mediaHandler = MediaHandler.instance,
        activity = this,
        onSoundRemovedFromFavorites = { sound ->
            adapter?.let { currentAdapter ->
                val list = ArrayList(currentAdapter.currentList)
                // Works on a copy of currentList and finds the row by soundId; if no row matches,
                // updateItems is not called.
                list.find { it.soundId == sound.id }?.let {
                    list.remove(it)
                    currentAdapter.updateItems(list)
                }
            }
            if (adapter?.itemCount == 0) {
                // With a null adapter the comparison is false, so this only fires once an adapter
                // exists and reports zero items.
                findViewById<RelativeLayout>(R.id.empty_state)?.visibility = View.VISIBLE
            }
        },
        onSoundPlayed = {
            maybeShowInterstitial()
        },
        onSoundClick = {
            MainActivity.interstitialCounter += 1
        }
    )

    /**
     * Called after each played sound; the counter it reads is raised by onSoundClick, not here.
     */
    private fun maybeShowInterstitial() {
        val counter = MainActivity.interstitialCounter
        // The counter is shared with MainActivity and bumped on every sound tap. Zero
        // never shows; 4, 8, 12 and so on do.
        if (counter > 0 && counter % 4 == 0) {
            InterstitialDisplayer.showInterstitial(this, interstitialAd.value)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is forwarded; resultCode and data are not passed to ToneManager.
        ToneManager.handleActivityResult(this, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById below, which would otherwise find nothing.
        setContentView(R.layout.activity_favorites)

        // Starts the SDK of the configured ad network; its callback loads the interstitial.
        when (AppConfig.adMode) {
            // The branches differ only in the initializer; reading interstitialAd.value inside
            // each callback builds the handler if it does not exist yet.
            AdMode.MOPUB -> MoPubSdkInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            AdMode.MAX -> MaxSdkInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            AdMode.VUNGLE -> VungleInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            AdMode.IRONSOURCE -> IronSourceInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }

            AdMode.UNITYADS -> UnityAdsInitializer.initialize(this) {
                interstitialAd.value.loadAds()
            }
        }

        // Three cases: with analytics off the banner is hidden; in MOPUB mode the MoPubView gets
        // its ad unit and loads; in any other mode the MoPubView is hidden and MaxSdkInitializer
        // loads a banner into favorites_banner_layout.
        if (!AppConfig.analyticsEnabled) {
            findViewById<MoPubView>(R.id.favorites_banner)?.hide()
        } else if (AppConfig.adMode == AdMode.MOPUB) {
            findViewById<MoPubView>(R.id.favorites_banner)?.setAdUnitId(getString(R.string.ad_favorites_banner))
            findViewById<MoPubView>(R.id.favorites_banner)?.loadAd()
        } else {
            findViewById<MoPubView>(R.id.favorites_banner)?.hide()
            MaxSdkInitializer.loadBanner(R.string.max_ad_favorites_banner, R.id.favorites_banner_layout, this)
        }

        // The title is set on both the activity and the toolbar view; the up arrow enabled here is
        // handled in onOptionsItemSelected.
        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(R.string.favorite_title)
        findViewById<Toolbar?>(R.id.toolbar)?.setTitle(R.string.favorite_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val app = AppHolder.get()
        val noisemakers = app.noiseMakers()

        val allSounds = app.sounds()
        // Filtering keeps the order of app.sounds, not the favorite order: sounds a, b, c with
        // favorites c and a give a then c.
        val sounds = fetchFavoritesUseCase.favorites.value
        val favoriteSounds = allSounds.filter {
            sounds.contains(it.id)
        }
        // Wrapping the list in an Observable and collecting it with blockingGet yields the same
        // elements in the same order, synchronously on this thread.
        val observableSounds = Observable.fromArray(*favoriteSounds.toTypedArray())
        val soundsList = observableSounds.toList().blockingGet()
        if (soundsList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.empty_state)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.favorites_recycler)?.hide()
        } else {
            // Each row makes its own blocking isSoundFavorite query, and its color falls back to
            // colorPrimary when no noisemaker id matches the sound's noisemakerId.
            val items = soundsList.map { sound ->
                SoundItem(
                    soundId = sound.id,
                    soundText = sound.title,
                    type = 1,
                    isFavorite = favoriteSoundsRepository().isSoundFavorite(sound.id).blockingGet(),
                    playAction = { soundClickHandler.playSound(sound) },
                    optionsAction = { soundClickHandler.showSoundOptions(sound) },
                    removeAction = { soundClickHandler.onRemoveFavoriteClick(sound) },
                    shareAction = { soundClickHandler.shareAudioFile(sound.resource, false) },
                    color = (noisemakers.find { noisemaker ->
                        noisemaker.id == sound.noisemakerId
                    })?.color ?: R.color.colorPrimary,
                    image = sound.backgroundDrawable
                )
            }

            // reloadListAfterRemoval switches to the empty state when itemCount is at most 1: one
            // remaining item gives 1 <= 1 and shows it, as does a null adapter, which counts as 0.
            adapter = ButtonsAdapter(
                buttons = items.toList(),
                defaultColor = R.color.colorPrimary,
                favoritesHolder = soundFavoritesHolder(),
                favoritesGateway = soundFavoritesGateway(),
                mode = ButtonsAdapter.AdapterMode.MODE_FAVORITES,
                reloadListAfterRemoval = {
                    if ((adapter?.itemCount ?: 0) <= 1) {
                        findViewById<RelativeLayout>(R.id.empty_state)?.show()
                        findViewById<RecyclerView>(R.id.favorites_recycler)?.hide()
                    }
                }
            )
            // If the layout manager is not a GridLayoutManager, the cast gives null and the span
            // count is left unchanged.
            findViewById<RecyclerView>(R.id.favorites_recycler)?.adapter = adapter
            (findViewById<RecyclerView>(R.id.favorites_recycler)?.layoutManager as? GridLayoutManager)?.spanCount = AppConfig.appMode.spanCount
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in every mode, including those where the MoPubView was only hidden.
        findViewById<MoPubView>(R.id.favorites_banner)?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            // The home arrow calls onBackPressed and still falls through to super; other items go
            // straight to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same mapping as onCreate. Each resume asks the handler to show an
        // interstitial once its SDK is initialized.
        when (AppConfig.adMode) {
            // Because onCreate also calls initialize, a fresh activity calls it twice, first to
            // load and then to show; the empty lambda ignores the handler's completion.
            AdMode.MOPUB -> MoPubSdkInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            AdMode.MAX -> MaxSdkInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            AdMode.VUNGLE -> VungleInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            AdMode.IRONSOURCE -> IronSourceInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }

            AdMode.UNITYADS -> UnityAdsInitializer.initialize(this) {
                interstitialAd.value.showInterstitial {}
            }
        }
    }

}
