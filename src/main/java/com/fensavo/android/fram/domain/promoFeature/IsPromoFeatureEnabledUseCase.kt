package com.fensavo.android.fram.domain.promoFeature

import com.core.base.app.AppHolder

class IsPromoFeatureEnabledUseCase {

    /**
     * Resolved on first use, so AppHolder need not exist when this is constructed.
     */
    private val cacheModule by lazy { AppHolder.getInstance().cacheModule() }
}
