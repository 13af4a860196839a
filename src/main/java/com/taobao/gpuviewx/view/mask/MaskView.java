/*
 * A GPUView subclass with no added fields or methods, so it behaves as GPUView.
 */
package com.taobao.gpuviewx.view.mask;

import com.taobao.gpuviewx.view.GPUView;

public class MaskView extends GPUView {
}
