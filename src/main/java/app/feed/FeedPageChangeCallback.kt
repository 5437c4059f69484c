/*
 * Starts media for the page ViewPager2 selects. It looks up the fragment FeedPagerAdapter recorded
 * for that position. For a FeedItemFragment, it stops and releases the player in
 * FeedItemFragment.player, then builds a new ExoPlayer when the item is audio or video and stores
 * it back there. Both kinds play a progressive source from the item's url at full volume, and
 * video is also bound to the fragment's PlayerView, zoomed to fill, looped and kept screen-on. A
 * page whose fragment is not a FeedItemFragment leaves the current player untouched.
 */
package app.feed

import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.fensavo.android.fram.domain.feed.FeedModelItemType
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import java.util.Objects
import k.g.a.a.f.player.PlayerAdapter
import k.g.a.a.f.player.PlayerToggleClickListener

class FeedPageChangeCallback(
    val pagerAdapter: FeedPagerAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The map is filled only in createFragment, so a position whose fragment has not been
        // created gives null, which fails the is-check.
        val fragment = pagerAdapter.fragmentsByPosition[position]

        if (fragment is FeedItemFragment) {
            // This runs for every FeedItemFragment, so text and image pages also stop the previous
            // page's media.
            FeedItemFragment.player?.stop()
            FeedItemFragment.player?.release()

            // A null item, as before the fragment's onViewCreated, matches neither type and starts
            // nothing.
            if (fragment.item?.type == FeedModelItemType.VIDEO
                || fragment.item?.type == FeedModelItemType.AUDIO
            ) {
                if (fragment.item?.type == FeedModelItemType.AUDIO) {
                    // The lets skip playback when the fragment has no context, such as when it is
                    // detached.
                    fragment.item?.let { item ->
                        fragment.context?.let { context ->
                            val player = SimpleExoPlayer.Builder(context).build()
                            FeedItemFragment.player = player

                            val dataSourceFactory = DefaultDataSourceFactory(context)
                            val extractorsFactory = DefaultExtractorsFactory()
                            val sessionManagerProvider = DefaultDrmSessionManagerProvider()
                            val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                            val mediaItemBuilder = MediaItem.Builder()
                            // Uri.parse does not validate the string, so a bad url shows up only
                            // as a load error during playback.
                            mediaItemBuilder.setUri(Uri.parse(item.url))
                            val mediaItem = mediaItemBuilder.build()
                            // MediaItem.Builder creates playbackProperties only when a URI is set,
                            // as it is here.
                            Objects.requireNonNull(mediaItem.playbackProperties)
                            // The provider's cached session manager is rebuilt only when the configuration changes
                            val sessionManager: DrmSessionManager = sessionManagerProvider.get(mediaItem)

                            // 1024 * 1024 = 1,048,576 bytes, so the source checks whether to keep
                            // loading after every 1 MiB read.
                            val mediaSource =
                                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                    .setDrmSessionManager(sessionManager)
                                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                                    .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                                    .createMediaSource(mediaItem)

                            // The source is set before prepare() so that preparing loads it, and
                            // setPlayWhenReady(true) then starts playback once enough is buffered.
                            // No repeat mode is set, so audio plays once.
                            player.setMediaSource(mediaSource)
                            player.setVolume(1f)
                            player.prepare()
                            player.setPlayWhenReady(true)
                        }
                    }
                } else if (fragment.item?.type == FeedModelItemType.VIDEO) {
                    fragment.item?.let { item ->
                        fragment.context?.let { context ->
                            val builder = SimpleExoPlayer.Builder(context)
                            val mediaSourceFactory = DefaultMediaSourceFactory(DefaultDataSourceFactory(context), DefaultExtractorsFactory())
                            mediaSourceFactory.setAdViewProvider(
                                fragment.view?.findViewById<View>(R.id.video_content) as AdViewProvider?)
                            // This must happen before builder.build() so the built player uses this
                            // factory.
                            builder.setMediaSourceFactory(mediaSourceFactory)
                            val player = builder.build()
                            // Stored right away so that the next page change can stop and release
                            // it.
                            FeedItemFragment.player = player
                            player.setVolume(1f)

                            val dataSourceFactory = DefaultDataSourceFactory(context)
                            val extractorsFactory = DefaultExtractorsFactory()
                            val sessionManagerProvider = DefaultDrmSessionManagerProvider()
                            val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                            val mediaItemBuilder = MediaItem.Builder()
                            mediaItemBuilder.setUri(Uri.parse(item.url))
                            val mediaItem = mediaItemBuilder.build()
                            Objects.requireNonNull(mediaItem.playbackProperties)
                            // The provider's cached session manager is rebuilt only when the configuration changes
                            val sessionManager: DrmSessionManager = sessionManagerProvider.get(mediaItem)

                            val mediaSource =
                                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                    .setDrmSessionManager(sessionManager)
                                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                                    .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                                    .createMediaSource(mediaItem)

                            player.setMediaSource(mediaSource)

                            (fragment.view?.findViewById<View>(R.id.video_content) as PlayerView).apply {
                                // The PlayerView cast above throws if video_content is missing or
                                // of another type. With controls off, RESIZE_MODE_ZOOM fills the
                                // view while keeping the aspect ratio and crops what exceeds it.
                                useController = false
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                // On the right, player is the local val, which outranks the view's
                                // own property, while this. reaches the view's property.
                                this.player = player
                                keepScreenOn = true
                                // A tap mutes or unmutes the video.
                                setOnClickListener(PlayerToggleClickListener(PlayerAdapter.PlayerHolder(), player))
                            }

                            // REPEAT_MODE_ALL loops the single item endlessly.
                            player.setRepeatMode(Player.REPEAT_MODE_ALL)
                            player.prepare()
                            player.setPlayWhenReady(true)
                        }
                    }
                }
            }
        }
    }
}
