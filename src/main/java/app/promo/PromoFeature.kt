package app.promo

/**
 * Immutable, so use copy() to change isEnabledForCurrentUser or any other field.
 */
data class PromoFeature(
    val id: String,

    val packageName: String,
    val imageUrl: String,
    val text: String,
    val title: String,

    val isEnabledForCurrentUser: Boolean
)
