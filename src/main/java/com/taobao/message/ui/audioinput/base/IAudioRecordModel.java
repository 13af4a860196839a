package com.taobao.message.ui.audioinput.base;

/**
 * 录音组件-数据模型层
 */
public interface IAudioRecordModel {
}
