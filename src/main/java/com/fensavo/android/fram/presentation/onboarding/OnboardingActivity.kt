/*
 * Runs the first-launch intro as a six-slide wizard. Four slides are pictures built from string,
 * drawable and colour resources, and an OnboardingFragment is both the second and the last slide.
 * Permissions listed by AppHolder are requested at slide position 2, the system back key is
 * locked, and IronSource is told of each resume and pause. Pressing done stores
 * OnboardingState(true) in the cache module under SHOWN and then starts the main screen.
 */
package com.fensavo.android.fram.presentation.onboarding

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.AppHolder
import app.onboarding.ads.OnboardingFragment
import app.util.ActivityUtils
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType
import com.ironsource.mediationsdk.IronSource
import com.fensavo.android.fram.domain.onboarding.OnboardingState
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

class OnboardingActivity : AppIntro() {
    /**
     * Slides appear in the order they are added. The permission request is bound to position 2, so
     * inserting or moving a slide before it changes which slide triggers the request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.onboarding_1_title),
                getString(R.string.onboarding_1_description),
                R.drawable.onboarding_intro_round,
                ContextCompat.getColor(this, R.color.onboarding_background_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color)
            )
        )

        addSlide(OnboardingFragment())

        // Permissions are requested when leaving the second slide, without blocking the wizard
        AppHolder.get().requiredPermissions.let {
            // With an empty permission list, askForPermissions is never called and no slide
            // carries a request.
            if (it.isNotEmpty()) {
                askForPermissions(
                    it, 2, false
                )
            }
        }

        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.onboarding_2_title),
                getString(R.string.onboarding_2_description),
                R.drawable.onboarding_listen,
                ContextCompat.getColor(this, R.color.onboarding_background_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color)
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.onboarding_3_title),
                getString(R.string.onboarding_3_description),
                R.drawable.onboarding_share,
                ContextCompat.getColor(this, R.color.onboarding_background_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color)
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.onboarding_4_title),
                getString(R.string.onboarding_4_description),
                R.drawable.onboarding_long_press,
                ContextCompat.getColor(this, R.color.onboarding_background_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color),
                ContextCompat.getColor(this, R.color.onboarding_text_color)
            )
        )
        addSlide(
            OnboardingFragment()
        )

        // Wizard mode, the Zoom transformer, fixed colours and a locked back key mean the user
        // moves only through the intro's own controls until done is pressed.
        setImmersiveMode()
        setTransformer(AppIntroPageTransformerType.Zoom)
        setWizardMode(true)
        setColorTransitionsEnabled(false)
        setSystemBackButtonLocked(true)
    }

    override fun onResume() {
        super.onResume()
        // The activity's resume and pause are forwarded to IronSource after AppIntro's own
        // lifecycle handling.
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    /**
     * The flag is cached before the main screen starts, so any read of SHOWN after startMain
     * already finds OnboardingState(true).
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        AppHolder.get().cacheModule().putObject(
            SHOWN,
            OnboardingState(
                true
            )
        )
        ActivityUtils.startMain(this@OnboardingActivity, false)
    }

    companion object {
        /**
         * onDonePressed stores the onboarding state under this key in the cache module. Any code
         * that reads the flag must use this same constant.
         */
        const val SHOWN = "874a4a42-e4a3-4ded-8129-89a9c9a11e85"
    }
}
