/*
 * Shows a swipeable pager of sound pages, each pairing a noisemaker cover with a random sound,
 * plus an autoplay switch and share, play and rating buttons. onCreate starts the configured ad
 * SDK, registers rating monitoring and wires the pager and buttons. onResume starts the 8-second
 * playSound cycle, restarts the title countdown and requests the promo feature; onPause cancels
 * all three. The title timer also moves the pager forward, while the adapter's playRandomSound
 * draws from every sound and plays it directly or through a bound fragment. promptAppRate shows a
 * thumbs up/down satisfaction dialog at most once per activity instance.
 */
package com.fensavo.android.fram.presentation.guardian

import android.animation.LayoutTransition
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.AppHolder
import app.config.AppConfig
import app.ringtone.dialog.MediaHandler
import com.fensavo.android.fram.data.norveDor.NorveDorApi
import com.fensavo.android.fram.domain.guardian.GuardianInfo
import com.fensavo.android.fram.domain.norveDor.AdMode
import com.fensavo.android.fram.domain.rate.UserDislikeAppState
import app.ads.IronSourceInitializer
import app.ads.MaxSdkInitializer
import app.ads.MoPubSdkInitializer
import app.ads.UnityAdsInitializer
import app.ads.VungleInitializer
import app.ads.interstitial.GuardianInterstitialAdHandler
import app.base.SplashGuardActivity
import com.fensavo.android.fram.presentation.media.SoundClickHandler
import com.fensavo.android.fram.data.promoFeature.PromoFeatureRepositoryImpl
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import hotchemi.android.rate.AppRate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Field
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import k.g.a.a.f.guardian.*
import kotlin.Pair

class GuardianActivity : SplashGuardActivity() {

    @JvmField
    val guardianInterstitial = lazy {
        GuardianInterstitialAdHandler(this)
    }

    /**
     * Shared by the pager in onCreate and by playSound; lazy, so it is built on first use, after
     * the activity exists.
     */
    val pagerAdapter by lazy {
        GuardianPagerAdapter(activity = this)
    }

    /**
     * The no-argument constructor binds to the current thread's looper; this handler carries only
     * the playSound repeat, so onPause can clear it with removeCallbacksAndMessages(null).
     */
    private val handler = Handler()

    /**
     * Reassigned on every onResume and disposed in onPause.
     */
    private var promoRequest: Disposable? = null

    @JvmField
    val titleTimer = object : CountDownTimer(8000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            try {
                // Integer division floors, so at 7,400 ms left seconds is 7 and the title reads
                // (8s); the +1 makes the countdown read 8 down to 1 instead of 7 down to 0.
                val seconds = (millisUntilFinished / 1000)

                val text = if (isAutoPlayEnabled()) {
                    getString(titleResId) + " (${(seconds + 1)}s)"
                } else {
                    getString(titleResId)
                }

                findViewById<TextView>(R.id.guardian_title)?.text = text

                // Turns the page whenever the floored seconds is a multiple of 4; the modulo wraps
                // the last page to the first, so with 3 pages the order is 0, 1, 2, 0.
                if (seconds % 4 == 0L) {
                    findViewById<ViewPager2>(R.id.guardian_pager)?.apply {
                        if (adapter?.itemCount != null) {
                            setCurrentItem((currentItem + 1) % adapter?.itemCount!!)
                        }
                    }
                }
            } catch (exception: Exception) {
                // Exceptions from the view lookups are only printed, so none escapes the timer
                // callback.
                exception.printStackTrace()
            }
        }

