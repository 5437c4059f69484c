/*
 * Covers sound playback, the fourth-play interstitial, favourites, search, tone setting and
 * sharing, as well as the grid and its menu. The @Before hook gives every shadow player a 1 s
 * sound and records each MediaPlayer, so a test can see which player plays and that it stops once
 * its sound ends. home runs onboarding and the splash, then builds MainActivity from the intent
 * the splash started and keeps the controller. showHomeAgain uses that controller to cycle the
 * same instance back to resumed. rows measures and lays a list out by hand at 1080×4000, so each
 * row that fits exists as a child before titles or hearts are read.
 */
package com.fensavo.android.fram.presentation.home.view

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ringtone.dialog.MediaHandler
import app.config.AppConfig
import com.fensavo.android.fram.domain.norveDor.AppMode
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.fensavo.android.fram.presentation.favorites.FavoritesActivity
import com.fensavo.android.fram.presentation.howToShare.HowToShareActivity
import com.fensavo.android.fram.presentation.media.SoundClickHandler
import com.fensavo.android.fram.presentation.premium.PremiumActivity
import com.fensavo.android.fram.presentation.search.SearchActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import testing.AppTest
import java.io.File
import java.time.Duration

/**
 * The CLASSIC home and the screens it leads to, on the placeholder sounds.
 */
class ClassicHomeTest : AppTest() {
    /**
     * Every MediaPlayer created, in creation order; the playback tests index into it.
     */
    private val players = mutableListOf<MediaPlayer>()
    /**
     * Set by home(), so showHomeAgain works only after home() has run.
     */
    private lateinit var homeScreen: ActivityController<MainActivity>

    @Before
    fun soundsLastOneSecond() {
        // Robolectric's player only plays sources it knows; every sound lasts 1 s here.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Keeps each player, so released ones can still be checked later.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    private fun home(): MainActivity {
        completeOnboarding()
        // The promo document answers 404 before the splash runs.
        respond("/app/carolina/promo/app.json", "", 404)
        launchSplash()
        homeScreen = Robolectric.buildActivity(MainActivity::class.java, awaitStartedActivity()!!).setup()
        return homeScreen.get()
    }

    /**
     * Back on the home from a screen that it opened.
     */
    private fun showHomeAgain() = homeScreen.pause().stop().restart().start().resume().get()

    private fun rows(activity: Activity, id: Int): List<View> {
        // One idle pass first lets pending adapter updates land before layout.
        idleUntil { true }
        val grid = activity.findViewById<RecyclerView>(id)
        // The fixed size is tall enough for every row here, and it does not depend on the test
        // window.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 4000)
        return (0 until grid.childCount).map { grid.getChildAt(it) }
    }

