/*
 * Click handler for one row of the about screen's features list, sending the row's package to the
 * store logic in ActivityUtils.
 */
package app.about

import android.app.Activity
import android.view.View
import app.util.ActivityUtils
import com.fensavo.android.fram.data.aboutFeature.DataAboutFeature

/**
 * Opens the store page of the feature's package.
 */
class AboutFeatureClickListener(
    private val feature: DataAboutFeature,
    private val holder: AboutAdapter.AboutViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The row view's context is cast to Activity because opening the store starts an activity.
        ActivityUtils.openStore(holder.itemView.context as Activity, feature.packageName)
    }
}
