/*
 * Subclass of GPUImageMediaView that declares no members of its own.
 */
package com.taobao.gpuview.view;

public class ImageMediaView extends GPUImageMediaView {
}
