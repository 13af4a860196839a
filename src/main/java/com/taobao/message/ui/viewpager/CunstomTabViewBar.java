/*
 * Builds a horizontal row of tab views inflated from a layout, one per accepted TabbarModel, each
 * given an equal weight. A click runs the optional OnTabClickListener first and, unless it
 * intercepts, records the tab index and recolors every tab so only the clicked one shows the
 * selected text and slider color. The models list mirrors the tabs in add order, and refresh uses
 * it to rewrite labels and badges in place. setSupportShowNum and setBarFilterText change only
 * tabs built or selected after they are called.
 */
package com.taobao.message.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CunstomTabViewBar extends LinearLayout {

    private int mDefaultSelectedColor = 0xFFFF5000;
    private int mDefaultNormalColor = 0xFF333333;

    private OnTabClickListener mOnTabClickListener;

    /**
     * -1 means no tab is selected, which is also what getCurrentTabView reports as null.
     */
    private int mCurrentTab = -1;

    /**
     * Checked when a tab is built or its content is set, so it must be true before addTab for
     * badges to show on new tabs.
     */
    private boolean isSupportShowNum = false;

    private boolean isBarFilterText = false;

    private List<TabbarModel> models;
    public interface OnTabClickListener{
        /**
         * tab点击监听器
         * @param view 点击的视图
         * @param index 视图位置
         * @return false 正常处理
         *          true  拦截tab点击事件
         */
        boolean onTabClick(View view, int index);
    }

    public CunstomTabViewBar(Context context) {
        super(context);
        init();
    }

    public CunstomTabViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
        setPadding(DisplayUtil.dip2px(10), 0,
                DisplayUtil.dip2px(10), 0);
        setBackgroundColor(Color.WHITE);
        models = new ArrayList<>();
    }

    /**
     * Models that are null or have empty text are dropped without adding a view or a list entry.
     */
    public void addTab(TabbarModel model, final int tabIndex){
        if(model == null || TextUtils.isEmpty(model.text)) {
            return;
        }

        View view = makeTabView(model);
        models.add(model);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is selected only when there is no listener or the listener returns
                // false; returning true leaves mCurrentTab and all colors unchanged.
                if(mOnTabClickListener == null || !mOnTabClickListener.onTabClick(v, tabIndex)){
                    mCurrentTab = tabIndex;
                    onTabViewSelected(v);
                }
            }
        });

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        addView(view, layoutParams);
    }

    public void addTab(TabbarModel model) {
        // getTabCount is read before the view is added, so with 3 tabs present the new tab gets
        // index 3, matching its child position.
        addTab(model, getTabCount());
    }


    /**
     * Updates only the view at index; the stored models list keeps the old entry.
     */
    public void setTabContent(TabbarModel model, int index){
        if(!rightIndex(index) || model == null){
            return;
        }
        View childAt = getChildAt(index);
        TextView textView = (TextView) childAt.findViewById(R.id.msgcenter_tab_text);
        textView.setText(model.text);
        if(isSupportShowNum){
            setNum(model,childAt);
        }
    }

    private void setNum(TabbarModel model,View childAt){

        TextView num = (TextView) childAt.findViewById(R.id.msgcenter_tab_new_count);
        ImageView point_image = (ImageView) childAt.findViewById(R.id.msgcenter_tab_new_icon);
        // With num above 0, isShowPoint shows the dot icon; otherwise the count is shown, capped
        // at 99, so 150 displays as "99". A num of 0 or less hides both.
        if(model.num>0){
            if(model.isShowPoint){
                point_image.setVisibility(VISIBLE);
                num.setVisibility(GONE);

            } else {
                point_image.setVisibility(GONE);
                num.setVisibility(VISIBLE);

                num.setText((model.num > 99 ? 99 : model.num) + "");
            }
        }else {
            num.setVisibility(GONE);
            point_image.setVisibility(GONE);
        }
    }

    /**
     * 是否显示角标
     */
    public void setSupportShowNum(boolean supportShowNum) {
        isSupportShowNum = supportShowNum;
    }

    /**
     *   切换带slider游标 文本宽度
     */
    public void setBarFilterText(boolean barFilterText) {
        isBarFilterText = barFilterText;
    }

    public int getTabCount() {
        return getChildCount();
    }

    /**
     * Inflates without a parent; the caller supplies layout params when adding the view.
     */
    public View makeTabView(TabbarModel model) {
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.msgcenter_tab_view, null);
        TextView textView = (TextView) view.findViewById(R.id.msgcenter_tab_text);
        textView.setText(model.text);
        if(isSupportShowNum){
            setNum(model,view);
        }
        return view;
    }

    public void refresh(List<TabbarModel> list){
        // A list of a different size than the current tabs is ignored entirely, since tabs are
        // never added or removed here.
        if(list!=null&&list.size()==models.size()){
            models.clear();
            models.addAll(list);
            for(int i=0;i<getChildCount();i++){

                    View childAt = getChildAt(i);
                (((TextView) childAt.findViewById(R.id.msgcenter_tab_text))).setText(models.get(i).text);
                if(isSupportShowNum){
                    setNum(models.get(i),childAt);
                }
            }

        }
    }

    /**
     * tab被点击回调
     */
    public void onTabViewSelected(View view) {
        if(view == null) {
            return;
        }
        for(int i=0 ; i<getChildCount(); i++) {
            View childAt = getChildAt(i);
            TextView textView = (TextView) childAt.findViewById(R.id.msgcenter_tab_text);
            View sliderView = childAt.findViewById(R.id.msgcenter_tab_slider);
            if(childAt == view) {
                textView.setTextColor(mDefaultSelectedColor);
                if(isBarFilterText) {
                    ViewGroup.LayoutParams layoutParams = sliderView.getLayoutParams();
                    // Slider width follows the label, e.g. text measuring 60px plus 20dp at
                    // density 2 gives 60 + 40 = 100px.
                    layoutParams.width = (int) textView.getPaint().measureText(textView.getText().toString()) + DisplayUtil.dip2px(20);
                    sliderView.setLayoutParams(layoutParams);
                }
                sliderView.setBackgroundColor(mDefaultSelectedColor);
            } else {
                textView.setTextColor(mDefaultNormalColor);
                sliderView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public boolean rightIndex(int index){
        // Valid range is 0 to childCount - 1, so with no tabs every index fails.
        return !(index < 0 || index > getChildCount() - 1);
    }

    public View getCurrentTabView() {
        return !rightIndex(mCurrentTab) ? null : getChildAt(mCurrentTab);
    }

    public void setCurrentTab(int current) {
        // -1 is accepted: getChildAt(-1) returns null, so onTabViewSelected returns at once and
        // colors stay as they were while mCurrentTab becomes -1.
        if(current >= -1 && current <= getChildCount() - 1) {
            onTabViewSelected(getChildAt(current));
            mCurrentTab = current;
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }
}
