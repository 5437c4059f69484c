/*
 * Tests GuardianActivity, a pager of noisemaker pages with an auto-switch countdown, random sound
 * playback, sharing, promo buttons, a rating prompt and a timed interstitial. The @Before hook
 * clears the AppRate singleton and records every ShadowMediaPlayer created in started, so each
 * test sees only its own rating state and players. Most tests reach the screen through guardian,
 * which runs the splash with a guardian-suffixed config, while openPrompted opens the screen
 * directly and waits for a new dialog. Time moves only through idleFor on the main looper, so the
 * second counts in the tests are steps of the screen's own timers.
 */
package com.fensavo.android.fram.presentation.guardian

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.AppHolder
import app.ads.MaxSdkInitializer
import app.config.AppConfig
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.fensavo.android.fram.domain.fetchCandidate.model.NoiseMaker
import com.mebenacorp.carolina.CarolinaAppApplication
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import hotchemi.android.rate.AppRate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import testing.AppTest
import java.time.Duration

class GuardianActivityTest : AppTest() {

    /**
     * Shadows of every MediaPlayer created during a test, in creation order, filled by the create
     * listener.
     */
    private val started = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun freshRateStateAndPlayers() {
        // The private static singleton field is set to null so each test builds AppRate afresh and
        // no launch count or prompt carries over from an earlier test.
        AppRate::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // A MediaInfo is supplied for every source, so the shadow player accepts whatever resource
        // the screen sets.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, shadow -> started += shadow }
    }

    private fun guardian(): GuardianActivity {
        completeOnboarding()
        // Config for the package name with a "-guardian" suffix; awaitStartedActivity then
        // supplies the intent the splash started.
        config("$packageName-guardian")
        launchSplash()
        return open(GuardianActivity::class.java, awaitStartedActivity()!!)
    }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun GuardianActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Stores a launch count of 2 in AppRate's preference file, after which the tests below expect
     * the next open to prompt.
     */
    private fun rateDue() = AppHolder.get().getSharedPreferences("android_rate_pref_file", 0).edit()
        .putInt("android_rate_launch_times", 2).commit()

