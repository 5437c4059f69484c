/*
 * Onboarding slide hosted in an AppIntro activity. Tapping the remove-ads button or the bottom
 * image starts a purchase of the app's sku, and the skip and back buttons get their own listeners.
 * Each purchase adds its subscription to one CompositeDisposable, which onDestroy clears, so
 * results that arrive after destruction reach neither consumer.
 */
package app.onboarding.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.AppHolder
import com.fensavo.android.fram.domain.billing.GooglePlayGeneralPurchaseBillingManager
import com.github.appintro.AppIntro
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Onboarding slide that offers the remove-ads purchase. Skip and back go on to the next slide.
 */
class OnboardingFragment : Fragment() {

    /**
     * Holds every purchase subscription this fragment has started, until onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_onboarding_remove_ads, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.remove_ads_button).setOnClickListener { purchase() }
        view.findViewById<View>(R.id.bottom_image).setOnClickListener { purchase() }
        view.findViewById<View>(R.id.onboarding_skip_button).setOnClickListener(OnboardingSkipClickListener(this))
        view.findViewById<View>(R.id.onboarding_back_button).setOnClickListener(OnboardingBackClickListener(this))
    }

    private fun purchase() {
        // A new billing manager is built on each tap, bound to the current activity;
        // requireActivity throws if the fragment is detached.
        val billingManager = GooglePlayGeneralPurchaseBillingManager(requireActivity(), AppHolder.get().sku)
        disposables.add(
            billingManager.purchaseSingle().subscribe(
                OnboardingPurchaseSuccessConsumer(this, billingManager),
                OnboardingBillingErrorConsumer(this, billingManager)
            )
        )
    }

    /**
     * Does nothing when the host activity is not an AppIntro.
     */
    fun skip() {
        (activity as? AppIntro)?.goToNextSlide()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
