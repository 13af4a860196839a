/*
 * Shows a full-window dialog with an item's name, price and picture, a confirm button and a close
 * button. Callers set the public fields before the dialog is first shown, because onCreate reads
 * them once. The picture is fetched from imageUrl. On success its top corners are rounded by
 * roundCorners and the result goes into the image view; on failure the view is left unchanged.
 */
package com.taobao.taopai.business.pose.barcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;

import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.SuccessEvent;

public class ScanResultDialog extends Dialog {

    /**
     * These three values are read only in onCreate, so a change made after the dialog is created
     * is not displayed.
     */
    public String itemName = "";
    public String itemPrice = "";
    public String imageUrl = "";
    /**
     * Attached to the confirm button as it is; confirm does not dismiss the dialog unless this
     * listener does, and if it is null the button has no handler.
     */
    public View.OnClickListener confirmListener;

    public ScanResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features once content has
        // been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_scan_result);

        ((TextView) findViewById(R.id.tv_itemname)).setText(itemName);
        ((TextView) findViewById(R.id.tv_itemprice)).setText(itemPrice);

        findViewById(R.id.btn_confirm).setOnClickListener(confirmListener);

        com.taobao.phenix.intf.b.g().a(this.imageUrl).succListener(new EventHandler<SuccessEvent>() {
            @Override
            public boolean onHappen(SuccessEvent successIntent) {
                BitmapDrawable drawable = successIntent.getDrawable();
                // Only a success event that carries a real bitmap replaces the picture; otherwise
                // the handler returns false and the view is untouched.
                if (drawable != null && drawable.getBitmap() != null) {
                    Bitmap bitmap = roundCorners(drawable.getBitmap());
                    ((ImageView) findViewById(R.id.iv_itempic)).setImageBitmap(bitmap);
                    return true;
                }
                return false;
            }
        }).failListener(new EventHandler<FailureEvent>() {
            @Override
            public boolean onHappen(FailureEvent failIntent) {
                return false;
            }
        }).fetch();

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(0X99000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    // Rounds the two top corners of the image.
    private Bitmap roundCorners(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Integer division: a 300 px wide image gets a 20 px radius, and any width under 15 gives
        // 0, which leaves the corners square.
        int radius = width / 15;
        Rect mRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0XFF424242);
        paint.setStyle(Paint.Style.FILL);
        // The outline runs from the top-left arc along the top edge to the top-right arc, then
        // straight down and around the square bottom corners back to the start.
        Path path = new Path();
        path.moveTo(0, radius);
        path.arcTo(new RectF(0, 0, radius * 2, radius * 2), 180, 90);
        path.lineTo(width - radius, 0);
        path.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), -90, 90);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(0, radius);
        // The filled shape marks which pixels of the empty output become opaque; its colour is
        // replaced in the next step, so only its coverage matters.
        canvas.drawPath(path, paint);

        // SRC_IN keeps source pixels only where the shape was drawn, leaving the cut-off corners
        // transparent; the result is a new bitmap and the source is not drawn on.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, mRect, mRect, paint);
        return output;
    }
}
