package app.promo

import app.state.FeatureState

/**
 * enabled is nullable, which gives three states: true, false and null.
 */
data class PromoFeatureState(val enabled: Boolean?) : FeatureState {
}
