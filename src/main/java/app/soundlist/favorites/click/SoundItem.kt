package app.soundlist.favorites.click

/**
 * One sound in a ButtonsAdapter list. The actions run on a tap of the sound (list), its options
 * (options), its remove button (cancel) and its share button (reload). color is a colour resource,
 * image an optional drawable resource.
 */
class SoundItem(
    @JvmField val soundId: String,
    @JvmField val soundText: String,
    @JvmField val type: Int,
    @JvmField var isFavorite: Boolean,
    @JvmField val listAction: () -> Unit,
    @JvmField val optionsAction: () -> Unit,
    @JvmField val cancelAction: () -> Unit,
    @JvmField val reloadAction: () -> Unit,
    @JvmField val color: Int,
    @JvmField val image: Int?
)
