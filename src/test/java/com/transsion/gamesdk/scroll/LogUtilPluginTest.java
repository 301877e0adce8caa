/*
 * Tests the plugin under Robolectric against a fresh activity per test. The plugin's state is
 * static, so setUp clears it by reflection first. The helpers then init or log from a separate
 * thread and drain the main looper, so anything posted there runs before the assertions read the
 * view.
 */
package com.transsion.gamesdk.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUtilPluginTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The plugin's state is static: start each test as before any init.
        Field textView = LogUtilPlugin.class.getDeclaredField("textView");
        textView.setAccessible(true);
        // The receiver is null because the field is static.
        textView.set(null, null);
        LogUtilPlugin.mAdInfoList.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TextView init(int marginTop) {
        LogUtilPlugin.init(activity, marginTop);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.textView);
    }

    private void addFromGameThread(int count) throws InterruptedException {
        Thread game = new Thread(() -> {
            for (int i = 1; i <= count; i++) {
                LogUtilPlugin.addAndShow(activity, "line " + i);
            }
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initLaysTheLogAtTheGivenMargin() {
        assertEquals(150, init(150).getTop());
    }

    @Test
    public void initWithZeroMarginKeepsTheLayoutsMargin() {
        // A margin of 0 is expected to leave the layout's own top of 40 in place.
        assertEquals(40, init(0).getTop());
    }

    @Test
    public void addAndShowFromAnotherThreadShowsEveryLineTimestamped() throws Exception {
        TextView view = init(0);
        addFromGameThread(2);
        String text = view.getText().toString();
        // Each line is expected as a two-digit hh:mm:ss-style prefix, a colon, the text and a
        // newline.
        assertTrue(text, text.matches("\\d\\d:\\d\\d:\\d\\d:line 1\n\\d\\d:\\d\\d:\\d\\d:line 2\n"));
    }

    @Test
    public void addAndShowScrollsToTheLastLineOnlyWhenTheTextOverflows() throws Exception {
        TextView view = init(0);
        addFromGameThread(1);
        // One line fits, so there is no scroll yet. Forty lines overflow, and the offset must then
        // bring the bottom of the last line, getLineTop(lineCount), level with the view's bottom
        // edge.
        assertEquals(0, view.getScrollY());
        addFromGameThread(40);
        assertEquals(view.getLayout().getLineTop(view.getLineCount()) - view.getHeight(), view.getScrollY());
    }

    @Test
    public void addAndShowBeforeInitIsDropped() throws Exception {
        // With no init yet, the call must neither show the line later nor keep it in the list.
        addFromGameThread(1);
        assertEquals("", init(0).getText().toString());
        assertTrue(LogUtilPlugin.mAdInfoList.isEmpty());
    }
}
