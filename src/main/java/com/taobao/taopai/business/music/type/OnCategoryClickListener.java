/*
 * Callback receiving a tapped row's position and its category bean.
 */
package com.taobao.taopai.business.music.type;

import com.taobao.taopai.material.bean.MusicCategoryBean;

public interface OnCategoryClickListener {
    void onCategoryClick(int position, MusicCategoryBean category);
}
