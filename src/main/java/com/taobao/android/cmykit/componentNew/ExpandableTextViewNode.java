/*
 * Renders a block of text that can be folded to a few lines or expanded, with a tappable
 * expand/fold action and optional highlighted mentions. Attribute values arrive through the
 * a(long, String), a(long, double) and a(long, int) overloads and are stored in fields. a(Context,
 * View) pushes those fields onto an ExpandLayout. a(int, int) works out the height with a detached
 * TextView set up from the same fields. The tip-click listener writes the new expand state back
 * into this node and into the node found on the view's tag, so the next measure and bind use it.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.android.dinamicx.v;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.s;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.DensityUtils;

public class ExpandableTextViewNode extends DXWidgetNode {

    /**
     * Keys that the a(long, ...) setters and the default getters compare against their index
     * argument, to route each attribute to its field.
     */
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONCOLOR = 4851603003433410952L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONSIZE = -7231926127540814045L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONTEXT = -7231926110413168595L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXT = 17305896225486L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXTCOLOR = 230037035904420626L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACE = -1442719518478951523L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACINGMULTIPLIER = 4922783861443428265L;
    public static final long DXTPEXPANDABLETEXTVIEWWIDGETNODE_MAXLINES = 4685059187929305417L;
    public static final long DXTPEXPANDABLETEXTVIEW_CANCLICK = 1740211484290255136L;
    public static final long DXTPEXPANDABLETEXTVIEW_DTEXTSIZE = -4869203912911821395L;
    public static final long DXTPEXPANDABLETEXTVIEW_EXPANDMAXLINES = -4119881122938665041L;
    public static final long DXTPEXPANDABLETEXTVIEW_ISBOLD = 9423384817756195L;
    public static final long DXTPEXPANDABLETEXTVIEW_NEEDHIGHLIGHT = -2228416982034844351L;
    public static final long DXTPEXPANDABLETEXTVIEW_TEXTEXPAND = -6466175580307121873L;
    public static final long XWIDGET_TPExpandableTextView = -3304571227072648468L;

    private String tipColor;
    private int actionSize;
    /**
     * Holds the expand label and the fold label, separated by a pipe.
     */
    private String actionText;
    /**
     * Applied only when greater than 1; it also decides whether the multiplier is used during
     * measurement.
     */
    private double lineSpacing;
    private double lineSpacingMultiplier;
    private int maxLines;
    private String content;
    private String textColor;
    /**
     * 默认折叠
     */
    private boolean expand;

    private double textSize;
    private boolean needHighLight;
    private boolean aitLinkState;
    private boolean bold;
    /**
     * When expanded, a value of 0 or less means no line limit. A positive value also turns off the
     * layout's listener at bind time.
     */
    private int expandMaxLines;

    /**
     * When null the content is bound as plain text. It is rebuilt or cleared after every string
     * attribute is set.
     */
    private ArrayList<AitData.AitItem> atUsers;

    {

        // Matches the default that b(long) reports for the multiplier attribute.
        lineSpacingMultiplier = 1.f;
        bold = false;
        expandMaxLines = DensityUtils.dip2px(v.c(), 0);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setExpandState(ExpandableTextViewNode node, boolean expand) {
        node.expand = expand;
        return expand;
    }

    @Override
    public DXWidgetNode a(Object tag) {
        // The tag is ignored; a new empty node is returned on every call.
        DXWidgetNode node = new ExpandableTextViewNode();
        return node;
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isdeep) {
        // A null or foreign node returns before super.a, so nothing at all is copied.
        if (oldWidgetNode == null || !(oldWidgetNode instanceof ExpandableTextViewNode)) {
            return;
        }
        super.a(oldWidgetNode, isdeep);
        ExpandableTextViewNode node = (ExpandableTextViewNode) oldWidgetNode;
        // Field-by-field copy. atUsers is assigned by reference, so both nodes share one list.
        this.tipColor = node.tipColor;
        this.actionSize = node.actionSize;
        this.actionText = node.actionText;
        this.lineSpacing = node.lineSpacing;
        this.lineSpacingMultiplier = node.lineSpacingMultiplier;
        this.maxLines = node.maxLines;
        this.content = node.content;
        this.textColor = node.textColor;
        this.expand = node.expand;
        this.textSize = node.textSize;
        this.needHighLight = node.needHighLight;
        this.aitLinkState = node.aitLinkState;
        this.atUsers = node.atUsers;
        this.expandMaxLines = node.expandMaxLines;
        this.bold = node.bold;
    }


    @Override
    public View a(Context context) {
        // The bind and event methods below cast the view back to ExpandLayout.
        ExpandLayout view = new ExpandLayout(context);
        return view;
    }

    @Override
    public void a(Context context, View view) {
        super.a(context, view);
        ExpandLayout v = (ExpandLayout) view;
        v.setShowMaxLine((int) maxLines);
        // 文案
        if (!TextUtils.isEmpty(actionText)) {
            // The pipe is escaped because split takes a regex. "More|Less" gives expand "More" and
            // fold "Less". "More|" yields one element, because split drops trailing empty strings,
            // so only the expand text is set.
            String[] actionTextArr = actionText.split("\\|");
            if (actionTextArr != null) {
                if (actionTextArr.length > 0) {
                    v.setExpandText(actionTextArr[0]);
                }
                if (actionTextArr.length > 1) {
                    v.setFoldText(actionTextArr[1]);
                }
            }
        }


        /**
         * 间距
         * 1表示正常间距，0表示没有配置，其它值都表示已经配置间距
         */
        if (lineSpacing > 1) {
            // Without this branch the multiplier is never forwarded, so a multiplier set on its
            // own has no effect at bind time.
            v.setLineSpacing((float) lineSpacing, (float) lineSpacingMultiplier);
        }

        // The defaults are written back into the fields, so later binds and copies see "#3C3C3C".
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#3C3C3C";
        }
        if (TextUtils.isEmpty(tipColor)) {
            tipColor = "#3C3C3C";
        }

        v.setTextColor(Color.parseColor(textColor));
        v.setTipColor(Color.parseColor(tipColor));
        v.setTextSize((float) textSize);
        v.setBold(this.bold);

        // With 0 or less, the layout keeps its own action size.
        if (actionSize > 0) {
            v.setActionSize(actionSize);
        }
        v.setExpand(expand, expandMaxLines);
        if (expandMaxLines > 0) {
            v.setListenerEnable(false);
        }
        // Highlighting and link state are applied only on the mention path; plain text ignores
        // both flags.
        if (atUsers != null) {
            AitData content = new AitData();
            content.aitItemList = atUsers;
            content.content = this.content;
            v.needHighLight(this.needHighLight);
            v.setAitLinkState(aitLinkState);
            v.setContent(content);
        } else {
            v.setText(this.content);
        }
    }

    /**
     * Each element must be a JSONObject. A cast failure, or a null array, is caught, and the items
     * parsed before it are returned. For example, if the third element is a string, a two-item
     * list comes back.
     */
    private ArrayList<AitData.AitItem> parseAtUsers(JSONArray atUsers) {
        ArrayList<AitData.AitItem> aitItemList = new ArrayList<>();
        try {
            for (int i = 0; i < atUsers.size(); i++) {
                JSONObject item = (JSONObject) atUsers.get(i);
                aitItemList.add(new AitData.AitItem(item.getString("displayName"), item.getString("userId"), item.getString("clickUrl")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return aitItemList;

    }

    @Override
    public void a(Context context, final View view, final long eventId) {
        super.a(context, view, eventId);

        // Captured by the listener below. If it is null, buildUtParams hits a
        // NullPointerException, catches it and returns an empty map.
        JSONObject jsonObject = s().d();
        ((ExpandLayout) view).setUTParam(buildUtParams(jsonObject));

        ((ExpandLayout) view).setOnTipClickListener(new ExpandLayout.OnTipClickListener() {
            @Override
            public void onTipClick(boolean expand) {
                // The state is set on this node first, and then on the node reached through the
                // view tag, before B() is called on that node. The JSON also gets "textExpand" as
                // the string "true" or "false".
                setExpandState(ExpandableTextViewNode.this, expand);
                Object tag = view.getTag(TAG_WIDGET_NODE);
                if (tag != null) {
                    DXWidgetNode newWidgetNode = ((DXWidgetNode) tag).s().c();
                    // Throws ClassCastException if the tagged node's s().c() is not an
                    // ExpandableTextViewNode.
                    ExpandableTextViewNode rootDXTextViewNode = (ExpandableTextViewNode) newWidgetNode;
                    setExpandState(rootDXTextViewNode, expand);
                    newWidgetNode.B();
                    if (jsonObject != null) {
                        jsonObject.put("textExpand", "" + expand);
                    }
                }
            }
        });
    }

    private HashMap<String, String> buildUtParams(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // A missing key makes getString return null, and that null is stored in the map.
            map.put("type", jsonObject.getString("contentTypeName"));
            map.put("content_id", jsonObject.getString("postId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        TextView textView = new TextView(ApplicationHolder.getApplication());
        // No extra spacing is added here. The multiplier is used only when lineSpacing > 1;
        // otherwise 1.2f is used.
        textView.setLineSpacing(0, lineSpacing > 1 ? (float) lineSpacingMultiplier : 1.2f);
        textView.setIncludeFontPadding(false);
        textView.setTextSize((float) this.textSize);
        textView.setTypeface(Typeface.defaultFromStyle(this.bold ? Typeface.BOLD : Typeface.NORMAL));
        textView.setText(this.content);
        // Expanded with a cap of 0 means unlimited lines. Folded with maxLines 3 measures at most
        // three lines.
        if (this.expand) {
            textView.setMaxLines(expandMaxLines > 0 ? expandMaxLines : Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(maxLines);
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // A newly created TextView has no parent, so it has no layout params, and this branch
        // always runs.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DXMeasureSpec.b(widthMeasureSpec), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        textView.setLayoutParams(layoutParams);
        // Only the measured height is used; the incoming width spec is passed through to k
        // unchanged.
        int[] measures = measureView(textView, DXMeasureSpec.b(widthMeasureSpec));
        k(widthMeasureSpec, measures[1]);
    }

    /**
     * Measures at exactly the given width with unbounded height and returns {measuredWidth,
     * measuredHeight}.
     */
    public static int[] measureView(View view, int width) {
        int[] loc = new int[2];
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loc[0] = view.getMeasuredWidth();
        loc[1] = view.getMeasuredHeight();
        return loc;
    }

    @Override
    public void a(long index, String value) {
        // String attributes. Unknown keys go to super.a.
        if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONCOLOR) {
            this.tipColor = value;
        } else if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONTEXT) {
            this.actionText = value;
        } else if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXT) {
            this.content = value;
        } else if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_DTEXTCOLOR) {
            this.textColor = value;
        } else {
            super.a(index, value);
        }

        // If the key is absent, or there is no JSON object, the list is cleared. If the key maps
        // to null, the list keeps its previous value.
        if (s() != null && s().d() != null && s().d().containsKey("atUsers")) {
            Object pathValue = s().d().getJSONArray("atUsers");
            if (pathValue instanceof JSONArray) {
                atUsers = parseAtUsers((JSONArray) pathValue);
            }
        } else {
            atUsers = null;
        }
    }

    @Override
    public void a(long index, double value) {
        if (index == DXTPEXPANDABLETEXTVIEW_DTEXTSIZE) {
            this.textSize = value;
        } else if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACE) {
            this.lineSpacing = value;
        } else if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACINGMULTIPLIER) {
            this.lineSpacingMultiplier = value;
        } else {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, int value) {
        // Int attributes. The flags treat any non-zero value as true, so 2 becomes true.
        if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_ACTIONSIZE) {
            this.actionSize = (int) value;
        } else if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_MAXLINES) {
            this.maxLines = (int) value;
        } else if (index == DXTPEXPANDABLETEXTVIEW_NEEDHIGHLIGHT) {
            this.needHighLight = value == 0 ? false : true;
        } else if (index == DXTPEXPANDABLETEXTVIEW_CANCLICK) {
            this.aitLinkState = value == 0 ? false : true;
        }else if(index == DXTPEXPANDABLETEXTVIEW_ISBOLD){
            this.bold = value == 0 ? false : true;
        }else if(index == DXTPEXPANDABLETEXTVIEW_EXPANDMAXLINES){
            this.expandMaxLines = (int) value;
        }else if(index == DXTPEXPANDABLETEXTVIEW_TEXTEXPAND){
            this.expand = value == 0 ? false : true;
        }else {
            super.a(index, value);
        }
    }

    @Override
    public int a(long index) {
        // Defaults for int attributes: bold and textExpand start as 0 (false). The expanded-line
        // cap uses the same expression as the instance initializer.
        if (index == DXTPEXPANDABLETEXTVIEW_EXPANDMAXLINES) {
            return DensityUtils.dip2px(v.c(), 0);
        } else if (index == DXTPEXPANDABLETEXTVIEW_ISBOLD) {
            return 0;
        } else if (index == DXTPEXPANDABLETEXTVIEW_TEXTEXPAND) {
            return 0;
        }
        return super.a(index);
    }

    @Override
    public double b(long index) {
        // The multiplier defaults to 1.0, the same value as the instance initializer.
        if (index == DXTPEXPANDABLETEXTVIEWWIDGETNODE_LINESPACINGMULTIPLIER) {
            return 1.0f;
        }
        return super.b(index);
    }

    /**
     * Gives fresh nodes, the same as a(Object).
     */
    public static class ExpandableTextViewNodeBuilder implements s {

        @Override
        public DXWidgetNode a(Object tag) {
            return new ExpandableTextViewNode();
        }
    }

}
