// Stand-in for the AppIntro library's AppIntroPageTransformerType: a plain local replacement, not the real library.
package com.github.appintro;

public final class AppIntroPageTransformerType {
    public static final AppIntroPageTransformerType Fade = new AppIntroPageTransformerType("Fade");
    public static final AppIntroPageTransformerType Flow = new AppIntroPageTransformerType("Flow");
    public static final AppIntroPageTransformerType Zoom = new AppIntroPageTransformerType("Zoom");

    private final String name;

    private AppIntroPageTransformerType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
