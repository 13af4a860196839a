// Stand-in for com.taobao.message.groupchat.interactive.danmaku.DanmakuManager, a class that the first commit uses and holds in no file of its package, written from its callers: Shows danmakus over a container: each sent one runs across its own line (lines of Config.lineHeight, up to Config.maxScrollLine, taken in turn) in Config.durationScroll ms, then leaves the container.
package com.taobao.message.groupchat.interactive.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows danmakus over a container: each sent one runs across its own line (lines of
 * Config.lineHeight, up to Config.maxScrollLine, taken in turn) in Config.durationScroll ms, then
 * leaves the container. The interaction detail page's danmaku helper configures and feeds it.
 */
public class DanmakuManager {

    private static final DanmakuManager INSTANCE = new DanmakuManager();

    public static DanmakuManager getInstance() {
        return INSTANCE;
    }

    public static class Config {
        private int maxScrollLine = 5;
        private long durationScroll = 10000;
        private int lineHeight = 90;

        public int getMaxDanmakuLine() {
            return maxScrollLine;
        }

        public void setMaxScrollLine(int maxScrollLine) {
            this.maxScrollLine = maxScrollLine;
        }

        public long getDurationScroll() {
            return durationScroll;
        }

        public void setDurationScroll(long durationScroll) {
            this.durationScroll = durationScroll;
        }

        public void setLineHeight(int lineHeight) {
            this.lineHeight = lineHeight;
        }
    }

    private final Config mConfig = new Config();
    private Context mContext;
    private FrameLayout mContainer;
    private int mNextLine;

    public void init(Context context) {
        mContext = context;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setDanmakuContainer(FrameLayout container) {
        mContainer = container;
    }

    public FrameLayout getDanmakuContainer() {
        return mContainer;
    }

    public void send(Danmaku danmaku) {
        if (mContainer == null || mContext == null || danmaku == null) {
            return;
        }
        final TextView line = new TextView(mContext);
        line.setText(danmaku.content);
        line.setTextColor(Color.WHITE);
        line.setSingleLine(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mConfig.lineHeight);
        params.topMargin = mConfig.lineHeight * mNextLine;
        mNextLine = (mNextLine + 1) % Math.max(1, mConfig.maxScrollLine);
        mContainer.addView(line, params);
        line.setTranslationX(mContainer.getWidth());
        line.animate().translationX(-mContainer.getWidth()).setDuration(mConfig.durationScroll)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (line.getParent() instanceof ViewGroup) {
                            ((ViewGroup) line.getParent()).removeView(line);
                        }
                    }
                });
    }

    /** Starts the lines again from the top (the helper has cleared the container). */
    public void refreshDanmaku() {
        mNextLine = 0;
    }

    public void destroyDanmaku() {
        if (mContainer != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View child = mContainer.getChildAt(i);
                child.animate().cancel();
            }
        }
        mContainer = null;
        mContext = null;
        mNextLine = 0;
    }
}
