package app.core.common.base.data.killerfeature

import app.core.common.base.data.cachedCopy
import app.norvedor.NorveDorModel
import com.fensavo.android.fram.data.norveDor.DataNorveDor
import com.fensavo.android.fram.data.norveDor.NorveDorException
import com.fensavo.android.fram.data.norveDor.NorveDorRepositoryImpl
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

private const val CACHE_KEY = "norve_dor"

/**
 * Keeps the fetched config in the cache module.
 */
class KillerFeatureResponseHandler(private val repository: NorveDorRepositoryImpl) : Consumer<DataNorveDor> {
    override fun accept(config: DataNorveDor) {
        repository.cacheModuleLazy.value.putJson(CACHE_KEY, repository.gsonLazy.value.toJson(config))
    }
}

/**
 * A failed fetch falls back to the config cached by an earlier fetch, or fails as before.
 */
class KillerFeatureErrorFallback(private val repository: NorveDorRepositoryImpl) : Function<Throwable, Single<DataNorveDor>> {
    override fun apply(error: Throwable): Single<DataNorveDor> =
        cachedCopy(repository.cacheModuleLazy.value, repository.gsonLazy.value, CACHE_KEY, DataNorveDor::class.java, error)
}

/**
 * A config whose app is this package, alone or with "-guardian" or "-alt", becomes the model; any
 * other becomes a NorveDorException with the fetched message and button text. Unknown ad and launch
 * modes take AppConfig's defaults.
 */
class KillerFeatureMapper(
    private val repository: NorveDorRepositoryImpl,
    private val packageName: String
) : Function<DataNorveDor, Single<NorveDorModel>> {
    override fun apply(config: DataNorveDor): Single<NorveDorModel> {
        val app = config.app
        if (app != packageName && app != "$packageName-guardian" && app != "$packageName-alt") {
            return Single.error(NorveDorException(app, config.message, config.button))
        }
        val adMode = AdMode.values().firstOrNull { it.name.equals(config.adMode, true) } ?: AdMode.MAX
        val launchMode = AppLaunchMode.values().firstOrNull { it.name.equals(config.launchAppMode, true) }
            ?: AppLaunchMode.CLASSIC
        return Single.just(NorveDorModel(app, adMode, launchMode))
    }
}
