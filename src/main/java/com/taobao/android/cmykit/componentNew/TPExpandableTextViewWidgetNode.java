/*
 * Backs a DinamicX widget node that shows rich text which folds to a line limit and can expand,
 * drawn by an ExpandLayout. Template attributes arrive through the onSet*Attribute callbacks into
 * private fields, and onClone copies them between nodes. onMeasure lays out a throwaway
 * ExpandableTextView to find the height, and onRenderView pushes the same fields into the real
 * view, along with at-mention and location items parsed from a JSON element list. The textExpand
 * flag is shared state: the open/close callback and the tip click listener flip it and request
 * layout, so the next measure and render pick the expanded or folded line limit. Methods with a
 * $ipChange guard hand the whole call to ipc$dispatch when that hook is set and skip their own
 * body.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.cmykit.view.expandabletv.ExpandableTextView;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.dinamicx.x;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.AppContextHolder;
import app.media.DimenUtil;

/**
 * Node state lives in plain fields set by the attribute callbacks. Render and measure read those
 * fields, and the callbacks installed in onRenderView and onBindEvent write textExpand back.
 */
public class TPExpandableTextViewWidgetNode extends DXWidgetNode {
    /**
     * Hook for the patch runtime. When it is non-null, each guarded method forwards its receiver
     * and arguments to ipc$dispatch with a signature string and returns that result instead of
     * running its body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Attribute keys. The runtime passes one of these longs as propertyName to the onSet*Attribute
     * and getDefaultValue* overrides, which compare by equality to pick the field to write; an
     * unmatched key falls through to the superclass.
     */
    public static final long DXTPEXPANDABLETEXTVIEW_TEXTEXPAND = -6466175580307121873L;
    public static final long DXTPEXPANDABLETEXTVIEW_EXPANDMAXLINES = -4119881122938665041L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONTEXT = -7231926110413168595L;
    public static final long DXTPEXPANDABLETEXTVIEW_NEEDHIGHLIGHT = -2228416982034844351L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONSIZE = -7231926127540814045L;
    public static final long DXTPEXPANDABLETEXTVIEW_ENABLEHTMLTEXT = 4102431021223937199L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACE = -1442719518478951523L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXT = 17305896225486L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXTCOLOR = 230037035904420626L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACINGMULTIPLIER = 4922783861443428265L;
    public static final long DXTPEXPANDABLETEXTVIEW_ELEMENTS = 2341736866000150373L;
    public static final long DXTPEXPANDABLETEXTVIEW_CANCLICK = 1740211484290255136L;
    public static final long DXTPEXPANDABLETEXTVIEW_ELEMENTCOLOR = 419106219371766773L;
    public static final long DXTPEXPANDABLETEXTVIEW_DTEXTSIZE = -4869203912911821395L;
    public static final long XWIDGET_TPExpandableTextView = -3304571227072648468L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_MAXLINES = 4685059187929305417L;
    public static final long DXTPEXPANDABLETEXTVIEW_ELEMENTBOLD = -4710326253505645962L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONCOLOR = 4851603003433410952L;
    public static final long DXTPEXPANDABLETEXTVIEW_ISBOLD = 9423384817756195L;
    /**
     * Defaults to 1, so an unset multiplier leaves line spacing unscaled;
     * getDefaultValueForDoubleAttr reports the same 1.
     */
    private double lineSpacingMultiplier = 1;
    private boolean bold = false;
    /**
     * -1 means not set. onRenderView calls setAitBold only when the attribute supplied 0 or 1, so
     * any other value leaves the layout's own at-mention weight unchanged.
     */
    private int elementBold = -1;

