/*
 * Builds and binds the bottom action bar of a detail page. createView inflates the layout and
 * caches the content row, hint text, hint button and banner container, and bindModel relies on
 * those fields, so it must run after createView. Each bind sets up the hint banner first, lets the
 * seckill timing override its visibility, and then rebuilds the button row. For the row it asks
 * the activity's factory manager for one holder per button model, wraps the trailing buttons in
 * rounded containers and sizes them by ratio. Child holders are kept so that recycle, show and
 * state calls reach them, and the shared static bar height is rewritten on the way.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.ServerClock;
import com.taobao.android.detail.core.detail.kit.view.holder.ViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.RoundRelativeLayout;
import com.taobao.android.detail.core.open.DetailOpenManager;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.android.detail.datasdk.model.datamodel.node.TradeNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>底部按钮的ViewHolder类</P>
 */
public class BottomBarHolder extends ViewHolder<SecKillBarComponent> {
    /**
     * Static, so every instance shares one value. The constructor and the hint-banner code set
     * it to the base bar height, or that plus the hint height, so its value depends on the last bind.
     */
    public static int bottomBarHeight;

    // 全部内容布局
    public LinearLayout contentLayout;

    // 按钮提示文字
    public TextView hintView;
    // 跳转按钮
    public TextView buttonView;
    /**
     * Container holding hintView and buttonView; it is shown or hidden as a whole, and each change
     * also resets bottomBarHeight.
     */
    public ViewGroup hintBanner;

    // 按钮提示的url
    public String bannerUrl = "";

    // 子button Holder
    public List<ViewHolder> childHolders = new ArrayList<>();

    public BottomBarHolder(Context context) {
        super(context);
        // Starts from the plain bar height, without a hint; later binds may add the hint height.
        bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Only this method assigns the view fields, and every bind path dereferences them.
        View baseView = DetailViewFactory.inflateView(context, R.layout.x_detail_vh_bottom_bar);
        contentLayout = (LinearLayout) baseView.findViewById(R.id.ll_bottom_bar_content);

        hintView = (TextView) baseView.findViewById(R.id.tv_hint);
        buttonView = (TextView) baseView.findViewById(R.id.tv_button);
        hintBanner = (ViewGroup) baseView.findViewById(R.id.ll_hint_banner);

        return baseView;
    }

    /**
     * The order matters: updateHintVisibility runs after bindHintBanner, so for seckill bars the
     * timing check replaces the banner visibility chosen from the banner data. A null or empty
     * button list returns before the row is cleared, so buttons from an earlier bind stay in
     * place.
     */
    @Override
    public void bindModel(SecKillBarComponent model) {
        // 设置按钮提示
        bindHintBanner(model.hintBanner);

        // 当前是否需要显示提示
        updateHintVisibility(model);

        // 设置底部button内容（item 和 个数都变化）
        if (model.buttons == null || model.buttons.isEmpty()) {
            return;
        }

        // 先清空原先button
        if (contentLayout.getChildCount() > 0) {
            // Child holders are recycled while their views are still attached, and only then are
            // the views removed.
            onRecycle();
            contentLayout.removeAllViews();
        }
        // Clears the list even when the row had no views.
        childHolders.clear();

        if(model.buttonCount > 0){
            // A single rounded button gets SIZE_12 padding on both sides. With buttonCount 2, the
            // left padding is 0 and the right is SIZE_12.
            contentLayout.setPadding(model.buttonCount==1 ? SizeConstants.SIZE_12:0, 0, SizeConstants.SIZE_12, 0);
        }

        for (int i = 0, len = model.buttons.size(); i < len; i++) {
            ButtonViewModel buttonModel = model.buttons.get(i);

            // 使用ViewHolderFactoryManager中的方法构造出Holder对象
            ViewHolder<ButtonViewModel> holder = DetailOpenManager.getViewHolderFactoryManager((Activity) context)
                    .createButtonHolder((Activity) context, buttonModel);
            // A null result means no registered button factory accepted this model, so the button
            // is skipped and its index is left unused.
            if (holder == null) {
                continue;
            }

            // 创建View并绑定数据
            View view = holder.getView(buttonModel, contentLayout);
            if (view == null) {
                continue;
            }
            holder.onBindModel(buttonModel);

            // 对每个view用圆角矩形包裹一层
            view = wrapItemView(view, i);

            final LayoutParams params;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // 根据每个view的ratio计算宽度
            if (buttonModel.getRatio() > 0) {
                if (lp == null) {
                    params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                } else {
                    // Copying the existing params keeps their height. For wrapped views these are
                    // the params set in wrapItemView, so the height is twice SIZE_20, not
                    // MATCH_PARENT.
                    params = new LayoutParams(lp);
                    params.width = 0;
                }
                params.weight = (float) buttonModel.getRatio();
            } else {
                if (lp == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                } else {
                    params = new LayoutParams(lp);
                }
            }

            // The holder is stored as the view's tag so code holding only the view can reach its
            // holder.
            view.setTag(holder);
            view.setLayoutParams(params);
            contentLayout.addView(view, params);
            childHolders.add(holder);
        }
    }

