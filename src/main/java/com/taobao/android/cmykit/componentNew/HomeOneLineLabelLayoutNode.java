/*
 * Renders up to three text labels in one row from a JSON array attribute. The framework's
 * attribute setters store the array, margin, text colour and text size by long key, and onClone
 * copies them to new nodes. onRenderView turns each array entry into a LabelTag and hands the list
 * to bindLabels. bindLabels fills three fixed TextViews from the inflated layout and hides the
 * unused or empty slots. Each shown label gets a click listener that may send a tracking event and
 * then navigates to the label's target URL.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.view.HomeOneLineLabelView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.ColorUtils2;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单行标签布局
 */

public class HomeOneLineLabelLayoutNode extends DXWidgetNode {
    /**
     * 默认颜色：#018A99
     */
    public final static int DEFAULT_COLOR = Color.parseColor("#018A99");

    /**
     * 默认底色：#F8F8F8
     */
    public final static int DEFAULT_BG_COLOR = Color.parseColor("#F8F8F8");

    /**
     * 条目数据（最多显示3个）
     */
    public final static long DXTPFLEXLABELLAYOUTWIDGETNODE_DATALIST = 2034718913754788926L;

    /**
     * 标签间距
     */
    public final static long DXTPFLEXLABELLAYOUTWIDGETNODE_LABELMARGIN = -5368526185032035479L;

    /**
     * 标签文字颜色
     */
    public final static long DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTCOLOR = -2741486391123223374L;

    /**
     * 标签文字大小
     */
    public final static long DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTSIZE = -1126333987648347827L;

    public final static long DXWIDGET_TPFlexLabelLayout = -4856657784458459742L;


    /**
     * Raw label array from the list attribute. Only its first three entries reach the screen.
     */
    private JSONArray dataList;
    /**
     * Margin and text size are dp values and the colour is a string. All three are copied on clone
     * and read on every bind.
     */
    private int labelMargin;
    private String labelTextColor;
    private int labelTextSize;

    /**
     * The three fixed slots in the inflated layout. The bind loop's bound of 3 must match this
     * length.
     */
    private int[] labelIds = {
            R.id.home_label_1, R.id.home_label_2, R.id.home_label_3
    };

    @Override
    public DXWidgetNode build(Object tag) {
        return new HomeOneLineLabelLayoutNode();
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
        // When the old node is null or of another type, the method returns before super.onClone,
        // so neither base nor label attributes are copied.
        if(oldWidgetNode==null || !(oldWidgetNode instanceof HomeOneLineLabelLayoutNode)){
            return;
        }
        super.onClone(oldWidgetNode, isClone);
        HomeOneLineLabelLayoutNode oldNode = (HomeOneLineLabelLayoutNode) oldWidgetNode;
        // The array is shared by reference with the old node.
        this.dataList = oldNode.dataList;
        this.labelMargin = oldNode.labelMargin;
        this.labelTextColor = oldNode.labelTextColor;
        this.labelTextSize = oldNode.labelTextSize;
    }