    private fun titles(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.sound_item_title).text.toString() }

    /**
     * Clicks the child and idles once, so posted updates apply before the next check.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).performClick().also { idleUntil { true } }

    /**
     * A row counts as favourited when its heart drawable was created from ic_favorite.
     */
    private fun hearted(row: View) =
        shadowOf(row.findViewById<ImageButton>(R.id.sound_item_favorite).drawable).createdFromResId == R.drawable.ic_favorite

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun adShown() = ShadowLog.getLogsForTag("MaxInterstitialAdListener").any { "onAdDisplayed" in it.msg }

    private fun tone(activity: Activity, type: Int) = RingtoneManager.getActualDefaultRingtoneUri(activity, type)

    private fun rawUri(activity: Activity, sound: Int) = Uri.parse("android.resource://${activity.packageName}/$sound")

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid to allowed or errored, which controls
     * whether the tone buttons must ask first.
     */
    private fun canWriteSettings(activity: Activity, allowed: Boolean) = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    @Test
    fun homeShowsTheSoundGridAndLeadsToEveryScreen() {
        val home = home()
        assertEquals(listOf("Low tone", "Middle tone", "High tone", "Highest tone"), titles(rows(home, R.id.main_recycler)))
        // Two columns by default; the ALT mode below gives four.
        assertEquals(2, (home.findViewById<RecyclerView>(R.id.main_recycler).layoutManager as GridLayoutManager).spanCount)
        for ((item, screen) in listOf(R.id.menu_search to SearchActivity::class.java, R.id.menu_favorites to FavoritesActivity::class.java,
                R.id.menu_premium to PremiumActivity::class.java, R.id.menu_how_to_share to HowToShareActivity::class.java,
                R.id.menu_about to AboutActivity::class.java)) {
            // Each menu item must be handled and must start its own screen.
            assertTrue(shadowOf(home).clickMenuItem(item))
            assertEquals(screen.name, nextStartedActivity()!!.component!!.className)
        }

        AppConfig.appMode = AppMode.ALT
        val wide = open(MainActivity::class.java)
        assertEquals(4, (wide.findViewById<RecyclerView>(R.id.main_recycler).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun tapPlaysTheSoundThroughTheOnePlayer() {
        val rows = rows(home(), R.id.main_recycler)
        rows[0].tap(R.id.sound_item_title)
        // One tap creates one playing player and counts once towards the interstitial.
        assertTrue(players.single().isPlaying)
        assertEquals(1, MainActivity.interstitialCounter)

        rows[1].tap(R.id.sound_item_title)
        // A second tap ends the first player (State.END) before the new one plays; 2 s later the 1
        // s sound is over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        assertTrue(players[1].isPlaying)
        idleFor(2)
        assertFalse(players[1].isPlaying)
    }

    @Test
    fun everyFourthPlayedSoundShowsTheHomeInterstitial() {
        val row = rows(home(), R.id.main_recycler)[0]
        // Past the interstitials' 40 s gap, whatever ran before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        // Three plays, each given 2 s to finish, show no ad.
        repeat(3) {
            row.tap(R.id.sound_item_title)
            idleFor(2)
        }
        assertFalse(adShown())
        // The fourth play brings the counter to 4, but the ad shows only after the 2 s that
        // follow, not at the tap.
        row.tap(R.id.sound_item_title)
        assertFalse(adShown())
        idleFor(2)
        assertTrue(adShown())
        assertEquals(4, MainActivity.interstitialCounter)
    }

    @Test
    fun heartKeepsFavouritesThatTheFavouritesScreenListsAndRemoves() {
        val home = home()
        val rows = rows(home, R.id.main_recycler)
        // Hearting rows 2 and then 0 marks both, and the favourites list keeps grid order, not tap
        // order.
        rows[2].tap(R.id.sound_item_favorite)
        rows[0].tap(R.id.sound_item_favorite)
        assertEquals(listOf(true, false, true, false), rows(home, R.id.main_recycler).map { hearted(it) })

        shadowOf(home).clickMenuItem(R.id.menu_favorites)
        val favorites = open(FavoritesActivity::class.java, nextStartedActivity()!!)
        val listed = rows(favorites, R.id.favorites_recycler)
        assertEquals(listOf("Low tone", "High tone"), titles(listed))
        // Every favourites row shows a remove button; removing one updates the list at once and,
        // back on the home, the hearts.
        assertTrue(listed.all { it.findViewById<View>(R.id.sound_item_remove).visibility == View.VISIBLE })
        listed[0].tap(R.id.sound_item_remove)
        assertEquals(listOf("High tone"), titles(rows(favorites, R.id.favorites_recycler)))
        assertEquals(View.GONE, favorites.findViewById<View>(R.id.empty_state).visibility)
        assertEquals(listOf(false, false, true, false), rows(showHomeAgain(), R.id.main_recycler).map { hearted(it) })

        val again = open(FavoritesActivity::class.java)
        // Removing the last favourite shows the empty state.
        rows(again, R.id.favorites_recycler)[0].tap(R.id.sound_item_remove)
        assertEquals(emptyList<String>(), titles(rows(again, R.id.favorites_recycler)))
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun heartRedrawsTheHomeRowButDropsTheFavouritesRow() {
        val home = home()
        val row = rows(home, R.id.main_recycler)[1]
        row.tap(R.id.sound_item_favorite)
        // A second tap unhearts the row, so the favourites screen opens empty with its list GONE.
        row.tap(R.id.sound_item_favorite)
        assertFalse(hearted(rows(home, R.id.main_recycler)[1]))
        val none = open(FavoritesActivity::class.java)
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.empty_state).visibility)
        assertEquals(View.GONE, none.findViewById<View>(R.id.favorites_recycler).visibility)

        row.tap(R.id.sound_item_favorite)
        val favorites = open(FavoritesActivity::class.java)
        // A heart tap in the favourites list drops the row from the adapter at once, and a freshly
        // opened screen stays empty.
        rows(favorites, R.id.favorites_recycler)[0].tap(R.id.sound_item_favorite)
        assertEquals(0, favorites.findViewById<RecyclerView>(R.id.favorites_recycler).adapter!!.itemCount)
        assertEquals(View.VISIBLE, favorites.findViewById<View>(R.id.empty_state).visibility)
        assertEquals(View.VISIBLE, open(FavoritesActivity::class.java).findViewById<View>(R.id.empty_state).visibility)
    }

    private fun query(search: SearchActivity, text: String): List<String> {
        // The field is the SearchView action view of the toolbar's searchBar item; setQuery
        // without submit filters as the text changes.
        val field = search.findViewById<Toolbar>(R.id.search_toolbar).menu.findItem(R.id.searchBar).actionView as SearchView
        field.setQuery(text, false)
        return titles(rows(search, R.id.search_recycler))
    }

    @Test
    fun searchListsEverySoundAndFiltersByTitle() {
        val home = home()
        rows(home, R.id.main_recycler)[3].tap(R.id.sound_item_favorite)
        shadowOf(home).clickMenuItem(R.id.menu_search)
        val search = open(SearchActivity::class.java, nextStartedActivity()!!)
        val all = rows(search, R.id.search_recycler)
        assertEquals(listOf("Low tone", "Middle tone", "High tone", "Highest tone"), titles(all))
        // Search shows the heart set on the home for the fourth row.
        assertEquals(listOf(false, false, false, true), all.map { hearted(it) })

        // "high" matches two titles, and playing the second logs under the Soundboard tag.
        assertEquals(listOf("High tone", "Highest tone"), query(search, "high"))
        rows(search, R.id.search_recycler)[1].tap(R.id.sound_item_title)
        assertTrue(players.single().isPlaying)
        assertTrue(ShadowLog.getLogsForTag("Soundboard").any { it.msg == "Search sound started playing" })
        // The row that the filter moved redraws its heart, and keeps it when the filter goes.
        rows(search, R.id.search_recycler)[0].tap(R.id.sound_item_favorite)
        assertEquals(listOf(true, true), rows(search, R.id.search_recycler).map { hearted(it) })
        // A one-space query lists all four again, with both the High tone and Highest tone hearts
        // kept.
        assertEquals(4, query(search, " ").size)
        assertEquals(listOf(false, false, true, true), rows(search, R.id.search_recycler).map { hearted(it) })

        // The home shows the heart set in Search; a tap there removes the one stored copy.
        val rowsAgain = rows(showHomeAgain(), R.id.main_recycler)
        assertEquals(listOf(false, false, true, true), rowsAgain.map { hearted(it) })
        rowsAgain[2].tap(R.id.sound_item_favorite)
        // After High tone is unhearted on the home, only Highest tone remains a favourite.
        assertEquals(listOf("Highest tone"), titles(rows(open(FavoritesActivity::class.java), R.id.favorites_recycler)))
    }

    @Test
    fun searchMatchesNormalizedTitlesWhateverTheCase() {
        val search = open(SearchActivity::class.java)
        // Accents and case are ignored, a fragment from mid-title matches, and a word in no title
        // gives an empty list.
        assertEquals(listOf("Highest tone"), query(search, "HÍGHÉST"))
        assertEquals(listOf("Middle tone"), query(search, "dle t"))
        assertEquals(emptyList<String>(), query(search, "drum"))
    }

    @Test
    fun soundOptionsSetTheRingtone() {
        val home = home()
        rows(home, R.id.main_recycler)[0].tap(R.id.sound_item_options)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Low tone", dialog.findViewById<TextView>(R.id.sound_text).text)
        // The ringtone option closes the dialog and sets the ringtone to the sound's
        // android.resource URI; the notification tone stays unset.
        dialog.findViewById<View>(R.id.sound_options_ringtone).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(rawUri(home, R.raw.sound_1), tone(home, RingtoneManager.TYPE_RINGTONE))
        assertNull(tone(home, RingtoneManager.TYPE_NOTIFICATION))
    }

    @Test
    fun eachToneButtonSetsItsTypeAfterAskingForThePermission() {
        val home = home()
        val row = rows(home, R.id.main_recycler)[1]
        // A long press on the title opens the same options dialog.
        row.findViewById<View>(R.id.sound_item_title).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sound_options_alarm_tone).performClick()
        assertEquals(rawUri(home, R.raw.sound_2), tone(home, RingtoneManager.TYPE_ALARM))
        assertNull(tone(home, RingtoneManager.TYPE_RINGTONE))

        // With WRITE_SETTINGS denied, the notification button starts ACTION_MANAGE_WRITE_SETTINGS
        // for this package and sets nothing; the tone is set once the result returns with the
        // permission granted.
        canWriteSettings(home, false)
        row.tap(R.id.sound_item_options)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sound_options_notification_tone).performClick()
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.action)
        assertEquals("package:${home.packageName}", asked.intent.dataString)
        assertNull(tone(home, RingtoneManager.TYPE_NOTIFICATION))
        canWriteSettings(home, true)
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertEquals(rawUri(home, R.raw.sound_2), tone(home, RingtoneManager.TYPE_NOTIFICATION))
    }

    @Test
    fun shareSendsTheSoundFileThroughTheFileProvider() {
        val home = home()
        rows(home, R.id.main_recycler)[2].tap(R.id.sound_item_share)
        val chooser = nextStartedActivity()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("audio/*", share.type)
        assertEquals(Uri.parse("content://com.example.app.fileprovider/shared/temp.mp3"), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val written = File(home.cacheDir, "temp.mp3")
        // Only the file size is compared with the raw resource.
        assertEquals(home.resources.openRawResource(R.raw.sound_3).use { it.readBytes().size }, written.length().toInt())
    }

    @Test
    fun aShareThatFailsIsLoggedNotThrown() {
        val home = home()
        // Called directly with position 0 and false, shareAudioFile must not throw: it starts
        // nothing and logs the failure with its throwable.
        SoundClickHandler(MediaHandler.instance, home).shareAudioFile(0, false)
        assertNull(nextStartedActivity())
        assertTrue(ShadowLog.getLogsForTag("Soundboard").any { it.msg == "Failed to share audio external" && it.throwable != null })
    }
}
