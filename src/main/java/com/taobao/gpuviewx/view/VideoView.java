/*
 * Declares VideoView as a GPUImageMediaView subclass with no members of its own.
 */
package com.taobao.gpuviewx.view;

public class VideoView extends GPUImageMediaView {
}
