package app.soundlist.favorites.click

/**
 * One sound in a ButtonsAdapter list. The actions run on a tap of the sound (play), its options
 * (options), its remove button (remove) and its share button (share). color is a colour resource,
 * image an optional drawable resource.
 */
class SoundItem(
    @JvmField val soundId: String,
    @JvmField val soundText: String,
    @JvmField val type: Int,
    @JvmField var isFavorite: Boolean,
    @JvmField val playAction: () -> Unit,
    @JvmField val optionsAction: () -> Unit,
    @JvmField val removeAction: () -> Unit,
    @JvmField val shareAction: () -> Unit,
    @JvmField val color: Int,
    @JvmField val image: Int?
)
