package com.taobao.android;

import android.graphics.drawable.BitmapDrawable;

/**
 * 过程事件
 *
 */
public interface ImageResult extends Marker2
{
  /**
   * 返回加载得到的图片
   *
   * @return 图片
   */
  BitmapDrawable getDrawable();
}
