/*
 * Full-screen translucent loading dialog whose content is rebuilt on every show. The overridden
 * show passes the context kept by the constructor to initContentView, which inflates the layout,
 * sets the label text, shows or hides the cancel view and attaches an animation to the image. Only
 * then does the base show display the dialog.
 */
package com.taobao.android.publisher.modules.pick.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * 描述：图片下载的dialog
 */
public class LoadingDialog extends Dialog {
    private Context context;
    private boolean showCancel;
    private String loadingText = "加载中";

    public LoadingDialog(Context context) {
        super( context, R.style.Dialog_Fullscreen );
        this.context = context;
    }

    private void initContentView(Context context) {
        // With no context nothing is inflated, and the dialog is shown without this content.
        if (context == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.format = PixelFormat.TRANSLUCENT;
        // Alpha 0.5 makes the whole window half transparent, on top of the translucent pixel
        // format.
        params.alpha = 0.5f;

        View inflate = LayoutInflater.from( context ).inflate( R.layout.loading_dialog, null );
        ImageView img = (ImageView) inflate.findViewById( R.id.loading_iv );
        TextView text = (TextView) inflate.findViewById( R.id.loadingView_content );
        text.setText( loadingText );
        View cancelView = inflate.findViewById( R.id.loading_cancle );
        // With showCancel false the cancel view is GONE; its listener dismisses only when it is
        // visible.
        if (showCancel) {
            cancelView.setVisibility( View.VISIBLE );
        } else {
            cancelView.setVisibility( View.GONE );
        }
        cancelView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } );

        Animation animation = AnimationUtils.loadAnimation( context, R.anim.dialog_loading );

        img.setAnimation( animation );

        setContentView( inflate );
        // Touches outside the content do not dismiss the dialog.
        setCanceledOnTouchOutside( false );
    }

    @Override
    public void show() {
        // Running this before super.show means each show re-inflates the layout and resets the
        // text and animation.
        initContentView( context );
        super.show();
    }
}
