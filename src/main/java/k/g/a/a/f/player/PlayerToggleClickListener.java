package k.g.a.a.f.player;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class PlayerToggleClickListener implements View.OnClickListener {
    public final PlayerAdapter.PlayerHolder holder;
    public final SimpleExoPlayer player;

    public PlayerToggleClickListener(PlayerAdapter.PlayerHolder holder, SimpleExoPlayer player) {
        this.holder = holder;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // The holder flag and the player are toggled separately. The player receives 0.0 unless
        // its current volume is exactly 0.0, in which case it receives 1.0.
        holder.muted = !holder.muted;
        player.setVolume(player.getVolume() != 0.0f ? 0.0f : 1.0f);
    }
}