    @Override
    public View onCreateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_one_line_label,null);
        // A Space stands in when inflation yields nothing. onRenderView then skips it because it
        // is not a HomeOneLineLabelView.
        if(view == null){
            return new Space(context);
        }
        return view;
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        // Only the layout's own view type holds the three label slots, so any other view is left
        // as it is.
        if(!(view instanceof HomeOneLineLabelView)){
            return;
        }

        view.setVisibility(view.VISIBLE);
        //数据

        List<LabelTag> dataList = new ArrayList<LabelTag>();
        // With no data, every label slot is hidden before returning, so nothing from an earlier
        // render stays visible.
        if(this.dataList == null || this.dataList.size() == 0){
            bindLabels((HomeOneLineLabelView)view,dataList);
            return;
        }

        // Every entry is converted, even past the third. bindLabels never reads the extra ones.
        for(int i = 0;i < this.dataList.size();i++){
            dataList.add(new LabelTag(this.dataList.getJSONObject(i)));
        }

        //View绑数据
        bindLabels((HomeOneLineLabelView)view,dataList);
    }

    @Override
    public void onBindEvent(final Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onSetListAttribute(long attrKey, JSONArray listValue) {
        // Only the data-list key is kept here. Every other list key goes to the base class.
        if(attrKey == DXTPFLEXLABELLAYOUTWIDGETNODE_DATALIST){
            this.dataList = listValue;
        }
        else{
            super.onSetListAttribute(attrKey, listValue);
        }
    }

    @Override
    public void onSetStringAttribute(long attrKey, String value) {
        if(attrKey == DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTCOLOR){
            this.labelTextColor = value;
        } else {
            super.onSetStringAttribute(attrKey, value);
        }
    }

    @Override
    public void onSetIntAttribute(long attrKey, int value) {
        // Margin and text size are stored as given in dp and converted at bind time.
        if (attrKey == DXTPFLEXLABELLAYOUTWIDGETNODE_LABELMARGIN) {
            this.labelMargin = value;
        } else if (attrKey == DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTSIZE){
            this.labelTextSize = value;
        } else{
            super.onSetIntAttribute(attrKey, value);
        }
    }

    private void bindLabels(HomeOneLineLabelView view, List<LabelTag> dataList){

        // The margin is converted from dp to pixels once and reused for every slot.
        int labelMargin = DensityUtils.dp(this.labelMargin);
        TextView textView = null;

        for(int i = 0;i < 3;i++){
            textView = (TextView) view.findViewById(labelIds[i]);
            // A slot past the end of the list is hidden. With two labels, index 2 gives 2 > 1 and
            // is hidden, while indexes 0 and 1 are shown.
            if(i > dataList.size()-1){
                textView.setVisibility(View.GONE);
            } else{
                textView.setVisibility(View.VISIBLE);
                final LabelTag label = dataList.get(i);
                //数据为空
                if(label == null || TextUtils.isEmpty(label.tagName)){
                    textView.setVisibility(View.GONE);
                    continue;
                }

                textView.setText(label.tagName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelTextSize);
                textView.setTextColor(ColorUtils2.parseColor(labelTextColor, DEFAULT_COLOR));

                if(label.group){
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hp_icon_tag_group,0,0,0);
                    textView.setCompoundDrawablePadding(DensityUtils.dp(4.0f));
                }
                else{
                    // Clearing the icon matters because views are bound again on each render. A
                    // slot that earlier showed a group label would otherwise keep its icon.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    textView.setCompoundDrawablePadding(DensityUtils.dp(4.0f));
                }

                // The 9 dp padding on all four sides sits inside the outlined background set
                // below.
                int padding = DensityUtils.dp(9.0f);
                textView.setPadding(padding,padding,padding,padding);


                // Each bind creates a new drawable with an 18 dp corner radius and a 0.5 dp grey
                // outline. No fill colour is set.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtils.dp(18.0f));
                gradientDrawable.setStroke(DensityUtils.dp(0.5f),Color.parseColor("#E5E5E5"));

                textView.setBackgroundDrawable(gradientDrawable);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Only slots after the first get a gap before them. The first slot's width is set
                // to wrap its text.
                if(i > 0){
                    lp.leftMargin = labelMargin;
                } else{
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The LabelTag constructor never leaves clickParam null, so for tags it
                        // built this branch always runs.
                        if(label.clickParam != null){
                            // Tracking happens only when arg1 is non-empty. Its failures are
                            // caught and printed, so the navigation below still runs.
                            if(!TextUtils.isEmpty(label.clickParam.getString("arg1"))){
                                //存在ut
                                //ut埋点
                                try{
                                    Map maps = JSONObject.toJavaObject(getDXRuntimeContext().d().getJSONObject("utParams"), Map.class);
                                    TrackingUtils.trackClickEvent(label.clickParam.getString("pageName"), label.clickParam.getString("arg1"), maps);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            // Navigation reads targetUrl, which LabelTag fills from clickUrl when
                            // clickParam is missing.
                            Nav.from(v.getContext()).toUri(label.clickParam.getString("targetUrl"));
                        }
                    }
                });

            }
        }
    }

    public static class LabelLayoutNodeBuilder implements t {

        @Override
        public DXWidgetNode build(Object dynamicTag) {
            return new HomeOneLineLabelLayoutNode();
        }

    }

    /**
     * 标签对象
     */
    public static class LabelTag{

        public String tagId;
        public String tagName;
        public JSONObject clickParam;
        public boolean group;

        public LabelTag(JSONObject label){
            this.tagId = label.getString("tagId");
            this.tagName = label.getString("tagName");
            this.clickParam = label.getJSONObject("clickParam");
            // getBooleanValue gives false when group is absent, so such labels show no group icon.
            this.group = label.getBooleanValue("group");
            //没有clickParam时使用clickUrl
            if(this.clickParam == null){
                this.clickParam = new JSONObject();
                // Storing clickUrl as targetUrl lets the click handler read one key, whichever
                // form the data used.
                this.clickParam.put("targetUrl",label.getString("clickUrl"));
            }
        }
    }

}
