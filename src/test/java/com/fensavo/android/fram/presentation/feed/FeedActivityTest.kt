/*
 * Tests FeedActivity, a vertical ViewPager2 of feed pages, and FeedRepositoryImpl behind it. The
 * main test pauses the Choreographer after the splash, so the clock moves only inside frames, one
 * 16 ms step at a time. It swipes through five pages with fake drags and checks the layout each
 * item type shows. It also checks that the players of earlier pages are stopped and their playback
 * threads ended, and then checks pausing and the icon animation. The second test shows that a
 * failed first fetch shows nothing and that parsed items are kept for a later failure.
 */
package com.fensavo.android.fram.presentation.feed

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.feed.FeedItemFragment
import app.feed.FeedPagerAdapter
import app.feedpage.FeedPageFragment
import com.fensavo.android.fram.data.feed.FeedRepositoryImpl
import com.fensavo.android.fram.domain.feed.FeedModelItemType.AUDIO
import com.fensavo.android.fram.domain.feed.FeedModelItemType.IMAGE
import com.fensavo.android.fram.domain.feed.FeedModelItemType.TEXT
import com.fensavo.android.fram.domain.feed.FeedModelItemType.UNKNOWN
import com.fensavo.android.fram.domain.feed.FeedModelItemType.VIDEO
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import k.g.a.a.f.player.PlayerToggleClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import testing.AppTest

class FeedActivityTest : AppTest() {
    private val feedPath = "/app/carolina/feed/app.json"