    /**
     * Wraps only the last model.buttonCount buttons and reads the holder's model field, not the
     * bindModel argument. With 4 buttons and buttonCount 2, leastIndexInRound is 2: indices 0 and
     * 1 return unchanged, index 2 gets radii (SIZE_20, 0, SIZE_20, 0), and index 3 gets (0,
     * SIZE_20, 0, SIZE_20). A wrapped index past leastIndexInRound + 1 gets no setRadius call.
     * With buttonCount 0 nothing is wrapped.
     */
    private View wrapItemView(View itemView, int index) {
        final int buttonCount = model.buttons.size();
        final int buttonCountInRound = model.buttonCount;
        final int leastIndexInRound = buttonCount - buttonCountInRound;
        if (index < leastIndexInRound) {
            return itemView;
        } else {
            final RoundRelativeLayout v = new RoundRelativeLayout(context);
            v.setGravity(Gravity.CENTER);
            v.addView(itemView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            // A lone rounded button gets the single-argument radius on its whole outline.
            if (buttonCountInRound == 1) {
                v.setRadius(SizeConstants.SIZE_20);
            } else {
                if (index == leastIndexInRound) {
                    v.setRadius(SizeConstants.SIZE_20, 0, SizeConstants.SIZE_20, 0);
                } else if (index == leastIndexInRound + 1) {
                    v.setRadius(0, SizeConstants.SIZE_20, 0, SizeConstants.SIZE_20);
                }
            }

            // These LinearLayout params are what bindModel later copies, giving a height of twice
            // SIZE_20.
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, SizeConstants.SIZE_20 << 1));
            return v;
        }
    }

    /**
     * 是否显示提示Banner
     */
    private void updateHintVisibility(SecKillBarComponent bar) {
        // The hint height is added to the plain bar height only when the server time is still
        // before startTime.
        if (bar.secKill) {
            // Only seckill bars reach this check; for other bars, the visibility and height set by
            // bindHintBanner stand. The start time comes from the model field, and the secKill
            // flag from the argument.
            final long now = ServerClock.currentServerTime();
            // With startTime 10000 and now 9000, the difference is 1000, so the banner shows. Once
            // now reaches startTime, the difference is zero or less and the banner is hidden. This
            // can show the banner even when bindHintBanner hid it for empty text.
            if (model.startTime - now > 0) {
                hintBanner.setVisibility(View.VISIBLE);
                bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height)
                        + context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_hint_height);

            } else {
                // 需要更新UI
                hintBanner.setVisibility(View.GONE);
                bottomBarHeight = context.getResources().getDimensionPixelSize(
                        R.dimen.detail_bottom_bar_height
                );
            }
        }
    }

    @Override
    public void onRecycle() {
        // Before createView has run there is nothing to recycle.
        if (contentLayout == null) {
            return;
        }

        if (childHolders != null) {
            for (ViewHolder holder : childHolders) {
                holder.onRecycle();
            }
            childHolders.clear();
        }
    }

    /**
     * <p>根据banner数据设置banner view</p>
     * @param hintBanner banner数据对象
     */
    private void bindHintBanner(TradeNode.HintBanner hintBanner) {
        // 容错处理
        if (hintBanner == null) {
            // Without banner data, the banner is hidden and the height drops back to the base bar
            // height.
            this.hintBanner.setVisibility(View.GONE);
            bottomBarHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.detail_bottom_bar_height
            );
            return;
        }

        // 获取按钮提示相关数据
        String bannerText = hintBanner.text;
        // The subtext is appended straight after the main text. Text "A" with subtext "B" gives
        // "AB"; null text with subtext "B" gives "B".
        final String subText = hintBanner.subText;

        if (TextUtils.isEmpty(bannerText)) {
            bannerText = "";
        }

        if (!TextUtils.isEmpty(subText)) {
            bannerText = bannerText + subText;
        }

        if (!TextUtils.isEmpty(bannerText)) {

            // 设置提示信息
            hintView.setText(bannerText);

            // 设置提示文字背景
            if (!TextUtils.isEmpty(hintBanner.bgColor)) {
                // A colour string that fails to parse is ignored, and the previous background
                // stays.
                try {
                    this.hintBanner.setBackgroundColor(ColorUtils2.parseColor(hintBanner.bgColor));
                } catch (Exception ignore) {}
            }
            this.hintBanner.setVisibility(View.VISIBLE);

            bottomBarHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.detail_bottom_bar_height
            ) + context.getResources().getDimensionPixelSize(
                    R.dimen.detail_bottom_bar_hint_height
            );

            // 若banner上也需要带跳转按钮
            final String buttonText = hintBanner.buttonText;
            final String eventId = hintBanner.eventId;
            // The banner button shows only when its text is non-empty and eventId is exactly
            // "open_url".
            if (!TextUtils.isEmpty(buttonText) && "open_url".equals(eventId)){
                hintView.setGravity(Gravity.CENTER_VERTICAL);
                ((LinearLayout.LayoutParams) hintView.getLayoutParams())
                    .setMargins(SizeConstants.SIZE_12, 0, SizeConstants.SIZE_10, 0);

                this.buttonView.setText(buttonText);
                this.buttonView.setVisibility(View.VISIBLE);

                // Stored in a field that the listener reads at click time, so a later bind changes
                // where an existing listener navigates.
                this.bannerUrl = hintBanner.url;

                this.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.post(context, new UrlParam(bannerUrl));
                    }
                });
            } else {
                this.buttonView.setVisibility(View.GONE);
            }
        } else {
            // Text and subtext both empty hides the banner, as with null data.
            this.hintBanner.setVisibility(View.GONE);
            bottomBarHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.detail_bottom_bar_height
            );
        }
    }

    @Override
    public void onShow() {
        // Each child holder's onShow is forwarded after this holder's own onShow.
        super.onShow();

        if (childHolders != null) {
            for (ViewHolder holder : childHolders) {
                holder.onShow();
            }
        }
    }

    @Override
    public void updateState(boolean isReady, boolean isRendered) {
        // Each child holder receives the same ready and rendered flags.
        super.updateState(isReady, isRendered);

        if (childHolders != null) {
            for (ViewHolder holder : childHolders) {
                holder.updateState(isReady, isRendered);
            }
        }
    }
}
