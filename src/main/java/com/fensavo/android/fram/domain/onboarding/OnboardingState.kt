/*
 * Cacheable onboarding flag; Keep and KeepName stop code shrinkers from removing or renaming it.
 */
package com.fensavo.android.fram.domain.onboarding

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

import core.storage.cache.api.module.CacheContent

@KeepName
@Keep
data class OnboardingState(
    val isCompleted: Boolean
) : CacheContent
