package app.norvedor

import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode

/**
 * appMode stays a plain String, while adMode and appLaunchMode are typed.
 */
data class NorveDorModel(val appMode: String,
                              val adMode: AdMode,
                              val appLaunchMode: AppLaunchMode)
