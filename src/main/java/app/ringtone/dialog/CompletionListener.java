/*
 * Adapts a Kotlin no-argument function to MediaPlayer's completion callback. It invokes the
 * function each time playback finishes and discards the function's return value.
 */
package app.ringtone.dialog;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Function0<?> completionListener;

    public CompletionListener(Function0<?> completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        completionListener.invoke();
    }
}
