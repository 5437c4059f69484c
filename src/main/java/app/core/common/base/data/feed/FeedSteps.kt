package app.core.common.base.data.feed

import app.core.common.base.data.cachedCopy
import com.fensavo.android.fram.data.feed.DataFeed
import com.fensavo.android.fram.data.feed.FeedRepositoryImpl
import com.fensavo.android.fram.domain.feed.FeedModel
import com.fensavo.android.fram.domain.feed.FeedModelItem
import com.fensavo.android.fram.domain.feed.FeedModelItemType
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

private const val CACHE_KEY = "feed"

/**
 * Keeps the fetched feed in the cache module.
 */
class FeedResponseHandler(private val repository: FeedRepositoryImpl) : Consumer<DataFeed> {
    override fun accept(feed: DataFeed) {
        repository.cacheModuleLazy.value.putJson(CACHE_KEY, repository.gsonLazy.value.toJson(feed))
    }
}

/**
 * A failed fetch falls back to the feed cached by an earlier fetch, or fails as before.
 */
class FeedErrorFallback(private val repository: FeedRepositoryImpl) : Function<Throwable, Single<DataFeed>> {
    override fun apply(error: Throwable): Single<DataFeed> =
        cachedCopy(repository.cacheModuleLazy.value, repository.gsonLazy.value, CACHE_KEY, DataFeed::class.java, error)
}

/**
 * Maps the feed to the domain model: the type by name, case-insensitive, UNKNOWN when it is missing
 * or not known; missing texts become "".
 */
class FeedMapper(private val repository: FeedRepositoryImpl) : Function<DataFeed, FeedModel> {
    override fun apply(feed: DataFeed): FeedModel = FeedModel(
        feed.id ?: "",
        feed.items.orEmpty().map { item ->
            FeedModelItem(
                item.id ?: "",
                FeedModelItemType.values().firstOrNull { it.name.equals(item.type, true) } ?: FeedModelItemType.UNKNOWN,
                item.url ?: "",
                item.text ?: ""
            )
        }
    )
}
