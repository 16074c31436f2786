/*
 * Starts the app, waits until the ad layout turns visible as the sign that the start-up config
 * arrived, then lets it run for one more second. It draws the decor view into a bitmap twice the
 * screen's width, first as shown and then, after the canvas moves one width right, with the
 * sidebar open. Before each drawing, report measures and lays out the window at its current size.
 * texts walks the view tree depth first and keeps only TextViews that are shown, on screen and not
 * empty.
 */
package com.youku.meidian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.youku.meidian.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the app from its launcher intent against the stand-ins on loopback, until
 * MainActivity shows; prints its texts and saves target/start.png (the screen as it shows, and
 * beside it the same screen with the sidebar opened by its "菜单" button).
 * Run alone: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppSteps.startApp();
        // waitFor fails the test after 10 s if the ad layout never shows.
        AppSteps.waitFor("the start-up config", () -> main.findViewById(R.id.ad_layout).getVisibility() == View.VISIBLE);
        settle();
        View screen = main.getWindow().getDecorView();
        // Double width holds both states side by side; at w360dp and xhdpi, a 720 px screen gives
        // a 1440 px bitmap.
        Bitmap png = Bitmap.createBitmap(screen.getWidth() * 2, screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        report(main, canvas, "");
        main.findViewById(R.id.btn_home).performClick();
        settle();
        // Moves drawing one screen width right, so the second report lands in the right half.
        canvas.translate(screen.getWidth(), 0);
        report(main, canvas, " (sidebar opened by 菜单)");
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }

    private static void settle() {
        // waitFor keeps running the main looper during this second, so pending replies and
        // animations go on, which a plain sleep would not allow.
        long end = System.currentTimeMillis() + 1000;
        AppSteps.waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    private static void report(Activity activity, Canvas canvas, String state) {
        View screen = activity.getWindow().getDecorView();
        // Exact specs hold the view at its present size, so the draw includes any layout change
        // that is still pending.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        screen.draw(canvas);
        for (Activity resumed : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            System.out.println("resumed: " + resumed.getClass().getName());
        }
        System.out.println("on screen" + state + ": " + String.join(" | ", texts(activity)));
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Stops at any view that is not shown or has no visible area, and skips its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are left out, so the printed list holds only text that shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
