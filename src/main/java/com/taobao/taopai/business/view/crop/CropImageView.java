package com.taobao.taopai.business.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.Activatable;
import app.media.Marker5;
import app.media.UriSource;

/**
 * The crop screen's picture: shows the loaded picture with its crop frame (the largest frame of
 * the custom ratio centred on it, or the whole picture without a ratio), the rest shaded; a crop
 * cuts the frame out and writes it as JPEG to the uri given. Reading and writing run off the
 * main thread; the callbacks come back on it.
 */
public class CropImageView extends ImageView {
    private static final int MAX_SIDE = 2048;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int ratioX = -1;
    private int ratioY = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A non-positive part leaves the frame free: the whole picture.
     */
    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    public void startLoad(final Uri uri, final Activatable callback) {
        final Context context = getContext();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try {
                    loaded = decode(context, uri);
                } catch (Exception e) {
                    loaded = null;
                }
                final Bitmap result = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        bitmap = result;
                        setImageBitmap(result);
                        if (callback != null) {
                            callback.activate();
                        }
                    }
                });
            }
        });
    }

    public void startCrop(final Uri saveUri, final Marker5 cropCallback, final UriSource saveCallback) {
        final Bitmap source = bitmap;
        if (source == null) {
            if (cropCallback != null) {
                cropCallback.onError();
            }
            return;
        }
        final Rect frame = getFrame(source.getWidth(), source.getHeight());
        final Context context = getContext();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped;
                try {
                    cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
                } catch (RuntimeException e) {
                    post(cropCallback);
                    return;
                }
                boolean saved = false;
                OutputStream out = null;
                try {
                    out = context.getContentResolver().openOutputStream(saveUri);
                    saved = out != null && cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    saved = false;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                final boolean done = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saveCallback == null) {
                            return;
                        }
                        if (done) {
                            saveCallback.setUri(saveUri);
                        } else {
                            saveCallback.onError();
                        }
                    }
                });
            }
        });
    }

    private void post(final Marker5 callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The crop frame in the picture's pixels.
     */
    Rect getFrame(int width, int height) {
        if (ratioX <= 0 || ratioY <= 0) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        int frameHeight = (int) ((long) width * ratioY / ratioX);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = (int) ((long) height * ratioX / ratioY);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(getFrame(bitmap.getWidth(), bitmap.getHeight()));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    private static Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
