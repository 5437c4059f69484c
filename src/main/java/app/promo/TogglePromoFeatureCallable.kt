/*
 * Defers the promo use case's toggle of promoId to the given enabled value until call() runs.
 */
package app.promo

import com.fensavo.android.fram.domain.promoFeature.TogglePromoFeatureUseCase
import java.util.concurrent.Callable

class TogglePromoFeatureCallable(
    private val useCase: TogglePromoFeatureUseCase,
    private val promoId: String,
    private val enabled: Boolean
) : Callable<Unit> {
    override fun call() = useCase.toggle(promoId, enabled)
}
