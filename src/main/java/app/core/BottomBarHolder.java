/*
 * Builds and binds the bottom bar of a detail page: a hint banner above a row of item views, each
 * made by a holder that the activity's holder factory picks for the item. createView must run
 * first, since it looks up the views that bindData, showHintBanner and updateHintHeight write to.
 * bindData sets the banner and then the secKill countdown case, which can override the banner's
 * visibility, and then rebuilds the row. The last buttonCount items are wrapped in rounded
 * containers. Each change to the banner also rewrites the static bottomBarHeight, so all instances
 * share the most recent value.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.TimeUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.RoundRelativeLayout;
import com.taobao.android.detail.core.open.DetailOpenManager;
import com.taobao.android.detail.core.utils.ColorParser;
import com.taobao.android.detail.datasdk.model.datamodel.node.TradeNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarHolder extends DetailViewHolder<BuyButtonViewModel> {
    /**
     * When this is non-null, each method here passes its receiver and arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Static and shared by all instances, so the last holder to write it wins; it is always either
     * the bar height alone or the bar height plus the hint height.
     */
    public static int bottomBarHeight;
    public LinearLayout contentLayout;
    public TextView hintText;
    /**
     * Read only when the button is clicked, so a click opens the URL of the latest banner shown,
     * not the one present when the listener was set.
     */
    public String hintUrl = "";
    public ViewGroup hintBanner;
    /**
     * Holds the holders of the item views now in contentLayout, in item order, so that lifecycle
     * calls and unbind can reach them.
     */
    public List<DetailViewHolder> itemHolders = new ArrayList();
    public TextView buttonText;

    /**
     * Returns the holder's own context, which the anonymous click listener in showHintBanner uses
     * to post its event.
     */
    public static Context contextOf(BottomBarHolder holder) {
        return holder.context;
    }

    public BottomBarHolder(Context context) {
        super(context);
        // Resets the shared height to the bar alone when each holder is created, even if another
        // holder had added the hint height.
        bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, viewGroup});
        }
        // Only this method sets the four view fields, so any binding before it runs fails on null
        // views.
        View obtainView = DetailViewFactory.obtainView(context, R.layout.x_detail_vh_bottom_bar);
        this.contentLayout = (LinearLayout) obtainView.findViewById(R.id.ll_bottom_bar_content);
        this.hintText = (TextView) obtainView.findViewById(R.id.tv_hint);
        this.buttonText = (TextView) obtainView.findViewById(R.id.tv_button);
        this.hintBanner = (ViewGroup) obtainView.findViewById(R.id.ll_hint_banner);
        return obtainView;
    }

    @Override
    public void bindData(BuyButtonViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bbj;)V", new Object[]{this, viewModel});
        } else {
            // The banner is handled first so that updateHintHeight, when secKill is set, can
            // override its visibility and the shared height.
            showHintBanner(viewModel.hintBanner);
            updateHintHeight(viewModel);
            // With null or empty items the row is left as it was, keeping the views and holders
            // from the previous bind.
            if (viewModel.items != null && !viewModel.items.isEmpty()) {
                if (this.contentLayout.getChildCount() > 0) {
                    // Old item holders are unbound before their views are removed, so each one is
                    // released before its view is dropped.
                    unbind();
                    this.contentLayout.removeAllViews();
                }
                this.itemHolders.clear();
                if (viewModel.buttonCount > 0) {
                    // For example, with one button the row gets SIZE_12 padding on both sides, and
                    // with two it gets padding only on the right; a buttonCount of zero leaves the
                    // padding unchanged.
                    this.contentLayout.setPadding(viewModel.buttonCount == 1 ? DisplayUtils4.SIZE_12 : 0, 0, DisplayUtils4.SIZE_12, 0);
                }
                int size = viewModel.items.size();
                for (int i = 0; i < size; i++) {
                    LinearLayout.LayoutParams layoutParams2;
                    BaseComponent2 item = viewModel.items.get(i);
                    // A null holder means no registered factory accepted the item, so that item
                    // gets no view and no holder.
                    DetailViewHolder<BaseComponent2> createHolder = DetailOpenManager.getHolderFactoryManager((Activity) this.context).createItemHolder((Activity) this.context, item);
                    if (createHolder != null) {
                        // Holders whose view comes back null are skipped and never bound or kept,
                        // so itemHolders can end up shorter than items.
                        View itemView = createHolder.buildView(item, this.contentLayout);
                        if (itemView != null) {
                            createHolder.bind(item);
                            View wrapItemView = wrapItemView(itemView, i);
                            ViewGroup.LayoutParams layoutParams3 = wrapItemView.getLayoutParams();
                            // A positive weight makes the view share the row's width in that
                            // proportion: width is set to 0 and height to MATCH_PARENT when there
                            // are no params, and any existing params are copied before the width
                            // is zeroed.
                            if (item.getWeight() > 0.0d) {
                                if (layoutParams3 == null) {
                                    layoutParams2 = new LinearLayout.LayoutParams(0, -1);
                                    layoutParams2.weight = (float) item.getWeight();
                                } else {
                                    layoutParams2 = new LinearLayout.LayoutParams(layoutParams3);
                                    layoutParams2.weight = (float) item.getWeight();
                                    layoutParams2.width = 0;
                                }
                            } else if (layoutParams3 == null) {
                                // Without a weight the view is sized to its content (WRAP_CONTENT)
                                // and fills the height (MATCH_PARENT); existing params are copied
                                // as they are.
                                layoutParams2 = new LinearLayout.LayoutParams(-2, -1);
                            } else {
                                layoutParams2 = new LinearLayout.LayoutParams(layoutParams3);
                            }
                            // The holder is stored on the view's tag so that code holding only the
                            // view can reach the holder.
                            wrapItemView.setTag(createHolder);
                            wrapItemView.setLayoutParams(layoutParams2);
                            this.contentLayout.addView(wrapItemView, layoutParams2);
                            this.itemHolders.add(createHolder);
                        }
                    }
                }
            }
        }
    }

    private View wrapItemView(View view, int i) {
        RoundRelativeLayout roundRelativeLayout;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/view/View;I)Landroid/view/View;", new Object[]{this, view, new Integer(i)});
        }
        // Reads the count from this.data rather than from a parameter, so it depends on this.data
        // being the model that bindData is now laying out.
        int size = ((BuyButtonViewModel) this.data).items.size();
        int buttonCount = ((BuyButtonViewModel) this.data).buttonCount;
        // Only the last buttonCount items are wrapped; for example, with 5 items and 2 buttons,
        // indices 0 to 2 are returned as they are and indices 3 and 4 are wrapped.
        if (i < size - buttonCount) {
            return view;
        }
        RoundRelativeLayout roundRelativeLayout2 = new RoundRelativeLayout(this.context);
        // 17 is Gravity.CENTER, so the item view sits centred in its rounded container.
        roundRelativeLayout2.setGravity(17);
        roundRelativeLayout2.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        // A single button has all corners rounded at SIZE_20. With two or more buttons, the first
        // gets the radii (SIZE_20, 0, SIZE_20, 0) and the second gets (0, SIZE_20, 0, SIZE_20).
        // Any further buttons get no radius set.
        if (buttonCount == 1) {
            roundRelativeLayout2.setRadius((float) DisplayUtils4.SIZE_20);
            roundRelativeLayout = roundRelativeLayout2;
        } else if (i == size - buttonCount) {
            roundRelativeLayout2.setRadius((float) DisplayUtils4.SIZE_20, 0.0f, (float) DisplayUtils4.SIZE_20, 0.0f);
            roundRelativeLayout = roundRelativeLayout2;
        } else if (i == (size - buttonCount) + 1) {
            roundRelativeLayout2.setRadius(0.0f, (float) DisplayUtils4.SIZE_20, 0.0f, (float) DisplayUtils4.SIZE_20);
            roundRelativeLayout = roundRelativeLayout2;
        } else {
            roundRelativeLayout = roundRelativeLayout2;
        }
        // Width MATCH_PARENT and height 2 × SIZE_20; bindData then copies these params and zeroes
        // the width when the item has a weight.
        roundRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils4.SIZE_20 << 1));
        return roundRelativeLayout;
    }

    private void updateHintHeight(BuyButtonViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/bbj;)V", new Object[]{this, viewModel});
        } else if (viewModel.secKill) {
            // A start time still in the future keeps the banner shown. Once it has passed, the
            // banner is hidden even if showHintBanner just showed it. Without secKill, the state
            // set by showHintBanner stays.
            long now = TimeUtils.currentTime();
            if (((BuyButtonViewModel) this.data).startTime - now > 0) {
                this.hintBanner.setVisibility(0);
                bottomBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_hint_height) + this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
                return;
            }
            this.hintBanner.setVisibility(8);
            bottomBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
        }
    }

    @Override
    public void unbind() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.contentLayout != null && this.itemHolders != null) {
            for (DetailViewHolder holder : this.itemHolders) {
                holder.unbind();
            }
            this.itemHolders.clear();
        }
    }

    private void showHintBanner(TradeNode.HintBanner banner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/TradeNode$HintBanner;)V", new Object[]{this, banner});
        } else if (banner == null) {
            this.hintBanner.setVisibility(8);
            bottomBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
        } else {
            String text = banner.text;
            String subText = banner.subText;
            // The shown text is the main text followed by the sub-text, with a missing part
            // treated as empty; for example, "A" with no sub-text gives "A", and no main text with
            // sub-text "B" gives "B". If both are empty, the banner is hidden.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (!TextUtils.isEmpty(subText)) {
                text = text + subText;
            }
            if (!TextUtils.isEmpty(text)) {
                this.hintText.setText(text);
                if (!TextUtils.isEmpty(banner.bgColor)) {
                    // A colour that fails to parse is ignored, and the background keeps whatever
                    // colour it had before.
                    try {
                        this.hintBanner.setBackgroundColor(ColorParser.parseColor(banner.bgColor));
                    } catch (Exception e) {
                    }
                }
                this.hintBanner.setVisibility(0);
                bottomBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_hint_height) + this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
                // The action button appears only when it has text and the event id is exactly
                // "open_url". Otherwise it is hidden, and the margins set here from an earlier
                // banner are left as they were.
                if (!TextUtils.isEmpty(banner.buttonText) && "open_url".equals(banner.eventId)) {
                    this.hintText.setGravity(16);
                    ((LinearLayout.LayoutParams) this.hintText.getLayoutParams()).setMargins(DisplayUtils4.SIZE_12, 0, DisplayUtils4.SIZE_10, 0);
                    this.buttonText.setText(banner.buttonText);
                    this.buttonText.setVisibility(0);
                    this.hintUrl = banner.url;
                    this.buttonText.setOnClickListener(new View.OnClickListener() {
                        /* class app.core.BottomBarHolder.AnonymousClass1 */
                        public transient static volatile IpChange $ipChange;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // Wraps the current hintUrl in a UrlModel and posts it through
                            // EventCenter under this holder's context.
                            UrlModel urlModel = new UrlModel(BottomBarHolder.this.hintUrl);
                            EventCenter.post(BottomBarHolder.contextOf(BottomBarHolder.this), urlModel);
                        }
                    });
                    return;
                }
                this.buttonText.setVisibility(8);
                return;
            }
            this.hintBanner.setVisibility(8);
            bottomBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.detail_bottom_bar_height);
        }
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        super.onShow();
        // Calls the base class first and then forwards to each item holder, so the items follow
        // the bar's lifecycle.
        if (this.itemHolders != null) {
            for (DetailViewHolder holder : this.itemHolders) {
                holder.onShow();
            }
        }
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder
    public void onVisibilityChanged(boolean visible, boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(visible), new Boolean(force)});
            return;
        }
        super.onVisibilityChanged(visible, force);
        if (this.itemHolders != null) {
            for (DetailViewHolder holder : this.itemHolders) {
                holder.onVisibilityChanged(visible, force);
            }
        }
    }

    /**
     * Maps a method name, by its hash code, to the superclass onShow or onVisibilityChanged call,
     * unboxing the two Boolean arguments for the latter; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(BottomBarHolder holder, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 90991720:
                holder.super$onShow();
                break;
            case 1545161960:
                holder.super$onVisibilityChanged(((Boolean) args[0]).booleanValue(), ((Boolean) args[1]).booleanValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/avp"));
        }
        return null;
    }

    /**
     * Gives ipc$super a way to reach the superclass method, which a static method cannot call
     * directly.
     */
    private void super$onShow() {
        super.onShow();
    }

    private void super$onVisibilityChanged(boolean visible, boolean force) {
        super.onVisibilityChanged(visible, force);
    }
}
