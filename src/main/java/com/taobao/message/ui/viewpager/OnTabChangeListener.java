package com.taobao.message.ui.viewpager;

/**
 * viewpager scroll监听，对应vierpager监听回调
 */
public interface OnTabChangeListener {
    /**
     * tab变化
     * @param lastTabIndex
     * @param nextTabIndex
     */
    void onTabChanged(int lastTabIndex, int nextTabIndex);

    /**
     * viewpager 状态变化
     * @param state
     */
    void onPageScrollStateChanged(int state);

    /**
     * viewpage scroll变化
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * tab点击行为处理
     * @param index 点击的tab索引
     * @return true 自己处理点击
     *         false tabbar框默认处理点击（切换到对应索引的viewpager）
     */
     boolean onTabClicked(int index);
}
