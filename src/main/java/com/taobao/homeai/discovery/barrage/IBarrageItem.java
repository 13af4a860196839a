/*
 * Contract for one barrage entry that carries its view, its animator and a track number;
 * BarrageItem implements it and BarrageWidgetNode fills it.
 */
package com.taobao.homeai.discovery.barrage;

import android.animation.Animator;
import android.view.View;

/**
 * 弹幕条目抽象
 */
public interface IBarrageItem {
    /**
     * 弹幕追踪轨道
     */
    int setTrack(int track);

    /**
     * 动画对象
     */
    void setAnimator(Animator animator);

    Animator getAnimator();

    /**
     * 弹幕条目当前View
     */
    void setView(View view);

    /**
     * 获取条目对应view
     */
    View getView();

    int getTrack();

}
