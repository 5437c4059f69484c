/*
 * Mirrors a compound button's checked state onto the guardian play button: checked hides it and
 * unchecked shows it again.
 */
package k.g.a.a.f.guardian;

import android.widget.Button;
import android.widget.CompoundButton;

import com.fensavo.android.fram.presentation.guardian.GuardianActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import app.util.ActivityUtils;

public final class PlayButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GuardianActivity activity;

    public PlayButtonCheckedListener(GuardianActivity guardianActivity) {
        this.activity = guardianActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The play button is looked up on each change, and if the view is missing the change does
        // nothing in either state.
        Button button = (Button) activity.findViewById(R.id.guardian_play_button);
        if (isChecked) {
            if (button != null) {
                ActivityUtils.hide(button);
            }
        } else if (button != null) {
            ActivityUtils.show(button);
        }
    }
}
