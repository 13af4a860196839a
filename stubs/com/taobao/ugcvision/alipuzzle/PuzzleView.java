// Stand-in for the puzzle library's (alipuzzle) puzzle view: lays photo pieces into a template's areas, draws them, tells taps by piece and saves the picture through its saver.
package com.taobao.ugcvision.alipuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.ugcvision.alipuzzle.layout.ILayout;
import com.taobao.ugcvision.alipuzzle.loader.DefaultImageLoader;
import com.taobao.ugcvision.alipuzzle.save.ISaver;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    public interface OnClickListener {
        void onClick(int index);
    }

    /** The view's drawing settings that a template is parsed against. */
    public static class Config {
    }

    private final Config config = new Config();
    private final List<Drawable> pieces = new ArrayList<>();
    private ILayout layout;
    private DefaultImageLoader imageLoader;
    private ISaver saver;
    private OnClickListener clickListener;

    public PuzzleView(Context context) {
        super(context);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Config getConfig() {
        return config;
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setImageLoader(DefaultImageLoader loader) {
        imageLoader = loader;
    }

    public void setSaver(ISaver saver) {
        this.saver = saver;
    }

    /** A new layout; with clear, the pieces of the last one go. */
    public void setLayout(ILayout layout, boolean clear) {
        this.layout = layout;
        if (clear) {
            pieces.clear();
        }
        invalidate();
    }

    public void addPiece(String path) {
        Bitmap bitmap = imageLoader != null ? imageLoader.load(path) : null;
        addPiece(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void addPiece(Drawable drawable) {
        pieces.add(drawable);
        invalidate();
    }

    public RectF getRectFOfPiece(int index) {
        if (layout == null || index < 0 || index >= layout.getAreaCount() || index >= pieces.size()) {
            return null;
        }
        return layout.getArea(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; layout != null && i < pieces.size() && i < layout.getAreaCount(); i++) {
            Drawable piece = pieces.get(i);
            if (piece != null) {
                RectF area = layout.getArea(i);
                piece.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                piece.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null && layout != null) {
            for (int i = 0; i < layout.getAreaCount(); i++) {
                if (layout.getArea(i).contains(event.getX(), event.getY())) {
                    clickListener.onClick(i);
                    return true;
                }
            }
        }
        return true;
    }

    /** Draws the pieces at the layout's real size and hands the picture to the saver. */
    public void save(ISaver.OnSaveCallback callback) {
        if (saver == null || getWidth() <= 0 || getHeight() <= 0) {
            callback.onFailed(new IllegalStateException("nothing to save"));
            return;
        }
        Bitmap picture = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(picture));
        saver.save(picture, callback);
    }
}
