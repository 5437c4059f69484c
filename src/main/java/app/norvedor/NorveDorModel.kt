/*
 * Bundles app mode, ad network and launch mode. App mode is a raw string; the other two are enums.
 */
package app.norvedor

import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode

data class NorveDorModel(@JvmField val appMode: String,
                              @JvmField val adMode: AdMode,
                              @JvmField val appLaunchMode: AppLaunchMode)
