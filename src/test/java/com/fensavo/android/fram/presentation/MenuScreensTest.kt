/*
 * Drives the About and How-to-share screens, reached from the home menu or opened directly.
 * fromHomeMenu clicks a menu item on a fresh MainActivity, checks that the started intent names
 * the expected class, and then opens that class with the same intent. viewed takes the next
 * started intent and keeps its data only when it is ACTION_VIEW, so each click that should open
 * something is checked right after it. The About tests wait up to 60 s for the fetched list; one
 * of them is served a delayed 500.
 */
package com.fensavo.android.fram.presentation

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.AppHolder
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.howToShare.HowToShareActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.util.concurrent.TimeUnit

class MenuScreensTest : AppTest() {

    /**
     * Opens the screen from the very intent the menu click produced, so any extras MainActivity
     * put on it reach the screen; the !! fails the test when nothing was started.
     */
    private fun <T : Activity> fromHomeMenu(item: Int, type: Class<T>): T {
        shadowOf(open(MainActivity::class.java)).clickMenuItem(item)
        val started = awaitStartedActivity()!!
        assertEquals(type.name, started.component!!.className)
        return open(type, started)
    }

    private fun View.visible() = visibility == View.VISIBLE

    /**
     * Clicks the toolbar's home item; true means the activity began finishing, so the up arrow
     * closed the screen.
     */
    private fun Activity.tapUpArrow(): Boolean {
        shadowOf(this).clickMenuItem(android.R.id.home)
        return isFinishing
    }

    /**
     * Collects, depth-first, the text of every TextView in the tree; views that are neither
     * TextView nor ViewGroup, and empty groups, add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null when nothing was started or the started intent is not a view action, so a comparison
     * with an expected URI cannot match some other launch.
     */
    private fun viewed(): String? = nextStartedActivity()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun aboutShowsDisclaimerVersionServedFeaturesAndLinks() {
        val about = fromHomeMenu(R.id.menu_about, AboutActivity::class.java)
        val list = about.findViewById<RecyclerView>(R.id.about_recycler)
        // Waits for one adapter entry and for its row view to exist as a child, since an itemCount
        // of 1 can come before the row is laid out.
        assertTrue(idleUntil(60_000) { list.adapter!!.itemCount == 1 && list.childCount == 1 })
        assertFalse(about.findViewById<View>(R.id.about_loading).visible())

        val row = list.getChildAt(0)
        assertEquals("Another soundboard", row.findViewById<TextView>(R.id.item_about_title).text)
        val open = row.findViewById<TextView>(R.id.item_about_button)
        assertEquals("Open", open.text)
        open.performClick()
        assertEquals("market://details?id=com.example.other.soundboard", viewed())

        val disclaimer = about.findViewById<TextView>(R.id.disclaimer_textview)
        assertTrue(disclaimer.movementMethod is LinkMovementMethod)
        val text = disclaimer.text as Spanned
        val links = text.getSpans(0, text.length, URLSpan::class.java)
        val app = AppHolder.get()
        // Exactly two links, privacy first and open-source second, in span order.
        assertEquals(listOf(app.privacyUrl(), app.openSourcesUrl()), links.map { it.url })
        assertEquals("privacy policy", text.substring(text.getSpanStart(links[0]), text.getSpanEnd(links[0])))
        // Each span's click must start a view intent carrying exactly that span's URL.
        links.forEach { link ->
            link.onClick(disclaimer)
            assertEquals(link.url, viewed())
        }

        assertEquals(about.getString(R.string.app_name) + " 1.0.0 (1)", about.findViewById<TextView>(R.id.about_app_version).text)
        about.findViewById<View>(R.id.open_sources_licenses_button).performClick()
        assertEquals(app.openSourcesUrl(), viewed())
        assertEquals("About", about.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(about.tapUpArrow())
    }

    @Test
    fun failedAboutFetchHidesTheLoadingBarAndListsNothing() {
        // The 500 arrives only after a 2 s header delay, which leaves time to see the loading bar
        // visible before the failure hides it.
        responses["/app/carolina/about/app.json"] = MockResponse().setResponseCode(500).setHeadersDelay(2, TimeUnit.SECONDS)
        val about = open(AboutActivity::class.java)
        val loading = about.findViewById<View>(R.id.about_loading)
        assertTrue(loading.visible())
        assertTrue(idleUntil(60_000) { !loading.visible() })
        // After the failure the adapter is set but empty, so the !! holds.
        assertEquals(0, about.findViewById<RecyclerView>(R.id.about_recycler).adapter!!.itemCount)
    }

    @Test
    fun howToShareShowsItsTextUnderTheToolbarAndGoesBack() {
        val screen = fromHomeMenu(R.id.menu_how_to_share, HowToShareActivity::class.java)
        assertEquals("How to share", screen.findViewById<Toolbar>(R.id.toolbar).title)
        // The text is searched across the whole content tree rather than under one view id, so it
        // may sit anywhere in the layout.
        assertTrue(screen.getString(R.string.how_to_share_text) in texts(screen.findViewById(android.R.id.content)))
        // The up arrow comes from DISPLAY_HOME_AS_UP, and tapUpArrow then shows that it finishes
        // the screen.
        assertTrue(screen.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertTrue(screen.tapUpArrow())
    }
}
