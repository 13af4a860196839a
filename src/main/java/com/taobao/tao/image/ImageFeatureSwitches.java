/*
 * Declares two yes-or-no checks on an image capability: whether it can be used, and whether it is
 * switched on.
 */
package com.taobao.tao.image;

public interface ImageFeatureSwitches {
	
	/**
	 *  判断当前能力是否可用
	 */
	boolean isAvailable();
	
	/**
	 * 是否能力打开
	 */
	boolean isEnabled();

}
