/*
 * Empty model class the presenter is built with; it holds no data.
 */
package com.taobao.message.ui.audioinput.model;

import com.taobao.message.ui.audioinput.base.IAudioRecordModel;

public class AudioRecordModel implements IAudioRecordModel {
}
