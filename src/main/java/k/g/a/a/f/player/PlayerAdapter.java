package k.g.a.a.f.player;

/**
 * Holds the mute state of a feed video, toggled by PlayerToggleClickListener.
 */
public final class PlayerAdapter {
    public static final class PlayerHolder {
        public boolean muted;
    }
}
