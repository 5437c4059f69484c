/*
 * Tests DisambiguationActivity, which shows a list of buttons built from a fetched JSON document.
 * It runs on a 1000dp-tall screen, and buttons returns only the rows that are laid out as
 * children. start marks the splash flow as run and then builds and sets up the activity.
 * clickShare presses the share row, waits for its AlertDialog and presses one of the dialog's
 * buttons. The tests cover the launch mode that sends the splash here, items of unknown type, the
 * analytics flag that a confirmed share turns off on the next resume, and a failed fetch.
 */
package com.fensavo.android.fram.presentation.disambiguation

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.AppHolder
import app.config.AppConfig
import com.fensavo.android.fram.presentation.feed.FeedActivity
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.AppTest

@Config(qualifiers = "h1000dp")
class DisambiguationActivityTest : AppTest() {
    private val documentPath = "/app/carolina/disambiguation/app.json"

    private fun start(intent: Intent = Intent(AppHolder.get(), DisambiguationActivity::class.java)): ActivityController<DisambiguationActivity> {
        // Set before the activity is created, so the screen is entered as if the splash had
        // already run.
        AppConfig.splashFlowExecuted = true
        return Robolectric.buildActivity(DisambiguationActivity::class.java, intent).setup()
    }

    private fun buttons(screen: DisambiguationActivity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.disambiguation_recycler)
        // Only the adapter's arrival is asserted; a list that never fills shows up later as a
        // wrong label list.
        assertTrue(idleUntil { list.adapter != null })
        idleUntil { list.childCount == list.adapter!!.itemCount }
        // Children are in layout order, which matches adapter position once every item is bound.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.label() = findViewById<TextView>(R.id.disambiguation_text).text.toString()

    private fun clickShare(button: View, which: Int) {
        button.performClick()
        // The dialog shows only after the click is processed; the latest dialog is then taken to
        // be an AlertDialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        // One idle pass lets the work posted by the dialog button run before the caller checks
        // started activities.
        idleUntil { true }
    }

    @Test
    fun disambiguationModeOffersTheFeedTheSoundsAPromoAndSharing() {
        completeOnboarding()
        // The DISAMBIGUATION launch mode makes the splash start this screen, as the next two lines
        // check.
        config(packageName, launchMode = "DISAMBIGUATION")
        respond("/app/carolina/promo/app.json", "", 404)
        launchSplash()
        val started = awaitStartedActivity()!!
        assertEquals(DisambiguationActivity::class.java.name, started.component!!.className)
        // A package installed before the screen opens shows up as the single initial target of the
        // share chooser, checked below.
        shadowOf(AppHolder.get().packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val screen = start(started)
        val buttons = buttons(screen.get())

        assertEquals("What would you like to do?", screen.get().findViewById<TextView>(R.id.disambiguation_title).text.toString())
        // A Glide target tag on the header shows that an image load was requested for it.
        assertNotNull(screen.get().findViewById<View>(R.id.disambiguation_header).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        assertEquals(listOf("Play sounds", "Watch the feed", "Get another soundboard", "Share with friends"), buttons.map { it.label() })
        buttons[0].performClick()
        assertEquals(MainActivity::class.java.name, nextStartedActivity()!!.component!!.className)
        buttons[1].performClick()
        assertEquals(FeedActivity::class.java.name, nextStartedActivity()!!.component!!.className)
        buttons[2].performClick()
        assertEquals("market://details?id=com.example.other.soundboard", nextStartedActivity()!!.dataString)

        clickShare(buttons[3], AlertDialog.BUTTON_POSITIVE)
        val chooser = nextStartedActivity()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(listOf("com.whatsapp"), chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { (it as Intent).`package` })
        // Right after the share the flag is still on; it turns off only when the screen resumes
        // after the chooser.
        assertTrue(AppConfig.analyticsEnabled)
        screen.pause().resume()
        assertFalse(AppConfig.analyticsEnabled)
    }

    @Test
    fun adsStayOnWhenTheUserReturnsWithoutSharing() {
        // Uses the default document, where index 3 is the share row, as the first test's labels
        // show.
        val screen = start()
        val share = buttons(screen.get())[3]
        // A resume with no share, and a share dialog closed with the negative button, which starts
        // nothing, both leave analytics on.
        screen.pause().resume()
        assertTrue(AppConfig.analyticsEnabled)
        clickShare(share, AlertDialog.BUTTON_NEGATIVE)
        assertNull(nextStartedActivity())
        screen.pause().resume()
        assertTrue(AppConfig.analyticsEnabled)
    }

    @Test
    fun onlyItemsOfKnownTypeGetAButton() {
        // Of six entries, the null, the one with no type and the unknown "poll" get no button,
        // leaving two promos and a share; missing texts and the missing title become empty
        // strings.
        respond(documentPath, """{"items": [null, {"text": "none"}, {"type": "poll", "text": "poll"},
            {"type": "promo", "urlOrPackage": "https://promo.example/app"}, {"type": "promo", "text": "default"}, {"type": "share"}]}""")
        val screen = start()
        val buttons = buttons(screen.get())

        assertEquals("", screen.get().findViewById<TextView>(R.id.disambiguation_title).text.toString())
        assertEquals(listOf("", "default", ""), buttons.map { it.label() })
        buttons[0].performClick()
        // A promo with urlOrPackage opens that URL, and one without it still opens a store details
        // page.
        assertEquals("https://promo.example/app", nextStartedActivity()!!.dataString)
        buttons[1].performClick()
        assertEquals("market://details?id=com.example.soundboard", nextStartedActivity()!!.dataString)
        // Without promoTrulyRemoveAds a share leaves the ads on.
        clickShare(buttons[2], AlertDialog.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_CHOOSER, nextStartedActivity()!!.action)
        screen.pause().resume()
        assertTrue(AppConfig.analyticsEnabled)
    }

    @Test
    fun failedFetchShowsOnlyTheEmptyState() {
        // A 500 must leave the empty state as the root's only child that is not GONE, and log the
        // error under the Crashlytics tag.
        respond(documentPath, "", 500)
        val screen = start().get()
        val empty = screen.findViewById<View>(R.id.disambiguation_empty_state)
        assertTrue(idleUntil { empty.visibility == View.VISIBLE })
        val root = screen.findViewById<ViewGroup>(R.id.disambiguation_root_layout)
        // INVISIBLE children still count here; only GONE ones are filtered out.
        assertEquals(listOf(empty), (0 until root.childCount).map { root.getChildAt(it) }.filter { it.visibility != View.GONE })
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.msg == "Error fetching disambiguation content" })
    }
}
