/*
 * Supplies the promo feature as a Single that emits once or fails.
 */
package com.fensavo.android.fram.data.promoFeature

import app.promo.PromoFeature

import io.reactivex.Single

interface PromoFeatureRepository {
    fun getPromoFeature(): Single<PromoFeature>
}
