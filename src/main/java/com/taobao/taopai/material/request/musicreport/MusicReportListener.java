/*
 * Callback type for report failures; it adds nothing to ResultCallback3.
 */
package com.taobao.taopai.material.request.musicreport;

import app.media.ResultCallback3;

public interface MusicReportListener extends ResultCallback3 {
}
