/*
 * Provides a text-post widget node whose string attributes fill columnType, originContent and
 * templateId. These three fields are copied onto a TextPostWidget both when measuring and when
 * rendering. onMeasure builds a throwaway TextPostWidget only to compute the height for the given
 * width, while onRenderView configures the real view made by onCreateView. When columnType is
 * "one", touches feed a GestureDetector. A single tap opens the text detail and sends a click
 * tracking event, at most once per 800 ms, and a double tap posts the ONDOUBLETAP event, after a
 * login if no user id is set.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.dinamicx.x;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.beans.impl.LoginCallback;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.Map;

import app.media.BaseValue;
import app.media.DimenUtil2;
import app.media.Services2;

public class TextPostNode extends DXWidgetNode {

    /**
     * Shared by all instances; when set, every method below, including those of the anonymous
     * listeners, forwards its call to it instead of running the local body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Attribute keys matched in onSetStringAttribute; any other key goes to the superclass.
     */
    public static final long DXTPLIGHTTEXTVIEW_COLUMNTYPE = -202334867869389766L;
    public static final long DXTPLIGHTTEXTVIEW_DTEXT = 17305896225486L;

    /**
     * Event id posted by onDoubleTap, either directly or from the login callback.
     */
    public static final long DXTPLIGHTTEXTVIEW_ONDOUBLETAP = 2212204107279018600L;

    public static final long DXTPLIGHTTEXTVIEW_TEMPLATEID = -912316463184242157L;
    public static final long DXTPLIGHTTEXTVIEW_TPLIGHTTEXTVIEW = 3968049669526026987L;
    /**
     * columnType, originContent and templateId are set in onSetStringAttribute, copied in onClone
     * and pushed onto a TextPostWidget in onMeasure and onRenderView; they stay null until their
     * attribute arrives.
     */
    private String columnType;
    private double lineSpacing = 1.6d;
    private String originContent;
    private String templateId;
    private int textSize = 11;
    private String textColor = "#9F9F9F";
    private boolean clickable = true;
    private double fontSize = 17.0d;
    private boolean collapsed = false;
    private int maxLines = -1;
    private int horizontalPadding = DimenUtil2.dp2px(x.c(), 0.0f);

    /**
     * Factory implementing t; returns a fresh TextPostNode, ignoring tag, unless a dispatcher is
     * installed.
     */
    public static class Builder implements t {
        public static transient volatile IpChange $ipChange;

        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new TextPostNode() : (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
    }

    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new TextPostNode();
        }
        return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
    }

    /**
     * Copies only the three string attributes, and only from a non-null TextPostNode; for any
     * other source nothing happens, not even the super.onClone call.
     */
    public void onClone(DXWidgetNode dXWidgetNode, boolean isClone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dXWidgetNode != null && (dXWidgetNode instanceof TextPostNode)) {
                super.onClone(dXWidgetNode, isClone);
                TextPostNode textPostNode = (TextPostNode) dXWidgetNode;
                this.columnType = textPostNode.columnType;
                this.originContent = textPostNode.originContent;
                this.templateId = textPostNode.templateId;
            }
        } else {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, dXWidgetNode, new Boolean(isClone)});
        }
    }

    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        // Locally always creates a TextPostWidget, which the cast in onRenderView depends on.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new TextPostWidget(context) : (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
    }

    public void onRenderView(Context context, final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onRenderView(context, view);
            final TextPostWidget textPostWidget = (TextPostWidget) view;
            // A new detector and listener are built on every render, so lastTapTime starts at 0
            // again each time and the 800 ms throttle restarts after a re-render.
            final GestureDetector gestureDetector = new GestureDetector(getDXRuntimeContext().j(), new GestureDetector.SimpleOnGestureListener() {
                private long lastTapTime = 0;

                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Taps within 800 ms of the last accepted one are dropped: with
                        // lastTapTime at 1000, a tap at 1500 is ignored, while one at 1900 (900 ms
                        // later) opens the detail and moves lastTapTime to 1900.
                        if (System.currentTimeMillis() - this.lastTapTime > 800) {
                            this.lastTapTime = System.currentTimeMillis();
                            textPostWidget.openTextDetail();
                            try {
                                // If clickParams is absent, the chained getJSONObject call throws
                                // and the outer catch swallows it, so the detail still opens but
                                // nothing is tracked; an absent fullScreenParam just skips
                                // tracking.
                                JSONObject fullScreenParam = TextPostNode.this.getDXRuntimeContext().d().getJSONObject("clickParams").getJSONObject("fullScreenParam");
                                if (fullScreenParam != null) {
                                    String arg1 = fullScreenParam.getString("arg1");
                                    String args = fullScreenParam.getString("args");
                                    String pageName = fullScreenParam.getString("pageName");
                                    Map map = JSONObject.parseObject(args, Map.class);
                                    try {
                                        // utParams entries are merged over those parsed from args,
                                        // so utParams wins for a key present in both; if utParams
                                        // is missing, the failure is only printed and tracking
                                        // still goes out with the args entries.
                                        map.putAll(JSONObject.parseObject(TextPostNode.this.getDXRuntimeContext().d().getJSONObject("utParams").toJSONString(), Map.class));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    TrackingUtils.trackClickEvent(pageName, arg1, map);
                                }
                            } catch (Exception unused) {
                            }
                        }
                        // Returning false leaves the tap unconsumed, but the touch listener below
                        // ignores the result and consumes every event anyway.
                        return false;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onSingleTapConfirmed.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
                }

                public boolean onDoubleTap(MotionEvent motionEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Not logged in: ask for login first, then post the double-tap event
                        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
                            // Only onLoginSuccess is overridden here, so without a successful
                            // login the double tap has no effect.
                            IHomeLogin.getInstance().loginWithCallback(true, new LoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        TextPostNode.this.postEvent(new BaseValue(TextPostNode.DXTPLIGHTTEXTVIEW_ONDOUBLETAP));
                                    } else {
                                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            TextPostNode.this.postEvent(new BaseValue(TextPostNode.DXTPLIGHTTEXTVIEW_ONDOUBLETAP));
                        }
                        // The double tap counts as consumed in both branches, even while a login
                        // is still pending.
                        return true;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
                }
            });
            // Only single-column layouts get gesture handling; for any other columnType, null
            // included, the detector is built but never fed, so taps are not handled here.
            if (TextUtils.equals(this.columnType, "one")) {
                textPostWidget.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            gestureDetector.onTouchEvent(motionEvent);
                            // Returning true claims the whole touch stream, which the detector
                            // needs in order to see the down and up events of a tap; it also keeps
                            // the view's own onTouchEvent from receiving them.
                            return true;
                        }
                        return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
                    }
                });
            }
            // Same configuration sequence as in onMeasure, so the rendered view matches the setup
            // its height was measured with.
            textPostWidget.initWidth(getMeasuredWidth());
            textPostWidget.setColumnType(this.columnType);
            textPostWidget.setOriginContent(this.originContent);
            textPostWidget.setTemplateId(this.templateId);
            return;
        }
        ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
    }

    public void onBindEvent(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onBindEvent(context, view, eventId);
        } else {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A throwaway widget is configured like the rendered one, so the text height can be
            // computed without touching the displayed view.
            TextPostWidget textPostWidget = new TextPostWidget(getDXRuntimeContext().j());
            // getMeasuredWidth is read after super.onMeasure has set the measured size, so this
            // call must stay after it.
            textPostWidget.initWidth(getMeasuredWidth());
            textPostWidget.setColumnType(this.columnType);
            textPostWidget.setOriginContent(this.originContent);
            textPostWidget.setTemplateId(this.templateId);
            // The width spec widthMeasureSpec passes through unchanged; only the height comes from the text
            // layout at that width.
            setMeasuredDimension(widthMeasureSpec, textPostWidget.getWidgetMeasureHeight(DXMeasureSpec.b(widthMeasureSpec)));
            return;
        }
        ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
    }

    /**
     * Each of the three keys sets its field exactly as given, null included; any other key is
     * handed to the superclass.
     */
    public void onSetStringAttribute(long key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (key == DXTPLIGHTTEXTVIEW_COLUMNTYPE) {
                this.columnType = value;
            } else if (key == DXTPLIGHTTEXTVIEW_DTEXT) {
                this.originContent = value;
            } else if (key == DXTPLIGHTTEXTVIEW_TEMPLATEID) {
                this.templateId = value;
            } else {
                super.onSetStringAttribute(key, value);
            }
        } else {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(key), value});
        }
    }
}
