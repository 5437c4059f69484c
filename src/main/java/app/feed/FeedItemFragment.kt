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
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer

class FeedItemFragment : Fragment() {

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

        // The key must match the one FeedPagerAdapter writes. Missing arguments leave item null
        // and every layout as inflated.
        item = arguments?.getSerializable("argument_bundle") as FeedModelItem?

        item?.let {
            // All three layouts are hidden first, so exactly one is shown below. An unmatched
            // ordinal leaves all three hidden.
            this.view?.findViewById<ConstraintLayout>(R.id.image_layout)?.let {
                it.hide()
            }

            this.view?.findViewById<ConstraintLayout>(R.id.text_layout)?.let {
                it.hide()
            }

            this.view?.findViewById<ConstraintLayout>(R.id.video_layout)?.let {
                it.hide()
            }

            // This switches on the enum's declaration order. Reordering FeedModelItemType changes
            // which layout each type gets. Ordinal 4 is routed to FeedPageFragment by the adapter
            // and never arrives here.
            when (it.type.ordinal) {
                0 -> {
                    this.view?.findViewById<ConstraintLayout>(R.id.video_layout)?.let {
                        it.show()
                    }
                }
                1 -> {
                    this.view?.findViewById<ConstraintLayout>(R.id.image_layout)?.let {
                        it.show()
                    }

                    Glide.with((this.view?.findViewById<View>(R.id.image_content) as ImageView).context)
                        .load(it.url)
                        .into(this.view?.findViewById<ImageView>(R.id.image_content)!!)
                }
                // Types with ordinals 2 and 3 both render as plain text.
                2, 3 -> {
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
         * This single slot is shared by every feed page. FeedPageChangeCallback replaces it on
         * each selection, so only the latest player is reachable.
         */
        var player: ExoPlayer? = null
    }
}
