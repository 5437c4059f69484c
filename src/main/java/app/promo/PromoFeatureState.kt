/*
 * Cacheable promo switch; enabled may be null, which differs from true or false.
 */
package app.promo

import core.storage.cache.api.module.CacheContent

data class PromoFeatureState(val enabled: Boolean?) : CacheContent {
}
