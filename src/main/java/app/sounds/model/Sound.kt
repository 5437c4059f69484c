package app.sounds.model

/**
 * backgroundDrawable defaults to null and isPremium to false when omitted.
 */
data class Sound (@JvmField val id: String,
                  val noisemakerId: String,
                  @JvmField val title: String,
                  val resource: Int,
                  val backgroundDrawable: Int? = null,
                  /**
                   * Means that the sound is for Pro users
                   */
                  val isPremium: Boolean = false
)
