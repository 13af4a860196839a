package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

/**
 * Draws a tag's text as a rounded pill (filled when selected, or in the card colours), and is
 * told of taps and of a backspace at it.
 */
public class TagSpan extends ReplacementSpan {

    public interface OnTagSpanClickListener {
        void onSpanClick(TagSpan span);
    }

    private final TagSpanData data;
    private final float padding;
    private final float radius;
    private boolean selected;
    private boolean editable = true;
    private boolean cardStyle;
    private int textColor = Color.parseColor("#333333");
    private int backgroundColor = Color.parseColor("#F2F2F2");
    private int borderColor = Color.TRANSPARENT;
    private OnTagSpanClickListener clickListener;

    public TagSpan(Context context, TagSpanData data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        this.padding = 6 * density;
        this.radius = 4 * density;
    }

    public TagSpanData getTagData() {
        return data;
    }

    public int getLength() {
        return data.getText().length();
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setBackgroundColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            this.backgroundColor = Color.parseColor(color);
        }
    }

    public void setBorderColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            this.borderColor = Color.parseColor(color);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setOnClickListener(OnTagSpanClickListener listener) {
        this.clickListener = listener;
    }

    /** A tap on the span; a card's tags (not editable) take none. */
    public void performClick() {
        if (editable && clickListener != null) {
            clickListener.onSpanClick(this);
        }
    }

    /** A backspace at the span removes its whole tag from the text. */
    public void onBackspace(EditText editText) {
        Editable text = editText.getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        if (start >= 0 && end >= start) {
            text.removeSpan(this);
            text.delete(start, end);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(data.getText().trim()) + padding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String label = data.getText().trim();
        RectF rect = new RectF(x, top, x + paint.measureText(label) + padding * 2, bottom);
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selected && !cardStyle ? textColor : backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(selected && !cardStyle ? backgroundColor : textColor);
        canvas.drawText(label, x + padding, y, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
