/*
 * Collects display settings for a collapsible text block through setters that only store fields.
 * show() then applies them all to the ExpandLayout base: line limits, action text, spacing,
 * colours, sizes and bold flags, and finally an AitData built from the text plus the "at" and
 * "loc" entries of a rich-text JSON array. Setters must therefore run before show(), and a later
 * change takes effect only on the next show(). An open/close callback registered in show() resizes
 * the view and keeps textExpand in step with the user's toggling, which isTextExpand reports. Each
 * method hands off to $ipChange when one is set.
 */
package com.taobao.homeai.custom.videougc.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.cmykit.view.expandabletv.ExpandableTextView;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.dinamicx.x;
import com.taobao.homeai.view.DensityUtils;

import java.util.ArrayList;

import app.media.DimenUtil2;

public class VideoUgcExpandLayout extends ExpandLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Fallback for both the text colour and the action colour when either is null or empty at
     * show() time.
     */
    private static final String DEF_TEXT_COLOR = "#3C3C3C";
    private JSONArray atUsers;
    private boolean canClick;
    private String atColor;
    /**
     * Line count for the collapsed state; show() passes it to setShowMaxLine and, when collapsed,
     * to the text view's setMaxLines.
     */
    private int maxLines;
    private String text;
    private String textColor;
    private String actionText;
    private String actionColor;
    private boolean needHighlight;
    private JSONArray richTextElements;
    /**
     * Chooses the starting state in show(); the open/close callback rewrites it on each toggle.
     */
    private boolean textExpand;
    private double lineSpace;
    /**
     * Defaults to 1, so setting only lineSpace still gives normal spacing scaled by one.
     */
    private double lineSpacingMultiplier = 1;
    private double dTextSize;
    /**
     * Only values above zero override the base class's action size in show().
     */
    private int actionSize;
    private boolean isBold = false;//字体是否加粗
    /**
     * Stays -1 unless changed, and show() calls setAitBold only for 0 or 1, so any other value
     * leaves the base default untouched.
     */
    private int atBold = -1;//富文本是否加粗，"0"：不加粗，"1"：加粗


    private static final int AT_BOLD_FALSE = 0;
    private static final int AT_BOLD_TRUE = 1;
    /**
     * Line cap for the expanded state. show() treats zero or less as no cap (Integer.MAX_VALUE).
     * Above zero, show() also turns the listener off via setListenerEnable(false).
     */
    private int expandMaxLines = DimenUtil2.dp2px(x.c(), 0.0F);

    public VideoUgcExpandLayout(@NonNull Context context) {
        super(context);
    }

    public VideoUgcExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUgcExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 设置收缩显示的行数
     *
     * @param maxLines：展示的行数
     */
    @Override
    public void setMaxLines(int maxLines) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaxLines.(I)V", new Object[]{this, new Integer(maxLines)});
            return;
        }

        // Only stored; it reaches the text view when show() runs.
        this.maxLines = maxLines;
    }

    /*
     * 设置文字
     */
    @Override
    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    public void setRichTextElements(JSONArray richTextElements) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRichTextElements.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, richTextElements});
            return;
        }
        this.richTextElements = richTextElements;
    }

    @Override
    public void setActionSize(int actionSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionSize.(I)V", new Object[]{this, new Integer(actionSize)});
            return;
        }
        // Stored here and applied in show() through super.setActionSize, and only when above zero.
        this.actionSize = actionSize;
    }

    /**
     * 设置字体大小
     */
    public void setdTextSize(double dTextSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setdTextSize.(D)V", new Object[]{this, new Double(dTextSize)});
            return;
        }
        this.dTextSize = dTextSize;
    }

    public void setTextColor(String tcolor) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextColor.(Ljava/lang/String;)V", new Object[]{this, tcolor});
            return;
        }

        this.textColor = tcolor;
    }

    /**
     * 设置 展开or 收起
     */
    public void setActionText(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionText.(Ljava/lang/String;)V", new Object[]{this, action});
            return;
        }
        this.actionText = action;
    }

    /**
     * 设置 展开or 收起 的颜色
     */
    public void setActionColor(String color) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        this.actionColor = color;
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }

        // init runs first, with 250 dp converted to pixels, before the stored collapsed line count
        // is applied.
        init(DensityUtils.dipToPx(250));
        setShowMaxLine(maxLines);

        //下边距10
        getExpandableTextView().setPadding(0, 0, 0, 10);
        getActionView().setPadding(0, 0, 0, 10);

        // Expanded means no cap unless expandMaxLines is above zero, and the layout is not
        // clickable. Collapsed means a cap of maxLines and the layout is clickable. For example,
        // textExpand true with expandMaxLines 0 gives Integer.MAX_VALUE lines.
        if (textExpand) {
            getExpandableTextView().setMaxLines(expandMaxLines <= 0 ? Integer.MAX_VALUE : expandMaxLines);
            setClickable(false);
        } else {
            getExpandableTextView().setMaxLines(maxLines);
            setClickable(true);
        }

        if (!TextUtils.isEmpty(actionText)) {
            // The pipe is escaped because split takes a regex, in which an unescaped "|" means
            // alternation. "A|B" gives ["A","B"] and each part goes to setExpandOriText in order;
            // text without "|" gives one element.
            String[] array = actionText.split("\\|");
            if (array != null) {
                if (array.length > 0) {
                    String nText = array[0];
                    setExpandOriText(nText);
                }

                if (array.length > 1) {
                    String cText = array[1];
                    setExpandOriText(cText);
                }
            }
        }
        //行间距
        setLineSpacing((float) lineSpace, (float) lineSpacingMultiplier);


        // Empty colours are written back to the fields as DEF_TEXT_COLOR, so a later show() sees
        // the resolved value. Color.parseColor throws IllegalArgumentException on a non-empty
        // string it cannot parse, such as "#12".
        textColor = TextUtils.isEmpty(textColor) ? DEF_TEXT_COLOR : textColor;
        actionColor = TextUtils.isEmpty(actionColor) ? DEF_TEXT_COLOR : actionColor;

        setTextColor(Color.parseColor(textColor));
        setTipColor(Color.parseColor(actionColor));

        // dTextSize is narrowed to float and is 0.0 if never set.
        setTextSize((float) dTextSize);
        setBold(isBold);

        //是否加粗
        if (atBold == AT_BOLD_TRUE || atBold == AT_BOLD_FALSE) {
            setAitBold(atBold == AT_BOLD_TRUE ? true : false);
        }

        //字体大小
        if (actionSize > 0) {
            super.setActionSize(actionSize);
        }

        //是否文字自动折叠状态
        setExpand(textExpand, expandMaxLines);

        // With a positive expanded cap, the listener is switched off after setExpand has applied
        // the starting state.
        if (expandMaxLines > 0) {
            setListenerEnable(false);
        }

        JSONArray rElements = null;

        // A null array becomes an empty one, so the size check below skips the rich-text branch
        // without a separate null test.
        rElements = richTextElements == null ? new JSONArray() : richTextElements;

        // This compiles only because ExpandLayout is a View.OnClickListener, so the layout handles
        // its own taps.
        setOnClickListener(this);

        /**
         * 设置信息
         */
        AitData data = new AitData();

        // Non-empty text gets a trailing zero-width space (U+200B), which draws as nothing. Null
        // or empty text passes through unchanged.
        if (!TextUtils.isEmpty(text)) {
            data.content = text + "\u200B";
        } else {
            data.content = text;
        }

        // Only with at least one rich element are the at and location lists built and the
        // highlight, link-state and at-colour setters called; with an empty array none of these
        // four runs.
        if (rElements != null && rElements.size() > 0) {
            data.aitItemList = getAitData(rElements);
            data.lbsItemList = getLbsData(rElements);

            needHighLight(needHighlight);

            //at对象是否可点击
            setAitLinkState(canClick);
            setAitColor(atColor);

        }

        // Taps on the inner text view are disabled, leaving clicks to this layout's own listener.
        getExpandableTextView().setDisableClick(true);

        /*
         * 设置文字
         */
        setContent(data);

        // This is checked after setContent, so isExpandable reflects the new content. INVISIBLE
        // rather than GONE keeps the action view's space in the layout.
        if (getExpandableTextView().isExpandable()) {
            getActionView().setVisibility(View.VISIBLE);
        } else {
            getActionView().setVisibility(View.INVISIBLE);
        }
        // On each toggle the callback forces the measured height to the height reported, stores
        // the new state in textExpand and requests layout. isTextExpand and any later show()
        // therefore follow the user's last toggle.
        setOpenAndCloseCallback(new ExpandableTextView.OpenCloseCallback() {
            @Override
            public void onOpen(int height) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(height)});
                    return;

                }
                setMeasuredDimension(getMeasuredWidth(), height);
                textExpand = true;
                requestLayout();
            }

            @Override
            public void onClose(int height) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(height)});
                    return;
                }
                setMeasuredDimension(getMeasuredWidth(), height);
                textExpand = false;
                requestLayout();
            }
        });

    }


    /**
     * 获取当前文字是否展开
     */
    public boolean isTextExpand() {


        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isTextExpand.()Z", new Object[]{this});
        }

        return textExpand;
    }

    /**
     * Builds one AitItem from the displayName, userId and clickUrl of each element whose type is
     * "at" or missing.
     */
    private ArrayList<AitData.AitItem> getAitData(JSONArray rElements) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<AitData.AitItem>) ipChange.ipc$dispatch("getAitData.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/ArrayList;", new Object[]{this, rElements});
        }

        ArrayList<AitData.AitItem> items = new ArrayList<>();
        try {

            // Any failure, such as an element that is not a JSONObject, is printed, and the items
            // gathered before it are still returned.
            for (int index = 0; index < rElements.size(); index++) {

                JSONObject jsonData = (JSONObject) rElements.get(index);

                String type = jsonData.getString("type");

                // A null type counts as "at". For example, [{type:"at"}, {type:"loc"}, {}] gives
                // two items here and one location item in getLbsData.
                if (type == null || TextUtils.equals(type, "at")) {

                    AitData.AitItem item = new AitData.AitItem(jsonData.getString("displayName"), jsonData.getString("userId"), jsonData.getString("clickUrl"));

                    items.add(item);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Mirrors getAitData for locations. Only elements whose type is exactly "loc" count, so
     * untyped elements appear in the at list only. displayName, address, lat, lng and clickUrl are
     * all read as strings.
     */
    private ArrayList<AitData.LbsItem> getLbsData(JSONArray rElements) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<AitData.LbsItem>) ipChange.ipc$dispatch("getLbsData.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/ArrayList;", new Object[]{this, rElements});
        }

        ArrayList<AitData.LbsItem> items = new ArrayList<>();
        try {

            for (int index = 0; index < rElements.size(); index++) {

                JSONObject jsonData = (JSONObject) rElements.get(index);

                String type = jsonData.getString("type");

                if (TextUtils.equals(type, "loc")) {
                    AitData.LbsItem item = new AitData.LbsItem(jsonData.getString("displayName"), jsonData.getString("address"), jsonData.getString("lat"), jsonData.getString("lng"), jsonData.getString("clickUrl"));
                    items.add(item);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 设置是否展开状态
     */
    public void setTextExpand(boolean textExpand) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextExpand.(Z)V", new Object[]{this, new Boolean(textExpand)});
            return;
        }

        // Must be set before show() to pick the starting state; the open/close callback overwrites
        // it afterwards.
        this.textExpand = textExpand;
    }

    public void setLineSpace(double __lineSpace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLineSpace.(D)V", new Object[]{this, new Double(__lineSpace)});
            return;
        }

        // Passed as the first argument of setLineSpacing in show(), narrowed to float, and 0
        // unless set.
        this.lineSpace = __lineSpace;
    }

    public void setLineSpacingMultiplier(double __multiplier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLineSpacingMultiplier.(D)V", new Object[]{this, new Double(__multiplier)});
            return;

        }
        this.lineSpacingMultiplier = __multiplier;
    }

    /**
     * Has no case to match, so any name ends in an InstantReloadException naming it, its hash code
     * and this class's path.
     */
    public static Object ipc$super(VideoUgcExpandLayout layout, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/custom/videougc/view/VideoUgcExpandLayout"));
    }

}
