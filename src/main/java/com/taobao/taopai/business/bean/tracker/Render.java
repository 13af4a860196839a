/*
 * Serializable record of rendering statistics, with one SubRender each for face detection, filter,
 * beauty and overall processing.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Render implements Serializable {
    public static transient volatile IpChange $ipChange;

    public SubRender faceDetection;//人脸检测渲染器
    public SubRender filter;//滤镜渲染器
    public SubRender beauty;//美颜渲染器
    public SubRender process;//渲染器处理耗时
}
