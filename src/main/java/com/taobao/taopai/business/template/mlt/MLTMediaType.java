/*
 * Producer media kinds; unknown is what getMediaType returns when no type is set.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

@Keep
public enum MLTMediaType {
    video, audio, unknown;
}
