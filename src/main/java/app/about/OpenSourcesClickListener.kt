/*
 * Click handler on the about screen. The licences address comes from the running application
 * through AppHolder.
 */
package app.about

import android.view.View
import app.AppHolder
import app.util.openUrlOrPackage
import com.fensavo.android.fram.presentation.about.AboutActivity

/**
 * Opens the page of the open-source licences.
 */
class OpenSourcesClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openUrlOrPackage(AppHolder.get().openSourcesUrl())
    }
}
