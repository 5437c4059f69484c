/*
 * Stores a promo's enabled flag under the key that IsPromoFeatureEnabledUseCase reads.
 */
package com.fensavo.android.fram.domain.promoFeature

import app.AppHolder
import app.promo.PromoFeatureState

class TogglePromoFeatureUseCase {

    private val cacheModule by lazy { AppHolder.get().cacheModule() }

    /**
     * Overwrites any earlier state for this promoId, so the last call wins.
     */
    fun toggle(promoId: String, enabled: Boolean) {
        cacheModule.putObject(IsPromoFeatureEnabledUseCase.STATE_KEY_PREFIX + promoId, PromoFeatureState(enabled))
    }
}
