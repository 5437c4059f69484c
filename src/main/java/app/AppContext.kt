package app

import app.sounds.model.Sound
import com.fensavo.android.fram.domain.fetchCandidate.model.NoiseMaker
import core.storage.cache.api.module.CacheModule

/**
 * What the app's code asks of the application: its identity, its remote addresses, its storage and
 * its catalogues.
 */
interface AppContext {
    fun packageName(): String

    /**
     * Path segment of this app on the content hosts: https://<host>.example/app/<appPath>/...
     */
    val appPath: String

    /**
     * In-app product that removes ads.
     */
    val sku: String

    /**
     * Address of the remote config. <VERSION_CODE> in it is replaced by the caller.
     */
    fun getNorveDorUrl(): String

    fun privacyUrl(): String

    fun openSourcesUrl(): String

    /**
     * Runtime permissions that onboarding asks for.
     */
    val requiredPermissions: Array<String>

    fun cacheModule(): CacheModule

    fun sounds(): List<Sound>

    fun noiseMakers(): List<NoiseMaker>
}
