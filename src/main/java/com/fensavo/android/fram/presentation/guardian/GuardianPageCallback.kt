package com.fensavo.android.fram.presentation.guardian

import androidx.viewpager2.widget.ViewPager2
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

/**
 * Keeps the selected page's fragment and info in the adapter, for playing and sharing.
 */
class GuardianPageCallback(private val activity: GuardianActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val adapter = activity.pagerAdapter
        adapter.soundFragment = adapter.fragmentsByPosition.lastOrNull { it.second == position }?.first
        adapter.selectedInfo = adapter.soundFragment?.guardianInfo
    }

    /**
     * A page that the timer scrolls to is selected before its fragment is created; the fragment
     * exists once the pager settles, so the selection is taken again then.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            activity.findViewById<ViewPager2>(R.id.guardian_pager)?.let { onPageSelected(it.currentItem) }
        }
    }
}
