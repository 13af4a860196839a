/*
 * Draws a vertical line down the left edge of each visible RecyclerView child, over the items, in
 * a color read from resources. When the static IpChange hook is set it takes the drawing call
 * instead, and ipc$super lets that hook reach the parent onDraw through super$onDraw.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    private Context context;

    public DividerDecoration(Context context) {
        this.context = context;
    }

    //在每个子View的左边画一条竖线充当分割线
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        // With a replacement in $ipChange, the call is forwarded with this and all arguments, and
        // nothing is drawn here.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this,canvas,parent,state});
            return;
        }
        // A new Paint has a default stroke width of 0, which draws a one-pixel hairline.
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.detail_d));

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // getX and getY include translation, so the line moves with animated children; the
            // same x at both ends keeps it vertical.
            float left = view.getX();
            float top = view.getY();
            view.getWidth();
            float bottom = top + view.getHeight();
            canvas.drawLine(left, top, left, bottom, paint);
        }
        super.onDraw(canvas, parent, state);
    }

    public static Object ipc$super(DividerDecoration self, String methodSignature, Object... args) throws InstantReloadException {
        // Any signature other than the one handled throws, naming the signature and its hash.
        if (methodSignature.hashCode() != -1861229814) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "tb/bps"));
        }
        self.super$onDraw((Canvas) args[0], (RecyclerView) args[1], (RecyclerView.State) args[2]);
        return null;
    }

    private void super$onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }
}
