/*
 * Deprecated contract giving a real item count and a larger looping count.
 */
package com.taobao.message.ui.chatinput.extend.expand;

/**
 * 支持无限循环滑动和头尾部分标注的适配器
 *
 */
@Deprecated
public interface CycleIconPagerAdapter {

    int getActualCount();//真实条目数

    int getInstanceCount();//循环滑动下的总条目数

    int getCount();//必须大于真实条目数
}
