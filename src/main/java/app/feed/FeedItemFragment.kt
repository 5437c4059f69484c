/*
 * Fragment that displays one feed item taken from its arguments, showing the video, image or text
 * layout according to the item's type. Image items are loaded into image_content with Glide, and
 * audio and text items fill text_content. It starts no playback itself: FeedPageChangeCallback
 * reads its item field and stores the player it builds in the shared companion player.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.util.hide
import app.util.show
import com.fensavo.android.fram.domain.feed.FeedModelItem
import com.fensavo.android.fram.domain.feed.FeedModelItemType
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer

class FeedItemFragment : Fragment() {

    /**
     * Set in onViewCreated. Until then it is null, and FeedPageChangeCallback builds no player for
     * this page.
     */
    var item: FeedModelItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_content_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key matches the one FeedPagerAdapter writes. A missing argument yields null and
        // skips everything below, while a value of another type throws ClassCastException.
        item = arguments?.getSerializable("argument_bundle") as FeedModelItem?

        item?.let {
            // All three layouts are hidden first, so exactly one is shown below. An UNKNOWN item
            // leaves all three hidden.
            this.view?.findViewById<ConstraintLayout>(R.id.image_layout)?.let {
                it.hide()
            }

            this.view?.findViewById<ConstraintLayout>(R.id.text_layout)?.let {
                it.hide()
            }

            this.view?.findViewById<ConstraintLayout>(R.id.video_layout)?.let {
                it.hide()
            }

            // UNKNOWN items are routed to FeedPageFragment by the adapter and never arrive here.
            when (it.type) {
                FeedModelItemType.VIDEO -> {
                    this.view?.findViewById<ConstraintLayout>(R.id.video_layout)?.let {
                        it.show()
                    }
                }
                FeedModelItemType.IMAGE -> {
                    this.view?.findViewById<ConstraintLayout>(R.id.image_layout)?.let {
                        it.show()
                    }

                    // Both the context and the load target assume image_content exists as an
                    // ImageView, and the cast and the !! throw otherwise.
                    Glide.with((this.view?.findViewById<View>(R.id.image_content) as ImageView).context)
                        .load(it.url)
                        .into(this.view?.findViewById<ImageView>(R.id.image_content)!!)
                }
                // Audio and text items both render as plain text.
                FeedModelItemType.AUDIO, FeedModelItemType.TEXT -> {
                    this.view?.findViewById<ConstraintLayout>(R.id.text_layout)?.let {
                        it.show()
                    }

                    this.view?.findViewById<TextView>(R.id.text_content)?.text = it.text
                }
                else -> Unit
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Shared by all instances, it holds the last player FeedPageChangeCallback built. That
         * player stays referenced here after it is released, until it is replaced.
         */
        var player: ExoPlayer? = null
    }
}
