/*
 * Handles a click by calling skip() on the fragment it was built with, the same action
 * OnboardingSkipClickListener takes.
 */
package app.onboarding.ads;

import android.view.View;

public final class OnboardingBackClickListener implements View.OnClickListener {
    public final OnboardingFragment fragment;

    public OnboardingBackClickListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.skip();
    }
}
