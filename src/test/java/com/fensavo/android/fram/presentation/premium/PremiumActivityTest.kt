/*
 * Robolectric tests for the premium screen's remove-ads purchase. Each purchase attempt waits
 * until the count of "Connection ended" logs under "BillingClient" reaches an expected total,
 * which marks the end of that billing round. The tests then check the dialog, whether the screen
 * is finishing, and the analytics flag. The first test reaches the screen from the home menu. The
 * second opens it directly and afterwards reopens it to see the stored purchase.
 */
package com.fensavo.android.fram.presentation.premium

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.config.AppConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.AppTest

class PremiumActivityTest : AppTest() {

    /**
     * Returns the message text of the latest AlertDialog only while it is showing, and null
     * otherwise.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog?)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * The count is cumulative over the whole test, because the log keeps earlier entries.
     */
    private fun endedConnections() = ShadowLog.getLogsForTag("BillingClient").count { it.msg == "Connection ended" }

    /**
     * `ended` is the running total expected so far: the first attempt passes 1 and the second
     * passes 2. The wait allows up to 60 seconds.
     */
    private fun PremiumActivity.removeAds(ended: Int) {
        findViewById<View>(R.id.remove_ads_button).performClick()
        assertTrue(idleUntil(60_000) { endedConnections() == ended })
    }

    @Test
    fun removeAdsWithUnpaidBillingShowsTheErrorDialogAndEndsTheConnection() {
        // `open` marks the splash flow as done, so the home screen stays, and its premium menu
        // item starts this screen.
        shadowOf(open(MainActivity::class.java)).clickMenuItem(R.id.menu_premium)
        val premium = open(PremiumActivity::class.java, awaitStartedActivity()!!)
        assertEquals("Premium", premium.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(premium.findViewById<View>(R.id.remove_ads_layout).isShown)
        assertFalse(premium.findViewById<View>(R.id.unlock_dilma_layout).isShown)

        // With no test purchase result set, the attempt fails. The error dialog shows, analytics
        // stays on, and the screen stays open until Up is pressed.
        premium.removeAds(ended = 1)
        assertEquals(premium.getString(R.string.premium_error_dialog_message), dialogMessage())
        assertTrue(AppConfig.analyticsEnabled)
        assertFalse(premium.isFinishing)
        shadowOf(premium).clickMenuItem(android.R.id.home)
        assertTrue(premium.isFinishing)
    }

    @Test
    fun cancelShowsNoDialogAndAPaidPurchaseTurnsAdsOffAndLeaves() {
        val premium = open(PremiumActivity::class.java)
        BillingClient.setTestPurchaseResult(BillingResponseCode.USER_CANCELED)
        // A canceled purchase shows no dialog and keeps the screen open.
        premium.removeAds(ended = 1)
        assertNull(dialogMessage())
        assertFalse(premium.isFinishing)

        BillingClient.setTestPurchaseResult(BillingResponseCode.OK)
        // A paid purchase leaves without any dialog and turns analytics off.
        premium.removeAds(ended = 2)
        assertNull(dialogMessage())
        assertTrue(premium.isFinishing)
        assertFalse(AppConfig.analyticsEnabled)

        // A fresh premium screen after the purchase shows only the empty store state, with both
        // offers hidden.
        val again = open(PremiumActivity::class.java)
        assertTrue(again.findViewById<View>(R.id.store_empty_state).isShown)
        assertFalse(again.findViewById<View>(R.id.remove_ads_layout).isShown)
        assertFalse(again.findViewById<View>(R.id.unlock_dilma_layout).isShown)
    }
}
