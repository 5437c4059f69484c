/*
 * Fills a RecyclerView with about-screen entries, each showing a title, a description and a
 * button. Callers add DataAboutFeature items to the public mutable list. The adapter reads that
 * list by position when binding and reports its size as the item count, so the list should change
 * only together with RecyclerView change notifications.
 */
package app.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.fensavo.android.fram.data.aboutFeature.DataAboutFeature
import com.fensavo.android.fram.presentation.about.AboutActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class AboutAdapter(val activity: AboutActivity) : RecyclerView.Adapter<AboutAdapter.AboutViewHolder>() {
    val aboutFeatures: MutableList<DataAboutFeature> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_about, parent, false)
        return AboutViewHolder(view)
    }

    override fun onBindViewHolder(holder: AboutViewHolder, position: Int) {
        val feature = aboutFeatures[position]
        holder.itemView.findViewById<TextView>(R.id.item_about_title).text = feature.title
        holder.itemView.findViewById<TextView>(R.id.item_about_description).text = feature.description
        holder.itemView.findViewById<AppCompatButton>(R.id.item_about_button).text = feature.buttonName
        // Holders are recycled, so each bind sets a new listener built from this position's
        // feature, replacing the one left from the earlier item.
        holder.itemView.findViewById<AppCompatButton>(R.id.item_about_button).setOnClickListener(
            AboutFeatureClickListener(feature, holder)
        )
    }

    override fun getItemCount(): Int {
        return aboutFeatures.size
    }

    inner class AboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
