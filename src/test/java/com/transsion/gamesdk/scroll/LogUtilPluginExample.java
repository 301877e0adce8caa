/*
 * Drives the plugin by hand in a Robolectric activity using system properties: it inits with the
 * given top margin and logs pipe-separated lines from a separate thread. It then drains the main
 * looper and prints the text, top margin, height and scroll offset.
 */
package com.transsion.gamesdk.scroll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stands in for the game that hosts the library: see the README. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilPluginExample {
    @Test
    public void run() throws Exception {
        String lines = System.getProperty("lines");
        // Without the property, the run prints usage and passes without touching the plugin.
        if (lines == null) {
            System.out.println("Give lines: -DmarginTop=120 \"-Dlines=one|two\"");
            return;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogUtilPlugin.init(activity, Integer.getInteger("marginTop", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A game engine logs from a thread of its own.
        Thread game = new Thread(() -> {
            // The pipe is escaped because split takes a regex, so "one|two" yields two lines.
            for (String line : lines.split("\\|")) {
                LogUtilPlugin.addAndShow(activity, line);
            }
        });
        game.start();
        game.join();
        // Joining only ensures the calls returned; idling runs what they posted to the main looper
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = activity.findViewById(R.id.textView);
        System.out.print(view.getText());
        System.out.println("top margin " + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin
                + ", height " + view.getHeight() + ", scroll " + view.getScrollY());
    }
}
