package com.fensavo.android.fram.common.utils

import android.util.Log
import io.reactivex.schedulers.Schedulers

/**
 * Runs the block on a background thread.
 */
fun async(block: () -> Unit) {
    Schedulers.io().scheduleDirect(block)
}

fun logDebug(message: String) {
    Log.d("Billing", message)
}
