/*
 * Turns MotionEvents from a bound view into named touch events and passes each to an
 * EventListener2 with a JSON payload. bindFiltered or bindPlain either puts an OnTouchListener
 * straight on the view or registers a hit-testing listener with TouchEventManager. Both listeners
 * feed dispatchTouch, which emits start, move, end and cancel events and then passes the event to
 * a GestureDetector that emits tap and long tap. Coordinates are shifted by an offset and
 * converted to dp. Point objects, lists and JSON objects are refilled on every event, so a payload
 * a listener keeps will change under it.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GestureTouchHandler {

    /**
     * One pointer's id and its dp position relative to the current offset; the private constructor
     * means only this handler's pools create them.
     */
    public class TouchPoint {
        public int pointerId;
        public float pointX;
        public float pointY;

        private TouchPoint() {}
    }

    /**
     * Single reused x/y pair that becomes the "detail" value for tap and long tap payloads.
     */
    public class Offset {
        public float deltaX, deltaY;

        public Offset(final float deltaX, final float deltaY) {
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }

        public void setPosition(final float x, final float y) {
            deltaX = x;
            deltaY = y;
        }
    }

    /**
     * Event type names: buildEventDetail compares against them to choose the payload shape, and
     * their lowercase forms are what the filter matches.
     */
    private String moveEventName = "touchMove";
    private String startEventName = "touchStart";
    @SuppressWarnings("FieldCanBeLocal")
    private String endEventName = "touchEnd";
    private String cancelEventName = "touchCancel";
    private String tapEventName = "tap";
    private String longTapEventName = "longTap";
    private Context context;


    /**
     * Pool indexed by pointer index; it grows to the largest pointer count seen and is overwritten
     * on each event.
     */
    private List<TouchPoint> pointCache;
    /**
     * Pool that backs the copies stored in lastTouches.
     */
    private List<TouchPoint> prevTouches;
    /**
     * Pool for changedTouches entries, shared by copyPoints and obtainPoint, so changed points
     * never alias entries of pointCache.
     */
    private List<TouchPoint> changedCache;
    /**
     * Snapshot of the previous event's touches, used by move events to tell which pointers
     * changed.
     */
    private List<TouchPoint> lastTouches;

    /**
     * Both lists are put into touchJson by reference, then cleared and refilled on each event.
     */
    private ArrayList<TouchPoint> touches;
    private ArrayList<TouchPoint> changedTouches;

    private JSONObject detailJson;
    private JSONObject touchJson;
    private Offset detail;

    /**
     * Reused out-parameters for getPointerProperties and getPointerCoords.
     */
    private MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
    private MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();

    private View targetView;
    private GestureDetector gestureDetector;
    private EventListener2 listener;
    /**
     * Offset last set by a listener; emit reads it because GestureDetector callbacks carry no
     * offset of their own.
     */
    private float offsetX, offsetY;
    private Rect hitRect = new Rect();
    private boolean directTouch;
    /**
     * Set only by bindFiltered and stays true afterwards.
     */
    private boolean filterEnabled = false;
    /**
     * Chooses how unbindView detaches: clearing the view's listener, or going through
     * TouchEventManager.
     */
    private boolean listenerOnView;

    /**
     * Empty by default, so filtered mode delivers nothing until setAllowedEvents is called.
     * Entries must be lowercase (for example "touchstart"), and the list must not be null while
     * filtering, since contains is called on it.
     */
    private List<String> allowedEvents;

    public interface EventListener2 {
        void onEvent(String eventName, MotionEvent event, JSONObject paramsObj);
    }

    public GestureTouchHandler(Context context, EventListener2 listener) {
        this.context = context;
        this.listener = listener;

        this.pointCache = new ArrayList<>();
        this.prevTouches = new ArrayList<>();
        this.changedCache = new ArrayList<>();
        this.lastTouches = new ArrayList<>();

        this.touches = new ArrayList<>();
        this.changedTouches = new ArrayList<>();

        this.detailJson = new JSONObject();
        this.touchJson = new JSONObject();
        this.detail = new Offset(0, 0);

        allowedEvents = new ArrayList<>();

        // onDown returns true so the detector keeps tracking the gesture and can later report a
        // single tap or a long press.
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                // ignore
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Runs while the ACTION_UP is being handled, after dispatchTouch has already
                // emitted the end event.
                emit("nbcomponent.canvas.onTap", tapEventName, e);
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                emit("nbcomponent.canvas.onLongTap", longTapEventName, e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Serves direct binding and the frame-layout case. In direct mode the offset is zeroed and the
     * detector's result is returned. Otherwise the method returns false so the view's own handling
     * still runs, and offsetX/offsetY keep whatever values they had.
     */
    private View.OnTouchListener gestureTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (directTouch) {
                offsetX = 0; offsetY = 0;
                result = dispatchTouch(event, offsetX, offsetY);
            } else {
                dispatchTouch(event, 0, 0);
            }
            return result;
        }
    };

    /**
     * Hit-tests against the parent of targetView. Example: hit rect left 100, top 50; scroll (0,
     * 20); event (130, 40). Then x = 130 and y = 60, the offset is (100, 30), and the emitted
     * point is (30, 10) px before dp conversion. The method returns true only on a hit, whatever
     * the detector returns.
     */
    private View.OnTouchListener hitTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            View targetView = getTarget();
            if (targetView != null) {
                targetView.getHitRect(hitRect);

                int screenX = v.getScrollX();
                int screenY = v.getScrollY();

                offsetX = hitRect.left - screenX;
                offsetY = hitRect.top - screenY;

                int x = screenX + (int)event.getX();
                int y = screenY + (int)event.getY();

                if (hitRect.contains(x, y)) {
                    dispatchTouch(event, offsetX, offsetY);
                    result = true;
                }
            }
            return result;
        }
    };

    public void setAllowedEvents(List<String> allowedEvents) {
        this.allowedEvents = allowedEvents;
    }

    public boolean bindFiltered(View view, boolean direct) {
        // Must be set before attaching, because emitWithOffset reads it for every event that
        // follows.
        filterEnabled = true;
        return attachTouch(view, direct, true);
    }

    public boolean bindPlain(View view, boolean direct) {
        return attachTouch(view, direct, false);
    }

    /**
     * An unfiltered view inside a frame layout always gets the direct listener, even when direct
     * is false. directTouch still stays false, so that listener takes its non-direct branch. Only
     * the TouchEventManager path can return false.
     */
    private boolean attachTouch(View view, boolean direct, boolean filtered) {
        targetView = view;
        this.directTouch = direct;
        this.listenerOnView = direct;

        if (!filtered && CanvasUtil.isInFrameLayout(targetView)) {
            listenerOnView = true;
            view.setOnTouchListener(gestureTouchListener);
            return true;
        }

        if (direct) {
            view.setOnTouchListener(gestureTouchListener);
            return true;
        } else {
            return TouchEventManager.getInstance().bindTouchListener(targetView, hitTouchListener);
        }
    }

    /**
     * Returns the parent of targetView rather than targetView itself; null before any bind.
     */
    private View getTarget() {
        if (targetView != null) {
            return CanvasUtil.getParentView(targetView);
        } else {
            return null;
        }
    }

    /**
     * Relies on listenerOnView from the most recent attach, so pass the view that was bound last.
     */
    public void unbindView(View view) {
        if (listenerOnView) {
            view.setOnTouchListener(null);
        } else {
            TouchEventManager.getInstance().unbindTouchListener(view);
        }
    }

    /**
     * Emits the touch event before feeding the detector. Actions other than these four, such as
     * extra pointers going down or up, reach only the detector. The return value is always the
     * detector's result.
     */
    private boolean dispatchTouch(MotionEvent event, float dx, float dy) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                emitWithOffset("nbcomponent.canvas.onTouchStart", startEventName, event, dx, dy); return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                emitWithOffset("nbcomponent.canvas.onTouchEnd", endEventName, event, dx, dy);return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_CANCEL:
                emitWithOffset("nbcomponent.canvas.onTouchCancel", cancelEventName, event, dx, dy);return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:
                emitWithOffset("nbcomponent.canvas.onTouchMove", moveEventName, event, dx, dy);return gestureDetector.onTouchEvent(event);

            default:
                return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Uses the stored offset, because tap callbacks have no offset parameter.
     */
    private void emit(String eventName, String eventType, MotionEvent event) {
        emitWithOffset(eventName, eventType, event, offsetX, offsetY);
    }

    /**
     * Filtered mode sends the lowercase type (for example "longtap") as the event name; unfiltered
     * mode sends the full canvas name. The payload is built only when an event is actually
     * delivered.
     */
    private void emitWithOffset(String eventName, String eventType, MotionEvent event, float dx, float dy) {
        if (listener != null) {
            if (filterEnabled) {
                if (allowedEvents.contains(eventType.toLowerCase())) {
                    listener.onEvent(
                            eventType.toLowerCase(),
                            event,
                            buildEventDetail(eventType, event, dx, dy)
                    );
                }
            } else {
                listener.onEvent(
                        eventName,
                        event,
                        buildEventDetail(eventType, event, dx, dy)
                );
            }
        }
    }

    private JSONObject buildEventDetail (String eventType, MotionEvent event, float dx, float dy) {
        // Tap and long tap carry a single position under "detail"; every other type builds touch
        // lists.
        if (TextUtils.equals(eventType, longTapEventName) || TextUtils.equals(eventType, tapEventName)) {
            return buildDetailJson(eventType, CanvasUtil.pxToDp(context, diff(event.getX(), dx)),
                    CanvasUtil.pxToDp(context, diff(event.getY(), dy)));
        }

        touches.clear();
        changedTouches.clear();
        for (int i = 0; i < event.getPointerCount(); i++) {
            event.getPointerProperties(i, pointerProperties);
            event.getPointerCoords(i, pointerCoords);

            // Grows the pool the first time this many pointers are seen.
            if (pointCache.size() < i + 1) {
                pointCache.add(new TouchPoint());
            }
            TouchPoint touchPoint = pointCache.get(i);
            touchPoint.pointerId = event.getPointerId(i);
            touchPoint.pointX = CanvasUtil.pxToDp(context, diff(pointerCoords.x, dx));
            touchPoint.pointY = CanvasUtil.pxToDp(context, diff(pointerCoords.y, dy));
            touches.add(touchPoint);
        }
        // Start, cancel and end copy every current pointer into changedTouches. Cancel and end
        // then empty touches, so their payloads report no active pointers.
        if (TextUtils.equals(eventType, startEventName)) {
            // ACTION_DOWN
            copyPoints(changedTouches, touches, changedCache);
        } else if (TextUtils.equals(eventType, cancelEventName)) {
            // ACTION_CANCEL
            copyPoints(changedTouches, touches, changedCache);
            touches.clear();
        } else if (TextUtils.equals(eventType, endEventName)) {
            // ACTION_UP
            copyPoints(changedTouches, touches, changedCache);
            touches.clear();
        } else if (TextUtils.equals(eventType, moveEventName)){
            // ACTION_MOVE
            if (lastTouches != null && lastTouches.size() > 0) {
                for (int i = 0; i < touches.size(); i++) {
                    TouchPoint newTouchPoint = touches.get(i);
                    // 不在最后一次touches中，归为new
                    boolean findChanged = true;
                    for (int j = 0; j < lastTouches.size(); j++) {
                        TouchPoint lastTouchPoint = lastTouches.get(j);
                        if (newTouchPoint.pointerId == lastTouchPoint.pointerId) {
                            findChanged = newTouchPoint.pointX != lastTouchPoint.pointX || newTouchPoint.pointY != lastTouchPoint.pointY;
                            break;
                        }
                    }
                    if (findChanged) {
                        // Passing changedTouches.size() fills changedCache slots in order,
                        // starting from 0.
                        changedTouches.add(obtainPoint(newTouchPoint, changedTouches.size()));
                    }
                }
            } else {
                // 第一次
                copyPoints(changedTouches, touches, changedCache);
            }
        }
        // After an end or a cancel, touches is empty, so lastTouches becomes empty too.
        lastTouches.clear();
        copyPoints(lastTouches, touches, prevTouches);
        return buildTouchJson(eventType, touches, changedTouches);
    }

    /**
     * Appends to target without clearing it, so callers clear first. The copies are cache entries,
     * overwritten index by index on the next call that uses the same pool.
     */
    private void copyPoints(List<TouchPoint> target, List<TouchPoint> source, List<TouchPoint> cachePoints) {
        for (int i = 0; i < source.size(); i++) {
            TouchPoint p = source.get(i);
            if (cachePoints.size() < i + 1) {
                cachePoints.add(new TouchPoint());
            }
            TouchPoint copy = cachePoints.get(i);
            copy.pointerId = p.pointerId;
            copy.pointX = p.pointX;
            copy.pointY = p.pointY;
            target.add(copy);
        }
    }

    /**
     * Overwrites the changedCache slot at index, creating it if the pool is too short.
     */
    private TouchPoint obtainPoint(TouchPoint source, int index) {
        if (changedCache.size() < index + 1) {
            changedCache.add(new TouchPoint());
        }
        TouchPoint copy = changedCache.get(index);
        copy.pointerId = source.pointerId;
        copy.pointX = source.pointX;
        copy.pointY = source.pointY;
        return copy;
    }

    /**
     * Puts the same list objects each time; their contents are what differ from event to event.
     */
    private JSONObject buildTouchJson(String eventType, List<TouchPoint> touches, List<TouchPoint> changedTouches) {
        touchJson.put("eventType", eventType);
        touchJson.put("touches", touches);
        touchJson.put("changedTouches", changedTouches);
        return touchJson;
    }

    /**
     * Reuses one Offset and one JSONObject for every tap and long tap.
     */
    private JSONObject buildDetailJson(String eventType, float x, float y) {
        detail.setPosition(x, y);
        detailJson.put("eventType", eventType);
        detailJson.put("detail", detail);
        return detailJson;
    }

    /**
     * Subtracts the offset from a raw coordinate so positions are relative to the hit target.
     */
    private float diff(float a, float b) {
        return a-b;
    }
}
