/*
 * A DinamicX widget node that draws a list of tags in a CardTagText. The listData JSON array is
 * converted into PostTag objects on every measure and every render. onMeasure builds a separate
 * off-screen CardTagText with matching styling, lays out the tags at the available width and caps
 * the height at maxLines lines plus 24dp. onRenderView fills the real view with the same list
 * under the same line limit. The text colour is a string passed to Color.parseColor, so it must be
 * set to a parseable value before create or measure runs.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.CardTagText;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.tao.util.DensityUtil;

import java.util.List;

public class TagListViewNode extends DXWidgetNode {

    public static final long DXTPTAGLISTVIEW_LISTDATA = 4399723831998020670L;
    public static final long DXTPTAGLISTVIEW_MAXLINES = 4685059187929305417L;
    public static final long DXTPTAGLISTVIEW_TAGBACKGROUNDCOLOR = -3490278586632980147L;
    public static final long DXTPTAGLISTVIEW_TAGBORDERCOLOR = 8887628129868146087L;
    public static final long DXTPTAGLISTVIEW_TEXTCOLOR = 5737767606580872653L;
    public static final long DXTPTAGLISTVIEW_TEXTSIZE = 6751005219504497256L;
    public static final long DXTPTAGLISTVIEW_TPTAGLISTVIEW = -7618582907162244860L;
    public static transient volatile IpChange $ipChange;

    private JSONArray listData;
    /**
     * Line cap used both when measuring and when adding tags at render; the default is 0.
     */
    private int maxLines;
    private String tagBackgroundColor;
    private String tagBorderColor;
    /**
     * Color.parseColor throws if this is null or in a format it does not accept, in onCreateView
     * and in onMeasure alike.
     */
    private String textColor;
    private int textSize;
    /**
     * new Handler() binds to the constructing thread's Looper, so nodes must be built on a thread
     * that has one.
     */
    private Handler handler;

    public TagListViewNode() {
        this.handler = new Handler();
    }

    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        // Returns an empty node; its attributes arrive later through the setters or onClone.
        return new TagListViewNode();
    }

    @Override
    public void onClone(DXWidgetNode oriNode, boolean isCacheNode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, oriNode, new Boolean(isCacheNode)});
            return;
        }
        // Copies only from another TagListViewNode, and the JSONArray reference is then shared
        // between the two nodes.
        if (oriNode != null && (oriNode instanceof TagListViewNode)) {
            super.onClone(oriNode, isCacheNode);
            TagListViewNode tPTagListView = (TagListViewNode) oriNode;
            this.listData = tPTagListView.listData;
            this.maxLines = tPTagListView.maxLines;
            this.tagBackgroundColor = tPTagListView.tagBackgroundColor;
            this.tagBorderColor = tPTagListView.tagBorderColor;
            this.textColor = tPTagListView.textColor;
            this.textSize = tPTagListView.textSize;
        }
    }

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }

        // This styling matches the off-screen view in onMeasure; changing one without the other
        // makes the measured height differ from what is drawn.
        CardTagText cardTagText = new CardTagText(context);
        cardTagText.setTextSize(this.textSize);
        cardTagText.setTextColor(Color.parseColor(this.textColor));
        cardTagText.enableTagPreTip(false);
        cardTagText.setEnabled(false);
        cardTagText.setLineSpacing(0.0f, 1.2f);
        cardTagText.setTextIsSelectable(false);
        cardTagText.setBackgroundDrawable(null);
        cardTagText.setTagBackground(tagBackgroundColor);
        cardTagText.setTagBorderColor(tagBorderColor);
        cardTagText.setTagState(true);
        cardTagText.setFocusable(false);
        cardTagText.setSpanTextColor(Color.parseColor(textColor));
        return cardTagText;
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }
        // Super runs first here, before the tags are applied.
        super.onRenderView(context, view);
        if (view == null) {
            return;
        }
        CardTagText cardTagText = (CardTagText) view;
        // Serialising and parsing again turns each JSON element into a PostTag; null listData
        // yields null.
        List<PostTag> tagList = listData == null ? null : JSONArray.parseArray(listData.toJSONString(), PostTag.class);
        if (tagList != null && !tagList.isEmpty()) {
            // reset runs in both branches, before tags are added or the text is cleared.
            cardTagText.reset();
            // The tags are added under the same maxLines limit that onMeasure uses for the height,
            // so the drawn text and the measured box agree.
            cardTagText.addLablesWithLimit(maxLines, tagList, "");
        } else {
            cardTagText.reset();
            cardTagText.setText("");
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
            return;
        }
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        // The size set by super is replaced by the setMeasuredDimension calls below.
        super.onMeasure(width, height);

        int heightPix = 0;
        List<PostTag> tagList = listData == null ? null : JSONArray.parseArray(listData.toJSONString(), PostTag.class);
        // With no tags, the height is 0 and the width spec is passed through unchanged.
        if (tagList == null || tagList.isEmpty()) {
            setMeasuredDimension(width, 0);
            return;
        }

        // lay out the tags off-screen to find the height they need
        CardTagText cardTagText = new CardTagText(getDXRuntimeContext().j());
        cardTagText.setTextSize(this.textSize);
        cardTagText.enableTagPreTip(false);
        cardTagText.setTextColor(Color.parseColor(textColor));
        cardTagText.setEnabled(false);
        cardTagText.setLineSpacing(0.0f, 1.2f);
        cardTagText.setTextIsSelectable(false);
        cardTagText.setBackgroundDrawable(null);
        // A freshly built view has no layout params, so params with the measured width and
        // WRAP_CONTENT height are created for it.
        ViewGroup.LayoutParams layoutParams = cardTagText.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DXMeasureSpec.b(width), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cardTagText.setWidth(DXMeasureSpec.b(width));
        cardTagText.setLayoutParams(layoutParams);
        cardTagText.setTagState(true);
        cardTagText.setSpanTextColor(Color.parseColor(textColor));
        cardTagText.addTags(tagList);
        // Lays out the view's editable text at the available width to count lines and total
        // height.
        Layout staticLayout = cardTagText.createStaticLayout(DXMeasureSpec.b(width), (SpannableStringBuilder) cardTagText.getEditableText());
        // Example: a 300px layout of 6 lines with maxLines 4 gives (300/6)*4 = 200 plus 24dp; with
        // 3 lines it gives 300 plus 24dp. The integer division drops remainders, and with maxLines
        // 0 the first branch gives just the 24dp.
        if (staticLayout.getLineCount() >= maxLines) {
            heightPix = ((staticLayout.getHeight() / staticLayout.getLineCount()) * maxLines) + DensityUtil.dip2px(getDXRuntimeContext().j(), 24.0f);
        } else {
            heightPix = staticLayout.getHeight() + DensityUtil.dip2px(getDXRuntimeContext().j(), 24.0f);
        }
        // The width is the incoming spec value, as in the empty case.
        setMeasuredDimension(width, heightPix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(width), new Integer(height)});
            return;
        }
        // Children and position are left entirely to the base node.
        super.onLayout(changed, left, top, width, height);
    }

    @Override
    public void onSetListAttribute(long attrId, JSONArray attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetListAttribute.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, new Long(attrId), attrValue});
            return;
        }

        // Only the LISTDATA id is stored here; other list attributes go to super.
        if (attrId == DXTPTAGLISTVIEW_LISTDATA) {
            this.listData = attrValue;
        } else {
            super.onSetListAttribute(attrId, attrValue);
        }
    }

    @Override
    public void onSetStringAttribute(long attrId, String attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(attrId), attrValue});
            return;
        }

        // Colour strings are stored unparsed and parsed only when a view is created or measured.
        if (attrId == DXTPTAGLISTVIEW_TAGBACKGROUNDCOLOR) {
            this.tagBackgroundColor = attrValue;
        } else if (attrId == DXTPTAGLISTVIEW_TAGBORDERCOLOR) {
            this.tagBorderColor = attrValue;
        } else if (attrId == DXTPTAGLISTVIEW_TEXTCOLOR) {
            this.textColor = attrValue;
        } else {
            super.onSetStringAttribute(attrId, attrValue);
        }
    }

    @Override
    public void onSetIntAttribute(long attrId, int attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, new Long(attrId), new Integer(attrValue)});
            return;
        }

        // MAXLINES and TEXTSIZE are stored as given; textSize is passed to setTextSize unchanged.
        if (attrId == DXTPTAGLISTVIEW_MAXLINES) {
            this.maxLines = attrValue;
        } else if (attrId == DXTPTAGLISTVIEW_TEXTSIZE) {
            this.textSize = attrValue;
        } else {
            super.onSetIntAttribute(attrId, attrValue);
        }
    }

    /**
     * Registered with the engine to build empty nodes, the same way build() does.
     */
    public static class TagListViewNodeFactory implements t {
        public static transient volatile IpChange $ipChange;

        public TagListViewNodeFactory() {
        }

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
            }
            return new TagListViewNode();
        }
    }
}
