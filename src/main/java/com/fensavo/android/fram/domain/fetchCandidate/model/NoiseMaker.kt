/*
 * Serializable data record; coverImage and color are plain Ints, and isGC defaults to false.
 */
package com.fensavo.android.fram.domain.fetchCandidate.model

import java.io.Serializable

data class NoiseMaker(
    val id: String,
    val shortName: String,
    val name: String,
    val sku: String,
    val coverImage: Int,
    val color: Int,
    val isGC: Boolean = false
): Serializable
