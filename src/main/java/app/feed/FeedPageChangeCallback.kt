package app.feed

import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.fensavo.android.fram.domain.feed.FeedModelItemType
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import java.util.Objects
import k.e.a.b.a1
import k.e.a.b.e2.r_2
import k.e.a.b.e2.u
import k.e.a.b.f2.f
import k.e.a.b.i2.f0
import k.e.a.b.i2.j_2
import k.e.a.b.i2.p_2
import k.e.a.b.m2.o_2
import k.e.a.b.m2.q_2
import k.e.a.b.n2.g0
import k.e.a.b.v1

class FeedPageChangeCallback(
    val pagerAdapter: FeedPagerAdapter
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Only fragments already created by FeedPagerAdapter are in the map. A page that has not been
     * created yet gives null, and nothing happens, not even stopping the old player.
     */
    override fun onPageSelected(position: Int) {
        val fragment = pagerAdapter.fragmentsByPosition[position]

        if (fragment is FeedItemFragment) {
            // There is one player slot shared by all pages. The previous page's player is stopped
            // before a new one replaces it.
            FeedItemFragment.player?.stop()

            // VIDEO and AUDIO items start playback. Any other type only stops the previous page's
            // player.
            if (fragment.item?.type == FeedModelItemType.VIDEO
                || fragment.item?.type == FeedModelItemType.AUDIO
            ) {
                // Audio needs no view, so the player is only stored and never attached to a
                // PlayerView.
                if (fragment.item?.type == FeedModelItemType.AUDIO) {
                    fragment.item?.let { item ->
                        fragment.context?.let { context ->
                            val player = v1.b(context).a()
                            // Stored before playback starts, so the next page change can stop it
                            // even if setup below throws.
                            FeedItemFragment.player = player

                            val dataSourceFactory = o_2(context)
                            val extractorsAdapter = j_2(f())
                            val sessionManagerProvider = r_2()
                            val loadErrorPolicy = q_2()
                            val mediaItemBuilder = a1.c()
                            // Both branches play the item's url through the same media-source
                            // construction, and they differ only in player setup and view binding.
                            mediaItemBuilder.b = Uri.parse(item.url)
                            val mediaItem = mediaItemBuilder.a()
                            // This throws NullPointerException here instead of failing later on
                            // the nested read.
                            Objects.requireNonNull(mediaItem.c)
                            val configuration = mediaItem.c.c
                            // The provider's cached session manager is rebuilt only when the configuration changes
                            val sessionManager: u =
                                if (configuration != null && g0.a_4 >= 18) {
                                    synchronized(sessionManagerProvider.a_4) {
                                        if (!g0.a(configuration, sessionManagerProvider.b)) {
                                            sessionManagerProvider.b = configuration
                                            sessionManagerProvider.c = sessionManagerProvider.a(configuration)
                                        }
                                        Objects.requireNonNull(sessionManagerProvider.c)
                                    }
                                } else {
                                    u.a
                                }

                            val updatedMediaLocalJar =
                                f0(
                                    mediaItem,
                                    dataSourceFactory,
                                    extractorsAdapter,
                                    sessionManager,
                                    loadErrorPolicy,
                                    1024 * 1024,
                                    null
                                )

                            player.i0(updatedMediaLocalJar)
                            player.g(1f)
                            player.b()
                            player.x(true)
                        }
                    }
                } else if (fragment.item?.type == FeedModelItemType.VIDEO) {
                    fragment.item?.let { item ->
                        fragment.context?.let { context ->
                            val builder = v1.b(context)
                            val mediaSourceFactory = p_2(o_2(context), f())
                            // The media source factory takes the page's video_content view before
                            // the player is built from the builder.
                            mediaSourceFactory.d =
                                fragment.view?.findViewById<View>(R.id.video_content) as k.e.a.b.l2.j_2?
                            // State check on the builder before its media source factory is replaced
                            k.e.a.b.l2.p_2.g(!builder.s)
                            // This must happen before builder.a() so the built player uses this
                            // factory.
                            builder.e = mediaSourceFactory
                            val player = builder.a()
                            FeedItemFragment.player = player
                            player.g(1f)

                            val dataSourceFactory = o_2(context)
                            val extractorsAdapter = j_2(f())
                            val sessionManagerProvider = r_2()
                            val loadErrorPolicy = q_2()
                            val mediaItemBuilder = a1.c()
                            mediaItemBuilder.b = Uri.parse(item.url)
                            val mediaItem = mediaItemBuilder.a()
                            Objects.requireNonNull(mediaItem.c)
                            val configuration = mediaItem.c.c
                            // The provider's cached session manager is rebuilt only when the configuration changes
                            val sessionManager: u =
                                if (configuration != null && g0.a_4 >= 18) {
                                    synchronized(sessionManagerProvider.a_4) {
                                        if (!g0.a(configuration, sessionManagerProvider.b)) {
                                            sessionManagerProvider.b = configuration
                                            sessionManagerProvider.c = sessionManagerProvider.a(configuration)
                                        }
                                        Objects.requireNonNull(sessionManagerProvider.c)
                                    }
                                } else {
                                    u.a
                                }

                            val updatedMediaLocalJar =
                                f0(
                                    mediaItem,
                                    dataSourceFactory,
                                    extractorsAdapter,
                                    sessionManager,
                                    loadErrorPolicy,
                                    1024 * 1024,
                                    null
                                )

                            // The source is set before the view is bound and playback begins.
                            player.i0(updatedMediaLocalJar)

                            (fragment.view?.findViewById<View>(R.id.video_content) as PlayerView).apply {
                                useController = false
                                // ZOOM fills the page and crops the video instead of letterboxing
                                // it.
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                this.player = player
                                // This keeps the display on while this view shows the video.
                                keepScreenOn = true
                            }

                            player.D(2)
                            player.b()
                            player.x(true)
                        }
                    }
                }
            }
        }
    }
}
