/*
 * Pairs a displayed label with the action that runs when it is chosen.
 */
package app.disambiguation

class DisambiguationItem (
    val text: String,
    @JvmField val onClickAction: () -> Unit
)
