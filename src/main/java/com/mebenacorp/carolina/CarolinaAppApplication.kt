/*
 * Supplies the app-wide context through AppContext. It holds two fixed noisemakers and four
 * sounds, the identifiers, the remote config and legal page addresses built from appPath, and a
 * cache module backed by SharedPreferences. onCreate registers the instance in AppHolder.app, and
 * MainActivity reads the sound and noisemaker lists from there.
 */
package com.mebenacorp.carolina

import android.app.Application
import app.AppContext
import app.AppHolder
import app.sounds.model.Sound
import com.fensavo.android.fram.bb.SharedPreferencesCacheModuleImpl
import com.fensavo.android.fram.domain.fetchCandidate.model.NoiseMaker
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import core.storage.cache.api.module.CacheModule

open class CarolinaAppApplication : Application(), AppContext {

    /**
     * Built on the first cacheModule() call rather than when the application is constructed.
     */
    private val cacheModule by lazy { SharedPreferencesCacheModuleImpl(this) }

    /**
     * Each noisemaker's first field is the id that a Sound's second field refers to; MainActivity
     * matches on these ids to colour a sound's cell.
     */
    private val noiseMakers = listOf(
        NoiseMaker("noisemaker_1", "One", "Noisemaker One", "noisemaker_1", R.drawable.noisemaker_1_cover, R.color.noisemaker_1_color),
        NoiseMaker("noisemaker_2", "Two", "Noisemaker Two", "noisemaker_2", R.drawable.noisemaker_2_cover, R.color.noisemaker_2_color)
    )

    /**
     * Placeholder sounds, grouped by noisemaker.
     */
    private val sounds = listOf(
        Sound("sound_1", "noisemaker_1", "Low tone", R.raw.sound_1),
        Sound("sound_2", "noisemaker_1", "Middle tone", R.raw.sound_2),
        Sound("sound_3", "noisemaker_2", "High tone", R.raw.sound_3),
        Sound("sound_4", "noisemaker_2", "Highest tone", R.raw.sound_4)
    )

    /**
     * appPath is interpolated into the config, privacy and open-sources addresses below, so
     * changing it changes all three.
     */
    override val appPath = "carolina"

    override val sku = "remove_ads"

    /**
     * No permissions are listed as required.
     */
    override val requiredPermissions: Array<String> = emptyArray()

    override fun onCreate() {
        super.onCreate()
        AppHolder.app = this
    }

    /**
     * Exposes the Context property of the same name through the function that AppContext declares.
     */
    override fun packageName(): String = packageName

    override fun getNorveDorUrl() = "https://config.example/app/$appPath/config/v<VERSION_CODE>.json"

    override fun privacyUrl() = "https://legal.example/app/$appPath/privacy.html"

    override fun openSourcesUrl() = "https://legal.example/app/$appPath/open-sources.html"

    override fun cacheModule(): CacheModule = cacheModule

    override fun sounds(): List<Sound> = sounds

    override fun noiseMakers(): List<NoiseMaker> = noiseMakers
}
