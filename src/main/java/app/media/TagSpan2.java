package app.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.taobao.homeai.foundation.utils.DensityUtils;

public class TagSpan2 extends ReplacementSpan {
	private int backgroundColor;
	private int horizontalPadding;
	private float textSize;
	private int textWidth;
	private int verticalPadding;

	/**
	 * Horizontal and vertical padding are used as pixels. The text size is given in dp and
	 * converted once here.
	 */
	public TagSpan2(int bgColor, int padding, float sizeDPValue, int pvp) {
		this.backgroundColor = bgColor;
		this.horizontalPadding = padding;
		this.textSize = DensityUtils.dpToPx(sizeDPValue);
		this.verticalPadding = pvp;
	}

	// Width of the text plus horizontal padding on both sides; remembered for draw()
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		paint.setTextSize(this.textSize);
		// The cached width is read by draw(), so getSize must run first. For example, text
		// measuring 40 with padding 8 gives 56.
		this.textWidth = (int) (paint.measureText(text, start, end) + this.horizontalPadding * 2);
		return this.textWidth;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		int color = paint.getColor();
		paint.setColor(this.backgroundColor);
		paint.setAntiAlias(true);
		// The background starts at the font descent below the line top. Its height is the text
		// height plus twice the vertical padding, and its corner radius equals the horizontal
		// padding.
		RectF rectF = new RectF(x, top + paint.descent(), this.textWidth + x, top + paint.descent() + (paint.descent() - paint.ascent()) + this.verticalPadding * 2);
		canvas.drawRoundRect(rectF, this.horizontalPadding, this.horizontalPadding, paint);
		// Restores the original color so the text is not drawn in the background color.
		paint.setColor(color);
		paint.setTextSize(this.textSize);
		canvas.drawText(text, start, end, x + this.horizontalPadding, y - paint.descent(), paint);
	}
}
