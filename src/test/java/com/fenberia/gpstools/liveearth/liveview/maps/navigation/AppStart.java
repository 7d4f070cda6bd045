package com.fenberia.gpstools.liveearth.liveview.maps.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric, this app's host here (README: mvn -q test -Dtest=AppStart).
 * It launches the launcher activity with the launcher intent, lets the app's own timers run,
 * follows each activity the app starts and prints each screen it reaches. It clicks and types nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
