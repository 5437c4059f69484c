/*
 * Cached, kept-at-runtime record of whether the user marked dislike for the app.
 */
package com.fensavo.android.fram.domain.rate

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

import core.storage.cache.api.module.CacheContent

@KeepName
@Keep
data class UserDislikeAppState(val dislike: Boolean) : CacheContent
