/*
 * Page indicator that listens to a ViewPager's page changes, binds to a pager, optionally at a
 * start page, and forwards scroll events.
 */
package com.taobao.message.ui.chatinput.extend.expand;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void notifyDataSetChanged();//数据改变

    void setViewPager(ViewPager view);//绑定ViewPager

    void setViewPager(ViewPager view, int initialPosition);//上面的方法+绑定时指定初始位置

    void setCurrentItem(int item);//设置当前指示页

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);//设置可传递的滚动监听事件
}
