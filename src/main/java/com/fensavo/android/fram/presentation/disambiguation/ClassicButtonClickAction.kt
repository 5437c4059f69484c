/*
 * Click handler, usable as a plain function, that records the classic button tap through TRACK and
 * then opens MainActivity from the disambiguation screen.
 */
package com.fensavo.android.fram.presentation.disambiguation

import android.content.Intent
import com.fensavo.android.fram.data.config.TRACK
import com.fensavo.android.fram.presentation.home.view.MainActivity

class ClassicButtonClickAction(private val activity: DisambiguationActivity) : () -> Unit {

    override fun invoke() {
        TRACK("disamb_classic_button_click")
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }


}
