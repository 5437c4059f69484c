/*
 * Handles a tap on a sound's favorite toggle: it logs an analytics event, writes the add or remove
 * through the adapter's favorites gateway or holder, flips the item's flag, then refreshes the
 * list. The write blocks the calling thread, so the flag and the list change only after it
 * returns. In favorites mode the tapped item is taken out of the list, whichever way it was
 * toggled; in other modes only its row is rebound.
 */
package app.soundlist.favorites.click;

import kotlin.collections.MapsKt;
import android.view.View;

import app.favorites.FavoritesGateway;
import app.favorites.FavoritesHolder;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.presentation.soundList.adapter.ButtonsAdapter;

import io.reactivex.Completable;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class FavoriteToggleClickListener implements View.OnClickListener {
    public final ButtonsAdapter.Holder adapterHolder;
    public final SoundItem item;
    /**
     * Adapter position captured when the listener is built; it is used only to rebind this one row
     * outside favorites mode.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        if (item.isFavorite) {
            NorveDorUrlProvider.trackEvent("remove_favorite_click", MapsKt.mapOf(new Pair[]{
                    new Pair<>("sound_id", item.soundId),
                    new Pair<>("sound_text", item.soundText)
            }));
            // The removal callback runs before the repository write, so it fires even if the write
            // then fails.
            adapterHolder.adapter.onRemoveFromFavorites.invoke();
            FavoritesGateway favoritesGateway = adapterHolder.adapter.favoritesGateway;
            String soundId = item.soundId;
            // Runs on the calling thread and waits for the write to finish
            Completable.fromAction(() -> favoritesGateway.repository.removeFavorite(soundId)).blockingAwait();
        } else {
            NorveDorUrlProvider.trackEvent("add_favorite_click", MapsKt.mapOf(new Pair[]{
                    new Pair<>("sound_id", item.soundId),
                    new Pair<>("sound_text", item.soundText)
            }));
            FavoritesHolder favoritesHolder = adapterHolder.adapter.favoritesHolder;
            String soundId = item.soundId;
            Completable.fromAction(() -> favoritesHolder.repository.addFavorite(soundId)).blockingAwait();
        }
        // Flipped only after the write returns; if blockingAwait rethrows a failure, the flag
        // keeps its old value and the list is not touched.
        item.isFavorite = !item.isFavorite;
        if (adapterHolder.adapter.mode == ButtonsAdapter.AdapterMode.MODE_FAVORITES) {
            List newItems = CollectionsKt.toMutableList(adapterHolder.adapter.items);
            newItems.remove(item);
            adapterHolder.adapter.items = newItems;
            adapterHolder.adapter.updateItems(adapterHolder.adapter.items);
        } else {
            adapterHolder.adapter.notifyItemChanged(position);
        }
    }

    public FavoriteToggleClickListener(ButtonsAdapter.Holder adapterHolder, SoundItem item, int position) {
        this.adapterHolder = adapterHolder;
        this.item = item;
        this.position = position;
    }
}
