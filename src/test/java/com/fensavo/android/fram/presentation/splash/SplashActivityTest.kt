/*
 * Robolectric tests for the splash flow. Each test sets the config and promo responses on
 * AppTest's local server and starts the splash, then checks which screen it starts and what it
 * wrote to AppConfig. `completeOnboarding` skips onboarding, and a 404 promo response skips the
 * promo card. Some tests launch the splash several times in a row, with later launches depending
 * on config or promo data cached by earlier ones.
 */
package com.fensavo.android.fram.presentation.splash

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppHolder
import app.config.AppConfig
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode
import com.fensavo.android.fram.domain.norveDor.AppMode
import com.fensavo.android.fram.domain.promoFeature.IsPromoFeatureEnabledUseCase
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity
import com.fensavo.android.fram.presentation.feed.FeedActivity
import com.fensavo.android.fram.presentation.guardian.GuardianActivity
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.io.File
import java.time.Duration

class SplashActivityTest : AppTest() {

    private val promoPath = "/app/carolina/promo/app.json"

    /**
     * Waits up to five seconds for the next started activity and returns its class name, or null
     * if none is started.
     */
    private fun startedScreen() = awaitStartedActivity()?.component?.className

    /**
     * Waits two seconds at most for the promo card to become visible.
     */
    private fun showsPromo(splash: SplashActivity) =
        idleUntil(2000) { splash.findViewById<View>(R.id.promo_feature_layout).visibility == View.VISIBLE }

    @Test
    fun servedConfigOpensTheHomeWithTheSoundGrid() {
        completeOnboarding()
        respond(promoPath, "", 404)
        launchSplash()

        val started = awaitStartedActivity()!!
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val home = open(MainActivity::class.java, started)
        val grid = home.findViewById<RecyclerView>(R.id.main_recycler)
        // The default stub content fills the home grid with four items.
        assertEquals(4, grid.adapter!!.itemCount)
    }

    @Test
    fun configModeAndLaunchModeChooseTheHome() {
        completeOnboarding()
        respond(promoPath, "", 404)
        // An app value with the "-guardian" suffix selects GUARDIAN mode and GuardianActivity,
        // even though the launch mode is FEED. The ad mode is taken as served.
        config("$packageName-guardian", launchMode = "FEED", adMode = "VUNGLE")
        launchSplash()
        assertEquals(GuardianActivity::class.java.name, startedScreen())
        assertEquals(AppMode.GUARDIAN, AppConfig.appMode)
        assertEquals(AdMode.VUNGLE, AppConfig.adMode)

        // The "-alt" suffix gives ALT mode, and the DISAMBIGUATION launch mode then opens
        // DisambiguationActivity.
        config("$packageName-alt", launchMode = "DISAMBIGUATION", adMode = "IRONSOURCE")
        launchSplash()
        assertEquals(DisambiguationActivity::class.java.name, startedScreen())
        assertEquals(AppMode.ALT, AppConfig.appMode)
        assertEquals(AdMode.IRONSOURCE, AppConfig.adMode)
        assertEquals(AppLaunchMode.DISAMBIGUATION, AppConfig.appLaunchMode)

        // The plain package name gives DEFAULT mode, so the FEED launch mode opens FeedActivity.
        config(packageName, launchMode = "FEED")
        launchSplash()
        assertEquals(FeedActivity::class.java.name, startedScreen())
        assertEquals(AppMode.DEFAULT, AppConfig.appMode)
    }

    @Test
    fun screensGoBackToTheSplashUntilItsFlowHasRun() {
        completeOnboarding()
        respond(promoPath, "", 404)
        // Before the splash flow has run in this test, opening the home screen sends the user to
        // the splash instead.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(SplashActivity::class.java.name, nextStartedActivity()?.component?.className)

        launchSplash()
        assertEquals(MainActivity::class.java.name, startedScreen())
        // Once the splash has run, the home screen starts nothing else.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(nextStartedActivity())
    }

    @Test
    fun configForAnotherAppShowsTheDisabledLayout() {
        // A config naming another app sets DISABLED mode. The splash then shows shit_layout with
        // the served message and button text, and starts no screen.
        config("com.example.other", message = "Moved", button = "Get it")
        val splash = launchSplash()

        assertTrue(idleUntil { splash.findViewById<View>(R.id.shit_layout).visibility == View.VISIBLE })
        assertEquals("Moved", splash.findViewById<TextView>(R.id.shit_layout_message).text)
        assertEquals("Get it", splash.findViewById<Button>(R.id.shit_update).text)
        assertNull(nextStartedActivity())
        assertEquals(AppMode.DISABLED, AppConfig.appMode)

        splash.findViewById<Button>(R.id.shit_update).performClick()
        assertEquals("market://details?id=com.example.soundboard", nextStartedActivity()!!.dataString)
    }

