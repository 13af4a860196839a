/*
 * Shows a tappable bar with the chosen SKU text and an optional recommendation tip, and keeps that
 * text in step with SKU selection events. The constructor subscribes the holder to the SkuParam
 * bus, and onDestroy unsubscribes it. While subscribed, handleEvent runs on the main thread and
 * rewrites the chosen text whenever a selection is posted. createView must run before updateView
 * or any event, because it fills the view fields both of them use. Tapping the bar builds a
 * BottomBarStyle from the view model's flags and posts it through EventCenter.
 */
package app.media;

import com.taobao.tao.newsku.NewSkuModel;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

public class SkuBottomBarHolder extends DetailViewHolder<SkuComponent> implements Subscriber2 {

    /**
     * Stays null until createView inflates the layout, which is why onDestroy checks it before
     * clearing children.
     */
    private RelativeLayout rootLayout;
    /**
     * updateView fills this only when it is empty, so text written by handleSkuChoice is not
     * replaced by the view model default.
     */
    private TextView chosenSkuText;
    private TextView recommendTipText;

    public SkuBottomBarHolder(Context context) {
        super(context);
        // Subscribes under the SkuParam class id so posted SkuParam events reach handleEvent;
        // onDestroy unregisters with the same id, and the two must stay matched.
        EventCenter.getInstance(context).getOrCreateBus(EventIdRegistry.getClassId(SkuParam.class), this);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        rootLayout = (RelativeLayout) View.inflate(context, R.layout.x_detail_main_xskuview, null);
        chosenSkuText = (TextView) rootLayout.findViewById(R.id.tv_chose_sku);
        recommendTipText = (TextView) rootLayout.findViewById(R.id.tv_recommend_tip);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // superMarket narrows the default to add-cart only, and secKill is checked
                // afterwards so it wins. For example, both flags true gives CONFIRM.
                SkuBottomBarStyleDTO tomBarStyleType = SkuBottomBarStyleDTO.ADD_CART_AND_BUY;
                if (mViewModel != null && mViewModel.superMarket) {
                    tomBarStyleType = SkuBottomBarStyleDTO.ADD_CART_ONLY;
                }
                //秒杀场景强制只展示去结算
                if (mViewModel != null && mViewModel.secKill) {
                    tomBarStyleType = SkuBottomBarStyleDTO.CONFIRM;
                }

                BottomBarStyle style = new BottomBarStyle(tomBarStyleType);
                //按钮背景支持业务注入背景渐变色
                if (mViewModel != null && mViewModel.needOpenGradient) {
                    style.buyButtonBackground = ContextCompat.getDrawable(mContext, R.drawable.detail_gradient_color_orange);
                    style.addCartButtonBackground = ContextCompat.getDrawable(mContext, R.drawable.detail_gradient_color_orange);
                    style.confirmButtonBackground = ContextCompat.getDrawable(mContext, R.drawable.detail_gradient_color_yellow);
                }
                //预售按钮背景
                if (mViewModel != null && mViewModel.presale) {
                    // With gradient on, presale swaps the orange buy background chosen above for
                    // the presale drawable.
                    if (mViewModel.needOpenGradient) {
                        style.buyButtonBackground = ContextCompat.getDrawable(mContext, R.drawable.detail_bottombar_presale_buy_bg);
                    } else {
                        // Without gradient, both state shapes get the same parsed color, so the
                        // buy button looks the same when pressed.
                        StateListDrawable drawable = new StateListDrawable();
                        ShapeDrawable normalShape = new ShapeDrawable(new RectShape());
                        int color = ColorUtils2.parseColor("");
                        normalShape.getPaint().setColor(color);
                        drawable.addState(new int[]{}, normalShape);
                        ShapeDrawable pressedShape = new ShapeDrawable(new RectShape());
                        pressedShape.getPaint().setColor(color);
                        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedShape);
                        style.buyButtonBackground = drawable;
                    }
                }
                // Posted only after every background override is applied, so subscribers receive
                // the final style; the click is tracked after the post.
                EventCenter.post(mContext, style);
                SkuDialogHelper.trackSkuClick(mContext);
            }
        });

        SimpleParam selectEvent = new SimpleParam();
        EventCenter.getInstance(context).getBusFor(selectEvent);

        return rootLayout;
    }

    /**
     * Converts fixed base sizes to pixels through DimenUtil and applies them to the title, arrow,
     * chosen text and tip. It reads mViewModel.skuTips, so it needs a bound view model.
     */
    private void applyLayoutParams() {
        TextView skuTitle = (TextView) rootLayout.findViewById(R.id.tv_title);
        TextView skuArrow = (TextView) rootLayout.findViewById(R.id.tv_icon);

        int skuArrowMarginRight = DimenUtil.getDimension(mContext, "", 18);

        int skuTitleMarginLeft = DimenUtil.getDimension(mContext, "", 24);
        int skuTitleSize = DimenUtil.getDimension(mContext, "", 24);
        int skuArrowSize = DimenUtil.getDimension(mContext, "", 28);

        int skuTitleHeightPx = DimenUtil.getDimension(mContext, "", 80);
        int skuTitleWidthPx = DimenUtil.getDimension(mContext, "", 84);
        int skuTextMarginLeftPx = DimenUtil.getDimension(mContext, "", 50);
        int skuTextMaxWidthPx = DimenUtil.getDimension(mContext, "", 410);

        skuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, skuTitleSize);
        chosenSkuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, skuTitleSize);
        chosenSkuText.setMaxWidth(skuTextMaxWidthPx);
        recommendTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, skuTitleSize);
        skuArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, skuArrowSize);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) skuTitle.getLayoutParams();
        titleParams.height = skuTitleHeightPx;
        titleParams.width = skuTitleWidthPx;
        titleParams.setMargins(skuTitleMarginLeft, 0, 0, 0);
        skuTitle.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams recommendTipParams = (RelativeLayout.LayoutParams) recommendTipText.getLayoutParams();
        // An empty tip gets the title-height value as its left margin; otherwise it gets the
        // smaller title margin.
        recommendTipParams.setMargins(TextUtils.isEmpty(mViewModel.skuTips) ? skuTitleHeightPx : skuTitleMarginLeft, 0, skuTextMarginLeftPx, 0);

        RelativeLayout.LayoutParams skuArrowParams = (RelativeLayout.LayoutParams) skuArrow.getLayoutParams();
        skuArrowParams.setMargins(0, 0, skuArrowMarginRight, 0);
        skuArrow.setLayoutParams(skuArrowParams);
    }

    /**
     * The chosen text comes from the view model only if nothing is shown yet; the tip is set only
     * when non-empty, leaving any earlier tip in place.
     */
    public void updateView(SkuComponent component) {
        if (TextUtils.isEmpty(chosenSkuText.getText())) {
            chosenSkuText.setText(mViewModel.skuText);
        }

        if (!TextUtils.isEmpty(mViewModel.skuTips)) {
            recommendTipText.setText(mViewModel.skuTips);
        }

        applyLayoutParams();
    }

    @Override
    public EventResult handleEvent(final Event event) {
        return handleSkuChoice((SkuParam) event);
    }

    /**
     * Returns FAILURE for a null event or a null choice and leaves the text unchanged; otherwise
     * it always returns SUCCESS after setting the text.
     */
    public EventResult handleSkuChoice(SkuParam skuParam) {
        if (skuParam == null || skuParam.skuChoice == null) {
            return EventResult.FAILURE;
        }

        String selectLabel = skuParam.label;
        NewSkuModel.SkuChoiceVO skuChoiceVO = skuParam.skuChoice;

        StringBuilder chosenString = new StringBuilder();
        // A non-empty external label wins outright, so a label of "Red" shows "Red"; only without
        // a label is the choice's own description used.
        if (!TextUtils.isEmpty(selectLabel)) {
            // SKU选择label优先采用外部label
            if (chosenString.length() > 0) {
                chosenString.append(",");
            }
            chosenString.append("");

            chosenString.append(selectLabel);
        } else {
            // 系统内部的字段优先级低于label
            chosenString.append(skuChoiceVO.getSkuInfoDesc());
        }
        // If both sources yield nothing, the view model's default skuText is shown instead; with
        // no view model, the empty string is set.
        if (TextUtils.isEmpty(chosenString.toString()) && mViewModel != null) {
            chosenString = new StringBuilder(mViewModel.skuText);
        }
        chosenSkuText.setText(chosenString);

        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        // Events are delivered on the main thread because the handler writes to a TextView.
        return ThreadMode.MainThread;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootLayout != null) {
            // Clears the inflated children on teardown; the bus unregister below runs whether or
            // not the view was ever created.
            rootLayout.removeAllViews();
        }

        EventCenter.getInstance(mContext).unregister(EventIdRegistry.getClassId(SkuParam.class), this);
    }
}
