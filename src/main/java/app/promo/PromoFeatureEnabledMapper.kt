package app.promo

import com.fensavo.android.fram.domain.promoFeature.FetchPromoFeatureUseCase
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The promo stays enabled for this user only while it has not been used here.
 */
class PromoFeatureEnabledMapper(private val useCase: FetchPromoFeatureUseCase) : Function<PromoFeature, Single<PromoFeature>> {
    override fun apply(promoFeature: PromoFeature): Single<PromoFeature> = Single.fromCallable {
        promoFeature.copy(
            isEnabledForCurrentUser = promoFeature.isEnabledForCurrentUser &&
                    useCase.isPromoFeatureEnabledUseCase.value.isEnabled(promoFeature.id)
        )
    }
}
