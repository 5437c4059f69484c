package k.g.a.a.f.guardian;

import android.util.Log;
import android.view.View;

import com.fensavo.android.fram.data.config.NorveDorUrlProvider$DefaultImpls;
import com.fensavo.android.fram.domain.rate.UserDislikeAppState;

import j.b.c.h;

import app.soundboard.android.core.AppHolder;

public final class ThumbsDownClickListener implements View.OnClickListener {
    public final h dialog;

    public ThumbsDownClickListener(h dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes before the event is logged and the state is stored.
        this.dialog.dismiss();
        NorveDorUrlProvider$DefaultImpls.logEvent$default("thumb_down_rate", null, 2);
        Log.e("POTATO", "Thumbs down");
        // Stores the dislike under a fixed key. Any reader of this state must use the same string.
        AppHolder.getInstance().getStore().put("1cda4d73-4cbe-41a4-adc0-b63c89562e51", new UserDislikeAppState(true));
    }
}
