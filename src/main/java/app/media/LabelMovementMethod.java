package app.media;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A tap on a tag span tells the span; a tap elsewhere in the text tells the text click listener.
 */
public class LabelMovementMethod extends LinkMovementMethod {

    public interface OnTextClickListener {
        void onTextClick(TextView textView);
    }

    private OnTextClickListener textClickListener;

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout != null) {
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            TagSpan[] spans = buffer.getSpans(offset, offset, TagSpan.class);
            if (spans.length > 0) {
                spans[0].performClick();
                return true;
            }
        }
        if (textClickListener != null) {
            textClickListener.onTextClick(widget);
        }
        return true;
    }
}
