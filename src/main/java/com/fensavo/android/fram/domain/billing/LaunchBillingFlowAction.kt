/*
 * Runs the blocking part of purchaseSingle. It waits until the manager's client exists and its
 * connection attempt has ended, then registers the emitter. Next it queries the product's details
 * and hands the first match to LaunchBillingFlowDetailsAction.
 */
package com.fensavo.android.fram.domain.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.fensavo.android.fram.common.utils.logDebug
import io.reactivex.SingleEmitter

class LaunchBillingFlowAction(
  private val manager: GooglePlayGeneralPurchaseBillingManager,
  private val purchaseEmitter: SingleEmitter<Purchase>
) : () -> Unit {

  /**
   * It synchronously waits until the Billing Client is ready.
   */
  override fun invoke() {
    // Blocks until the init block has assigned billingClient.
    manager.startLatch.await()

    // Stored before launching so onPurchasesUpdated can deliver the result to this subscription.
    manager.pendingEmitter = purchaseEmitter
    logDebug("launchBillingFlow() await()")
    manager.setupLatch.await()
    logDebug("launchBillingFlow() proceed()")
    // If the details list is null or empty, no flow is launched and the emitter receives nothing.
    manager.billingClient.querySkuDetailsAsync(
      SkuDetailsParams.newBuilder()
        .setSkusList(listOf(manager.sku))
        .setType(BillingClient.SkuType.INAPP)
        .build()
    ) { _, skuDetailsList ->
      skuDetailsList?.firstOrNull()?.let { details ->
        LaunchBillingFlowDetailsAction(details, manager).invoke()
      }
    }
  }
}
