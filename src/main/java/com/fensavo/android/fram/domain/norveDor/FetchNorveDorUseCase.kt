/*
 * Holds a NorveDorRepositoryImpl, built once on the first read of norveDorRepository.
 */
package com.fensavo.android.fram.domain.norveDor

import com.fensavo.android.fram.data.norveDor.NorveDorRepositoryImpl

class FetchNorveDorUseCase {

    val norveDorRepository by lazy {
        NorveDorRepositoryImpl()
    }
}
