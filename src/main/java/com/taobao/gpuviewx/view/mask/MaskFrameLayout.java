/*
 * A GPUFrameLayout subclass that declares no members of its own.
 */
package com.taobao.gpuviewx.view.mask;

import com.taobao.gpuviewx.view.GPUFrameLayout;

public class MaskFrameLayout extends GPUFrameLayout {
}
