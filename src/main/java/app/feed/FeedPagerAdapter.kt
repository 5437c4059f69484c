/*
 * Cycles a shuffled copy of the feed's items across ViewPager2 pages. It creates a
 * FeedItemFragment carrying the item or, for UNKNOWN items, a FeedPageFragment, and records each
 * one by position for FeedPageChangeCallback.
 */
package app.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feedpage.FeedPageFragment
import com.fensavo.android.fram.domain.feed.FeedModel
import com.fensavo.android.fram.domain.feed.FeedModelItemType
import androidx.fragment.app.FragmentActivity
import java.util.Collections

class FeedPagerAdapter(
    activity: FragmentActivity,
    val feed: FeedModel
) : FragmentStateAdapter(activity) {

    val shuffledItems =
        feed.items.toMutableList().apply {
            // Shuffled once per adapter, so every cycle repeats the same order.
            Collections.shuffle(this)
        }

    val fragmentsByPosition = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int = feed.items.count() * 10000

    /**
     * With 3 items, position 7 maps to 7 % 3 = 1. An empty feed has 0 pages, so this never divides
     * by zero.
     */
    override fun createFragment(position: Int): Fragment =
        shuffledItems[position % feed.items.count()].let {
            (when (it.type) {
                FeedModelItemType.UNKNOWN -> {
                    FeedPageFragment()
                }
                else -> {
                    val bundle =
                        Bundle()
                            .apply {
                                putSerializable("argument_bundle", it)
                            }

                    FeedItemFragment()
                        .apply {
                            arguments = bundle
                        }
                }
            })
                .also {
                    // A recreated position overwrites its entry.
                    fragmentsByPosition[position] = it
                }
        }
}
