/*
 * View holder for the SKU selection bar. It inflates a row with a chosen-SKU label and a tip
 * label, fills them from its SkuComponent, and rewrites the chosen label when a SkuParam event
 * arrives on the context's event bus. The constructor registers for SkuParam events and recycle
 * unregisters, so a holder keeps receiving events until it is recycled. Tapping the bar derives a
 * BottomBarStyle from the component's flags, posts it to the event center and then opens the SKU
 * dialog. The click listener reads the holder's inherited context and model through the static
 * getters.
 */
package app.media;

import com.taobao.tao.newsku.NewSkuModel;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.R;

public class SkuBarHolder extends BaseViewHolder<SkuComponent> implements Subscriber2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Root view returned by createView; it is also the tap target and is emptied in recycle.
     */
    private RelativeLayout rootLayout;
    /**
     * Shows the current SKU choice; bindData fills it only while it is empty, so text set by
     * onSkuChoice is kept across rebinds.
     */
    private TextView chooseSkuText;
    /**
     * Shows the model's sizeChartUrl when that is non-empty; otherwise it keeps whatever text it
     * already had.
     */
    private TextView recommendText;

    /**
     * Returns the holder's inherited context. Like every static getter below, it first defers to
     * an installed $ipChange and returns that result instead.
     */
    public static Context getGradientYellowContext(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("i.(Ltb/dwz;)Landroid/content/Context;", new Object[]{skuBarHolder});
        }
        return skuBarHolder.context;
    }

    public static Context getEventContext(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("n.(Ltb/dwz;)Landroid/content/Context;", new Object[]{skuBarHolder});
        }
        return skuBarHolder.context;
    }

    public static Context getTrackContext(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("o.(Ltb/dwz;)Landroid/content/Context;", new Object[]{skuBarHolder});
        }
        return skuBarHolder.context;
    }

    /**
     * Returns the holder's bound model. All the model getters below read this same field, so a
     * null check through one getter and a cast through another look at the same SkuComponent
     * unless $ipChange answers.
     */
    public static ComponentViewModel getSkuModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("a.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getBarModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("b.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getConfirmModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("c.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getAddCartModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("d.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getBuyModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("e.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getPresaleModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("f.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static Context getGradientStartContext(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("g.(Ltb/dwz;)Landroid/content/Context;", new Object[]{skuBarHolder});
        }
        return skuBarHolder.context;
    }

    public static Context getGradientEndContext(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("h.(Ltb/dwz;)Landroid/content/Context;", new Object[]{skuBarHolder});
        }
        return skuBarHolder.context;
    }

    public static ComponentViewModel getSkuChoiceModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("j.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getGroupModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("k.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static ComponentViewModel getPresaleBuyModel(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("l.(Ltb/dwz;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{skuBarHolder});
        }
        return skuBarHolder.model;
    }

    public static Context getPresaleContext(SkuBarHolder skuBarHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("m.(Ltb/dwz;)Landroid/content/Context;", new Object[]{skuBarHolder});
        }
        return skuBarHolder.context;
    }

    /**
     * The cast treats every delivered event as a SkuParam, which matches the single class id the
     * constructor registers for.
     */
    @Override
    public EventResult handleEvent(Event event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (EventResult) change.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;",
                    new Object[]{this, event});
        }
        return onSkuChoice((SkuParam) event);
    }

    /**
     * Subscribing at construction pairs with the unregister in recycle, which ends the
     * subscription.
     */
    public SkuBarHolder(Context context) {
        super(context);
        EventCenter.getBusFor(context).register(EventIdRegistry.getClassId(SkuParam.class),
                this);
    }

    /**
     * Inflates the layout, caches both labels and wires the tap handler. It then posts a
     * SimpleParam on this context's bus before returning the root.
     */
    @Override
    public View createView(Context context, ViewGroup parent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;",
                    new Object[]{this, context, parent});
        }
        // Inflated with a null parent, so the returned root is not attached; the caller adds it to
        // a parent.
        rootLayout = (RelativeLayout) View.inflate(context, R.layout.ihome_detail_main_xskuview, null);
        chooseSkuText = (TextView) rootLayout.findViewById(R.id.tv_chose_sku);
        recommendText = (TextView) rootLayout.findViewById(R.id.tv_recommend_tip);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                //按商品状态确定底部栏样式及背景
                SkuBottomBarStyleDTO style = SkuBottomBarStyleDTO.ADD_CART_AND_BUY;
                // The style starts as add-to-cart-and-buy, and a superMarket component narrows it
                // to add-to-cart only. A secKill component then overrides either choice with
                // confirm, so with superMarket and secKill both true the result is CONFIRM.
                if (getSkuModel(SkuBarHolder.this) != null && ((SkuComponent) getBarModel(SkuBarHolder.this)).superMarket) {
                    style = SkuBottomBarStyleDTO.ADD_CART_ONLY;
                }
                if (getConfirmModel(SkuBarHolder.this) != null && ((SkuComponent) getAddCartModel(SkuBarHolder.this)).secKill) {
                    style = SkuBottomBarStyleDTO.CONFIRM;
                }

                // Background overrides are applied after the style is fixed. With
                // needOpenGradient, the buy and confirm buttons get the orange gradient and
                // add-to-cart gets the yellow one.
                BottomBarStyle bottomBarStyle = new BottomBarStyle(style);
                if (getBuyModel(SkuBarHolder.this) != null && ((SkuComponent) getPresaleModel(SkuBarHolder.this)).needOpenGradient) {
                    bottomBarStyle.buyBackground = ContextCompat.getDrawable(getGradientStartContext(SkuBarHolder.this), R.drawable.detail_gradient_color_orange);
                    bottomBarStyle.confirmBackground = ContextCompat.getDrawable(getGradientEndContext(SkuBarHolder.this), R.drawable.detail_gradient_color_orange);
                    bottomBarStyle.addCartBackground = ContextCompat.getDrawable(getGradientYellowContext(SkuBarHolder.this), R.drawable.detail_gradient_color_yellow);
                }

                // Presale changes only the buy background. With needOpenGradient it replaces the
                // orange gradient set above with the presale drawable; without it, buy gets a
                // plain rectangle drawable.
                if (getSkuChoiceModel(SkuBarHolder.this) != null && ((SkuComponent) getGroupModel(SkuBarHolder.this)).presale) {
                    if (((SkuComponent) getPresaleBuyModel(SkuBarHolder.this)).needOpenGradient) {
                        bottomBarStyle.buyBackground = ContextCompat.getDrawable(getPresaleContext(SkuBarHolder.this), R.drawable.detail_bottombar_presale_buy_bg);
                    } else {
                        // The normal and pressed entries share one color from
                        // ColorUtils2.parseColor, so pressing the button leaves its look
                        // unchanged.
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        ShapeDrawable stateNormal = new ShapeDrawable(new RectShape());
                        int normalBackground = ColorUtils2.parseColor("");
                        stateNormal.getPaint().setColor(normalBackground);
                        stateListDrawable.addState(new int[]{}, stateNormal);
                        ShapeDrawable statePressed = new ShapeDrawable(new RectShape());
                        statePressed.getPaint().setColor(normalBackground);
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, statePressed);
                        bottomBarStyle.buyBackground = stateListDrawable;
                    }
                }
                // The style goes out on the event center first. The SKU dialog is shown afterwards
                // with the holder's same context.
                EventCenter.post(getEventContext(SkuBarHolder.this), bottomBarStyle);
                SkuDialogHelper.showSkuDialog(getTrackContext(SkuBarHolder.this));
            }
        });

        // Each createView call posts a new SimpleParam on this context's bus once the view is
        // wired.
        SimpleParam simpleParam = new SimpleParam();
        EventCenter.getBusFor(context).post(simpleParam);
        return rootLayout;
    }

    /**
     * Caps the chosen-SKU label at the pixel width DimenUtil.toPixels derives from 410 for this
     * context, so long choice descriptions cannot widen the label past it.
     */
    private void updateMaxWidth() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("", new Object[]{this});
            return;
        }
        int width = DimenUtil.toPixels(context, "", 410);
        chooseSkuText.setMaxWidth(width);
    }

    /**
     * Fills the labels from the component. chooseSkuText is written only while empty, so after a
     * SKU is chosen a rebind keeps that text and refreshes only the tip and the width cap.
     */
    @Override
    public void bindData(SkuComponent model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("", new Object[]{this, model});
            return;
        }
        if (TextUtils.isEmpty(chooseSkuText.getText())) {
            chooseSkuText.setText(model.skuText);
        }
        if (!TextUtils.isEmpty(model.sizeChartUrl)) {
            recommendText.setText(model.sizeChartUrl);
        }
        updateMaxWidth();
    }

    /**
     * Builds the chosen-SKU text, where a non-empty label takes priority over
     * skuChoice.getSkuInfoDesc(). A null param or null skuChoice returns FAILURE and leaves the
     * label unchanged.
     */
    public EventResult onSkuChoice(SkuParam param) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (EventResult) change.ipc$dispatch("a.(Ltb/byj;)Lcom/taobao/android/trade/event/i;", new Object[]{this, param});
        }
        if (param == null || param.skuChoice == null) {
            return EventResult.FAILURE;
        }
        String label = param.label;
        NewSkuModel.SkuChoiceVO skuChoice = param.skuChoice;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(label)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("");
            sb.append(label);
        } else {
            sb.append(skuChoice.getSkuInfoDesc());
        }
        // If there is no label and the description is empty, sb stays empty; when a model is
        // bound, its skuText is then shown rather than a blank label.
        if (TextUtils.isEmpty(sb.toString()) && model != null) {
            sb = new StringBuilder(model.skuText);
        }
        chooseSkuText.setText(sb);
        return EventResult.SUCCESS;
    }

    /**
     * Events are delivered on the main thread because onSkuChoice writes to a TextView, and
     * Android views may only be changed from that thread.
     */
    @Override
    public ThreadMode getThreadMode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ThreadMode) change.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;",
                    new Object[]{this});
        }
        return ThreadMode.MainThread;
    }

    /**
     * Runs the base recycle and empties the root layout. It then unregisters from the bus, undoing
     * the constructor's registration, so no more SkuParam events reach this holder.
     */
    @Override
    public void recycle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("", new Object[]{this});
            return;
        }
        super.recycle();
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        EventCenter.getBusFor(context).unregister(EventIdRegistry.getClassId(SkuParam.class),
                this);
    }

    /**
     * Lets the $ipChange replacement run the base recycle on a holder. Only the one name whose
     * hash code matches the constant is accepted; any other name throws InstantReloadException
     * carrying that name and its hash.
     */
    public static Object ipc$super(SkuBarHolder holder, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 91915241) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), ""));
        }
        holder.super$b();
        return null;
    }

    /**
     * Exposes super.recycle to the static ipc$super, which cannot invoke super on another instance
     * directly.
     */
    private void super$b() {
        super.recycle();
    }
}
