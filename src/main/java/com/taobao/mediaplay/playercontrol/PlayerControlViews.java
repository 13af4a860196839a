/*
 * Plain holder of public references to the player's control widgets and bars, plus the control
 * bar's display size. It has no behaviour, so callers fill and read the fields directly.
 */
package com.taobao.mediaplay.playercontrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class PlayerControlViews {
    public FrameLayout bufferingContainer; // 缓冲指示容器

    public ImageView playPauseButton;

    public SeekBar progressBar;

    public TextView currentTimeView;
    public TextView durationView;

    public View topBar; // 顶部栏
    public View bottomBar; // 底部栏

    public int displayWidth; // 控制条显示宽度
    public int displayHeight; // 控制条显示高度
}
