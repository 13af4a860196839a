/*
 * Callback for handing an Activity's result (request code, result code, data Intent) to another
 * object.
 */
package com.taobao.taopai.business.ui.common;

import android.content.Intent;

public interface ActivityResultListener {
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