    /** The icons animate forever, so frames run (and the clock moves) only here, 16 ms at a time. */
    private fun frames(timeoutMillis: Long = 5000, condition: () -> Boolean): Boolean {
        // The deadline is wall-clock time, since the looper clock is the thing being advanced and
        // cannot bound the wait.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return true
            // The short real sleep lets background threads, such as loaders and playback threads,
            // make progress between frames.
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun feedModeShowsEachKindOfItemInTheVerticalPager() {
        completeOnboarding()
        config(packageName, launchMode = "FEED")
        respond("/app/carolina/promo/app.json", "", 404)
        launchSplash()
        val started = awaitStartedActivity()!!
        assertEquals(FeedActivity::class.java.name, started.component!!.className)
        // Paused before the activity is built, so from here on frames advance only through
        // frames().
        ShadowChoreographer.setPaused(true)
        AppConfig.splashFlowExecuted = true
        val screen = Robolectric.buildActivity(FeedActivity::class.java, started).setup()
        val pager = screen.get().findViewById<ViewPager2>(R.id.feed_pager)
        // Polls through frames, so time advances only in the 16 ms steps that the paused
        // Choreographer needs.
        assertTrue(frames { pager.adapter != null })
        val adapter = pager.adapter as FeedPagerAdapter

        val players = mutableListOf<SimpleExoPlayer>()
        val seen = mutableSetOf<Any>()
        for (position in 0..4) {
            if (position > 0) {
                // An upward drag of 70% of the pager height must settle on the next page; position
                // 0 needs no drag.
                pager.beginFakeDrag(); pager.fakeDragBy(-0.7f * pager.height); pager.endFakeDrag()
            }
            assertTrue(frames { pager.currentItem == position && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE })
            // The fragment for the current position must exist once the pager is idle on it.
            val page = adapter.fragmentsByPosition[position]!!
            // A FeedPageFragment carries no item and counts as UNKNOWN among the kinds seen.
            if (page is FeedPageFragment) {
                assertTrue(page.requireView().findViewById<View>(R.id.feed_page_text).isShown)
                seen += UNKNOWN
                continue
            }
            // Selecting an item page stops and releases the players of the pages before it.
            players.forEach { assertEquals(Player.STATE_IDLE, it.playbackState) }
            // join waits up to 2 s for each playback thread; a thread still alive fails the check
            // that earlier players were released.
            players.forEach { assertFalse(it.playbackLooper.thread.run { join(2000); isAlive }) }
            val item = (page as FeedItemFragment).item!!
            val view = page.requireView()
            // Exactly one of the three layouts may be shown per item.
            val shown = listOf(R.id.video_layout, R.id.image_layout, R.id.text_layout).filter { view.findViewById<View>(it).isShown }
            seen += item.type
            when (item.type) {
                VIDEO -> {
                    assertEquals(listOf(R.id.video_layout), shown)
                    val playerView = view.findViewById<PlayerView>(R.id.video_content)
                    val player = playerView.player as SimpleExoPlayer
                    // The view must hold the single player kept at class level by
                    // FeedItemFragment.
                    assertSame(FeedItemFragment.player, player)
                    assertFalse(playerView.useController)
                    assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, playerView.resizeMode)
                    assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
                    assertEquals(Player.STATE_BUFFERING, player.playbackState)
                    val toggle = shadowOf(playerView).onClickListener as PlayerToggleClickListener
                    // Each tap toggles mute: volume 0 and muted after the first tap, then volume 1
                    // and unmuted after the second.
                    playerView.performClick()
                    assertEquals(0f, player.volume)
                    assertTrue(toggle.holder.muted)
                    playerView.performClick()
                    assertEquals(1f, player.volume)
                    assertFalse(toggle.holder.muted)
                    players += player
                }
                IMAGE -> {
                    assertEquals(listOf(R.id.image_layout), shown)
                    assertNotNull(view.findViewById<View>(R.id.image_content).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                }
                else -> {
                    assertEquals(listOf(R.id.text_layout), shown)
                    assertEquals(item.text, view.findViewById<TextView>(R.id.text_content).text.toString())
                }
            }
            // AUDIO goes through the text-layout branch above and also drives the shared player,
            // which must be buffering.
            if (item.type == AUDIO) {
                val player = FeedItemFragment.player as SimpleExoPlayer
                assertEquals(Player.STATE_BUFFERING, player.playbackState)
                players += player
            }
        }
        // All five kinds must appear within the first five pages.
        assertEquals(setOf(VIDEO, IMAGE, AUDIO, TEXT, UNKNOWN), seen)

        // The last player recorded is the one still in use, and pausing the activity clears its
        // playWhenReady.
        assertTrue(players.last().playWhenReady)
        screen.pause()
        assertFalse(players.last().playWhenReady)
        // The up/down icons keep animating, one step per animation end.
        val step = screen.get().animationStep
        // animationStep grows once per finished animation, so some later frame must show a larger
        // value.
        assertTrue(frames { screen.get().animationStep > step })
    }

    @Test
    fun feedFallsBackToTheCachedCopyAndAFailureShowsNothing() {
        // With no cached copy yet, a 500 leaves the pager with no adapter and logs nothing under
        // the Crashlytics tag.
        respond(feedPath, "", 500)
        val pager = open(FeedActivity::class.java).findViewById<ViewPager2>(R.id.feed_pager)
        assertFalse(idleUntil(1000) { pager.adapter != null })
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty())

        respond(feedPath, """{"items": [{"type": "Video"}, {"type": "IMAGE", "url": "u"}, {"text": "t"}, {"type": "gif"}]}""")
        // The repository is used directly, without the screen.
        val repository = FeedRepositoryImpl()
        repeat(2) {
            val items = repository.getFeed().blockingGet().items
            // "Video" maps to VIDEO, so type names match whatever their case; a missing type and
            // "gif" give UNKNOWN, and a missing url or text gives "".
            assertEquals(listOf(VIDEO, IMAGE, UNKNOWN, UNKNOWN), items.map { it.type })
            assertEquals(listOf("", "u", "", ""), items.map { it.url })
            assertEquals(listOf("", "", "t", ""), items.map { it.text })
            // The second round is answered from the copy cached by the first.
            respond(feedPath, "", 500)
        }
    }
}
