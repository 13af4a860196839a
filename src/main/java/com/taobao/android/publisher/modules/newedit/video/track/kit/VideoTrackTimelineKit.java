/*
 * Builds a horizontally scrolling timeline for trimming a video. It is a RecyclerView of square
 * thumbnail cells, one per second at scale 1.0, with item decorations for the ruler, the centre
 * playhead line and two draggable trim handles. The constructor builds all the views. setSource
 * checks the file, stores its path and starts a duration load. initializeData, given a duration,
 * creates the frame requests and sets the track width and right cut. The cut range lives in track
 * pixels on TrackDecoration and is shared by scroll clamping, progress, handle drags and zoom,
 * which rescales it together with the adapter scale.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.util.c;
import android.taobao.windvane.util.j;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.media.MediaFileUtils;

public class VideoTrackTimelineKit implements TrackViewController {
    /**
     * When set, each method of this class forwards its arguments to this object through
     * ipc$dispatch and returns that result instead of running its own body. ipc$super lets that
     * object call back into the base-class versions.
     */
    public static transient volatile IpChange $ipChange;
    private RecyclerView recyclerView;
    private TrackAdapter adapter;
    private TrackLayoutManager layoutManager;
    private TrackDecoration trackDecoration;
    private RulerDecoration rulerDecoration;
    /**
     * Receives the new adapter scale after each applyZoom.
     */
    private TrackViewController.ValueListener valueListener;
    /**
     * Receives the cut range as fractions of totalWidth when a handle drag ends.
     */
    private TrackViewController.RangeListener rangeListener;
    /**
     * Receives playhead fractions from TimelineScrollListener while scrolling.
     */
    private TrackViewController.ScaleListener scaleListener;
    /**
     * Called from MRecycleView on every ACTION_DOWN, before the gesture detectors see the event.
     */
    private TrackViewController.ClickListener clickListener;
    /**
     * Display width in pixels, set in initViews. Half of it is the inset before the first cell and
     * after the last one, which lets either end of the track reach the centre line.
     */
    private int screenWidth;
    /**
     * Track length in pixels: item count times frameSize. cutEnd is clamped to it, and range
     * fractions are taken against it.
     */
    private int totalWidth;
    /**
     * Value passed to initializeData; frameWidth divides by it.
     */
    private long duration;
    private ScaleGestureDetector scaleDetector;
    private GestureDetectorCompat gestureDetector;
    private String sourcePath;
    private VideoFrameDecoder decoder;
    private VideoFrameLoader.RetrieverHolder retrieverHolder;
    /**
     * Default value, replaced in initViews by the value c.a returns for 33.
     */
    private int trackTop = 100;
    /**
     * Default value, replaced in initViews by the value c.a returns for 10.
     */
    private int rulerPadding = 30;
    /**
     * 0.5 to the 8th power, which is 1/256. It is the lower bound applyZoom keeps the adapter
     * scale above.
     */
    private float minZoom = (float) Math.pow(0.5, 8.0);
    /**
     * Upper bound for the adapter scale; it equals the top entry in the zoom list.
     */
    private float maxZoom = 10.0f;
    /**
     * One entry per started second of video, filled by initializeData. The adapter maps cells onto
     * entries by dividing the cell position by its scale.
     */
    public List<FrameRequest> frameRequests = new ArrayList<>();
    /**
     * Main-looper handler shared by the auto-scroll runnables and the scroll that follows a zoom.
     * removeCallbacksAndMessages(null) on it clears everything queued, whichever code posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cell width and height in pixels. It is 150 until initializeData replaces it, so cells
     * created earlier keep the old size.
     */
    private int frameSize = 150;
    /**
     * Controls whether trim handles are drawn and whether drags on them are intercepted.
     */
    private boolean editable = false;
    /**
     * Created in the field initialisers, which run before the constructor body, so initViews can
     * hand both listeners to their detectors.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleGestureListener = new TimelineScaleGestureListener(this);
    private GestureDetector.SimpleOnGestureListener gestureListener = new TimelineGestureListener(this);
    /**
     * Empty until initZoomLevels runs from initializeData. The scale listener indexes into it by
     * zoomIndex.
     */
    private ArrayList<Float> zoomLevels = new ArrayList<>();
    /**
     * Starts at 3, the 1.0 entry in the list initZoomLevels builds, which matches the adapter's
     * starting scale of 1.0.
     */
    private int zoomIndex = 3;
    private Activity activity;

    /**
     * Stores the decoder and returns it, so a caller can assign and use it in one expression.
     */
    public static VideoFrameDecoder setDecoder(VideoTrackTimelineKit videoTrackTimelineKit, VideoFrameDecoder videoFrameDecoder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (VideoFrameDecoder) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;Lcom/taobao/android/publisher/modules/newedit/video/track/kit/d;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/d;", new Object[]{videoTrackTimelineKit, videoFrameDecoder});
        }
        videoTrackTimelineKit.decoder = videoFrameDecoder;
        return videoFrameDecoder;
    }

    /**
     * Static bridge to the private applyZoom, used by the scale listener.
     */
    public static void applyZoom(VideoTrackTimelineKit videoTrackTimelineKit, float factor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;F)V", new Object[]{videoTrackTimelineKit, new Float(factor)});
            return;
        }
        videoTrackTimelineKit.applyZoom(factor);
    }

    /**
     * Static bridge to computeScrollPercent, so the result is clamped to 0..1.
     */
    public static float scrollPercent(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)F", new Object[]{videoTrackTimelineKit})).floatValue();
        }
        return videoTrackTimelineKit.computeScrollPercent();
    }

    public static void initializeData(VideoTrackTimelineKit videoTrackTimelineKit, long duration) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;J)V", new Object[]{videoTrackTimelineKit, new Long(duration)});
            return;
        }
        videoTrackTimelineKit.initializeData(duration);
    }

    public static ArrayList zoomLevels(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ArrayList) change.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Ljava/util/ArrayList;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.zoomLevels;
    }

    /**
     * Post-increment, so the value returned is the index before the change.
     */
    public static int incrementZoomIndex(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("d.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.zoomIndex++;
    }

    /**
     * Post-decrement, so the value returned is the index before the change.
     */
    public static int decrementZoomIndex(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("e.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.zoomIndex--;
    }

    public static int zoomIndex(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.zoomIndex;
    }

    public static Handler handler(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Handler) change.ipc$dispatch("f.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Landroid/os/Handler;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.handler;
    }

    public static TrackDecoration trackDecoration(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TrackDecoration) change.ipc$dispatch("g.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$c;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.trackDecoration;
    }

    public static TrackViewController.ScaleListener scaleListener(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TrackViewController.ScaleListener) change.ipc$dispatch("h.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$b;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.scaleListener;
    }

    public static int frameSize(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("i.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.frameSize;
    }

    public static Activity activity(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Activity) change.ipc$dispatch("j.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Landroid/app/Activity;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.activity;
    }

    public static String sourcePath(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("k.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Ljava/lang/String;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.sourcePath;
    }

    public static VideoFrameDecoder decoder(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (VideoFrameDecoder) change.ipc$dispatch("l.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/d;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.decoder;
    }

    public static VideoFrameLoader.RetrieverHolder retrieverHolder(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (VideoFrameLoader.RetrieverHolder) change.ipc$dispatch("m.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/e$a;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.retrieverHolder;
    }

    public static int screenWidth(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("n.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.screenWidth;
    }

    public static TrackAdapter adapter(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TrackAdapter) change.ipc$dispatch("o.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$d;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.adapter;
    }

    public static int trackTop(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("p.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.trackTop;
    }

    public static int rulerPadding(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("q.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.rulerPadding;
    }

    public static int totalWidth(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("r.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)I", new Object[]{videoTrackTimelineKit})).intValue();
        }
        return videoTrackTimelineKit.totalWidth;
    }

    public static long duration(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("s.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)J", new Object[]{videoTrackTimelineKit})).longValue();
        }
        return videoTrackTimelineKit.duration;
    }

    public static boolean editable(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("t.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Z", new Object[]{videoTrackTimelineKit})).booleanValue();
        }
        return videoTrackTimelineKit.editable;
    }

    public static RecyclerView recyclerView(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (RecyclerView) change.ipc$dispatch("u.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Landroid/support/v7/widget/RecyclerView;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.recyclerView;
    }

    public static TrackViewController.RangeListener rangeListener(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TrackViewController.RangeListener) change.ipc$dispatch("v.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$a;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.rangeListener;
    }

    public static TrackViewController.ClickListener clickListener(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TrackViewController.ClickListener) change.ipc$dispatch("w.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$c;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.clickListener;
    }

    public static GestureDetectorCompat gestureDetector(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GestureDetectorCompat) change.ipc$dispatch("x.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Landroid/support/v4/view/GestureDetectorCompat;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.gestureDetector;
    }

    public static ScaleGestureDetector scaleDetector(VideoTrackTimelineKit videoTrackTimelineKit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScaleGestureDetector) change.ipc$dispatch("y.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit;)Landroid/view/ScaleGestureDetector;", new Object[]{videoTrackTimelineKit});
        }
        return videoTrackTimelineKit.scaleDetector;
    }

    /**
     * RecyclerView that passes every touch to the tap and pinch detectors before its own handling.
     * Taps, pinches and scrolls are all seen from one event stream.
     */
    public class MRecycleView extends RecyclerView {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Boolean) change.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
            }
            // The click listener fires on every touch-down, before any
            // gesture is recognised.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && VideoTrackTimelineKit.clickListener(VideoTrackTimelineKit.this) != null) {
                VideoTrackTimelineKit.clickListener(VideoTrackTimelineKit.this).onClick();
            }
            // Both detectors receive every event, including events during a scroll or a handle
            // drag, and their results do not affect the return value.
            VideoTrackTimelineKit.gestureDetector(VideoTrackTimelineKit.this).onTouchEvent(ev);
            VideoTrackTimelineKit.scaleDetector(VideoTrackTimelineKit.this).onTouchEvent(ev);
            // The list's own handling, including any item touch listener, decides the return
            // value.
            return super.onTouchEvent(ev);
        }

        public MRecycleView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public MRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MRecycleView(Context context) {
            super(context);
        }

        /**
         * onTouchEvent is the only name whose hash this matches; any other name throws
         * InstantReloadException.
         */
        public static Object ipc$super(MRecycleView view, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != -1447998406) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$MRecycleView"));
            }
            boolean handled = view.super$onTouchEvent((MotionEvent) args[0]);
            return new Boolean(handled);
        }

        private boolean super$onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Passes RecyclerView item-touch callbacks to the track decoration. The decoration claims a
     * gesture that lands on a trim handle, and once onInterceptTouchEvent returns true, the later
     * events of that gesture go to onTouchEvent here instead of scrolling the list.
     */
    public static class TouchDispatcher implements RecyclerView.OnItemTouchListener {
        public static transient volatile IpChange $ipChange;
        private TrackDecoration decoration;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Boolean) change.ipc$dispatch("onInterceptTouchEvent.(Landroid/support/v7/widget/RecyclerView;Landroid/view/MotionEvent;)Z", new Object[]{this, rv, e})).booleanValue();
            }
            return this.decoration.handleIntercept(rv, e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onTouchEvent.(Landroid/support/v7/widget/RecyclerView;Landroid/view/MotionEvent;)V", new Object[]{this, rv, e});
                return;
            }
            this.decoration.handleTouch(rv, e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onRequestDisallowInterceptTouchEvent.(Z)V", new Object[]{this, new Boolean(disallowIntercept)});
            }
        }

        public TouchDispatcher(TrackDecoration decor) {
            this.decoration = decor;
        }
    }

    /**
     * Draws the time ruler above the cells and the centre playhead line over the track. It reads
     * the handle rectangles that TrackDecoration computes, so its labels count from the left cut.
     */
    public class RulerDecoration extends RecyclerView.ItemDecoration {
        public static transient volatile IpChange $ipChange;
        private Paint textPaint = new Paint();
        private Paint linePaint;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, parent, state});
                return;
            }
            // Labels start at the right edge of the left handle, which is the on-screen position
            // of cutStart.
            super.onDrawOver(canvas, parent, state);
            int index = 0;
            int left;
            if (VideoTrackTimelineKit.TrackDecoration.leftRect(VideoTrackTimelineKit.trackDecoration(VideoTrackTimelineKit.this)).right >= 0) {
                left = VideoTrackTimelineKit.TrackDecoration.leftRect(VideoTrackTimelineKit.trackDecoration(VideoTrackTimelineKit.this)).right;
            } else {
                // When that edge has scrolled off the left side, the first visible label index and
                // its offset are derived from the edge instead. Example: right -400 with frameSize
                // 150 gives index 2 and left -100.
                index = Math.abs(VideoTrackTimelineKit.TrackDecoration.leftRect(VideoTrackTimelineKit.trackDecoration(VideoTrackTimelineKit.this)).right) / VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this);
                left = -(Math.abs(VideoTrackTimelineKit.TrackDecoration.leftRect(VideoTrackTimelineKit.trackDecoration(VideoTrackTimelineKit.this)).right) % VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this));
            }
            // Labels stop one cell past the right handle or at the right edge of the screen,
            // whichever comes first.
            while (left <= VideoTrackTimelineKit.TrackDecoration.rightRect(VideoTrackTimelineKit.trackDecoration(VideoTrackTimelineKit.this)).left + VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this) && left <= VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this)) {
                // The label in seconds is the cell index divided by the adapter scale. At scale
                // 2.0, index 3 reads 1.5s; at scale 1.0, index 3 gives 3.0, which is shortened to
                // 3s below.
                String text = (((float) index) / VideoTrackTimelineKit.adapter(VideoTrackTimelineKit.this).scale) + "s";
                if (text.contains(".0")) {
                    text = text.replace(".0", "");
                }
                canvas.drawText(text, (float) left, ((float) c.a(23.0f)) / 2.0f, this.textPaint);
                left += VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this);
                index++;
            }
            float strokeW = (float) c.a(2.0f);
            // A vertical line at the screen centre, from rulerPadding above the track top to
            // rulerPadding below the cell bottom, with each end pulled in by one stroke width.
            canvas.drawLine(VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2.0f, ((float) VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this)) - ((float) VideoTrackTimelineKit.rulerPadding(VideoTrackTimelineKit.this)) + strokeW, VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2.0f, ((float) VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this)) + ((float) VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this)) + ((float) VideoTrackTimelineKit.rulerPadding(VideoTrackTimelineKit.this)) - strokeW, this.linePaint);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves trackTop above each cell for the ruler text and rulerPadding below it; the
            // centre line spans this same band.
            outRect.top = VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this);
            outRect.bottom = VideoTrackTimelineKit.rulerPadding(VideoTrackTimelineKit.this);
        }

        public RulerDecoration() {
            this.textPaint.setColor(Color.parseColor("#9E9E9E"));
            this.textPaint.setTextSize((float) c.a(9.0f));
            this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            this.textPaint.setAntiAlias(true);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setDither(true);
            this.linePaint = new Paint();
            this.linePaint.setColor(Color.parseColor("#FFDD00"));
            this.linePaint.setStrokeWidth((float) c.a(2.0f));
            this.linePaint.setAntiAlias(true);
            this.linePaint.setDither(true);
            this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * Dispatches a method name by its hash code to the base onDrawOver or getItemOffsets;
         * other names throw InstantReloadException.
         */
        public static Object ipc$super(RulerDecoration decoration, String name, Object... args) throws InstantReloadException {
            int hashCode = name.hashCode();
            if (hashCode != -1606942954) {
                if (hashCode != -1263079482) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$e"));
                }
                decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
                return null;
            }
            decoration.super$onDrawOver((Canvas) args[0], (RecyclerView) args[1], (RecyclerView.State) args[2]);
            return null;
        }

        private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        private void super$onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);
        }
    }

    /**
     * Horizontal layout manager that clamps each scroll step to keep the track position under the
     * screen centre between the two cuts. It can also lay out a fixed amount of extra off-screen
     * space.
     */
    public static class TrackLayoutManager extends LinearLayoutManager {
        public static transient volatile IpChange $ipChange;
        private boolean extraSpaceEnabled;
        /**
         * Assigned in initViews before the manager is attached; scrollHorizontallyBy reads it on
         * every scroll step.
         */
        public TrackDecoration decoration;
        private int extraSpace;

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("scrollHorizontallyBy.(ILandroid/support/v7/widget/RecyclerView$Recycler;Landroid/support/v7/widget/RecyclerView$State;)I", new Object[]{this, new Integer(dx), recycler, state})).intValue();
            }
            // Clamps dx so the offset stays within cutStart..cutEnd. Example: offset 200, cutStart
            // 150 and dx -80 give dx -50; offset 580, cutEnd 600 and dx 40 give dx 20. A leftward
            // step taken while already left of cutStart becomes a rightward move back to cutStart.
            int scrollDis = VideoTrackTimelineKit.TrackDecoration.scrollOffset(this.decoration);
            if (dx >= 0 || scrollDis + dx >= this.decoration.cutStart) {
                if (dx > 0 && scrollDis + dx > this.decoration.cutEnd) {
                    dx = this.decoration.cutEnd - scrollDis;
                }
            } else {
                dx = this.decoration.cutStart - scrollDis;
            }
            return super.scrollHorizontallyBy(dx, recycler, state);
        }

        @Override
        public int getExtraLayoutSpace(RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("getExtraLayoutSpace.(Landroid/support/v7/widget/RecyclerView$State;)I", new Object[]{this, state})).intValue();
            } else if (this.extraSpaceEnabled && this.extraSpace != 0) {
                return this.extraSpace;
            } else {
                return super.getExtraLayoutSpace(state);
            }
        }

        public void setExtraSpaceEnabled(boolean extraSpaceEnabled2) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(extraSpaceEnabled2)});
                return;
            }
            this.extraSpaceEnabled = extraSpaceEnabled2;
        }

        public void setExtraSpace(int extraSpace2) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(extraSpace2)});
                return;
            }
            this.extraSpace = extraSpace2;
        }

        @Override
        public void onScrollStateChanged(int state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                return;
            }
            super.onScrollStateChanged(state);
        }

        public TrackLayoutManager(Context context) {
            super(context);
        }

        /**
         * Dispatches a method name by its hash code to the base onScrollStateChanged,
         * getExtraLayoutSpace or scrollHorizontallyBy; other names throw InstantReloadException.
         */
        public static Object ipc$super(TrackLayoutManager manager, String name, Object... args) throws InstantReloadException {
            int hashCode = name.hashCode();
            if (hashCode != -1988132884) {
                if (hashCode != 1046880189) {
                    if (hashCode != 1659846701) {
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()),
                                "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$b"));
                    }
                    manager.super$onScrollStateChanged(((Number) args[0]).intValue());
                    return null;
                }
                int extraLayoutSpace = manager.super$getExtraLayoutSpace((RecyclerView.State) args[0]);
                return new Integer(extraLayoutSpace);
            }
            int scrolled = manager.super$scrollHorizontallyBy(((Number) args[0]).intValue(),
                    (RecyclerView.Recycler) args[1], (RecyclerView.State) args[2]);
            return new Integer(scrolled);
        }

        private void super$onScrollStateChanged(int state) {
            super.onScrollStateChanged(state);
        }

        private int super$getExtraLayoutSpace(RecyclerView.State state) {
            return super.getExtraLayoutSpace(state);
        }

        private int super$scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    /**
     * Owns the trim range in track pixels. It draws the masks outside the range and, when
     * editable, the handles and the border lines. It also runs handle drags and the auto-scroll
     * that continues a drag held near either screen edge.
     */
    public class TrackDecoration extends RecyclerView.ItemDecoration {
        public static transient volatile IpChange $ipChange;
        /**
         * Cut positions in track pixels, measured from the left edge of the first cell. The drag
         * methods keep cutStart from 0 to cutEnd - frameWidth(), and cutEnd from cutStart +
         * frameWidth() to totalWidth.
         */
        public int cutEnd;
        public int cutStart;
        /**
         * Set on every intercept check from whether the touch lies on the left handle, so a drag
         * that does not start on it moves the right cut.
         */
        private boolean dragLeft;
        private Bitmap leftHandle;
        private Rect leftMask;
        /**
         * Left handle area in screen pixels, recomputed on every draw; the tap listener and the
         * ruler also read it.
         */
        private Rect leftRect;
        private Paint linePaint;
        /**
         * X of the previous touch event, used to compute the per-move delta.
         */
        private int lastTouchX;
        private Paint borderPaint;
        private Paint handlePaint;
        private Bitmap rightHandle;
        private Rect rightMask;
        private Rect rightRect;
        private Rect srcRect;
        /**
         * True while an auto-scroll runnable keeps reposting itself; it stops a second runnable
         * from being started. It does not record the direction.
         */
        private boolean scrolling;
        private Runnable scrollRightRunnable;
        private Runnable scrollLeftRunnable;

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, parent, state});
                return;
            }
            super.onDraw(canvas, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // The first cell gets a left inset of half the screen and the last cell a right inset
            // of the same size, so both ends of the track can reach the centre line. With a single
            // cell, only the left inset is applied.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2;
            } else if (parent.getChildAdapterPosition(view) == VideoTrackTimelineKit.adapter(VideoTrackTimelineKit.this).getItemCount() - 1) {
                outRect.right = VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2;
            }
        }

        /**
         * Returns the track position under the screen centre, which equals the pixels scrolled
         * since the first cell's start sat there. It counts whole cells up to and including the
         * first visible one, subtracts how far that cell's decorated right edge lies on screen,
         * and adds back the half-screen left inset. Example: screen 1080, cells 150 wide, first
         * visible position 2 with its decorated right at 100 gives 3 * 150 - 100 + 540 = 890. All
         * cells are assumed to be as wide as the first child.
         */
        private int computeScrollOffset() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }
            View child = VideoTrackTimelineKit.recyclerView(VideoTrackTimelineKit.this).getChildAt(0);
            if (child == null) {
                // With no children laid out, the offset is taken as 0.
                return 0;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) VideoTrackTimelineKit.recyclerView(VideoTrackTimelineKit.this).getLayoutManager();
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            int w = child.getWidth();
            int left = 0;
            View perentFirstView = linearLayoutManager.findViewByPosition(position);
            if (perentFirstView != null) {
                left = linearLayoutManager.getDecoratedRight(perentFirstView);
            }
            return ((position + 1) * w) - left + VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2;
        }

        public static Rect leftRect(TrackDecoration trackDecoration) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Rect) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$c;)Landroid/graphics/Rect;", new Object[]{trackDecoration});
            }
            return trackDecoration.leftRect;
        }

        public static void moveCut(TrackDecoration trackDecoration, int i) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$c;I)V", new Object[]{trackDecoration, new Integer(i)});
                return;
            }
            trackDecoration.moveCut(i);
        }

        public static Rect rightRect(TrackDecoration trackDecoration) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Rect) change.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$c;)Landroid/graphics/Rect;", new Object[]{trackDecoration});
            }
            return trackDecoration.rightRect;
        }

        public static int scrollOffset(TrackDecoration trackDecoration) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$c;)I", new Object[]{trackDecoration})).intValue();
            }
            return trackDecoration.computeScrollOffset();
        }

        /**
         * Minimum gap between the cuts in pixels: 3100 / duration * totalWidth. Example: duration
         * 10000 and totalWidth 1500 give 0.31 * 1500 = 465.
         */
        public int frameWidth() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return (int) ((3100.0f / ((float) VideoTrackTimelineKit.duration(VideoTrackTimelineKit.this))) * ((float) VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this)));
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, parent, state});
                return;
            }
            super.onDrawOver(canvas, parent, state);
            int scrollOffset = computeScrollOffset();
            // The screen x of each cut is its track position minus the scroll offset plus half the
            // screen. Example: cutStart 100 with offset 300 on a 1080 screen gives bleft 100 + 540
            // - 300 = 340.
            int bleft = (this.cutStart + (VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2)) - scrollOffset;
            int bright = (this.cutEnd - scrollOffset) + (VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2);
            // Each handle is 60 px wide and sits outside the range: the left one ends at bleft and
            // the right one starts at bright. These rectangles also serve as hit areas for drags
            // and taps.
            this.leftRect.set(bleft - 60, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this), bleft, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this) + VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this));
            this.leftMask.set(0, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this), bleft, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this) + VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this));
            this.rightRect.set(bright, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this), bright + 60, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this) + VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this));
            this.rightMask.set(bright, VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this), parent.getRight(), VideoTrackTimelineKit.trackTop(VideoTrackTimelineKit.this) + VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this));
            // The masks fill from the left screen edge to the left cut and from the right cut to
            // the list's right edge, and they are drawn even when the kit is not editable.
            canvas.drawRect(this.leftMask, this.borderPaint);
            canvas.drawRect(this.rightMask, this.borderPaint);
            if (VideoTrackTimelineKit.editable(VideoTrackTimelineKit.this)) {
                canvas.drawBitmap(this.leftHandle, this.srcRect, this.leftRect, this.handlePaint);
                canvas.drawBitmap(this.rightHandle, this.srcRect, this.rightRect, this.handlePaint);
                // Two lines join the inner handle edges along the top and bottom of the track,
                // each inset 2 px.
                canvas.drawLine((float) this.leftRect.right, ((float) this.leftRect.top) + 2.0f, (float) this.rightRect.left, ((float) this.rightMask.top) + 2.0f, this.linePaint);
                canvas.drawLine((float) this.leftRect.right, ((float) this.leftRect.bottom) - 2.0f, (float) this.rightRect.left, ((float) this.rightMask.bottom) - 2.0f, this.linePaint);
            }
        }

        /**
         * Sends a drag delta to the cut that dragLeft selects.
         */
        private void moveCut(int dx) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(dx)});
            } else if (this.dragLeft) {
                moveLeftCut(dx);
            } else {
                moveRightCut(dx);
            }
        }

        /**
         * Example with cutEnd 900 and frameWidth 300: cutStart 550 plus dx 100 clamps to 600, and
         * cutStart 20 plus dx -50 clamps to 0.
         */
        private void moveLeftCut(int dx) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(dx)});
            } else if (this.cutStart + dx < 0) {
                this.cutStart = 0;
            } else if (this.cutStart + dx > this.cutEnd - frameWidth()) {
                this.cutStart = this.cutEnd - frameWidth();
            } else {
                this.cutStart += dx;
            }
        }

        /**
         * Example with totalWidth 1500, cutStart 200 and frameWidth 300: cutEnd 1450 plus 100
         * clamps to 1500, and cutEnd 520 minus 40 clamps to 500.
         */
        private void moveRightCut(int dx) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(dx)});
            } else if (this.cutEnd + dx > VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this)) {
                this.cutEnd = VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this);
            } else if (this.cutEnd + dx < this.cutStart + frameWidth()) {
                this.cutEnd = this.cutStart + frameWidth();
            } else {
                this.cutEnd += dx;
            }
        }

        /**
         * Claims the gesture only when the kit is editable and the event lies on a handle. Touches
         * elsewhere fall through to normal scrolling.
         */
        public boolean handleIntercept(RecyclerView recyclerView, MotionEvent e) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Boolean) change.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Landroid/view/MotionEvent;)Z", new Object[]{this, recyclerView, e})).booleanValue();
            } else if (!VideoTrackTimelineKit.editable(VideoTrackTimelineKit.this)) {
                return false;
            } else {
                boolean isLeft = this.leftRect.contains((int) e.getX(), (int) e.getY());
                boolean isRight = this.rightRect.contains((int) e.getX(), (int) e.getY());
                // dragLeft is updated on every intercept check, including events that miss both
                // handles.
                this.dragLeft = isLeft;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // The down event goes to handleTouch here, so lastTouchX holds the down
                    // position before the first move arrives.
                    handleTouch(recyclerView, e);
                }
                if (isLeft || isRight) {
                    return true;
                }
                return false;
            }
        }

        public void handleTouch(RecyclerView recyclerView, MotionEvent e) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;Landroid/view/MotionEvent;)V", new Object[]{this, recyclerView, e});
                return;
            }
            int touchX = (int) e.getX();
            // ACTION_UP stops auto-scroll, snaps the playhead and reports the new
            // range.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                Log.e("VideoTrackTimelineKit", String.format("onTouchEvent.ACTION_UP: scrolldis=%d, point(%f,%f), cut(%d, %d)", new Object[]{Integer.valueOf(computeScrollOffset()), Float.valueOf(e.getX()), Float.valueOf(e.getY()), Integer.valueOf(this.cutStart), Integer.valueOf(this.cutEnd)}));
                // removeCallbacksAndMessages(null) clears everything queued on the kit's handler,
                // not just the auto-scroll runnables.
                VideoTrackTimelineKit.handler(VideoTrackTimelineKit.this).removeCallbacksAndMessages(null);
                this.scrolling = false;
                // Scrolls by the screen distance from the centre to the inner edge of the handle
                // just dragged, which brings that cut under the playhead. The layout manager
                // clamps this scroll like any other.
                VideoTrackTimelineKit.recyclerView(VideoTrackTimelineKit.this).scrollBy((this.dragLeft ? this.leftRect.right : this.rightRect.left) - (VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 2), 0);
                if (VideoTrackTimelineKit.rangeListener(VideoTrackTimelineKit.this) != null) {
                    Log.e("VideoTrackTimelineKit", "onTouchEvent.onCut:" + this.cutStart + "," + this.cutEnd);
                    // The range is reported as fractions of totalWidth; for example, cuts 300 and
                    // 1200 on a width of 1500 give 0.2 and 0.8.
                    VideoTrackTimelineKit.rangeListener(VideoTrackTimelineKit.this).onRangeChanged(((float) this.cutStart) / ((float) VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this)), ((float) this.cutEnd) / ((float) VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this)));
                }
                return;
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                Log.e("VideoTrackTimelineKit", String.format("onTouchEvent.ACTION_DOWN: scrolldis=%d, point(%f,%f), cut(%d, %d)", new Object[]{Integer.valueOf(computeScrollOffset()), Float.valueOf(e.getX()), Float.valueOf(e.getY()), Integer.valueOf(this.cutStart), Integer.valueOf(this.cutEnd)}));
                this.lastTouchX = touchX;
            }
            // The cut moves by the finger's x change since the last
            // event.
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                int dx = touchX - this.lastTouchX;
                this.lastTouchX = touchX;
                Log.e("VideoTrackTimelineKit", String.format("onTouchEvent.ACTION_MOVE: scrolldis=%d, point(%f,%f), cut(%d, %d), total(%d), dx(%d)", new Object[]{Integer.valueOf(computeScrollOffset()), Float.valueOf(e.getX()), Float.valueOf(e.getY()), Integer.valueOf(this.cutStart), Integer.valueOf(this.cutEnd), Integer.valueOf(VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this)), Integer.valueOf(dx)}));
                moveCut(dx);
                // The middle half of the screen stops auto-scroll, beyond three quarters starts
                // scrolling right, and below one quarter starts scrolling left. On a 1080 screen
                // the middle band is 270 to 810.
                if (touchX >= VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 4 && touchX <= (VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) * 3) / 4) {
                    VideoTrackTimelineKit.handler(VideoTrackTimelineKit.this).removeCallbacksAndMessages(null);
                    this.scrolling = false;
                } else if (touchX > (VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) * 3) / 4) {
                    if (!this.scrolling) {
                        this.scrolling = true;
                        VideoTrackTimelineKit.handler(VideoTrackTimelineKit.this).post(this.scrollRightRunnable);
                    } else {
                        // While an auto-scroll is running, the move returns here without
                        // invalidating. Moving straight from one edge zone to the other keeps the
                        // runnable that was started first.
                        return;
                    }
                } else if (touchX < VideoTrackTimelineKit.screenWidth(VideoTrackTimelineKit.this) / 4) {
                    if (!this.scrolling) {
                        this.scrolling = true;
                        VideoTrackTimelineKit.handler(VideoTrackTimelineKit.this).post(this.scrollLeftRunnable);
                    } else {
                        return;
                    }
                }
                // Redraws so the masks and handles follow the moved cut.
                VideoTrackTimelineKit.recyclerView(VideoTrackTimelineKit.this).invalidate();
            }
        }

        /**
         * Built in initViews before initializeData, so cutEnd starts at the totalWidth of that
         * moment and initializeData then sets it to the full track. The handle bitmaps come from
         * the activity's resources, so the activity must be set first.
         */
        public TrackDecoration() {
            this.cutEnd = VideoTrackTimelineKit.totalWidth(VideoTrackTimelineKit.this);
            this.scrolling = false;
            // Each tick moves the dragged cut 30 px and scrolls 30 px the same way, then reposts
            // itself. It repeats until removeCallbacksAndMessages clears the handler. moveCut and
            // the layout manager clamp separately, so the cut and the scroll can stop at different
            // points.
            this.scrollRightRunnable = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TrackDecoration.moveCut(TrackDecoration.this, 30);
                    VideoTrackTimelineKit.recyclerView(VideoTrackTimelineKit.this).scrollBy(30, 0);
                    VideoTrackTimelineKit.handler(VideoTrackTimelineKit.this).post(this);
                }
            };
            this.scrollLeftRunnable = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TrackDecoration.moveCut(TrackDecoration.this, -30);
                    VideoTrackTimelineKit.recyclerView(VideoTrackTimelineKit.this).scrollBy(-30, 0);
                    VideoTrackTimelineKit.handler(VideoTrackTimelineKit.this).post(this);
                }
            };
            this.leftHandle = BitmapFactory.decodeResource(VideoTrackTimelineKit.activity(VideoTrackTimelineKit.this).getResources(), R.drawable.icon_track_drager_left);
            Matrix matrix = new Matrix();
            // The right handle is the left bitmap rotated by 180 degrees.
            matrix.postRotate(180.0f);
            this.rightHandle = Bitmap.createBitmap(this.leftHandle, 0, 0, this.leftHandle.getWidth(), this.leftHandle.getHeight(), matrix, false);
            this.handlePaint = new Paint();
            this.borderPaint = new Paint();
            this.borderPaint.setColor(VideoTrackTimelineKit.activity(VideoTrackTimelineKit.this).getResources().getColor(R.color.theme_color_dark));
            this.borderPaint.setStyle(Paint.Style.FILL);
            this.linePaint = new Paint();
            this.linePaint.setColor(-1);
            this.linePaint.setStyle(Paint.Style.FILL);
            this.linePaint.setStrokeWidth(4.0f);
            // Covers the whole handle bitmap, which is scaled into the 60 px handle rectangles
            // when drawn.
            this.srcRect = new Rect(0, 0, this.leftHandle.getWidth(), this.leftHandle.getHeight());
            this.leftRect = new Rect();
            this.leftMask = new Rect();
            this.rightRect = new Rect();
            this.rightMask = new Rect();
        }

        /**
         * Dispatches a method name by its hash code to the base onDraw, onDrawOver or
         * getItemOffsets; other names throw InstantReloadException.
         */
        public static Object ipc$super(TrackDecoration decoration, String name, Object... args) throws InstantReloadException {
            int hashCode = name.hashCode();
            if (hashCode != -1861229814) {
                if (hashCode != -1606942954) {
                    if (hashCode != -1263079482) {
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()),
                                "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$c"));
                    }
                    decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2],
                            (RecyclerView.State) args[3]);
                    return null;
                }
                decoration.super$onDrawOver((Canvas) args[0], (RecyclerView) args[1], (RecyclerView.State) args[2]);
                return null;
            }
            decoration.super$onDraw((Canvas) args[0], (RecyclerView) args[1], (RecyclerView.State) args[2]);
            return null;
        }

        private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        private void super$onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);
        }

        private void super$onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
        }
    }

    /**
     * Supplies square thumbnail cells. With scale s it shows s cells per frame request, so zooming
     * changes the number of cells rather than their size.
     */
    public class TrackAdapter extends RecyclerView.Adapter {
        public static transient volatile IpChange $ipChange;
        private Drawable placeholder;
        /**
         * Cells per frame request. It is changed only by applyZoom, which keeps it between minZoom
         * and maxZoom.
         */
        public float scale = 1.0f;
        private Bitmap placeholderBitmap = null;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (RecyclerView.ViewHolder) change.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
            }
            return createThumbHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
                return;
            }
            bindThumb((ThumbHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
            }
            // The count truncates scale times the number of requests. For example, 12 requests
            // give 6 cells at scale 0.5, 24 at 2.0, and 1 at 0.1.
            return (int) (this.scale * ((float) VideoTrackTimelineKit.this.frameRequests.size()));
        }

        public class ThumbHolder extends RecyclerView.ViewHolder {
            public static transient volatile IpChange $ipChange;
            private ImageView imageView;
            private VideoFrameLoader loader;

            public void bind(int position) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                // The cell position divided by the scale picks the frame request. At scale 2.0,
                // cells 4 and 5 both map to request 2. At scale 0.5, cell 3 maps to request 6, and
                // the result is clamped to the last request.
                int pos = (int) (((float) position) / TrackAdapter.this.scale);
                if (pos < 0) {
                    pos = 0;
                } else if (pos > VideoTrackTimelineKit.this.frameRequests.size() - 1) {
                    pos = VideoTrackTimelineKit.this.frameRequests.size() - 1;
                }
                this.loader.load(VideoTrackTimelineKit.this.frameRequests.get(pos), this.imageView);
            }

            public Bitmap currentFrame() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Bitmap) change.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[]{this});
                }
                return this.loader.getCurrentFrame();
            }

            public ThumbHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView;
                // Each holder gets its own VideoFrameLoader, built from the kit's activity,
                // sourcePath, decoder and retriever holder as they are when the holder is created.
                this.loader = new VideoFrameLoader(VideoTrackTimelineKit.activity(VideoTrackTimelineKit.this), VideoTrackTimelineKit.sourcePath(VideoTrackTimelineKit.this), VideoTrackTimelineKit.decoder(VideoTrackTimelineKit.this), VideoTrackTimelineKit.retrieverHolder(VideoTrackTimelineKit.this));
            }

            /**
             * No base methods are routed through here, so every name throws
             * InstantReloadException.
             */
            public static Object ipc$super(ThumbHolder holder, String name, Object... args) throws InstantReloadException {
                name.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$d$a"));
            }
        }

        public void setPlaceholder(Drawable placeholder2) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, placeholder2});
                return;
            }
            this.placeholder = placeholder2;
        }

        /**
         * The first holder whose loader returns a current frame has that bitmap cached as
         * placeholderBitmap, and the bitmap is shown in every new cell from then on. Until then,
         * the placeholder drawable is set as the cell background.
         */
        public ThumbHolder createThumbHolder(ViewGroup parent, int viewType) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ThumbHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$d$a;", new Object[]{this, parent, new Integer(viewType)});
            }
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this), VideoTrackTimelineKit.frameSize(VideoTrackTimelineKit.this)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ThumbHolder holder = new ThumbHolder(imageView);
            if (this.placeholderBitmap == null) {
                this.placeholderBitmap = holder.currentFrame();
            }
            if (this.placeholderBitmap != null) {
                imageView.setImageBitmap(this.placeholderBitmap);
            } else if (this.placeholder != null) {
                imageView.setBackgroundDrawable(this.placeholder);
            }
            return holder;
        }

        public void bindThumb(ThumbHolder holder, int position) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$d$a;I)V", new Object[]{this, holder, new Integer(position)});
                return;
            }
            holder.bind(position);
        }

        /**
         * No base methods are routed through here, so every name throws InstantReloadException.
         */
        public static Object ipc$super(TrackAdapter adapter, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$d"));
        }
    }

    /**
     * The steps run in this order for a reason. The detectors use listeners built by the field
     * initialisers, and TrackDecoration reads activity and totalWidth. The layout manager gets the
     * decoration before it is attached because its scroll clamping reads it.
     */
    private void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // The screen width is read from the activity's display metrics; the two values after it
        // come from c.a.
        this.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        this.rulerPadding = c.a(10.0f);
        this.trackTop = c.a(33.0f);
        this.scaleDetector = new ScaleGestureDetector(this.activity, this.scaleGestureListener);
        this.gestureDetector = new GestureDetectorCompat(this.activity, this.gestureListener);
        this.recyclerView = new MRecycleView(this.activity);
        this.recyclerView.addOnScrollListener(new TimelineScrollListener(this));
        this.adapter = new TrackAdapter();
        this.adapter.setPlaceholder(this.activity.getResources().getDrawable(R.drawable.video_frame_place_holder));
        this.trackDecoration = new TrackDecoration();
        this.rulerDecoration = new RulerDecoration();
        this.layoutManager = new TrackLayoutManager(this.activity);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.layoutManager.setItemPrefetchEnabled(true);
        this.layoutManager.setInitialPrefetchItemCount(4);
        // Without this the layout manager's first scroll would dereference a null decoration.
        this.layoutManager.decoration = this.trackDecoration;
        this.layoutManager.setExtraSpaceEnabled(true);
        this.layoutManager.setExtraSpace(j.a());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(this.trackDecoration);
        this.recyclerView.addItemDecoration(this.rulerDecoration);
        // Routes touches to the decoration so that drags on a handle move a cut instead of
        // scrolling the list.
        this.recyclerView.addOnItemTouchListener(new TouchDispatcher(this.trackDecoration));
        this.recyclerView.setAdapter(this.adapter);
        // Created last; holders read it when the adapter creates cells, and setSource passes it
        // the video path.
        this.retrieverHolder = new VideoFrameLoader.RetrieverHolder();
    }

    /**
     * Computes the same fraction as TimelineScrollListener, but clamped to 0..1. Example: offset
     * 50 with cuts 100 and 600 gives -50 / 500 = -0.1, which is returned as 0.
     */
    private float computeScrollPercent() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("d.()F", new Object[]{this})).floatValue();
        }
        float scrollPercent = ((float) (TrackDecoration.scrollOffset(this.trackDecoration) - this.trackDecoration.cutStart)) / ((float) (this.trackDecoration.cutEnd - this.trackDecoration.cutStart));
        if (scrollPercent < 0.0f) {
            return 0.0f;
        }
        if (scrollPercent > 1.0f) {
            return 1.0f;
        }
        return scrollPercent;
    }

    private int randomColor() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        Random random = new Random();
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Seven levels from 0.1 to 10.0, with index 3 being 1.0 to match zoomIndex. Each call appends
     * to the list rather than replacing it.
     */
    private void initZoomLevels() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        this.zoomLevels.add(Float.valueOf(0.1f));
        this.zoomLevels.add(Float.valueOf(0.2f));
        this.zoomLevels.add(Float.valueOf(0.5f));
        this.zoomLevels.add(Float.valueOf(1.0f));
        this.zoomLevels.add(Float.valueOf(2.0f));
        this.zoomLevels.add(Float.valueOf(5.0f));
        this.zoomLevels.add(Float.valueOf(10.0f));
    }

    /**
     * Multiplies the adapter scale by the factor, keeping it within minZoom and maxZoom, then
     * rebuilds totalWidth from the new item count and scales both cuts by the same factor.
     * Example: scale 1.0, 12 requests, frameSize 150, cuts 300 and 1500, and factor 2.0 give scale
     * 2.0, 24 cells, totalWidth 3600, and cuts 600 and 3000. The scroll position is not changed
     * here.
     */
    private void applyZoom(float factor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(F)V", new Object[]{this, new Float(factor)});
            return;
        }
        // Example of the clamp: at scale 8.0 a factor of 2.0 would give 16, so the factor becomes
        // 10 / 8 = 1.25 and the cuts are scaled by that amount.
        if (this.adapter.scale * factor < this.minZoom) {
            factor = this.minZoom / this.adapter.scale;
        } else if (this.adapter.scale * factor > this.maxZoom) {
            factor = this.maxZoom / this.adapter.scale;
        }
        TrackAdapter trackAdapter = this.adapter;
        trackAdapter.scale = factor * trackAdapter.scale;
        this.adapter.notifyDataSetChanged();
        this.totalWidth = this.adapter.getItemCount() * this.frameSize;
        // The cuts are truncated to whole pixels, so repeated zooming can shift them by a pixel or
        // so against the seconds they marked.
        this.trackDecoration.cutStart = (int) (((float) this.trackDecoration.cutStart) * factor);
        this.trackDecoration.cutEnd = (int) (((float) this.trackDecoration.cutEnd) * factor);
        if (this.valueListener != null) {
            // The listener receives the absolute scale, not the factor.
            this.valueListener.onValueChanged(this.adapter.scale);
        }
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setSource(String videoPath) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, videoPath});
            return;
        }
        // A missing file is only logged, and the path, the frames and the retriever are left
        // unchanged.
        if (!MediaFileUtils.fileExists(videoPath)) {
            Log.e("VideoTrackTimelineKit", "video not exist! path:" + videoPath);
            return;
        }
        this.sourcePath = videoPath;
        new VideoDurationLoadTask(this).execute(new Void[0]);
        // The retriever holder was created in initViews, so it exists by the time setSource can be
        // called.
        this.retrieverHolder.getRetriever().setDataSource(this.sourcePath);
    }

    /**
     * Sets frameSize, builds the frame requests, sets totalWidth and cutEnd to the full track,
     * stores the duration and fills the zoom levels. Requests are appended to frameRequests, so a
     * second call adds to the existing list.
     */
    private void initializeData(long duration) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(J)V", new Object[]{this, new Long(duration)});
            return;
        }
        Log.e("VideoTrackTimelineKit", "initializeData.video.duration:" + duration);
        this.frameSize = c.a(54.0f);
        // one frame per started second
        int frameCount = ((int) (duration / 1000)) + ((((int) (duration % 1000)) == 0 ? 0 : 1));
        for (int i = 0; i < frameCount; i++) {
            FrameRequest request = new FrameRequest();
            request.width = i;
            request.key = this.sourcePath;
            request.timeSec = i * 1000;
            request.height = (i + 1) * 1000;
            request.quality = randomColor();
            this.frameRequests.add(request);
        }
        this.totalWidth = this.frameSize * frameCount;
        // The whole track starts selected: cutEnd is the full width and cutStart stays at 0.
        this.trackDecoration.cutEnd = this.totalWidth;
        this.duration = duration;
        initZoomLevels();
    }

    /**
     * Scrolls so the screen centre sits at cutStart plus the given fraction of the cut span.
     * Example: cuts 300 and 1500, percent 0.25 and offset 500 give a target of 600 and dx 100.
     * Because the layout manager clamps the scroll, a target outside the cuts ends at the nearest
     * cut.
     */
    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setProgress(float percent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(F)V", new Object[]{this, new Float(percent)});
            return;
        }
        // Guards calls that arrive when the view has not been built.
        if (this.recyclerView == null) {
            return;
        }
        int scrollDis = TrackDecoration.scrollOffset(this.trackDecoration);
        int dx = this.trackDecoration.cutStart + (int) (((float) (this.trackDecoration.cutEnd - this.trackDecoration.cutStart)) * percent) - scrollDis;
        this.recyclerView.scrollBy(dx, 0);
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setRangeListener(TrackViewController.RangeListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$a;)V", new Object[]{this, listener});
            return;
        }
        this.rangeListener = listener;
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setValueListener(TrackViewController.ValueListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$d;)V", new Object[]{this, listener});
            return;
        }
        this.valueListener = listener;
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setScaleListener(TrackViewController.ScaleListener scaleListener2) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$b;)V", new Object[]{this, scaleListener2});
            return;
        }
        this.scaleListener = scaleListener2;
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setClickListener(TrackViewController.ClickListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/a$c;)V", new Object[]{this, listener});
            return;
        }
        this.clickListener = listener;
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void setEditable(boolean value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(value)});
            return;
        }
        // The flag is read during drawing and intercept checks, so the list is redrawn to show or
        // hide the handles.
        this.editable = value;
        if (this.recyclerView != null) {
            this.recyclerView.invalidate();
        }
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        // Returns the MRecycleView built in the constructor; it is the same instance on every
        // call.
        return this.recyclerView;
    }

    @Override // com.taobao.android.publisher.modules.newedit.video.track.kit.TrackViewController
    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The decoder is set only through setDecoder, so it can still be null here.
        if (this.decoder != null) {
            this.decoder.release();
        }
        FrameTaskExecutor.shutdown();
        if (this.retrieverHolder != null) {
            this.retrieverHolder.release();
        }
    }

    /**
     * Builds every view immediately, so the activity must be non-null. Frame data arrives later
     * through setSource and initializeData.
     */
    public VideoTrackTimelineKit(Activity activity2) {
        this.activity = activity2;
        initViews();
    }
}
