package com.taobao.taopai.business.ui.common;

import android.content.Intent;

/**
 * A host that takes the result a ResponseFragment or ResponseDialogFragment sends back, under the
 * request code it was created for.
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
