/*
 * Logs stack traces supplied as a thread-to-stack map. Each thread gets one error-level entry
 * headed by its name and a shared timestamp, followed by a separator line. Each entry's text is
 * cut off once it reaches a size limit.
 */
package com.taobao.message.datasdk.kit.util;

import com.taobao.message.kit.util.MessageLog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 线程池当前线程堆栈信息工具类
 */
public class ThreadStackUtil {
    /**
     * Character budget for each thread's text. It is checked before each frame is appended, so the
     * text can exceed it by one frame line plus the truncation note.
     */
    public final static int aSizeLimit = 3000;
    public final static String SEPARATOR = "\n";
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINA);

    /**
     * 将线程池中的线程堆栈信息进行展示
     */
    public static void readThreadPoolStack(Map<Thread, StackTraceElement[]> map) {
        // A null or empty map logs nothing.
        if (map == null || map.size() <= 0) {
            return;
        }
        // Captured once, so every thread in one dump shows the same time.
        long time = System.currentTimeMillis();
        if (map != null) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
                StackTraceElement[] stack = entry.getValue();
                StringBuilder builder = new StringBuilder();
                builder.append("[" + entry.getKey().getName() + "]");
                builder.append("--");
                builder.append(TIME_FORMATTER.format(time));
                builder.append(SEPARATOR);
                boolean mOverLimitSize = false;
                for (int i = 0; i < stack.length; i++) {
                    StackTraceElement ste = stack[i];
                    // Example: if the header and frames reach 3000 characters at frame 40, the
                    // remaining frames are dropped and the cut-off note is appended.
                    if (builder.length() >= aSizeLimit) {
                        mOverLimitSize = true;
                        break;
                    }
                    builder.append(ste.toString()).append(SEPARATOR);
                }
                if (mOverLimitSize) {
                    builder.append(SEPARATOR + "[Stack over limit size :" + aSizeLimit + " , has been cutted !]");
                }
                // Two trailing separators leave blank lines between the entries for different
                // threads.
                MessageLog.e("AMPThread", builder.append(SEPARATOR).append(SEPARATOR).toString());
                MessageLog.e("AMPThread","---------------------------");
            }
        }
    }
}
