/*
 * Exposes two Lazy wrappers as Java fields; because they use = lazy rather than by, callers read
 * .value, which builds each instance once.
 */
package com.fensavo.android.fram.domain.promoFeature

import com.fensavo.android.fram.data.promoFeature.PromoFeatureRepositoryImpl

class FetchPromoFeatureUseCase {

    @JvmField
    val promoFeatureRepository = lazy {
        PromoFeatureRepositoryImpl()
    }

    @JvmField
    val isPromoFeatureEnabledUseCase = lazy {
        IsPromoFeatureEnabledUseCase()
    }
}
