/*
 * One promoted app: its package, image URL, texts, and whether the current user sees it.
 */
package app.promo

data class PromoFeature(
    @JvmField val id: String,

    @JvmField val packageName: String,
    @JvmField val imageUrl: String,
    @JvmField val text: String,
    @JvmField val title: String,

    @JvmField val isEnabledForCurrentUser: Boolean
)
