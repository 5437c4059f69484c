/*
 * RecyclerView adapter that shows one card for each DisambiguationItem in a fixed list. It sets
 * the card's text from the item and gives the card a DisambiguationButtonClickListener built from
 * that item.
 */
package app.disambiguation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class DisambiguationAdapter(val items: List<DisambiguationItem>) :
    RecyclerView.Adapter<DisambiguationAdapter.DisambiguationViewHolder>() {

    class DisambiguationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisambiguationViewHolder {
        return DisambiguationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_disambiguation, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DisambiguationViewHolder, position: Int) {
        val item: DisambiguationItem = items[position]

        // findViewById returns null if the row layout lacks this id, and the ?.let then skips the
        // step instead of throwing.
        holder.itemView.findViewById<TextView>(R.id.disambiguation_text)?.let { name ->
            name.text = item.text
        }

        // Each bind sets a fresh listener, so a recycled row never keeps the previous item's
        // action.
        holder.itemView.findViewById<CardView>(R.id.disambiguation_text_card)?.let { card ->
            card.setOnClickListener(
                DisambiguationButtonClickListener(
                    item
                )
            )
        }

    }
}
