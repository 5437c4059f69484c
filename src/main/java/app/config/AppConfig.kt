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

    var splashFlowExecuted = false

    /**
     * Base URL (e.g. "http://127.0.0.1:8000") of a server that answers every content request in
     * place of the hosts named in the URLs. None by default.
     */
    var contentServer: String? = null

    val freeAppPackages = listOf("fram.noisemaker.free")
}
