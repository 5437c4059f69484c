/*
 * Base activity that, until AppConfig.splashFlowExecuted becomes true, sends the user to
 * SplashActivity whenever a subclass screen is created. It also gives subclasses a shared
 * CompositeDisposable that is cleared on destroy, and it forwards resume and pause to IronSource.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.config.AppConfig
import com.ironsource.mediationsdk.IronSource
import com.fensavo.android.fram.presentation.splash.SplashActivity
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

abstract class SplashGuardActivity : AppCompatActivity() {
    /**
     * Subclasses add their Rx subscriptions here, and clear() in onDestroy disposes them all.
     */
    val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("POTATO" , "splashFlowExecuted = " + AppConfig.splashFlowExecuted)
        // Until the splash flow has run, SplashActivity starts as a fresh task's root. CLEAR_TASK
        // with NEW_TASK discards this activity's task, including this screen.
        if (!AppConfig.splashFlowExecuted) {
            // Only the redirect is started here, and the subclass's own onCreate still runs on
            // after super returns.
            startActivity(
                Intent(this, SplashActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }
}
