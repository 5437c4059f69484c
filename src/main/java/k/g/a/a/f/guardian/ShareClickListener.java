/*
 * Click listener that shares the sound of the pager adapter's selected GuardianInfo. It logs
 * guardian_share, then calls shareAudioFile on the adapter's SoundClickHandler with that resource
 * and false.
 */
package k.g.a.a.f.guardian;

import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider;
import com.fensavo.android.fram.domain.guardian.GuardianInfo;
import com.fensavo.android.fram.presentation.guardian.GuardianActivity;
import com.fensavo.android.fram.presentation.media.SoundClickHandler;

public final class ShareClickListener implements View.OnClickListener {
    public final GuardianActivity activity;

    public ShareClickListener(GuardianActivity guardianActivity) {
        this.activity = guardianActivity;
    }

    @Override
    public final void onClick(View view) {
        GuardianActivity.GuardianPagerAdapter pagerAdapter = activity.getPagerAdapter();
        // The handler is obtained before the null check below, even on clicks that share nothing.
        SoundClickHandler soundClickHandler = pagerAdapter.soundClickHandler.getValue();
        GuardianInfo guardianInfo = pagerAdapter.selectedInfo;
        // With no selected info, or no sound on it, the click does nothing, not even the event
        // log.
        Integer sound = guardianInfo == null ? null : guardianInfo.sound;
        if (sound != null) {
            int soundResource = sound.intValue();
            NorveDorUrlProvider.logEvent("guardian_share");
            soundClickHandler.shareAudioFile(soundResource, false);
        }
    }
}
