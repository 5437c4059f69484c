package com.fensavo.android.fram.presentation.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import app.splash.flow.SplashErrorHandler
import app.splash.flow.SplashModeHandler
import app.splash.flow.SplashNavigator
import app.splash.flow.StoreOpenClickListener
import app.util.ActivityUtils
import com.fensavo.android.fram.domain.norveDor.AppMode
import com.fensavo.android.fram.domain.norveDor.FetchNorveDorUseCase
import com.fensavo.android.fram.domain.promoFeature.FetchPromoFeatureUseCase
import com.fensavo.android.fram.domain.promoFeature.TogglePromoFeatureUseCase
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The launcher: fetches the remote config, may show the promo card, then opens onboarding or the
 * home of the configured mode. A failed config shows the disabled layout.
 */
class SplashActivity : AppCompatActivity() {

    @JvmField
    val fetchPromoFeatureUseCase = lazy { FetchPromoFeatureUseCase() }

    @JvmField
    val togglePromoFeatureUseCase = lazy { TogglePromoFeatureUseCase() }

    private val fetchNorveDorUseCase by lazy { FetchNorveDorUseCase() }

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<Button>(R.id.shit_update)?.setOnClickListener(StoreOpenClickListener(this))

        disposables.add(
            fetchNorveDorUseCase.norveDorRepository.getNorveDor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashModeHandler(this), SplashErrorHandler(this))
        )
    }

    /**
     * The guardian home shows the promo itself, so the card is for the other modes.
     */
    fun isPromoFeatureEnabled() = AppConfig.appMode != AppMode.GUARDIAN

    fun proceed() {
        Handler(Looper.getMainLooper()).post(SplashNavigator(this))
    }

    fun navigateToMain() {
        // Marks the splash flow as done, so the other screens no longer send the user back here.
        AppConfig.splashFlowExecuted = true
        ActivityUtils.startMain(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
