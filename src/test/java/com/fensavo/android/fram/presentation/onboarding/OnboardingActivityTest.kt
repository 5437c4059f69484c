/*
 * Robolectric tests for the onboarding screen. Each test clicks real views, runs the main looper
 * through AppTest's helpers, and then checks the slide index, the dialog on screen, the activity
 * that was started, and the click listeners left on the ad views. The first test walks a first run
 * from the splash screen through every slide to the home screen. The second tries a canceled and
 * then a paid remove-ads purchase. The third, under PermissionsApp, checks when the runtime
 * permission is requested.
 */
package com.fensavo.android.fram.presentation.onboarding

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.config.AppConfig
import app.onboarding.ads.NoOpBottomImageClickListener
import app.onboarding.ads.NoOpRemoveAdsClickListener
import com.android.billingclient.api.BillingClient
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.mebenacorp.carolina.CarolinaAppApplication
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.AppTest

/**
 * Gives the application one required permission, so the permission test has something the
 * onboarding screen must ask for.
 */
class PermissionsApp : CarolinaAppApplication() {
    override val requiredPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
}

class OnboardingActivityTest : AppTest() {

    /**
     * Builds the screen with no starting intent and runs it through setup to a resumed, visible
     * state.
     */
    private fun onboarding() = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

    private fun tap(view: View) {
        view.performClick()
        // The condition holds at once, so this runs the main looper a single time: work posted by
        // the click runs, but nothing waits for slower background work.
        idleUntil { true }
    }

    /** The slide host's own Next/Done button. */
    private fun hostButton(view: View): Button? = when {
        // Matches by the visible label rather than an id, so this depends on the English texts
        // "Next" and "Done".
        view is Button && view.text.toString() in setOf("Next", "Done") -> view
        // Searches depth-first in child order, and the first matching button wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { hostButton(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Starts from the window's decor view, so it finds the button wherever it sits in the layout,
     * and fails the test if no button has either label.
     */
    private fun OnboardingActivity.next() = tap(hostButton(window.decorView)!!)

    private fun OnboardingActivity.tap(id: Int) = tap(findViewById<View>(id))

    /**
     * Returns null if no dialog exists or the latest one has been dismissed.
     */
    private fun dialogMessage(): CharSequence? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text

    @Test
    fun firstRunGoesThroughTheSlidesToTheHome() {
        // A 404 for the promo document means no promo card holds the splash, so it can go straight
        // on to onboarding.
        respond("/app/carolina/promo/app.json", "", 404)
        launchSplash()
        val started = awaitStartedActivity()!!
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)
        // Reuses the intent the splash started, so the screen opens as it would in the app.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started).setup().get()

        onboarding.next()
        assertEquals(1, onboarding.currentSlideIndex)
        onboarding.tap(R.id.remove_ads_button)
        // No test purchase result is set here, and remove-ads then ends in the error dialog.
        assertTrue(idleUntil { dialogMessage() == onboarding.getString(R.string.onboarding_error_remove_ads_message) })
        ShadowDialog.getLatestDialog().dismiss()

        // Skip moves one slide forward, from index 1 to index 2.
        onboarding.tap(R.id.onboarding_skip_button)
        assertEquals(2, onboarding.currentSlideIndex)
        // Three more Next taps go from index 2 to 5, the last slide, and nothing has been started
        // yet.
        repeat(3) { onboarding.next() }
        assertEquals(5, onboarding.currentSlideIndex)
        assertNull(nextStartedActivity())
        // The back button on the last slide is what leaves onboarding for the home screen.
        onboarding.tap(R.id.onboarding_back_button)
        assertEquals(MainActivity::class.java.name, awaitStartedActivity()?.component?.className)

        // A second start of the splash goes straight to the home screen, which shows that
        // finishing onboarding was stored.
        launchSplash()
        assertEquals(MainActivity::class.java.name, awaitStartedActivity()?.component?.className)
    }

    @Test
    fun canceledPurchaseShowsNoDialogAndPaidPurchaseTurnsAdsOff() {
        val onboarding = onboarding()
        onboarding.next()
        // A canceled purchase is logged under "Soundboard" and shows no dialog at all.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED)
        onboarding.tap(R.id.remove_ads_button)
        assertTrue(idleUntil { ShadowLog.getLogsForTag("Soundboard").any { it.msg == "Failure on launchBillingFlow" } })
        assertNull(ShadowDialog.getLatestDialog())

        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.OK)
        val button = onboarding.findViewById<Button>(R.id.remove_ads_button)
        // Keeps the button reference because the assertions below check its text and its listener.
        tap(button)
        assertTrue(idleUntil { dialogMessage() == onboarding.getString(R.string.onboarding_success_remove_ads_message) })
        // A paid purchase turns analytics off. AppTest resets this flag to true before every test.
        assertFalse(AppConfig.analyticsEnabled)
        assertEquals(onboarding.getString(R.string.onboarding_remove_ads_button_text_success), button.text)
        // After the purchase, both the remove-ads button and the bottom image hold the no-op
        // listeners, so further taps do nothing.
        assertSame(NoOpRemoveAdsClickListener.INSTANCE, shadowOf(button).onClickListener)
        assertSame(NoOpBottomImageClickListener.INSTANCE, shadowOf(onboarding.findViewById<View>(R.id.bottom_image)).onClickListener)
    }

    @Test
    @Config(application = PermissionsApp::class)
    fun requiredPermissionsAreAskedForOnLeavingSlideTwo() {
        val onboarding = onboarding()
        // Moving from slide 0 to slide 1 requests nothing. Leaving slide 1 requests RECORD_AUDIO,
        // and the screen still advances to index 2.
        onboarding.next()
        assertNull(shadowOf(onboarding).lastRequestedPermission)
        onboarding.next()
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(onboarding).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(2, onboarding.currentSlideIndex)
    }
}
