/*
 * React-style view for the self-help menu under the chat input: a label, a scrolling row of menu
 * items and two dividers stacked in a RelativeLayout. createView only returns an empty container.
 * The children are built once, on the first render that has items; later renders reuse them and
 * rebuild just the item row. Each render either hides the view and bubbles a hide event, or shows
 * it and bubbles a show event. Each item tap is bubbled up as a click event carrying that item.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.ui.preload.MessageViewRenderType;
import com.taobao.message.uibiz.bo.chat.MPInputMenuItem;
import com.taobao.message.uibiz.chat.selfhelpmenu.MPInputMenuState;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class MPInputMenuView extends BaseReactView<MPInputMenuState> implements IMPInputMenuView,
                                                                                MPInputMenuBar.OnMenuItemClickListener {

    /**
     * 容器
     */
    private RelativeLayout container;

    /**
     * 自助菜单
     */
    private MPInputMenuBar mpInputMenuBar;

    /**
     * 自定义标题
     */
    private TextView tvLabel;

    /**
     * 菜单标题
     */
    private String label;

    /**
     * 顶端分割线
     */
    private View topDivider;

    /**
     * 底部分割线
     */
    private View bottomDivider;

    private Context context;

    private MessageViewRenderPool renderPool;

    /**
     * Set on the first inflate so the children are added to the container only once.
     */
    private boolean inflated;

    @Override
    public View createView(@NonNull RuntimeContext openContext, @NonNull ViewGroup containerView) {
        // Kept for inflate, which runs later during render and needs it to create the child views.
        context = openContext.getContext();
        container = new RelativeLayout(openContext.getContext());
        return container;
    }

    /**
     * 构造。
     */
    private void inflate() {
        // Later calls return at once and leave the existing children, including the label text, as
        // they are.
        if (inflated) {
            return;
        }
        inflated = true;
        // Item views are pre-rendered before the bar exists, so the pool already holds them when
        // the first item row is built.
        preInflateItems();
        // 布局
        if (container.getLayoutParams() != null) {
            // Params already attached by the host are kept and only resized to full width and
            // content height.
            container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ViewGroup.LayoutParams layoutParams;
            // Without params, the class is chosen to match the parent layout. It falls back to
            // plain params when the parent is of another type or is absent, for example before the
            // container is attached.
            if (container.getParent() instanceof LinearLayout) {
                layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (container.getParent() instanceof RelativeLayout) {
                layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (container.getParent() instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            container.setLayoutParams(layoutParams);
        }
        container.setBackgroundColor(context.getResources().getColor(R.color.mp_chat_input_menu_bar));
        // 顶部分割线
        topDivider = new View(context);
        topDivider.setId(R.id.mp_chat_input_menu_top_divider);
        // 底部分割线
        bottomDivider = new View(context);
        bottomDivider.setId(R.id.mp_chat_input_menu_bottom_divider);
        // 设置分割线颜色
        int lineColor = context.getResources().getColor(R.color.mp_chat_input_menu_bar_divider_line);
        topDivider.setBackgroundColor(lineColor);
        bottomDivider.setBackgroundColor(lineColor);

        // The dividers are one pixel high regardless of screen density.
        RelativeLayout.LayoutParams topDividerLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1);
        topDividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(topDivider, topDividerLayoutParams);

        // 菜单
        RelativeLayout.LayoutParams layoutMPInputMenuBar = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rules are resolved by view id when the layout runs, so the bar can sit to the right of
        // the label even though the label is added afterwards.
        layoutMPInputMenuBar.addRule(RelativeLayout.RIGHT_OF, R.id.mp_chat_input_menu_label);
        layoutMPInputMenuBar.addRule(RelativeLayout.BELOW, R.id.mp_chat_input_menu_top_divider);
        layoutMPInputMenuBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutMPInputMenuBar.topMargin = DisplayUtil.dip2px(context, 9);

        mpInputMenuBar = new MPInputMenuBar(context);
        mpInputMenuBar.setId(R.id.mp_chat_input_menu_bar);
        container.addView(mpInputMenuBar, layoutMPInputMenuBar);
        // 初始化成功后，添加点击事件，发送消息
        mpInputMenuBar.setOnMenuItemClickListener(this);

        // 标题
        tvLabel = new TextView(context);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setId(R.id.mp_chat_input_menu_label);
        // tvLabel now exists, so this applies the label stored from the state and hides the label
        // when that text is empty.
        setLabel(label);
        tvLabel.setTextColor(context.getResources().getColor(R.color.mp_chat_input_menu_item_text));
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimensionPixelSize(R.dimen.mp_chat_input_menu_item_text));

        RelativeLayout.LayoutParams layoutTvLabel = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligning both the top and the bottom with the bar makes the label as tall as the bar,
        // and the centered gravity puts its text in the middle of that height.
        layoutTvLabel.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.mp_chat_input_menu_bar);
        layoutTvLabel.addRule(RelativeLayout.ALIGN_TOP, R.id.mp_chat_input_menu_bar);
        layoutTvLabel.leftMargin = DisplayUtil.dip2px(context, 8);
        layoutTvLabel.rightMargin = DisplayUtil.dip2px(context, 12);
        container.addView(tvLabel, layoutTvLabel);

        // 底部分割线

        RelativeLayout.LayoutParams bottomDividerLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1);
        bottomDividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(bottomDivider, bottomDividerLayoutParams);
    }

    /**
     * 预加载View
     */
    private void preInflateItems(){
        // The pool is created once and reused. Registering maps the item key to its layout, and
        // ten item views are pre-rendered for later item rows.
        if(renderPool == null){
            renderPool = new MessageViewRenderPool();
        }
        renderPool.register(MPInputMenuItemView.NAME, MessageViewRenderType.NONE, R.layout.mp_input_menu_item);
        renderPool.preRender(MPInputMenuItemView.NAME, MessageViewRenderType.NONE, 10);
    }

    @Override
    public void render(View container,
                       @NonNull MPInputMenuState state) {
        // A null or empty list hides the view before inflate, so dividers and the bar may still be
        // null. A hide event is sent on this path.
        if (state.mpInputMenuItems == null || state.mpInputMenuItems.size() == 0) {
            getView().setVisibility(View.GONE);
            dispatch(new BubbleEvent<>("MPMEventHideSelfHelpMenu"));
            return;
        }

        // The label is stored before inflate so the first inflate can show it.
        this.label = state.label;
        // Builds the children on the first call only; it must precede the divider calls below,
        // which would otherwise hit null views.
        inflate();
        // 默认不显示顶部以及底部分割线
        showTopDivider(false);
        showBottomDivider(false);
        // 刷新菜单bar
        if (state.mpInputMenuItems == null || state.mpInputMenuItems.size() == 0) {
            getView().setVisibility(View.GONE);
            dispatch(new BubbleEvent<>("MPMEventHideSelfHelpMenu"));
        } else {
            getView().setVisibility(View.VISIBLE);
            // The bar receives the pool before init so each new item view is handed the same pool.
            mpInputMenuBar.setRenderPool(renderPool);
            mpInputMenuBar.init(state.mpInputMenuItems);
            // The show event is sent after the row is rebuilt, on every render that has items.
            dispatch(new BubbleEvent<>("MPMEventShowSelfHelpMenu"));
        }
    }

    /**
     * 显示标题
     */
    @Override
    public void setLabel(String text) {
        // The text is always stored; before inflate only the field changes, and inflate applies it
        // later.
        this.label = text;
        if (tvLabel != null) {
            tvLabel.setText(text);
            tvLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 显示分割线
     */
    @Override
    public void showTopDivider(boolean show) {
        // Requires inflate to have run, because the dividers are created there.
        topDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示分割线
     */
    @Override
    public void showBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 输入框下方菜单点击事件
     */
    @Override
    public void onClick(MPInputMenuItem menuItemVO) {
        // The item is passed up in a one-entry map under the click parameter key, for a handler
        // higher in the hierarchy to read.
        BubbleEvent<Map<String, Object>> event = new BubbleEvent<>("MPMEventSelfHelpItemClick");
        event.data = new HashMap<>(1);
        event.data.put("MPMParamSelfHelpClickItemVO", menuItemVO);
        dispatch(event);
    }
}
