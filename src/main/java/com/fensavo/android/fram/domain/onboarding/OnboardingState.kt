package com.fensavo.android.fram.domain.onboarding

import androidx.annotation.Keep

import com.google.android.gms.common.annotation.KeepName

import com.core.base.app.model.PersistableModel

@KeepName
@Keep
data class OnboardingState(
    val isCompleted: Boolean
) : PersistableModel