    @Test
    fun blankOrMissingTextsKeepTheDisabledLayoutsTexts() {
        // A blank message and a null button fall back to the layout's string resources.
        config("com.example.other", message = " ", button = null)
        var splash = launchSplash()
        assertTrue(idleUntil { splash.findViewById<View>(R.id.shit_layout).visibility == View.VISIBLE })
        assertEquals(splash.getString(R.string.disabled_message), splash.findViewById<TextView>(R.id.shit_layout_message).text)
        assertEquals(splash.getString(R.string.disabled_button), splash.findViewById<Button>(R.id.shit_update).text)

        // No config was ever fetched: a failed fetch has nothing to fall back on.
        respond("/app/carolina/config/v1.json", "", 500)
        // With no config ever stored, a 500 on the config fetch also leads to the disabled layout.
        splash = launchSplash()
        assertTrue(idleUntil { splash.findViewById<View>(R.id.shit_layout).visibility == View.VISIBLE })
        assertEquals(splash.getString(R.string.disabled_button), splash.findViewById<Button>(R.id.shit_update).text)
    }

    @Test
    fun failedFetchUsesTheConfigFetchedEarlier() {
        completeOnboarding()
        respond(promoPath, "", 404)
        config(packageName, launchMode = "FEED")
        launchSplash()
        assertEquals(FeedActivity::class.java.name, startedScreen())

        // The launch mode is reset and the server is stopped. FeedActivity still opens, so the
        // stored FEED config must be re-applied.
        AppConfig.appLaunchMode = AppLaunchMode.CLASSIC
        server.shutdown()
        launchSplash()
        assertEquals(FeedActivity::class.java.name, startedScreen())
    }

    @Test
    fun promoCardProceedsOnItsButtonAndOpensTheStoreLater() {
        completeOnboarding()
        // No override is set, so the promo stub is served: the card shows, and nothing starts
        // while it is up.
        val splash = launchSplash()
        assertTrue(showsPromo(splash))
        assertEquals("Another soundboard", splash.findViewById<TextView>(R.id.promo_feature_title).text)
        assertEquals("More sounds from the same makers.", splash.findViewById<TextView>(R.id.promo_feature_description).text)
        assertNull(nextStartedActivity())

        val button = splash.findViewById<Button>(R.id.promo_feature_button)
        button.performClick()
        // Tapping the card's button hides the button and goes on to the home screen.
        assertEquals(View.INVISIBLE, button.visibility)
        assertEquals(MainActivity::class.java.name, startedScreen())
        // The store page opens 5000 ms after the tap: nothing has started at 4900 ms, and it opens
        // after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertNull(nextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("market://details?id=com.example.other.soundboard", nextStartedActivity()!!.dataString)

        // Used once: the next start goes on without the card.
        assertTrue(idleUntil { !IsPromoFeatureEnabledUseCase().isEnabled("promo_other_soundboard") })
        val again = launchSplash()
        assertEquals(MainActivity::class.java.name, startedScreen())
        assertEquals(View.GONE, again.findViewById<View>(R.id.promo_feature_layout).visibility)
    }

    @Test
    fun startupProceedsWithoutThePromoCardUnlessItIsForThisUser() {
        completeOnboarding()
        // Reads the promo stub from disk and serves a copy with the card switched off.
        val promo = File("stubs/content$promoPath").readText()
        respond(promoPath, promo.replace("\"enabled\": true", "\"enabled\": false"))
        launchSplash()
        assertEquals(MainActivity::class.java.name, startedScreen())

        // With the promoted package installed, the enabled card is not shown either.
        shadowOf(AppHolder.get().packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other.soundboard" })
        respond(promoPath, promo)
        launchSplash()
        assertEquals(MainActivity::class.java.name, startedScreen())
    }

    @Test
    fun failedPromoFetchProceedsOrUsesTheCachedPromo() {
        completeOnboarding()
        // A failed promo fetch with nothing cached goes straight on to the home screen.
        respond(promoPath, "", 500)
        launchSplash()
        assertEquals(MainActivity::class.java.name, startedScreen())

        // Removing the override serves the stub, which shows the card and caches it. A later 500
        // still shows the cached card.
        responses.remove(promoPath)
        assertTrue(showsPromo(launchSplash()))
        respond(promoPath, "", 500)
        assertTrue(showsPromo(launchSplash()))
    }
}
