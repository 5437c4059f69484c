package app.config

import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode
import com.fensavo.android.fram.domain.norveDor.AppMode

object AppConfig {
    @JvmField
    var analyticsEnabled = true

    @JvmField
    var appMode = AppMode.DEFAULT

    @JvmField
    var adMode = AdMode.MAX

    @JvmField
    var appLaunchMode = AppLaunchMode.CLASSIC

    var adsEnabled = false

    val freeAppPackages = listOf("fram.noisemaker.free")
}
