package com.fensavo.android.fram.presentation.soundList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.favorites.FavoritesGateway
import app.favorites.FavoritesHolder
import app.soundlist.favorites.click.SoundRemoveClickListener
import app.soundlist.favorites.click.FavoriteToggleClickListener
import app.soundlist.favorites.click.SoundPlayClickListener
import app.soundlist.favorites.click.SoundShareClickListener
import app.soundlist.favorites.click.SoundItem
import app.soundlist.favorites.click.SoundLongClickListener
import app.soundlist.favorites.click.SoundOptionsClickListener
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

/**
 * The sound grid. items is the list shown; allButtons the list the adapter was built with.
 */
class ButtonsAdapter(
    buttons: List<SoundItem>,
    @JvmField val defaultColor: Int,
    @JvmField val favoritesHolder: FavoritesHolder,
    @JvmField val favoritesGateway: FavoritesGateway,
    @JvmField val mode: AdapterMode,
    reloadListAfterRemoval: () -> Unit = {}
) : ListAdapter<SoundItem, ButtonsAdapter.Holder>(
    // The list difference is worked out and applied on the calling thread, so the item count is
    // current as soon as updateItems returns (the favourites screen reads it right after).
    AsyncDifferConfig.Builder(DIFF).setBackgroundThreadExecutor { it.run() }.setMainThreadExecutor { it.run() }.build()
) {
    @JvmField
    var items: List<SoundItem> = buttons

    val allButtons: List<SoundItem> = buttons

    /**
     * Runs when a favourite is removed, before the list changes.
     */
    @JvmField
    val onRemoveFromFavorites: () -> Unit = reloadListAfterRemoval

    init {
        submitList(buttons)
    }

    fun updateItems(newItems: List<SoundItem>) {
        items = newItems
        // Rows that the difference moves are not bound again and keep the position their heart's
        // listener was given; binding every row hands them the current one and redraws the heart.
        submitList(newItems) { notifyItemRangeChanged(0, itemCount) }
    }

    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sound, parent, false), this)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val view = holder.itemView
        val root = view.findViewById<View>(R.id.sound_item_root)
        root.setBackgroundColor(ContextCompat.getColor(view.context, if (item.color != 0) item.color else defaultColor))
        item.image?.let { root.setBackgroundResource(it) }
        view.findViewById<TextView>(R.id.sound_item_title).apply {
            text = item.soundText
            setOnClickListener(SoundPlayClickListener(item))
            setOnLongClickListener(SoundLongClickListener(holder, item))
        }
        view.findViewById<ImageButton>(R.id.sound_item_favorite).apply {
            setImageResource(if (item.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border)
            setOnClickListener(FavoriteToggleClickListener(holder, item, position))
        }
        view.findViewById<View>(R.id.sound_item_options).setOnClickListener(SoundOptionsClickListener(holder, item))
        view.findViewById<View>(R.id.sound_item_share).setOnClickListener(SoundShareClickListener(item))
        view.findViewById<View>(R.id.sound_item_remove).apply {
            visibility = if (mode == AdapterMode.MODE_FAVORITES) View.VISIBLE else View.GONE
            setOnClickListener(SoundRemoveClickListener(item))
        }
    }

    class Holder(itemView: View, @JvmField val adapter: ButtonsAdapter) : RecyclerView.ViewHolder(itemView)

    enum class AdapterMode {
        MODE_HOME, MODE_SEARCH, MODE_FAVORITES
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SoundItem>() {
            override fun areItemsTheSame(oldItem: SoundItem, newItem: SoundItem) = oldItem.soundId == newItem.soundId

            override fun areContentsTheSame(oldItem: SoundItem, newItem: SoundItem) =
                oldItem.soundText == newItem.soundText && oldItem.isFavorite == newItem.isFavorite
        }
    }
}
