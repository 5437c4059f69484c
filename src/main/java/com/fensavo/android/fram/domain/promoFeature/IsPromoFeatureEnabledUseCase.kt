/*
 * Reads the PromoFeatureState cached under the prefixed promo key, using a cache module fetched
 * from AppHolder on first use; any value other than false counts as enabled.
 */
package com.fensavo.android.fram.domain.promoFeature

import app.AppHolder
import app.promo.PromoFeatureState

class IsPromoFeatureEnabledUseCase {

    private val cacheModule by lazy { AppHolder.get().cacheModule() }

    /**
     * A promo that was never toggled is enabled.
     */
    fun isEnabled(promoId: String): Boolean =
        cacheModule.getObject(STATE_KEY_PREFIX + promoId, PromoFeatureState::class).enabled != false

    companion object {
        /**
         * TogglePromoFeatureUseCase uses this too, so reads and writes share one key, e.g. prefix
         * plus "x".
         */
        const val STATE_KEY_PREFIX = "promo_feature_state_"
    }
}
