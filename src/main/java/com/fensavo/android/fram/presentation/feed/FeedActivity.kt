/*
 * Hosts a full-screen feed that loads data and runs a looping icon hint animation. onCreate
 * fetches the feed on the IO scheduler and passes the result or error to handlers built with this
 * activity, on the main thread. Each pause stops the feed fragments' player, and each resume
 * restores immersive mode. animateIcons toggles direction by the parity of the shared
 * animationStep counter.
 */
package com.fensavo.android.fram.presentation.feed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.base.SplashGuardActivity
import app.feed.FeedErrorHandler
import app.feed.FeedItemFragment
import app.feed.FeedLoadHandler
import app.feed.FeedPagerAdapter
import app.feed.FeedShowRunnable
import com.fensavo.android.fram.domain.feed.FetchFeedUseCase
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedActivity : SplashGuardActivity() {

    companion object {
        /**
         * Even, so the first animateIcons call moves the down icon upward.
         */
        const val INITIAL_STEP = 0

        fun createIntent(context: Context): Intent = Intent(context, FeedActivity::class.java)
    }

    private val fetchFeedUseCase: FetchFeedUseCase by lazy { FetchFeedUseCase() }
    internal var animationStep = INITIAL_STEP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyFullscreenFlags()
        setContentView(R.layout.activity_feed)

        // The lazy use case is first built here; the subscription is kept in the inherited
        // disposables collection.
        val disposable = fetchFeedUseCase.feedRepository.getFeed()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FeedLoadHandler(this), FeedErrorHandler(this))

        disposables.add(disposable)
    }

    override fun onPause() {
        super.onPause()
        val viewPager = findViewById<ViewPager2>(R.id.feed_pager)
        // Returns quietly if the pager is missing or its adapter is not a FeedPagerAdapter.
        val viewPagerAdapter = viewPager?.adapter as? FeedPagerAdapter ?: return
        // The player comes from FeedItemFragment's companion, not from each fragment instance; a
        // null player is skipped.
        viewPagerAdapter.fragmentsByPosition.values
            .asSequence()
            .filterIsInstance<FeedItemFragment>()
            .mapNotNull { FeedItemFragment.player }
            .forEach { player -> player.pause() }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied because the system can clear these UI flags while the activity is not in the
        // foreground.
        applyFullscreenFlags()
    }

    private fun applyFullscreenFlags() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LOW_PROFILE

        // Display cutout modes exist only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    fun animateIcons() {
        // Example: step 0 is even, so the down icon moves by -20 at alpha 0.7. Step 1 is odd, so
        // it moves +20 back at alpha 1. The up icon moves the opposite way each time.
        val shouldAnimateUp = animationStep % 2 == 0
        val translation = if (shouldAnimateUp) -20f else 20f
        val alpha = if (shouldAnimateUp) 0.7f else 1f

        // ViewPropertyAnimator starts on its own without start(), and FeedShowRunnable runs when
        // it ends.
        findViewById<ImageView>(R.id.feed_down_icon).animate()
            .yBy(translation)
            .alpha(alpha)
            .setDuration(725)
            .withEndAction(FeedShowRunnable(this))

        findViewById<ImageView>(R.id.feed_up_icon).animate()
            .yBy(-translation)
            .alpha(alpha)
            .setDuration(725)
            .withEndAction(FeedShowRunnable(this))

        animationStep++
    }
}
