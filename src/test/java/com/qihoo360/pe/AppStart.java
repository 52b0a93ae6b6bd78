package com.qihoo360.pe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.pe.standin.StandInServer;
import com.qihoo360.pe.ui.GuideActivity;
import com.qihoo360.pe.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import unnamed.SharedStores;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a launcher would, under Robolectric, against the stand-in server.
 * It follows the Activities the app starts itself, prints what each shows and saves a PNG of each
 * to target/screens/. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A first launch: no app data from an earlier run.
        // Animations advance only with the looper clock, which the walk keeps short.
        ShadowChoreographer.setPaused(true);
        new File("/data/data/com.qihoo360.pe/app.data").delete();
        SharedStores.pushCounter.setVersionCode(0);
        StandInServer server = new StandInServer(0);
        server.start();
        System.setProperty("pe.server", server.baseUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            Activity activity = launch(launch);
            // The signature check ends the process 2 s (looper time) after the splash started, so
            // the walk stays inside that: the splash hands on after 1 s.
            int step = 0;
            show(activity, step++);
            activity = next(activity, 1100);
            for (int page = 0; activity instanceof GuideActivity && page < 5; page++) {
                show(activity, step++);
                // A user taps through the guide, page by page.
                activity.findViewById(R.id.btn_guide_next).performClick();
                Activity started = next(activity, 100);
                activity = started == null ? activity : started;
            }
            if (activity instanceof MainActivity) {
                // Each of the four tabs. A tap on the tab strip scrolls the pager for 200 ms or
                // more; setting the page directly keeps the walk within the 2 s.
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
                for (int tab = 0; tab < 4; tab++) {
                    pager.setCurrentItem(tab, false);
                    settle(1000);
                    show(activity, step++);
                }
            }
        } finally {
            System.clearProperty("pe.server");
            server.stop();
        }
    }

    /** The Activity the current one started, waiting up to ms of looper time; null if none. */
    private static Activity next(Activity activity, int ms) throws ClassNotFoundException {
        for (int waited = 0; waited < ms; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return launch(started);
            }
        }
        return null;
    }

    /**
     * Lets background work (HTTP to the stand-in server) finish in real time, moving the looper
     * clock by one frame before and after, so the screen is drawn with what came back.
     */
    private static void settle(int realMs) throws InterruptedException {
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        for (int waited = 0; waited < realMs; waited += 50) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void show(Activity activity, int step) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (activity instanceof MainActivity) {
            name += "-tab" + ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
        }
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder text = new StringBuilder();
        if (activity instanceof MainActivity) {
            // The pager keeps all four pages; only the current one is on screen.
            int current = ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
            collect(activity.findViewById(R.id.strip_tabs), text);
            collect(((MainActivity) activity).fragments[current].getView(), text);
        } else {
            collect(root, text);
        }
        System.out.println("== " + name + ":" + text);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
