/*
 * Opens the Play purchase screen for the given SkuDetails on the manager's activity. The outcome
 * arrives later through the manager's onPurchasesUpdated.
 */
package com.fensavo.android.fram.domain.billing

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails

class LaunchBillingFlowDetailsAction(private val details: SkuDetails, private val manager: GooglePlayGeneralPurchaseBillingManager) : () -> Unit {

  override fun invoke() {
    val billingFlowParams = BillingFlowParams.newBuilder()
      .setSkuDetails(details)
      .build()

    manager.billingClient.launchBillingFlow(manager.activity, billingFlowParams)
  }
}
