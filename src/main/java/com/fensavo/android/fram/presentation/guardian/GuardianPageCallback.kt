package com.fensavo.android.fram.presentation.guardian

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps the selected page's fragment and info in the adapter, for playing and sharing.
 */
class GuardianPageCallback(private val activity: GuardianActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val adapter = activity.pagerAdapter
        adapter.soundFragment = adapter.fragmentsByPosition.lastOrNull { it.second == position }?.first
        adapter.selectedInfo = adapter.soundFragment?.guardianInfo
    }
}
