/*
 * Supplies the NorveDor result as one asynchronous NorveDorModel value.
 */
package com.fensavo.android.fram.data.norveDor

import app.norvedor.NorveDorModel

import io.reactivex.Single

interface NorveDorRepository {
    fun getNorveDor(): Single<NorveDorModel>
}
