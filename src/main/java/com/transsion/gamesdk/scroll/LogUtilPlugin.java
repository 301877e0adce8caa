/*
 * Shows a timestamped, scrolling on-screen log over an Activity. init inflates an overlay on the
 * UI thread and keeps its TextView in a static field. addAndShow, also run on the UI thread,
 * appends an "HH:mm:ss:message" entry to a static list, redraws the whole list and scrolls to the
 * newest line. Messages sent before init's runnable has run are only written to Logcat.
 */
package com.transsion.gamesdk.scroll;

import android.app.Activity;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogUtilPlugin {
    private static TextView textView;
    protected static final List<String> mAdInfoList = new ArrayList<>();
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

    public static void init(final Activity activity, final int marginTop) {
        Log.d("LogUtilPlugin", "init: ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(activity).inflate(R.layout.game_text_log_layout, null, false);
                textView = view.findViewById(R.id.textView);
                if (marginTop > 0) {
                    // The cast needs the TextView's parent in the inflated layout to give it
                    // margin-capable layout params.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                    params.topMargin = marginTop;
                    view.setLayoutParams(params);
                }
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static void addAndShow(Activity activity, final String showInfo) {
        Log.d("LogUtilPlugin", "addAndShow: " + showInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null until init's runnable has run, so earlier messages are neither stored nor
                // shown.
                if (textView != null) {
                    String data = sdf.format(new Date(System.currentTimeMillis()));
                    mAdInfoList.add(data + ":" + showInfo);
                    StringBuilder sb = new StringBuilder();
                    for (String item : mAdInfoList) {
                        sb.append(item).append("\n");
                    }
                    // All entries are rebuilt into one string each call, oldest first, one per
                    // line.
                    textView.setText(sb.toString());

                    int textHeight = getTextHeight(textView);
                    // Before the first layout pass there is no Layout, so scrolling is skipped
                    // this time.
                    if (-1 == textHeight) {
                        return;
                    } else if (textHeight > textView.getHeight()) {
                        // For example, 900 px of text in a 600 px view scrolls to y = 300, which
                        // brings the last line to the bottom edge.
                        textView.scrollTo(0, textHeight - textView.getHeight());
                    }
                }
            }
        });
    }

    // Full height of the laid-out text plus vertical padding, or -1 if not laid out yet.
    private static int getTextHeight(TextView obj) {
        Layout layout = obj.getLayout();
        if (layout == null) {
            return -1;
        } else {
            // The top of the line after the last one equals the bottom of the last line.
            int desired = layout.getLineTop(obj.getLineCount());
            int padding = obj.getCompoundPaddingTop() + obj.getCompoundPaddingBottom();
            return desired + padding;
        }
    }
}
