package com.ralvadex.dm.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the replacement backend on this machine, the app created from its manifest, the
 * launcher activity started as the launcher starts it; prints the first screen's text and saves a
 * screenshot to target/start-screen.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.backend();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        NewsActivity activity = AppRun.start(NewsActivity.class, launcher);
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 10) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        for (String text : AppRun.visibleText(activity)) {
            System.out.println(text);
        }
        System.out.println("=== screenshot: " + file.getAbsolutePath() + " ===");
        AppRun.endProcess();
    }
}
