/*
 * Each loop pass taps the button with an unseeded Random, waits for a title, prints it and stars
 * it, until the files folder holds two entries. A verse whose title repeats overwrites its own
 * file, so the loop ends only once two different titles are saved. The saved-verses screen is then
 * built from the intent its menu item recorded, each row is made through the adapter and printed,
 * and both screens are drawn into PNG files.
 */
package com.priribex.randombibleversetelugu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

/**
 * Starts the app under Robolectric as its host would, against the verse-sites stand-in: taps the
 * button, prints the verse shown, saves verses from the menu, opens the saved verses, and writes
 * screenshots to target/. Kept out of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The data path is relative, so the run must start in the project root.
        HttpServer sites = Sites.start(new String(Files.readAllBytes(Paths.get("stubs/versesites/verses.txt")),
                StandardCharsets.UTF_8), new Random());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (main.getFilesDir().list().length < 2) {
            main.findViewById(R.id.btn1).performClick();
            Sites.idleUntil(() -> main.title.getText().length() > 0);
            System.out.println("Title: " + main.title.getText() + "\nVerse: " + main.content.getText());
            shadowOf(main).clickMenuItem(R.id.star);
        }
        screenshot(main, "target/screen-main.png");
        shadowOf(main).clickMenuItem(R.id.saved_verses);
        saved_verses saved = Robolectric.buildActivity(saved_verses.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListAdapter list = ((ListView) saved.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no recycled view and no parent builds a fresh row for each item.
            View row = list.getView(i, null, null);
            System.out.println("Saved: " + ((TextView) row.findViewById(R.id.title_custom_textview)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.verse)).getText());
        }
        screenshot(saved, "target/screen-saved.png");
        sites.stop(0);
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the configured screen, 1233 x 2673 px at xxhdpi; NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
