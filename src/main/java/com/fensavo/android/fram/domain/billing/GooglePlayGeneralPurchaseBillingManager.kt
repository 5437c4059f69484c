/*
 * Buys a single in-app product through a Google Play BillingClient and exposes the result as an
 * RxJava Single. The init block builds the client and starts its connection inside async, then
 * releases startLatch. Either connection callback releases setupLatch. purchaseSingle hands its
 * emitter to LaunchBillingFlowAction, which waits on both latches, stores the emitter in
 * pendingEmitter and launches the flow. onPurchasesUpdated then completes or fails that stored
 * emitter. Each latch starts at one, so it opens once and stays open.
 */
package com.fensavo.android.fram.domain.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import app.splash.flow.PurchaseAckListener
import com.fensavo.android.fram.common.utils.async
import com.fensavo.android.fram.common.utils.logDebug
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.CountDownLatch

class GooglePlayGeneralPurchaseBillingManager(
  val activity: Activity,
  val sku: String
) : PurchasesUpdatedListener, BillingClientStateListener {

  /**
   * Assigned only inside the init block's async call, so endConnection or any read before
   * startLatch opens throws UninitializedPropertyAccessException.
   */
  lateinit var billingClient: BillingClient
  /**
   * Opened by either onBillingSetupFinished or onBillingServiceDisconnected, so passing it means
   * the connection attempt ended, not that it succeeded.
   */
  val setupLatch = CountDownLatch(1)
  val startLatch = CountDownLatch(1)
  /**
   * Only the most recently stored emitter receives the outcome of onPurchasesUpdated.
   */
  var pendingEmitter: SingleEmitter<Purchase>? = null

  init {
    async {
      billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener(this@GooglePlayGeneralPurchaseBillingManager)
        .build()
      billingClient.startConnection(this@GooglePlayGeneralPurchaseBillingManager)
      logDebug("Billing Client starting connection")
      // Counted down after billingClient is assigned, so anyone waiting on startLatch reads an
      // initialized client.
      startLatch.countDown()
    }
  }

  fun endConnection() {
    billingClient.endConnection()
  }

  /**
   * Every subscription schedules its own LaunchBillingFlowAction. The Single emits the Purchase or
   * an error from onPurchasesUpdated.
   */
  fun purchaseSingle(): Single<Purchase> = Single.create { emitter ->
    async(LaunchBillingFlowAction(this, emitter))
  }

  /**
   * Receives the result of the purchase flow started by [purchaseSingle].
   */
  override fun onPurchasesUpdated(
    billingResult: BillingResult,
    purchases: MutableList<Purchase>?
  ) {
    logDebug("onPurchasesUpdated (responseCode = ${billingResult.responseCode}, purchases = $purchases)")
    when {
      // An OK code with a null list skips this branch and fails with the generic responseCode
      // error.
      billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
        // Only the first purchase in the list is considered; an empty list takes the "not
        // available" error below.
        val purchase = purchases.firstOrNull()
        if (purchase != null) {

          logDebug("ackPurchase GP cz")
          // Any other state, such as PENDING, fails the emitter instead of emitting.
          if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
              val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
              // The acknowledgement runs asynchronously and its result goes to
              // PurchaseAckListener; the purchase is emitted without waiting for it.
              billingClient.acknowledgePurchase(params, PurchaseAckListener.instance)
            }

            pendingEmitter?.onSuccess(purchase)
          } else {
            pendingEmitter?.tryOnError(Exception("Purchase is not completed yet (purchaseState = ${purchase.purchaseState})"))
          }
        } else {
          pendingEmitter?.tryOnError(Exception("Result code was okay but purchase is not available"))
        }
      }
      billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
        pendingEmitter?.tryOnError(GooglePlayBillingException(billingResult.responseCode, "User canceled"))
      }
      else -> {
        pendingEmitter?.tryOnError(
          GooglePlayBillingException(
            billingResult.responseCode,
            "onPurchasesUpdated() failed, responseCode = ${billingResult.responseCode}"
          )
        )
      }
    }
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    // Counted down whatever responseCode is, so a failed setup still releases waiting launch
    // actions.
    setupLatch.countDown()
    logDebug("onBillingSetupFinished(responseCode = ${billingResult.responseCode})")
  }

  override fun onBillingServiceDisconnected() {
    setupLatch.countDown()
    logDebug("onBillingServiceDisconnected()")
  }

  /**
   * Carries the billing responseCode so subscribers can tell, for example, USER_CANCELED apart
   * from other failures.
   */
  class GooglePlayBillingException(
    @JvmField val responseCode: Int,
    message: String
  ) : Exception(message)
}
