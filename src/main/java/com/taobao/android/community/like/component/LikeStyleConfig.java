/*
 * Holds the style settings that LikeComponent reads: an icon source per state, sizes and offsets
 * in dp, text size and colors, the anchor mode and the animation choice.
 */
package com.taobao.android.community.like.component;

import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.animation.AnimationType;

public class LikeStyleConfig {
	public static transient volatile IpChange $ipChange;
	/*--------------图标部分----------------*/
	//like
	public String likeImageUrl;
	public Drawable likeDrawable;
	//unlike
	public String unlikeImageUrl;
	public Drawable unlikeDrawable;
	//图标宽高
	public int iconWidth  = 0;
	public int iconHeight = 0;
	/*--------------文字部分----------------*/
	//字体
	public int textSize = 0;
	//like和unlike两个不同的颜色
	public int likeTextColor;
	/**
	 * Both colors stay 0 unless set, and LikeComponent applies a color only when it is negative.
	 */
	public int unlikeTextColor;
	/*---------------通用设置部分--------------*/
	//偏移量
	public int horizontalOffset = 0;
	public int verticalOffset = 0;
	//设置图标和文字之间的位置逻辑
	public AnchorMode anchorMode;

	//动画
	public boolean       animated      = false;
	public AnimationType animationType = AnimationType.Native_Animation;

	public enum AnchorMode {
		/**
		 * 中心
		 */
		CENTER,
		/**
		 * 左上角
		 */
		LEFT_TOP,
		/**
		 * 右下角
		 */
		RIGHT_BOTTOM
	}
}