        override fun onFinish() {
        }
    }

    /**
     * Read on every tick; onCreate switches it to the single-noisemaker title when exactly one
     * noisemaker exists.
     */
    private var titleResId = R.string.guardian_swipe_title

    companion object {
        private const val DEFAULT_PAGE = 0
    }

    /**
     * getAndSet returns the old value and stores true in one atomic step, so every call after the
     * first, even a concurrent one, returns early.
     */
    private val reviewPrompted = AtomicBoolean(false)

    fun promptAppRate(playStoreReviewEnabled: Boolean) {
        if (reviewPrompted.getAndSet(true)) {
            // Already prompted
            return
        }

        try {
            // reuse the AppRate singleton if it was already created
            val field: Field = AppRate::class.java.getDeclaredField("singleton")
            field.isAccessible = true
            if (field.isAccessible()) {
                val instance: Any? = field.get(null)

                if (instance is AppRate) {
                    showSatisfactionDialog(instance, playStoreReviewEnabled)
                } else {
                    AppRate.showRateDialogIfMeetsConditions(this)
                }
            }
        } catch (exception: Exception) {
            // If the field is missing or cannot be read, the error is logged and reported, and the
            // library's standard dialog check runs, so the user can still be prompted.
            Log.e("SONSP", "Error accessing field via reflection", exception)
            FirebaseCrashlytics.getInstance().log("Error accessing field via reflection")
            FirebaseCrashlytics.getInstance()
                .log(exception.message ?: "no_message_for_exception")
            FirebaseCrashlytics.getInstance()
                .recordException(exception)

            AppRate.showRateDialogIfMeetsConditions(this)
        }
    }

    fun showSatisfactionDialog(appRate: AppRate, playStoreReviewEnabled: Boolean) {
        // These are the conditions set in onCreate: 0 install days, 3 launches and a remind
        // interval of 2.
        val canShow = appRate.shouldShowRateDialog()
        if (!canShow) {
            return
        }

        // A cached state with dislike set true stops the dialog; a missing entry (null) lets it
        // show.
        val userDislikeAppState = AppHolder.get()
            .cacheModule()
            .getObject(
                "1cda4d73-4cbe-41a4-adc0-b63c89562e51",
                UserDislikeAppState::class
            ) as UserDislikeAppState?

        if (userDislikeAppState != null && userDislikeAppState.dislike) {
            Log.e("POTATO", "User dislike app != null")

            return
        }

        // Inflating against the root with attachToRoot false gives the view layout params without
        // adding it to the activity; with no root the dialog is skipped.
        val parentView: ConstraintLayout = findViewById(R.id.guardian_root_layout) ?: return

        val rateDialogLayout = layoutInflater.inflate(
            R.layout.dialog_app_satisfaction,
            parentView,
            false
        )

        val alertDialog = AlertDialog.Builder(this)
            .setView(rateDialogLayout)
            .create()

        // Both listeners get the dialog; only thumbs-up also gets the activity, the AppRate
        // instance and the playStoreReviewEnabled flag.
        with(rateDialogLayout) {
            findViewById<ImageButton>(R.id.thumb_down_button)
                .setOnClickListener(
                    ThumbsDownClickListener(
                        alertDialog
                    )
                )

            findViewById<ImageButton>(R.id.thumb_up_button)
                .setOnClickListener(
                    ThumbsUpClickListener(
                        alertDialog,
                        this@GuardianActivity,
                        appRate,
                        playStoreReviewEnabled
                    )
                )
        }

        alertDialog.show()
    }

    fun isAutoPlayEnabled(): Boolean {
        // A missing switch counts as off.
        return findViewById<SwitchCompat>(R.id.guardian_auto_switch)?.isChecked ?: false
    }

    fun playSound() {
        // Called from onResume. The post goes on the shared handler, so onPause's
        // removeCallbacksAndMessages(null) cancels it; with autoplay off nothing plays but the
        // post is still made.
        Log.e("GUARDIAN", "playSound()")

        if (isAutoPlayEnabled()) {
            Log.e("GUARDIAN", "playRandomSound()")

            pagerAdapter.playRandomSound()
        }

        // repeat after 8 sec
        handler.postDelayed(RefreshRunnable(this), 8000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize the configured ad network, then load the interstitial
        val onAdsInitialized: () -> Unit = {
            guardianInterstitial.value.loadAds()
        }
        // The provider is the one that AppConfig.adMode names. The
        // interstitial loads only from the init callback, so it never loads before the SDK is
        // ready.
        when (AppConfig.adMode) {
            AdMode.MOPUB -> MoPubSdkInitializer.initialize(this, onAdsInitialized)
            AdMode.MAX -> MaxSdkInitializer.initialize(this, onAdsInitialized)
            AdMode.VUNGLE -> VungleInitializer.initialize(this, onAdsInitialized)
            AdMode.IRONSOURCE -> IronSourceInitializer.initialize(this, onAdsInitialized)
            AdMode.UNITYADS -> UnityAdsInitializer.initialize(this, onAdsInitialized)
        }

        // Must come before the findViewById calls below, which would otherwise find nothing; ad
        // init starts before it.
        setContentView(R.layout.activity_guardian)

        findViewById<ViewGroup>(R.id.guardian_root_layout)?.apply {
            // Enables animation of child size changes, not only adds and removes; skipped if the
            // root has no transition.
            layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }

        // Runs on every onCreate; monitor() records this launch, which counts toward the 3-launch
        // condition that shouldShowRateDialog checks later.
        AppRate.with(this)
            .setInstallDays(0)
            .setLaunchTimes(3)
            .setRemindInterval(2)
            .setShowLaterButton(true)
            .setOnClickButtonListener(RateDismissListener.INSTANCE)
            .monitor()

        // titleResId is updated too, so later timer ticks keep the single-noisemaker title.
        if (AppHolder.get().noiseMakers().size == 1) {
            titleResId = R.string.guardian_swipe_title_single_noisemaker
            findViewById<TextView>(R.id.guardian_title)?.setText(R.string.guardian_swipe_title_single_noisemaker)
        }

        // The adapter is set first, then the dots indicator and the page callback are attached to
        // the same pager.
        findViewById<ViewPager2>(R.id.guardian_pager)?.also {
            it.adapter = pagerAdapter
            findViewById<DotsIndicator>(R.id.guardian_pager_indicator)?.setViewPager2(it)

            it.registerOnPageChangeCallback(GuardianPageCallback(this))
        }

        // Uses a separate Handler, so onPause's removeCallbacksAndMessages does not cancel this
        // 16-second post.
        Handler().postDelayed(AdRepeatRunnable(this), 16000)

        findViewById<Button>(R.id.guardian_play_button)
            ?.setOnClickListener(GuardianPagerClickListener(this))

        findViewById<SwitchCompat>(R.id.guardian_auto_switch)
            ?.setOnCheckedChangeListener(PlayButtonCheckedListener(this))

        findViewById<Button>(R.id.guardian_share_button)
            ?.setOnClickListener(ShareClickListener(this))

        findViewById<Button>(R.id.guardian_remove_ads_button)
            ?.setOnClickListener(RatingClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending playSound repeat while paused.
        handler.removeCallbacksAndMessages(null)
        // onResume asks again.
        promoRequest?.dispose()

        titleTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        Log.e("GUARDIAN", "onResume()")
        playSound()

        // Cancelling before start resets a timer left from an earlier resume to a full 8 s, so
        // ticks do not double.
        titleTimer.cancel()
        titleTimer.start()

        // The request runs on the IO scheduler and its result or error is delivered on the main
        // thread; the Disposable is kept so onPause can dispose it.
        promoRequest = NorveDorApi
            .getApi()
            .getPromoFeature(PromoFeatureRepositoryImpl.promoFeatureUrl())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PromoFeatureHandler(this), GuardianErrorHandler(this))
    }


    /**
     * Pages come from infoList, one per noisemaker; playRandomSound draws instead from all sounds
     * and updates selectedInfo and the activity's sound text.
     */
    class GuardianPagerAdapter(private val activity: FragmentActivity) :
        FragmentStateAdapter(activity) {

        @JvmField
        val soundClickHandler = lazy {
            SoundClickHandler(
                MediaHandler.instance,
                activity
            )
        }

        /**
         * Computed once, so each cover keeps the same random sound for this adapter's lifetime;
         * with at least one noisemaker and an empty sound list, random() throws.
         */
        private val infoList by lazy {
            val app = AppHolder.get()

            val soundList = app
                .sounds()

            app
                .noiseMakers()
                .map { it.coverImage }
                .map { coverId ->
                    val sound = soundList.random()
                    GuardianInfo(
                        coverId,
                        sound.resource,
                        sound.title
                    )
                }
        }


        var soundFragment: GuardianSoundFragment? = null
        @JvmField
        var selectedInfo: GuardianInfo? = null

        override fun createFragment(position: Int): Fragment {
            // position runs from 0 to itemCount minus 1, and itemCount is infoList.size.
            val data = infoList[position]
            return GuardianSoundFragment()
                .also { fragment ->
                    fragment.arguments = Bundle().also {
                        // The info travels as a Serializable in the arguments, so a recreated
                        // fragment can read it back.
                        it.putSerializable("ARGUMENT_GUARDIAN_INFO", data)
                    }

                    // A fragment recreated for the same position replaces the pair of the one
                    // before it.
                    fragmentsByPosition.removeAll { it.second == position }
                    fragmentsByPosition.add(fragment to position)
                }
        }

        /**
         * Insertion-ordered; because createFragment removes by position first, it holds at most
         * one pair per position.
         */
        val fragmentsByPosition = LinkedHashSet<Pair<GuardianSoundFragment?, Int>>()

        override fun getItemCount(): Int {
            return infoList.size
        }

        /**
         * Every sound with no cover image; only playRandomSound reads it, and random() throws if
         * there are no sounds.
         */
        private val sampleInfoList: List<GuardianInfo> by lazy {
            val soundList = AppHolder.get()
                .sounds()

            soundList
                .map { sound ->
                    GuardianInfo(
                        null,
                        sound.resource,
                        sound.title
                    )
                }
        }

        fun playRandomSound() {
            this
                .sampleInfoList
                .random()
                .also {
                    // selectedInfo is set before anything plays, so it holds the latest pick even
                    // when nothing plays; the activity's sound text then shows its soundText, or
                    // an empty string when that is null.
                    selectedInfo = it

                    val fragment = this.soundFragment
                    // With no fragment the picked sound plays directly, or nothing plays if it is
                    // null; with a fragment the info is bound and the fragment's own guardianInfo
                    // sound plays instead.
                    if (fragment == null && it.sound != null) {
                        MediaHandler.instance.play(it.sound)
                    } else if (fragment != null) {
                        fragment.bind(it, true)
                        fragment
                            .guardianInfo
                            ?.sound
                            ?.also {
                                MediaHandler.instance.play(it)
                            }
                    }

                    (activity as? GuardianActivity)?.let { activity ->
                        activity
                            .findViewById<TextView>(R.id.guardian_sound_text)
                            ?.text = it.soundText ?: ""
                    }
                }
        }
    }
}
