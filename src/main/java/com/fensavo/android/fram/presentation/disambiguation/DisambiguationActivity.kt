/*
 * Fetches a disambiguation feed for the current app path and hands the result or the error to
 * separate handlers on the main thread. Two flags serve the share flow: after the share dialog's
 * OK, the next resume can switch off AppConfig.analyticsEnabled, which the interstitial handler
 * needs before it shows any ad.
 */
package com.fensavo.android.fram.presentation.disambiguation

import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import app.AppHolder
import app.base.SplashGuardActivity
import app.config.AppConfig
import app.disambiguation.DisambiguationErrorHandler
import app.disambiguation.DisambiguationLoadHandler
import app.util.hide
import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DisambiguationActivity : SplashGuardActivity() {


    /**
     * Set by the share dialog's OK button; the next onResume reads it and clears it.
     */
    var shareDialogDismissed = false
    @JvmField
    var resetShareOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disambiguation)

        val progressBar = findViewById<ProgressBar>(R.id.disambiguation_loading)
        progressBar?.hide()

        val appPath = AppHolder.get().appPath
        // The fetch runs on the io scheduler and results arrive on the main thread, so the
        // handlers can touch views.
        val disposable = NorveDorApi.getApi()
            .getDisambiguationFeed("https://feed.example/app/$appPath/disambiguation/app.json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DisambiguationLoadHandler(this), DisambiguationErrorHandler(this))
        disposables.add(disposable)
    }

    override fun onResume() {
        super.onResume()
        Log.e("POTATO", "IS SHARE RESUME = $shareDialogDismissed")
        if(shareDialogDismissed){
            shareDialogDismissed = false
            if(resetShareOnResume){
                AppConfig.analyticsEnabled = false
            }
        }
    }


}