    @Override
    public DXWidgetNode build(Object o) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (DXWidgetNode) $ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, o});
        }
        return new TPExpandableTextViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, dxWidgetNode, new Boolean(b)});
            return;
        }
        if (dxWidgetNode == null || !(dxWidgetNode instanceof TPExpandableTextViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        TPExpandableTextViewWidgetNode tpExpandableTextViewWidgetNode = (TPExpandableTextViewWidgetNode) dxWidgetNode;
        this.actionColor = tpExpandableTextViewWidgetNode.actionColor;
        this.actionSize = tpExpandableTextViewWidgetNode.actionSize;
        this.actionText = tpExpandableTextViewWidgetNode.actionText;
        this.lineSpace = tpExpandableTextViewWidgetNode.lineSpace;
        this.lineSpacingMultiplier = tpExpandableTextViewWidgetNode.lineSpacingMultiplier;
        this.maxLines = tpExpandableTextViewWidgetNode.maxLines;
        this.content = tpExpandableTextViewWidgetNode.content;
        this.textColor = tpExpandableTextViewWidgetNode.textColor;
        this.textExpand = tpExpandableTextViewWidgetNode.textExpand;
        this.textSize = tpExpandableTextViewWidgetNode.textSize;
        this.needHighlight = tpExpandableTextViewWidgetNode.needHighlight;
        this.canClick = tpExpandableTextViewWidgetNode.canClick;
        this.expandMaxLines = tpExpandableTextViewWidgetNode.expandMaxLines;
        this.bold = tpExpandableTextViewWidgetNode.bold;
        this.elementColor = tpExpandableTextViewWidgetNode.elementColor;
        this.elements = tpExpandableTextViewWidgetNode.elements;
        this.elementBold = tpExpandableTextViewWidgetNode.elementBold;
        this.enableHtmlText = tpExpandableTextViewWidgetNode.enableHtmlText;
    }

    @Override
    public View onCreateView(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        return new ExpandLayout(context);
    }

    @Override
    public void onRenderView(Context context, View original) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, original});
            return;
        }
        super.onRenderView(context, original);
        ExpandLayout expandLayout = (ExpandLayout) original;
        // init receives the width from the preceding measure pass, so the layout wraps lines at
        // the width onMeasure used.
        expandLayout.init(getMeasuredWidth());
        // When expanded, expandMaxLines is the cap, and zero or negative means no cap
        // (Integer.MAX_VALUE). When folded, maxLines is the cap and the whole layout becomes
        // clickable.
        if (textExpand) {
            ExpandableTextView expandableTextView = expandLayout.getExpandableTextView();
            expandableTextView.setMaxLines(expandMaxLines <= 0 ? Integer.MAX_VALUE : expandMaxLines);
            expandLayout.setClickable(false);
        } else {
            expandLayout.getExpandableTextView().setMaxLines(maxLines);
            expandLayout.setClickable(true);
        }
        // actionText holds the expand label and the fold label separated by a pipe, which is
        // escaped because split takes a regex. For example, "more|less" gives expand text "more"
        // and fold text "less". "more" alone sets only the expand text, and "more|" also yields
        // one part because split drops trailing empty strings.
        if (!TextUtils.isEmpty(actionText)) {
            String[] splits = actionText.split("\\|");
            if (splits != null) {
                if (splits.length > 0)
                    expandLayout.setExpandText(splits[0]);
                if (splits.length > 1)
                    expandLayout.setFoldText(splits[1]);
            }
        }
        expandLayout.setLineSpacing((float) lineSpace, (float) lineSpacingMultiplier);

        // Missing colours fall back to #3C3C3C, and the fallback is written back into the field,
        // so a later clone carries it. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, which aborts the render.
        textColor = TextUtils.isEmpty(textColor) ? "#3C3C3C" : textColor;
        actionColor = !TextUtils.isEmpty(actionColor) ? actionColor : "#3C3C3C";
        expandLayout.setTextColor(Color.parseColor(textColor));
        expandLayout.setTipColor(Color.parseColor(actionColor));
        expandLayout.setTextSize((float) textSize);
        expandLayout.setBold(bold);
        expandLayout.setEnableHtmlText(enableHtmlText);
        if (elementBold == 1 || elementBold == 0) {
            expandLayout.setAitBold(elementBold == 1);
        }
        // A size of zero or less keeps the layout's default action text size.
        if (actionSize > 0) {
            expandLayout.setActionSize(actionSize);
        }
        expandLayout.setExpand(textExpand, expandMaxLines);
        // Any positive expandMaxLines turns the layout's listener off; zero or negative leaves the
        // listener as it was.
        if (this.expandMaxLines > 0) {
            expandLayout.setListenerEnable(false);
        }
        JSONArray elementArray = null;
        try {
            // Uses the node's own elements attribute when it is set. Only when elements is null
            // and the runtime context's d() object holds richTextElements is that array used
            // instead; with neither, the result is an empty array. An exception here leaves
            // elementArray null, which the check below treats like having no elements.
            if (getDXRuntimeContext() != null && getDXRuntimeContext().d() != null && getDXRuntimeContext().d().containsKey("richTextElements") && elements == null) {
                elementArray = getDXRuntimeContext().d().getJSONArray("richTextElements");
            } else {
                elementArray = elements != null ? (JSONArray) elements.clone() : new JSONArray();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AitData aitData = new AitData();
        // A zero-width space (U+200B) is appended to non-empty content before it reaches the
        // layout; null or empty content passes through unchanged.
        if (!TextUtils.isEmpty(content)) {
            aitData.content = content + "\u200b";
        } else {
            aitData.content = content;
        }
        // Highlight, link state and element colour are applied only when there is at least one
        // element. With no elements but HTML enabled, only the highlight flag is set.
        if (elementArray != null && elementArray.size() > 0) {
            aitData.aitItemList = buildAitItems(elementArray);
            aitData.lbsItemList = buildLbsItems(elementArray);
            expandLayout.needHighLight(needHighlight);
            expandLayout.setAitLinkState(canClick);
            expandLayout.setAitColor(elementColor);
        } else if (enableHtmlText) {
            expandLayout.needHighLight(needHighlight);
        }
        expandLayout.setContent(aitData);
        // Checked after setContent so that the expandable state reflects the new text. INVISIBLE
        // rather than GONE keeps the action view's space in the layout.
        if (expandLayout.getExpandableTextView().isExpandable()) {
            expandLayout.getActionView().setVisibility(View.VISIBLE);
        } else {
            expandLayout.getActionView().setVisibility(View.INVISIBLE);
        }
        // On open or close, the node takes the reported height as its measured height, records the
        // new expanded state and requests layout. The following onMeasure then picks
        // expandMaxLines or maxLines from textExpand.
        expandLayout.setOpenAndCloseCallback(new ExpandableTextView.OpenCloseCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onOpen(int nowHeight) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(nowHeight)});
                    return;
                }
                setMeasuredDimension(getMeasuredWidth(), nowHeight);
                setTextExpand(TPExpandableTextViewWidgetNode.this, true);
                requestLayout();
            }

            @Override
            public void onClose(int nowHeight) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(nowHeight)});
                    return;
                }
                setMeasuredDimension(getMeasuredWidth(), nowHeight);
                setTextExpand(TPExpandableTextViewWidgetNode.this, false);
                requestLayout();

            }
        });
    }

    /**
     * Collects at-mention items from the element list. It keeps entries whose type is "at" and
     * also entries with no type, each built from displayName, userId and clickUrl; types ["at",
     * null, "loc"] yield two items. An element that is not a JSONObject throws inside the try, and
     * the catch returns the items gathered before it.
     */
    private ArrayList<AitData.AitItem> buildAitItems(JSONArray elements) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/ArrayList;", new Object[]{this, elements});
        }
        ArrayList<AitData.AitItem> listItems = new ArrayList<>();
        try {
            for (int i = 0; i < elements.size(); i++) {
                JSONObject jsonObject = (JSONObject) elements.get(i);
                String aitType = jsonObject.getString("type");
                if (aitType != null) {
                    if (!(TextUtils.equals(aitType, "at"))) {
                        continue;
                    }
                }
                listItems.add(new AitData.AitItem(jsonObject.getString("displayName"), jsonObject.getString("userId"), jsonObject.getString("clickUrl")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return listItems;
    }

    /**
     * Collects location items only from entries whose type is exactly "loc"; unlike buildAitItems,
     * an entry with no type is skipped. Each item takes displayName, address, lat, lng and
     * clickUrl as strings, and a failure part way through returns the items built so far.
     */
    private ArrayList<AitData.LbsItem> buildLbsItems(JSONArray elements) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/ArrayList;", new Object[]{this, elements});
        }
        ArrayList<AitData.LbsItem> lbsItems = new ArrayList<>();
        try {
            for (int i = 0; i < elements.size(); i++) {
                JSONObject jsonObject = (JSONObject) elements.get(i);
                String aitType = jsonObject.getString("type");
                if (!TextUtils.equals(aitType, "loc")) {
                    continue;
                }
                lbsItems.add(new AitData.LbsItem(jsonObject.getString("displayName"), jsonObject.getString("address"), jsonObject.getString("lat"), jsonObject.getString("lng"), jsonObject.getString("clickUrl")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return lbsItems;
    }

    @Override
    public void onBindEvent(Context context, final View view, long eventId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
            return;
        }
        super.onBindEvent(context, view, eventId);
        final JSONObject data = getDXRuntimeContext().d();
        ExpandLayout expandLayout = (ExpandLayout) view;
        expandLayout.setUTParam(buildUtParams(data));
        expandLayout.setOnTipClickListener(new ExpandLayout.OnTipClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onExpandStateChanged(boolean isExpand) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isExpand)});
                    return;
                }
                // Sets this node's flag and then the flag on the node reached through the view's
                // TAG_WIDGET_NODE tag and its runtime context's c(). That node is cast to this
                // class, so it must be a TPExpandableTextViewWidgetNode, and it is asked to lay
                // out again.
                setTextExpand(TPExpandableTextViewWidgetNode.this, isExpand);
                Object tag = view.getTag(TAG_WIDGET_NODE);
                if (tag != null) {
                    DXWidgetNode node = (DXWidgetNode) tag;
                    DXWidgetNode cellWidgetNode = node.getDXRuntimeContext().c();
                    setTextExpand((TPExpandableTextViewWidgetNode) cellWidgetNode, isExpand);
                    cellWidgetNode.requestLayout();
                    if (data != null) {
                        // Stores the state in the bound data as the string "true" or "false" under
                        // textExpand.
                        data.put("textExpand", "" + isExpand);
                    }
                }
                // When clickParams holds descriptionParam, those params are merged with the data
                // and sent through UtTrackUtils.trackExposure on each expand or fold.
                if (getDXRuntimeContext() != null && getDXRuntimeContext().d() != null) {
                    JSONObject d = getDXRuntimeContext().d();
                    if (d.containsKey("clickParams")) {
                        JSONObject clickParams = d.getJSONObject("clickParams");
                        if (clickParams.containsKey("descriptionParam")) {
                            JSONObject params = clickParams.getJSONObject("descriptionParam");
                            UtTrackUtils.mergeUtParams(data, params);
                            UtTrackUtils.trackExposure(params);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null unless data has clickParams with a non-null descriptionParam. Otherwise it
     * merges descriptionParam with the data via UtTrackUtils.mergeUtParams and turns the args
     * object of the result into a string map for setUTParam.
     */
    private HashMap<String, String> buildUtParams(JSONObject data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (HashMap) $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/HashMap;", new Object[]{this, data});
        }
        if (data != null && data.containsKey("clickParams")) {
            JSONObject clickParams = data.getJSONObject("clickParams");
            if (clickParams.containsKey("descriptionParam")) {
                JSONObject params = clickParams.getJSONObject("descriptionParam");
                if (params == null) {
                    return null;
                }
                return (HashMap<String, String>) UtTrackUtils.toStringMap(UtTrackUtils.mergeUtParams(data, params).getJSONObject("args"));
            }
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        ExpandableTextView tmp = new ExpandableTextView(AppContextHolder.getContext());
        tmp.initWidth(DXMeasureSpec.b(widthMeasureSpec));
        // Same textExpand rule as onRenderView, so measure and render use the same line cap.
        if (textExpand) {
            tmp.setMaxLines(expandMaxLines <= 0 ? Integer.MAX_VALUE : expandMaxLines);
        } else {
            tmp.setMaxLines(maxLines);
        }
        tmp.setLineSpacing(0f, (float) lineSpacingMultiplier);
        tmp.setIncludeFontPadding(false);
        tmp.setTextSize((float) textSize);
        tmp.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL)); // 文本加粗
        tmp.setEnableHtmlText(enableHtmlText);
        AitData data = new AitData();
        data.content = content;
        if (elements != null && elements.size() > 0) {
            data.aitItemList = buildAitItems(elements);
            data.lbsItemList = buildLbsItems(elements);
            tmp.needHighLight(needHighlight);
            tmp.setAitLinkState(canClick);
            tmp.setAitColor(elementColor);
        } else if (enableHtmlText) {
            tmp.needHighLight(needHighlight);
        }
        tmp.setContent(data);
        // A view without layout params gets that width and a WRAP_CONTENT height before it is
        // measured.
        ViewGroup.LayoutParams lp = tmp.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(DXMeasureSpec.b(widthMeasureSpec), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tmp.setLayoutParams(lp);
        // Index 1 of measureView's result is the measured height.
        int height = measureView(tmp, DXMeasureSpec.b(widthMeasureSpec))[1];
        setMeasuredDimension(widthMeasureSpec, height);
    }

    /**
     * Measures the view at exactly width pixels with an UNSPECIFIED height, so the view reports
     * the full height its content needs, and returns {measuredWidth, measuredHeight}.
     */
    public static int[] measureView(View view, int width) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (int[]) $ipChange.ipc$dispatch("a.(Landroid/view/View;I)[I", new Object[]{view, new Integer(width)});
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] ret = {view.getMeasuredWidth(), view.getMeasuredHeight()};
        return ret;
    }

    @Override
    public void onSetListAttribute(long propertyName, JSONArray value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSetListAttribute.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, new Long(propertyName), value});
            return;
        }
        if (DXTPEXPANDABLETEXTVIEW_ELEMENTS == propertyName) {
            this.elements = value;
            return;
        }
        super.onSetListAttribute(propertyName, value);
    }

    @Override
    public void onSetStringAttribute(long propertyName, String value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(propertyName), value});
            return;
        }
        if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONCOLOR == propertyName) {
            this.actionColor = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONTEXT == propertyName) {
            this.actionText = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXT == propertyName) {
            this.content = value;
            return;
        } else if (230037035904420626L == propertyName) {
            this.textColor = value;
            return;
        } else if (419106219371766773L == propertyName) {
            this.elementColor = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_ENABLEHTMLTEXT == propertyName) {
            this.enableHtmlText = Boolean.valueOf(value);
            return;
        }

        super.onSetStringAttribute(propertyName, value);
    }

    @Override
    public void onSetDoubleAttribute(long propertyName, double value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSetDoubleAttribute.(JD)V", new Object[]{this, new Long(propertyName), new Double(value)});
            return;
        }
        if (propertyName == DXTPEXPANDABLETEXTVIEW_DTEXTSIZE) {
            this.textSize = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACE == propertyName) {
            this.lineSpace = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACINGMULTIPLIER == propertyName) {
            this.lineSpacingMultiplier = value;
            return;
        }

        super.onSetDoubleAttribute(propertyName, value);
    }


    @Override
    public void onSetIntAttribute(long propertyName, int value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, new Long(propertyName), new Integer(value)});
            return;
        }
        if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONSIZE == propertyName) {
            this.actionSize = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEWWIDGETNODE_MAXLINES == propertyName) {
            this.maxLines = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_NEEDHIGHLIGHT == propertyName) {
            this.needHighlight = value == 0 ? false : true;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_CANCLICK == propertyName) {
            this.canClick = value == 0 ? false : true;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_ISBOLD == propertyName) {
            this.bold = value == 0 ? false : true;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_EXPANDMAXLINES == propertyName) {
            this.expandMaxLines = value;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_TEXTEXPAND == propertyName) {
            this.textExpand = value == 0 ? false : true;
            return;
        } else if (DXTPEXPANDABLETEXTVIEW_ELEMENTBOLD == propertyName) {
            this.elementBold = value;
            return;
        }
        super.onSetIntAttribute(propertyName, value);
    }

    /**
     * Static so the anonymous listeners can set the flag on any node; the assignment expression
     * returns the value just stored. A null node throws NullPointerException.
     */
    public static boolean setTextExpand(TPExpandableTextViewWidgetNode node, boolean expand) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/componentNew/i;Z)Z", new Object[]{
                    node, new Boolean(expand)})).booleanValue();
        }
        return node.textExpand = expand;
    }

    @Override
    public int getDefaultValueForIntAttr(long propertyName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getDefaultValueForIntAttr.(J)I", new Object[]{this, new Long(propertyName)})).intValue();
        }
        if (propertyName == DXTPEXPANDABLETEXTVIEW_EXPANDMAXLINES) {
            return DimenUtil.dipToPx(x.c(), 0.0f);
        } else if (DXTPEXPANDABLETEXTVIEW_ISBOLD == propertyName) {
            return 0;
        } else if (DXTPEXPANDABLETEXTVIEW_TEXTEXPAND == propertyName) {
            return 0;
        }
        return super.getDefaultValueForIntAttr(propertyName);
    }

    @Override
    public double getDefaultValueForDoubleAttr(long propertyName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getDefaultValueForDoubleAttr.(J)D", new Object[]{this, new Long(propertyName)})).doubleValue();
        }
        if (propertyName == DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACINGMULTIPLIER) {
            return 1;
        }
        return super.getDefaultValueForDoubleAttr(propertyName);
    }

    // Dispatches super calls by method hash for the instant patch runtime
    public static Object ipc$super(TPExpandableTextViewWidgetNode node, String methodName, Object... args) throws InstantReloadException {
        // Each case calls the matching super$ forwarder, casting arguments in declared order and
        // boxing primitive results; an unknown name throws InstantReloadException.
        switch (methodName.hashCode()) {
            case -1806543962:
                return new Double(node.super$getDefaultValueForDoubleAttr(((Number) args[0]).longValue()));
            case -1775895211:
                node.super$onBindEvent((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            case -1133248269:
                return new Integer(node.super$getDefaultValueForIntAttr(((Number) args[0]).longValue()));
            case -879570230:
                node.super$onSetListAttribute(((Number) args[0]).longValue(), (JSONArray) args[1]);
                return null;
            case -740240234:
                node.super$onSetIntAttribute(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                return null;
            case -638169079:
                node.super$onSetDoubleAttribute(((Number) args[0]).longValue(), ((Number) args[1]).doubleValue());
                return null;
            case -303753557:
                node.super$onRenderView((Context) args[0], (View) args[1]);
                return null;
            case 1115049375:
                node.super$onSetStringAttribute(((Number) args[0]).longValue(), (String) args[1]);
                return null;
            case 2119721610:
                node.super$onClone((DXWidgetNode) args[0], (Boolean) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/i"));
        }
    }

    /**
     * These private forwarders let the static ipc$super reach the superclass implementations,
     * which cannot be called through super from outside an instance method.
     */
    private double super$getDefaultValueForDoubleAttr(long propertyName) {
        return super.getDefaultValueForDoubleAttr(propertyName);
    }

    private void super$onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    private int super$getDefaultValueForIntAttr(long propertyName) {
        return super.getDefaultValueForIntAttr(propertyName);
    }

    private void super$onSetListAttribute(long propertyName, JSONArray value) {
        super.onSetListAttribute(propertyName, value);
    }

    private void super$onSetIntAttribute(long propertyName, int value) {
        super.onSetIntAttribute(propertyName, value);
    }

    private void super$onSetDoubleAttribute(long propertyName, double value) {
        super.onSetDoubleAttribute(propertyName, value);
    }

    private void super$onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    private void super$onSetStringAttribute(long propertyName, String value) {
        super.onSetStringAttribute(propertyName, value);
    }

    private void super$onClone(DXWidgetNode dxWidgetNode, boolean b) {
        super.onClone(dxWidgetNode, b);
    }

    /**
     * Attribute fields written by the onSet*Attribute callbacks and copied in onClone; textSize
     * and lineSpace stay 0 until they are set.
     */
    private double textSize;
    private int maxLines;
    /**
     * When the text is expanded, zero or less here means no line cap.
     */
    private int expandMaxLines = DimenUtil.dipToPx(x.c(), 0.0f);
    private double lineSpace;
    /**
     * Shared expand state: onMeasure and onRenderView read it, while the int attribute,
     * setTextExpand and the view callbacks write it.
     */
    private boolean textExpand;

    /**
     * Colour strings are parsed with Color.parseColor at render, and #3C3C3C is used when they are
     * empty.
     */
    private String actionColor;
    private int actionSize;
    private String actionText;
    private String textColor;
    private String content;
    private boolean needHighlight;
    private boolean canClick;
    private boolean enableHtmlText;
    private String elementColor;
    private JSONArray elements;

    /**
     * Factory whose build ignores its argument and returns a new default node, the same as the
     * node's own build override.
     */
    public static class Builder implements t {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object o) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (DXWidgetNode) $ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, o});
            }
            return new TPExpandableTextViewWidgetNode();
        }
    }
}