    /** Opens the screen (rating due) and returns it with the satisfaction dialog it prompts. */
    private fun openPrompted(): Pair<GuardianActivity, AlertDialog> {
        val before = ShadowDialog.getLatestDialog()
        val g = open(GuardianActivity::class.java)
        // The check compares against the dialog present before opening, so a dialog left from an
        // earlier screen is not taken for the new prompt.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } })
        return g to ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Looks a page up by the "f" plus position tag that ViewPager2's FragmentStateAdapter gives a
     * fragment when item ids equal positions.
     */
    private fun GuardianActivity.page(position: Int) =
        supportFragmentManager.findFragmentByTag("f$position") as GuardianSoundFragment

    private fun assertShared(g: GuardianActivity, sound: Int) {
        // The next started intent is a chooser whose EXTRA_INTENT is the send intent.
        val send = nextStartedActivity()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The shared file must be the raw sound copied byte for byte to cacheDir/temp.mp3.
        assertTrue(g.resources.openRawResource(sound).readBytes().contentEquals(java.io.File(g.cacheDir, "temp.mp3").readBytes()))
    }

    /**
     * Serves the stub promo document read from disk with one text replacement, so a test can flip
     * a single flag.
     */
    private fun promo(replace: String, with: String) = respond("/app/carolina/promo/app.json",
        java.io.File("stubs/content/app/carolina/promo/app.json").readText().replace(replace, with))

    @Test
    fun pagerShowsANoisemakerPerPageAndFollowsTheCountdown() {
        val g = guardian()
        val pager = g.findViewById<ViewPager2>(R.id.guardian_pager)
        // Two noisemakers give two pages and two indicator dots.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(2, (g.findViewById<DotsIndicator>(R.id.guardian_pager_indicator).getChildAt(0) as ViewGroup).childCount)
        val cover = g.page(0).requireView().findViewById<ImageView>(R.id.guardian_sound_cover)
        assertEquals(R.drawable.noisemaker_1_cover, shadowOf(cover.drawable).createdFromResId)
        val title = g.getString(R.string.guardian_swipe_title)
        assertEquals(title, g.text(R.id.guardian_title))

        g.findViewById<View>(R.id.guardian_auto_switch).performClick()
        val first = pager.currentItem
        idleFor(4)
        // After 4 s the title carries a single-digit seconds count in parentheses and the pager
        // has moved to the other of the two pages; 3 s later it is back.
        assertTrue(g.text(R.id.guardian_title), g.text(R.id.guardian_title).matches(Regex("$title \\(\\ds\\)")))
        assertEquals(1 - first, pager.currentItem)
        idleFor(3)
        assertEquals(first, pager.currentItem)
    }

    @Test
    @Config(application = OneNoisemakerApp::class)
    fun oneNoisemakerKeepsItsTitleThroughTheCountdown() {
        val g = open(GuardianActivity::class.java)
        assertEquals(1, g.pagerAdapter.itemCount)
        val single = g.getString(R.string.guardian_swipe_title_single_noisemaker)
        assertEquals(single, g.text(R.id.guardian_title))
        g.findViewById<View>(R.id.guardian_auto_switch).performClick()
        idleFor(2)
        // The single-noisemaker title still gets the countdown suffix.
        assertTrue(g.text(R.id.guardian_title).startsWith("$single ("))
    }

    @Test
    fun autoPlayPlaysARandomSoundEveryEightSecondsAndThePlayButtonOneNow() {
        val g = guardian()
        val sounds = (AppHolder.get() as CarolinaAppApplication).sounds()
        val play = g.findViewById<Button>(R.id.guardian_play_button)
        val auto = g.findViewById<View>(R.id.guardian_auto_switch)
        auto.performClick()
        // Auto mode hides the manual play button.
        assertEquals(View.GONE, play.visibility)
        idleFor(8)
        // After 8 s exactly one player was created and started; its source resource shows which
        // sound was picked, and the page shows that sound's title.
        val sound = sounds.single { it.resource == started.single().sourceResId }
        assertEquals(ShadowMediaPlayer.State.STARTED, started.single().state)
        assertEquals(sound.title, g.text(R.id.guardian_sound_text))

        auto.performClick()
        assertEquals(View.VISIBLE, play.visibility)
        // With auto mode off, 8 s pass with no new player; the play button then starts one at
        // once.
        idleFor(8)
        assertEquals(1, started.size)
        play.performClick()
        val next = sounds.single { it.resource == started.last().sourceResId }
        assertEquals(2, started.size)
        assertEquals(next.title, g.text(R.id.guardian_sound_text))
    }

    @Test
    fun shareSendsTheSelectedPagesSound() {
        val g = guardian()
        val share = g.findViewById<View>(R.id.guardian_share_button)
        share.performClick()
        assertShared(g, g.page(0).guardianInfo!!.sound!!)

        // Five seconds later the pager is on page 1, and the share follows the newly selected
        // page.
        idleFor(5)
        assertEquals(1, g.findViewById<ViewPager2>(R.id.guardian_pager).currentItem)
        share.performClick()
        assertShared(g, g.page(1).guardianInfo!!.sound!!)

        // With no selected info, share starts nothing.
        g.pagerAdapter.selectedInfo = null
        share.performClick()
        assertNull(nextStartedActivity())
    }

    @Test
    fun promoDocumentShowsThePromoAndRemoveAdsButtons() {
        val g = guardian()
        val promo = g.findViewById<Button>(R.id.guardian_promo_button)
        // The buttons appear once the promo document arrives; the first two server requests are
        // the config and then the promo.
        assertTrue(idleUntil { promo.visibility == View.VISIBLE })
        assertEquals("More sounds", promo.text)
        assertEquals(View.VISIBLE, g.findViewById<View>(R.id.guardian_remove_ads_button).visibility)
        assertEquals(listOf("/app/carolina/config/v1.json", "/app/carolina/promo/app.json"), List(2) { server.takeRequest().path })
        promo.performClick()
        assertEquals("market://details?id=com.example.other.soundboard", nextStartedActivity()!!.dataString)
    }

    @Test
    fun promoButtonsFollowTheDocumentAndAFailedFetchStillPromptsRating() {
        rateDue()
        // With analytics off, the promo button shows but the remove-ads button stays hidden.
        AppConfig.analyticsEnabled = false
        var g = openPrompted().first
        assertEquals(View.VISIBLE, g.findViewById<View>(R.id.guardian_promo_button).visibility)
        assertEquals(View.GONE, g.findViewById<View>(R.id.guardian_remove_ads_button).visibility)

        // homeButtonEnabled set to false hides the promo button.
        promo("\"homeButtonEnabled\": true", "\"homeButtonEnabled\": false")
        g = openPrompted().first
        assertEquals(View.GONE, g.findViewById<View>(R.id.guardian_promo_button).visibility)

        // Drops the edited document; with the promoted package installed, the promo button stays
        // hidden too.
        responses.clear()
        shadowOf(AppHolder.get().packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.example.other.soundboard" })
        g = openPrompted().first
        assertEquals(View.GONE, g.findViewById<View>(R.id.guardian_promo_button).visibility)

        // Even on a 404 the rating dialog appears, which openPrompted asserts, and the error is
        // logged under the Crashlytics tag.
        respond("/app/carolina/promo/app.json", "", 404)
        openPrompted()
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.msg == "Error fetching promo on home" })
    }

