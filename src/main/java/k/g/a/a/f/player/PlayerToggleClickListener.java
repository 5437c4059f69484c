package k.g.a.a.f.player;

import android.view.View;

import k.e.a.b.v1;

import m.i.b.g;

public final class PlayerToggleClickListener implements View.OnClickListener {
    public final PlayerAdapter.PlayerHolder holder;
    public final v1 player;

    public PlayerToggleClickListener(PlayerAdapter.PlayerHolder holder, v1 player) {
        this.holder = holder;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PlayerAdapter.PlayerHolder holder = this.holder;
        v1 player = this.player;
        g.d(holder, "this$0");
        g.d(player, "$player");
        // The holder flag and the player are toggled separately. The player receives 0.0 unless
        // its current F is exactly 0.0, in which case it receives 1.0.
        holder.muted = true ^ holder.muted;
        player.g(player.F != 0.0f ? 0.0f : 1.0f);
    }
}
