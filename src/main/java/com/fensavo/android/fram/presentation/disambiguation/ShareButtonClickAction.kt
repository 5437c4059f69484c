/*
 * Shows a confirm dialog for sharing from the disambiguation screen. Confirming shares to a fixed
 * set of apps and flags the activity so its next onResume can react.
 */
package com.fensavo.android.fram.presentation.disambiguation

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.util.shareWith
import com.fensavo.android.fram.data.config.TRACK
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class ShareButtonClickAction(private val activity: DisambiguationActivity) : () -> Unit {

    override fun invoke() {
        TRACK("disamb_share_button_click")

        val title = activity.getString(R.string.disambiguation_scree_share_title)

        val message = activity.getString(R.string.disambiguation_scree_share_content)

        // Runs only on OK: it passes seven app package ids to shareWith, closes the dialog and
        // sets shareDialogDismissed. The negative button leaves the flag unset.
        val onShare = DialogInterface.OnClickListener { dialog, _ ->
            val list = listOf(
                "com.whatsapp",
                "org.telegram.messenger",
                "com.instagram.android",
                "com.zhiliaoapp.musically",
                "com.snapchat.android",
                "com.facebook.orca",
                "com.facebook.katana"
            )

            activity.shareWith(list)
            dialog.dismiss()
            activity.shareDialogDismissed = true
        }

        // The OK label is a fixed string, while the negative label comes from resources.
        val builder = AlertDialog.Builder(activity).setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK", onShare)
        builder.setNegativeButton(R.string.rate_dialog_no) { negativeDialog, _ -> negativeDialog.dismiss() }

        builder.create().show()
    }

}