    @Test
    fun satisfiedUserIsAskedToRateOnTheThirdLaunch() {
        val g = guardian()
        // No prompt on the first launch once the promo has arrived; the third open prompts.
        assertTrue(idleUntil { g.findViewById<View>(R.id.guardian_promo_button).visibility == View.VISIBLE })
        assertNull(ShadowDialog.getLatestDialog())
        open(GuardianActivity::class.java)
        val (third, dialog) = openPrompted()
        // Thumbs up closes the custom dialog and shows a platform android.app.AlertDialog in its
        // place.
        dialog.findViewById<View>(R.id.thumb_up_button)!!.performClick()
        assertTrue(!dialog.isShowing && ShadowDialog.getLatestDialog().let { it is android.app.AlertDialog && it.isShowing })

        // Remove-ads opens the store page of the app's own package.
        third.findViewById<View>(R.id.guardian_remove_ads_button).performClick()
        assertEquals("market://details?id=$packageName", nextStartedActivity()!!.dataString)
    }

    @Test
    fun thumbsDownIsRememberedAndThumbsUpUsesPlayReviewWhenEnabled() {
        rateDue()
        val dialog = openPrompted().second
        // Thumbs down closes the dialog and is remembered, so a later open raises no new dialog.
        dialog.findViewById<View>(R.id.thumb_down_button)!!.performClick()
        assertTrue(!dialog.isShowing)
        val again = open(GuardianActivity::class.java)
        assertTrue(idleUntil { again.findViewById<View>(R.id.guardian_promo_button).visibility == View.VISIBLE })
        assertTrue(ShadowDialog.getLatestDialog() === dialog)

        // Stores UserDislikeAppState(false) under that cache key, undoing the thumbs down for the
        // next prompt.
        AppHolder.get().cacheModule().putObject("1cda4d73-4cbe-41a4-adc0-b63c89562e51", com.fensavo.android.fram.domain.rate.UserDislikeAppState(false))
        // With the in-app review service unbindable, the review request fails, the failure is
        // logged, and an AlertDialog is still the latest dialog.
        shadowOf(AppHolder.get()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        promo("\"isPlayReviewEnabled\": false", "\"isPlayReviewEnabled\": true")
        openPrompted().second.findViewById<View>(R.id.thumb_up_button)!!.performClick()
        assertTrue(idleUntil { ShadowLog.getLogsForTag("Crashlytics").any { it.msg.startsWith("Error while requesting app review") } })
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
    }

    @Test
    fun guardianInterstitialLoadsOnceMaxIsInitialisedAndShowsEvery48Seconds() {
        // The last-show time is static, so it is zeroed here to keep an earlier show's gap from
        // blocking this test.
        val lastShow = InterstitialAdHandler::class.java.getDeclaredField("lastShowTimeMillis").apply { isAccessible = true }
        lastShow.setLong(null, 0L)
        val g = guardian()
        assertTrue(MaxSdkInitializer.initialized.get())
        // Waits until the lazy interstitial exists and its maxInterstitialAd reports ready.
        assertTrue(idleUntil { g.guardianInterstitial.isInitialized() && g.guardianInterstitial.value.maxInterstitialAd.isReady })
        fun shown() = ShadowLog.getLogsForTag("InterstitialAdHandler").count { it.msg == "Showing interstitial ad" }
        // One ad has shown by 64 s and a second after 48 s more; once the screen finishes, 96 s
        // pass without another.
        idleFor(64)
        assertEquals(1, shown())
        idleFor(48)
        assertEquals(2, shown())
        g.finish()
        idleFor(96)
        assertEquals(2, shown())
        lastShow.setLong(null, 0L) // the gap is shared by every handler in the process
    }

    @Test
    fun eachAdModeInitialisesItsOwnNetworkBeforeTheInterstitialLoads() {
        // For each AdMode, with every network flag cleared, opening the screen must set exactly
        // that mode's flag by the time the interstitial exists.
        for (mode in AdMode.values()) {
            AppConfig.adMode = mode
            initializedFlags.values.forEach { it.set(false) }
            val g = open(GuardianActivity::class.java)
            assertTrue(idleUntil { g.guardianInterstitial.isInitialized() })
            assertEquals(listOf(mode), initializedFlags.filterValues { it.get() }.keys.toList())
        }
        initializedFlags.values.forEach { it.set(true) } // every network is initialised by now
    }
}

class OneNoisemakerApp : CarolinaAppApplication() {
    override fun noiseMakers(): List<NoiseMaker> = super.noiseMakers().take(1)
}
