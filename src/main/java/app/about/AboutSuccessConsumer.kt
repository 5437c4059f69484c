/*
 * Success handler for the about screen's feature fetch, filling the activity's adapter with the
 * result.
 */
package app.about

import android.widget.ProgressBar
import app.util.hide
import com.fensavo.android.fram.data.aboutFeature.DataAboutFeature
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.functions.Consumer

/**
 * Hides the loading bar and lists the fetched features.
 */
class AboutSuccessConsumer(private val activity: AboutActivity) : Consumer<List<DataAboutFeature>> {
    override fun accept(features: List<DataAboutFeature>) {
        activity.findViewById<ProgressBar>(R.id.about_loading)?.hide()
        // Clearing before adding makes the list equal to the latest result, so a repeated fetch
        // leaves no duplicate rows.
        activity.adapter.aboutFeatures.clear()
        activity.adapter.aboutFeatures.addAll(features)
        // The whole list is redrawn because rows may have been removed as well as added.
        activity.adapter.notifyDataSetChanged()
    }
}
