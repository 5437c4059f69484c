/*
 * Activity and view helpers. Java callers reach them through the ActivityUtils object and Kotlin
 * callers through extension functions. Every store link goes through openUrlOrPackage, which tries
 * the store app first and falls back to the web page. startMain picks the next screen from the
 * cached onboarding state and AppConfig's modes. Several helpers reach the application through
 * AppHolder, so it must be set before they run.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.AppHolder
import app.config.AppConfig
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode
import com.fensavo.android.fram.domain.norveDor.AppMode
import com.fensavo.android.fram.domain.onboarding.OnboardingState
import com.fensavo.android.fram.presentation.disambiguation.DisambiguationActivity
import com.fensavo.android.fram.presentation.feed.FeedActivity
import com.fensavo.android.fram.presentation.guardian.GuardianActivity
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.onboarding.OnboardingActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import java.text.Normalizer

object ActivityUtils {
    private const val TAG = "Soundboard"

    @JvmStatic
    @JvmOverloads
    fun log(message: String, throwable: Throwable? = null, tag: String? = null) {
        // A null tag falls back to the shared "Soundboard" tag, and a null throwable is allowed.
        Log.d(tag ?: TAG, message, throwable)
    }

    @JvmStatic
    fun logError(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException for a package that is absent, and that
        // exception is what turns into false; the 0 flags request no extra fields.
        AppHolder.get().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (exception: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Opens the store page of the package.
     */
    @JvmStatic
    fun openStore(activity: Activity, packageName: String) {
        activity.openUrlOrPackage(packageName)
    }

    @JvmStatic
    fun openRatingPage(activity: Activity) {
        // The rating page is this app's own store page.
        openStore(activity, activity.packageName)
    }

    @JvmStatic
    fun showDialog(activity: Activity, title: String, message: String) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Opens onboarding when checkOnboarding is set and it has not been completed; otherwise the home
     * of the configured mode. The calling activity is finished.
     */
    @JvmStatic
    fun startMain(activity: Activity, checkOnboarding: Boolean) {
        val onboardingState = AppHolder.get().cacheModule()
            .getObject(OnboardingActivity.SHOWN, OnboardingState::class)
        // The checks run in order, so pending onboarding beats every mode, and guardian mode beats
        // any launch mode. A launch mode other than FEED or DISAMBIGUATION gives MainActivity.
        // Example: with checkOnboarding false and guardian mode, GuardianActivity opens even
        // though onboarding was never completed.
        val home = when {
            checkOnboarding && !onboardingState.isCompleted -> OnboardingActivity::class.java
            AppConfig.appMode == AppMode.GUARDIAN -> GuardianActivity::class.java
            AppConfig.appLaunchMode == AppLaunchMode.FEED -> FeedActivity::class.java
            AppConfig.appLaunchMode == AppLaunchMode.DISAMBIGUATION -> DisambiguationActivity::class.java
            else -> MainActivity::class.java
        }
        activity.startActivity(Intent(activity, home))
        // Finishing the caller removes it from the back stack, so pressing back on the new screen
        // does not return to it.
        activity.finish()
    }
}

fun View.hide() = ActivityUtils.hide(this)

fun View.show() = ActivityUtils.show(this)

/**
 * An http(s) address opens in the browser; anything else is taken as a package name and opens its
 * store page (the web store page where no store app is installed).
 */
fun Activity.openUrlOrPackage(urlOrPackage: String) {
    if (urlOrPackage.startsWith("http://") || urlOrPackage.startsWith("https://")) {
        // There is no fallback for addresses: if no app can view the address,
        // ActivityNotFoundException reaches the caller.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlOrPackage)))
        return
    }
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$urlOrPackage")))
    } catch (exception: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$urlOrPackage")))
    }
}

/**
 * Shares a link to this app, offering first the listed apps that are installed.
 */
fun Activity.shareWith(packages: List<String>) {
    // The shared text is the app name followed by the web store address built from this activity's
    // package name.
    val share = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=$packageName")
    // Each listed package that is installed gets a copy of the share intent pinned to it at the
    // front of the chooser. Example: for packages a and b with only b installed, exactly one entry
    // is added.
    val chooser = Intent.createChooser(share, getString(R.string.app_name))
        .putExtra(Intent.EXTRA_INITIAL_INTENTS, packages
            .filter { ActivityUtils.isAppInstalled(it) }
            .map { Intent(share).setPackage(it) }
            .toTypedArray())
    startActivity(chooser)
}

/**
 * Drops accents so that "café" matches "cafe".
 */
fun normalize(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
