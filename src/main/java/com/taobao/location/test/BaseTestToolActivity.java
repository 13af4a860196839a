/*
 * Test screen that shows up to four labelled buttons, four value fields and a scrolling trace log.
 * Subclasses fill the slots with showButton and showValue, and write to the trace with log or
 * appendLog. Each log call rebuilds the shared traceText string and sends message 1 to the
 * handler. The handler's callback then copies that text into the trace view and scrolls it to the
 * bottom.
 */
package com.taobao.location.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.util.ArrayList;

public class BaseTestToolActivity extends Activity implements Handler.Callback {
    /**
     * Created with this activity as its callback, so handleMessage receives every message it gets;
     * it runs on the looper of the thread that builds the activity.
     */
    private final Handler handler = new Handler(this);
    private TextView traceView;
    private ScrollView traceScrollView;
    private View buttonLayout;
    private View textLayout;
    private String traceText;
    private final ArrayList<String> logLines = new ArrayList<>();
    private Button[] buttons = new Button[4];
    private TextView[] valueViews = new TextView[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_default);

        buttonLayout = findViewById(R.id.ly_button);
        buttons[0] = (Button) findViewById(R.id.btn_a);
        buttons[1] = (Button) findViewById(R.id.btn_b);
        buttons[2] = (Button) findViewById(R.id.btn_c);
        buttons[3] = (Button) findViewById(R.id.btn_d);

        textLayout = findViewById(R.id.ly_text);
        valueViews[0] = (TextView) findViewById(R.id.txtv_a);
        valueViews[1] = (TextView) findViewById(R.id.txtv_b);
        valueViews[2] = (TextView) findViewById(R.id.txtv_c);
        valueViews[3] = (TextView) findViewById(R.id.txtv_d);

        traceView = ((TextView) findViewById(R.id.txtv_trace));
        traceScrollView = ((ScrollView) findViewById(R.id.sclv_trace));
        // Long-pressing the trace empties both the line list and the joined text, then sends
        // message 1 so the view shows the empty trace.
        traceView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                logLines.clear();
                traceText = "";
                handler.sendEmptyMessage(1);
                return true;
            }
        });
    }

    /**
     * The index picks one of the four value fields and must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void showValue(int i, Object value) {
        textLayout.setVisibility(View.VISIBLE);
        valueViews[i].setVisibility(View.VISIBLE);
        valueViews[i].setText(String.valueOf(value));
    }


    /**
     * Same 0 to 3 index range as showValue; a later call for the same slot replaces its text and
     * listener.
     */
    public final void showButton(int i, String text, View.OnClickListener l) {
        buttonLayout.setVisibility(View.VISIBLE);
        buttons[i].setText(text);
        buttons[i].setVisibility(View.VISIBLE);
        buttons[i].setOnClickListener(l);
    }

    public final void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending runnable and message stops delayed work and trace refreshes from
        // touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void appendLog(boolean noEol, String type, Object... args) {
        // Each argument is followed by "...", so log("GPS", 1, null) gives "<GPS> 1...null...".
        StringBuilder logLine = new StringBuilder("<" + type + "> ");
        for (Object o : args) {
            logLine.append(o == null ? "null" : o.toString()).append("...");
        }
        if (noEol) {
            // result is not used
            logLine.toString();
        }
        // The oldest line is dropped only while the size is above 40, so the list grows to at most
        // 41 lines: 41 becomes 40, then the add brings it back to 41.
        if (logLines.size() > 40) {
            logLines.remove(0);
        }
        logLines.add(logLine.toString());
        // The whole trace is rebuilt from the list on every call.
        traceText = "";
        for (String line : logLines) {
            traceText += line + "\n";
        }
        handler.sendEmptyMessage(1);
    }

    public final void log(String type, Object... args) {
        appendLog(true, type, args);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                traceView.setText(traceText);
                traceScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
                // Returning false leaves unknown message codes to the Handler's own handleMessage.
                return false;
        }
        return true;
    }
}
