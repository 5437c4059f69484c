package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import app.AppHolder
import app.ads.IronSourceInitializer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.config.AppConfig
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.norveDor.AppLaunchMode
import com.fensavo.android.fram.domain.norveDor.AppMode
import com.fensavo.android.fram.domain.onboarding.OnboardingState
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.fensavo.android.fram.presentation.onboarding.OnboardingActivity
import com.fensavo.android.fram.presentation.splash.SplashActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Runs the app against a local server that answers with the content stand-in's documents
 * (stubs/content), or with what a test puts in [responses] for a path.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()
    val responses = mutableMapOf<String, MockResponse>()
    /** Each ad network's initialized flag, by the ad mode that selects it. */
    val initializedFlags = mapOf(AdMode.MOPUB to MoPubSdkInitializer.initialized, AdMode.MAX to MaxSdkInitializer.initialized,
        AdMode.VUNGLE to VungleInitializer.initialized, AdMode.IRONSOURCE to IronSourceInitializer.initialized,
        AdMode.UNITYADS to UnityAdsInitializer.initialized)
    val packageName = "com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina"

    @Before
    fun startContentServer() {
        AppConfig.analyticsEnabled = true
        AppConfig.appMode = AppMode.DEFAULT
        AppConfig.adMode = AdMode.MAX
        AppConfig.appLaunchMode = AppLaunchMode.CLASSIC
        AppConfig.splashFlowExecuted = false
        MainActivity.interstitialCounter = 0
        // FileProvider keeps the cache dir of the first test that shared a file; each test has its own.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<Any, Any>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.substringBefore('?')
                val file = File("stubs/content$path")
                return responses[path]
                    ?: if (file.isFile) MockResponse().setBody(file.readText()) else MockResponse().setResponseCode(404)
            }
        }
        server.start()
        AppConfig.contentServer = server.url("/").toString()
    }

    @After
    fun stopContentServer() {
        AppConfig.contentServer = null
        server.shutdown()
    }

    fun config(app: String, launchMode: String = "CLASSIC", adMode: String = "MAX", message: String? = null, button: String? = null) =
        respond("/app/carolina/config/v1.json", """{"app": "$app", "adMode": "$adMode", "launchAppMode": "$launchMode",
            "message": ${message?.let { "\"$it\"" }}, "button": ${button?.let { "\"$it\"" }}}""")

    fun respond(path: String, body: String, code: Int = 200) {
        responses[path] = MockResponse().setResponseCode(code).setBody(body)
    }

    fun completeOnboarding() =
        AppHolder.get().cacheModule().putObject(OnboardingActivity.SHOWN, OnboardingState(true))

    /**
     * Runs the main looper (and lets background work go on) until the condition holds.
     */
    fun idleUntil(timeoutMillis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun nextStartedActivity(): Intent? = shadowOf(AppHolder.get()).nextStartedActivity

    fun awaitStartedActivity(): Intent? {
        var started: Intent? = null
        idleUntil { nextStartedActivity().also { started = it } != null }
        return started
    }

    /**
     * Opens the app as the launcher does and returns the splash screen.
     */
    fun launchSplash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Opens a screen after the splash flow has run, as the app does.
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(AppHolder.get(), type)): T {
        AppConfig.splashFlowExecuted = true
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
