/*
 * Builds a searchable grid of the sounds of every noisemaker and filters it live from the toolbar
 * SearchView. onCreate initializes the configured ad SDK with a callback that preloads the search
 * interstitial. It then gathers the sounds synchronously and wraps each as a SoundItem with
 * favorite state, button callbacks and its noisemaker's colour, for a ButtonsAdapter. onResume
 * repeats the SDK initialization with a callback that shows the interstitial, and the companion
 * exposes the lazily built SoundClickHandler.
 */
package com.fensavo.android.fram.presentation.search

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import app.AppHolder
import app.ads.IronSourceInitializer
import app.ads.InterstitialDisplayer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.ads.interstitial.SearchInterstitialAdHandler
import app.base.SplashGuardActivity
import app.config.AppConfig
import app.ringtone.dialog.MediaHandler
import app.search.callbacks.SoundButtonCallback
import app.search.callbacks.SoundClickCallback
import app.soundlist.favorites.click.SoundItem
import app.sounds.SoundFinder
import app.sounds.model.Sound
import app.util.ToneManager
import app.util.normalize
import com.fensavo.android.fram.data.config.favoriteSoundsRepository
import com.fensavo.android.fram.data.config.soundFavoritesGateway
import com.fensavo.android.fram.data.config.soundFavoritesHolder
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.media.SoundClickHandler
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : SplashGuardActivity() {

  private var buttonsAdapter: ButtonsAdapter? = null

  // Lazy, so the handler is only constructed when an ad callback or showInterstitialAd first reads
  // value.
  private val searchInterstitial = lazy { SearchInterstitialAdHandler(this) }

  // Shows an interstitial on every fourth counted action
  fun showInterstitialAd() {
    // Worked values: a count of 4 or 8 shows an ad and 6 does not, while 0 is excluded by the
    // count > 0 check, so nothing shows before the counter moves.
    val count = MainActivity.interstitialCounter
    if (count > 0 && count % 4 == 0) {
      InterstitialDisplayer.showInterstitial(this, searchInterstitial.value)
    }
  }

  private val soundFinder = SoundFinder()

  // Built on first access through getSoundClickHandler; the three SoundClickCallback instances
  // differ only by their integer code and are each bound to this activity.
  private val soundClickHandler = lazy {
    SoundClickHandler(
      MediaHandler.instance,
      this,
      onSoundPlayed = SoundClickCallback(0, this),
      onSoundClick = SoundClickCallback(1, this),
      onSoundStartPlaying = SoundClickCallback(2, this)
    )

  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    ToneManager.handleActivityResult(this, requestCode)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_search)

    val callback = {
      searchInterstitial.value.loadAds()
    }
    when (AppConfig.adMode) {
      AdMode.MOPUB -> MoPubSdkInitializer.initialize(this, callback)
      AdMode.MAX -> MaxSdkInitializer.initialize(this, callback)
      AdMode.VUNGLE -> VungleInitializer.initialize(this, callback)
      AdMode.IRONSOURCE -> IronSourceInitializer.initialize(this, callback)
      AdMode.UNITYADS -> UnityAdsInitializer.initialize(this, callback)
    }

    setSupportActionBar(search_toolbar)
    search_toolbar?.title = ""
    this.title = ""
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)

    val noisemakers = AppHolder.get().noiseMakers()

    val observables = noisemakers.map { soundFinder.findSoundsForCandidate(it.id) }.toTypedArray()

    // flatMap merges the per-noisemaker streams, so sounds from different noisemakers may
    // interleave. toList plus blockingGet holds onCreate until every stream completes, and an
    // error from any stream is rethrown here.
    val sounds = Observable.fromArray(*observables)
      .flatMap<Sound> { it }
      .toList()
      .blockingGet()
    // Favorite status is read with one blocking call per sound. The colour comes from the
    // noisemaker whose id matches noisemakerId and falls back to colorPrimary when none matches.
    val itemList = sounds.map {
      SoundItem(
        it.id,
        it.title,
        1,
        favoriteSoundsRepository().isSoundFavorite(it.id).blockingGet(),
        SoundButtonCallback(0, this, it),
        SoundButtonCallback(1, this, it),
        SoundButtonCallback(2, this, it),
        SoundButtonCallback(3, this, it),
        noisemakers.find { maker -> maker.id == it.noisemakerId }?.color ?: R.color.colorPrimary,
        it.backgroundDrawable
      )
    }.toList()
    buttonsAdapter =
      ButtonsAdapter(
        itemList,
        R.color.colorPrimary,
        soundFavoritesHolder(),
        soundFavoritesGateway(),
        ButtonsAdapter.AdapterMode.MODE_SEARCH
      )

    // The span count is applied only when the recycler's layout manager is a GridLayoutManager;
    // any other manager keeps its own layout.
    search_recycler?.adapter = buttonsAdapter
    (search_recycler?.layoutManager as? GridLayoutManager)?.spanCount = AppConfig.appMode.spanCount
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.search_menu, menu)

    val searchItem = menu?.findItem(R.id.searchBar)
    val searchView = searchItem?.actionView as SearchView?
    searchView?.queryHint = getString(R.string.search_hint)
    searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        return true
      }

      override fun onQueryTextChange(newText: String?): Boolean {
        buttonsAdapter?.let {
          // Blank or null text restores allButtons. Otherwise both sides pass through normalize
          // and are matched case-insensitively as a substring, so typing "ca" keeps a title "Cat
          // Sound".
          if (newText.isNullOrBlank()) {
            it.updateItems(it.allButtons)
          } else {
            val filteredItems = it.allButtons.filter {
              normalize(it.soundText).contains(normalize(newText), true)
            }
            it.updateItems(filteredItems)
          }
        }
        return true
      }
    })
    searchView?.isIconified = false
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, including the first right after onCreate, so a show is attempted each
    // time the screen returns to the foreground.
    val callback = {
      searchInterstitial.value.showInterstitial {}
    }
    when (AppConfig.adMode) {
      AdMode.MOPUB -> MoPubSdkInitializer.initialize(this, callback)
      AdMode.MAX -> MaxSdkInitializer.initialize(this, callback)
      AdMode.VUNGLE -> VungleInitializer.initialize(this, callback)
      AdMode.IRONSOURCE -> IronSourceInitializer.initialize(this, callback)
      AdMode.UNITYADS -> UnityAdsInitializer.initialize(this, callback)
    }
  }

  companion object {
    const val INITIAL_STATE = 0
    /**
     * Reading value forces creation of the lazy handler on the first call.
     */
    fun getSoundClickHandler(activity: SearchActivity) = activity.soundClickHandler.value
  }
}
