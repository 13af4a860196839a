/*
 * A progress dialog that stays open on touches outside it; the constructor applies the progress
 * style, inflates its layout and keeps the message text view.
 */
package com.taobao.android.pissarro.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class LoadingDialog extends Dialog {
    public static transient volatile IpChange $ipChange;
    private TextView messageView;

    public LoadingDialog( Context context){
        super(context, R.style.Widget_Progress_Dialog);
        setContentView(R.layout.pissarro_progress_dialog);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) this.findViewById(R.id.message);
    }
}
