/*
 * Shows a full-window dialog with no title bar whose confirm and close views both dismiss it; the
 * shared close listener is its only state.
 */
package com.taobao.taopai.business.pose.barcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taobao.homeai.R;

public class NoResultDialog extends Dialog {


    public NoResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_scan_noresult);
        // closeListener is assigned by its field initializer during construction, so it is already
        // non-null here.
        findViewById(R.id.btn_confirm).setOnClickListener(closeListener);
        findViewById(R.id.iv_close).setOnClickListener(closeListener);

        getWindow().setBackgroundDrawable(new ColorDrawable(0X99000000));
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

}
