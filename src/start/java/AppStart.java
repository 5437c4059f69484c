/*
 * Drives the app under Robolectric as a walk through screens. Each round builds the current
 * activity, waits about five seconds for it to start another, prints and screenshots it, and then
 * builds the activity named by the captured intent. If the splash starts nothing, it taps a
 * visible promo button. On the onboarding screen it presses Next or Done until some screen starts.
 * The walk stops after six screens, or when no next intent or component turns up.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensavo.android.fram.presentation.splash.SplashActivity;
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.fun.top.carolina.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import app.config.AppConfig;

/**
 * The app's start: opens SplashActivity as a user opening the app would, follows each screen that
 * the app opens, prints what it shows and saves a screenshot under target/screens. Content comes
 * from the server named by -Dcontent.server (the README's start command serves stubs/content).
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A null stream keeps Robolectric's log output out of the printed screen listing.
        ShadowLog.stream = null;
        // The content.server property is copied into AppConfig before any activity is built; if
        // the property is not set, the value is null.
        AppConfig.INSTANCE.setContentServer(System.getProperty("content.server"));
        System.out.println("Content server: " + AppConfig.INSTANCE.getContentServer());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, resume and visible, so the splash's onCreate has started its
        // config fetch before the loop.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int step = 1; screen != null && step <= 6; step++) {
            // The wait comes before show, so the printout and screenshot reflect the screen after
            // its posted work has run.
            Intent next = waitForNextScreen(screen);
            show(step, screen);
            // Only a splash that starts nothing gets the promo tap, and a second wait then picks
            // up whatever that tap starts.
            if (next == null && screen instanceof SplashActivity) {
                View promoButton = screen.findViewById(R.id.promo_feature_button);
                if (promoButton != null && promoButton.isShown()) {
                    System.out.println("-> tapping the promo card's button");
                    promoButton.performClick();
                    next = waitForNextScreen(screen);
                }
            }
            if (next == null && screen.getClass().getSimpleName().equals("OnboardingActivity")) {
                next = finishOnboarding(screen);
            }
            // An intent without a component also ends the walk, since no activity class can be
            // loaded from it.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("-> the app opens " + next.getComponent().getShortClassName());
            // asSubclass throws if the component names a class that is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /**
     * Presses up to eight Next or Done buttons, idling 300 ms after each press. It returns the
     * first started intent, or null once no such button is shown or eight presses start nothing.
     */
    private Intent finishOnboarding(Activity onboarding) throws Exception {
        for (int slide = 0; slide < 8; slide++) {
            View next = findButton(onboarding.getWindow().getDecorView());
            if (next == null) {
                return null;
            }
            System.out.println("-> onboarding: pressing " + ((TextView) next).getText());
            next.performClick();
            idle(300);
            // Each read takes the intent off the shadow application's queue, so the same intent is
            // not returned twice.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    /** The slide host's own Next/Done button: a plain Button whose text is Next or Done. */
    private View findButton(View view) {
        // The search is depth-first in child order and counts only shown TextViews. Since Button
        // extends TextView, any shown TextView reading Next or Done in any letter case matches,
        // not only buttons.
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString();
            if (text.equalsIgnoreCase("Next") || text.equalsIgnoreCase("Done")) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 100 rounds of at least 50 ms each give a screen about five seconds to start another before
     * null is returned.
     */
    private Intent waitForNextScreen(Activity screen) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    /**
     * Each round runs the queued main-looper work and then sleeps 10 ms, so work on other threads
     * can post its results back. Because it is a do-while, at least one round runs even for zero
     * millis.
     */
    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Prints a header and the visible texts, then draws the decor view into a bitmap saved as, for
     * example, 2-MainActivity.png. A view with no measured size yet is drawn at 480 by 800.
     */
    private void show(int step, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println();
        System.out.println("== Screen " + step + ": " + screen.getClass().getSimpleName()
                + " (title \"" + screen.getTitle() + "\")");
        print(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png");
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screenshot: " + file + ")");
    }

    /**
     * Hidden views are skipped together with their subtrees. A RecyclerView reports its adapter's
     * item count, and its bound rows are printed beneath it with a dash.
     */
    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            System.out.println(indent + "list of " + ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount() + " items:");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (view instanceof androidx.recyclerview.widget.RecyclerView ? "  - " : ""));
            }
        }
    }
}
