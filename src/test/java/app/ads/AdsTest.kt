/*
 * Checks the ad wiring for each network through Robolectric. homeInterstitial opens MainActivity
 * under a chosen AdMode and waits, by reflection on its lazy field, until the handler is built.
 * The tests cover the handler's show timing, what happens with AppConfig.analyticsEnabled false,
 * loads asked for before a network is ready, every listener's failure path, which banner each
 * screen loads per mode, and the resumed activity that IronSource sees. The static last-show time
 * is cleared before and after each test so the 40 second gap does not carry over.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads.interstitial.listeners.IronSourceInterstitialListener
import app.ads.interstitial.listeners.MaxInterstitialListener
import app.ads.interstitial.listeners.MoPubInterstitialListener
import app.ads.interstitial.listeners.UnityAdsInterstitialListener
import app.ads.interstitial.listeners.VungleInterstitialListener
import app.config.AppConfig
import com.applovin.mediation.ads.MaxAdView
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.fensavo.android.fram.presentation.ad.interstitial.base.InterstitialAdHandler
import com.fensavo.android.fram.presentation.favorites.FavoritesActivity
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.howToShare.HowToShareActivity
import com.fensavo.android.fram.presentation.premium.PremiumActivity
import com.ironsource.mediationsdk.IronSource
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.time.Duration
import kotlin.concurrent.thread

class AdsTest : AppTest() {
    /**
     * Shadow of the main looper, used to run posted work and to move its clock forward by set
     * durations.
     */
    private val mainLooper = shadowOf(Looper.getMainLooper())

    /** The 40 s gap counts from the last show in any test. */
    @Before
    @After
    fun forgetLastShow() =
        InterstitialAdHandler::class.java.getDeclaredField("lastShowTimeMillis").run { isAccessible = true; setLong(null, 0L) }

    /** The home's interstitial, built by its initializer's callback. */
    private fun homeInterstitial(mode: AdMode): InterstitialAdHandler {
        AppConfig.adMode = mode
        val home = open(MainActivity::class.java)
        // The private lazy field is read by reflection; isInitialized turns true once something,
        // normally the init callback, has read its value.
        val built = MainActivity::class.java.getDeclaredField("interstitialAd").run { isAccessible = true; get(home) } as Lazy<*>
        // The mode's name serves as the failure message.
        assertTrue(mode.name, idleUntil { built.isInitialized() })
        return built.value as InterstitialAdHandler
    }

    @Test
    fun eachNetworkShowsAtMostOnceIn40SecondsWhileAdsAreOnAndReloadsAfterClose() {
        // For every mode: after 41 s of looper time, a show does not call the callback at once but
        // on the next idle, which the test treats as the ad closing. A second show 41 s later
        // works the same way, so a reload followed the close. A third show straight after calls
        // the callback at once, because 40 s have not passed. With analyticsEnabled false, a show
        // after the gap also calls it at once.
        for (mode in AdMode.values()) {
            val ad = homeInterstitial(mode)
            var opened = 0
            val open = { opened++; Unit }
            mainLooper.idleFor(Duration.ofSeconds(41))
            ad.showInterstitial(open)
            assertEquals("$mode shows", 0, opened)
            mainLooper.idle()
            assertEquals("$mode closed", 1, opened)
            mainLooper.idleFor(Duration.ofSeconds(41))
            ad.showInterstitial(open)
            assertEquals("$mode reloaded and shows again", 1, opened)
            mainLooper.idle()
            assertEquals("$mode closed again", 2, opened)
            ad.showInterstitial(open)
            assertEquals("$mode within 40 s", 3, opened)
            AppConfig.analyticsEnabled = false
            mainLooper.idleFor(Duration.ofSeconds(41))
            ad.showInterstitial(open)
            assertEquals("$mode ads off", 4, opened)
            // Restored so that later modes and tests run with ads on.
            AppConfig.analyticsEnabled = true
        }
    }

    @Test
    fun aLoadAskedForBeforeTheNetworkIsReadyReturnsAtOnce() {
        // Each network's ready flag is cleared while loadAds runs on another thread. After up to 2
        // s the flag is set back, before the assertion, so that later modes start ready, and the
        // thread must have ended.
        for ((mode, initialized) in initializedFlags) {
            val ad = homeInterstitial(mode)
            initialized.set(false)
            // A daemon thread, so a load that hangs cannot keep the JVM running after the test.
            val load = thread(isDaemon = true) { ad.loadAds() }
            load.join(2000)
            initialized.set(true)
            assertFalse("$mode load still running", load.isAlive)
        }
    }

    @Test
    fun everyNetworksFailureReachesTheHandler() {
        // One handler built under MAX serves all seven failures, since each listener is
        // constructed directly around it.
        val ad = homeInterstitial(AdMode.MAX)
        val failures = listOf(
            { MoPubInterstitialListener(ad).onInterstitialFailed(null, MoPubErrorCode.NO_FILL) },
            { MaxInterstitialListener(ad).onAdDisplayFailed(null, null) },
            { VungleInterstitialListener(ad).onError("p", null) },
            { IronSourceInterstitialListener(ad).onInterstitialAdLoadFailed(null) },
            { IronSourceInterstitialListener(ad).onInterstitialAdShowFailed(null) },
            { UnityAdsInterstitialListener(ad).onUnityAdsFailedToLoad("p", null, null) },
            { UnityAdsInterstitialListener(ad).onUnityAdsShowFailure("p", null, null) })
        // Before each failure the flags are put in the opposite state, with loading and showing
        // set and loadFailed cleared, so the assertion shows that this one callback changed all
        // three.
        failures.forEachIndexed { i, fail ->
            ad.loadFailed.set(false)
            ad.isShowing.set(true)
            ad.isLoading.set(true)
            fail()
            assertTrue("failure $i", ad.loadFailed.get() && !ad.isShowing.get() && !ad.isLoading.get())
        }
    }

    /**
     * One banner slot per screen: the MoPubView id, the group that a MAX banner is added to, and
     * the string holding the expected MoPub ad unit id.
     */
    private class Slot(val screen: Class<out Activity>, val moPub: Int, val placeholder: Int, val unit: Int)

    @Test
    fun bannersLoadInTheMoPubViewOrAsMaxBannersAndStayHiddenWithAdsOff() {
        val slots = listOf(
            Slot(AboutActivity::class.java, R.id.about_banner, R.id.about_banner_layout, R.string.ad_about_banner),
            Slot(HowToShareActivity::class.java, R.id.how_to_share_banner, R.id.how_to_share_banner_layout, R.string.ad_how_to_share_banner),
            Slot(PremiumActivity::class.java, R.id.premium_banner, R.id.premium_banner_layout, R.string.ad_premium_banner),
            Slot(FavoritesActivity::class.java, R.id.favorites_banner, R.id.favorites_banner_layout, R.string.ad_favorites_banner))
        /**
         * Finds the single MaxAdView among the placeholder's direct children; none, or more than
         * one, gives null.
         */
        fun Activity.maxBanner(slot: Slot) = findViewById<ViewGroup>(slot.placeholder).let { group ->
            (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<MaxAdView>().singleOrNull()
        }
        for (slot in slots) {
            // Per screen: under MOPUB the MoPubView loads with the screen's unit id and there is
            // no MAX banner. Under VUNGLE the MoPubView stays unloaded and not visible while a MAX
            // banner loads. With analyticsEnabled false, neither loads.
            AppConfig.adMode = AdMode.MOPUB
            var screen = open(slot.screen)
            var moPub = screen.findViewById<MoPubView>(slot.moPub)
            assertTrue(moPub.isLoadAdCalled && moPub.visibility == View.VISIBLE)
            assertEquals(screen.getString(slot.unit), moPub.adUnitId)
            assertNull(screen.maxBanner(slot))

            AppConfig.adMode = AdMode.VUNGLE
            screen = open(slot.screen)
            moPub = screen.findViewById(slot.moPub)
            assertFalse(moPub.isLoadAdCalled || moPub.visibility == View.VISIBLE)
            assertTrue(screen.maxBanner(slot)!!.isLoadAdCalled)

            AppConfig.analyticsEnabled = false
            screen = open(slot.screen)
            moPub = screen.findViewById(slot.moPub)
            assertFalse(moPub.isLoadAdCalled || moPub.visibility == View.VISIBLE)
            assertNull(screen.maxBanner(slot))
            AppConfig.analyticsEnabled = true
        }
    }

    @Test
    fun screensForwardResumeAndPauseToIronSource() {
        // Set so that HowToShareActivity opens as it would once the splash flow has run.
        AppConfig.splashFlowExecuted = true
        val screen = Robolectric.buildActivity(HowToShareActivity::class.java).setup()
        // After setup, IronSource reports this screen as the resumed activity, and pausing it
        // clears that.
        assertSame(screen.get(), IronSource.getResumedActivity())
        screen.pause()
        assertNull(IronSource.getResumedActivity())
    }
}
