/*
 * Drives the purchase bottom bar: it builds a BottomBarModel of button texts, enable flags, price
 * and tip text from the shared SkuModelWrapper and the SkuDisplayOptions, and hands it to the view
 * through bindData. It registers itself on the wrapper for property-value and view-click events,
 * so selection changes redraw the bar and purchase-option buttons switch the buy-now URL. Buy,
 * cart and confirm clicks first validate the selection, and buy may claim a coupon before calling
 * the view. Replenish clicks send a reminder request per sku id and report the outcome through
 * coded toasts. Most methods first forward to $ipChange when that static field is set and then
 * skip their own body.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.protocol.model.constant.TrackType;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener2;
import com.taobao.tao.sku.request.tip.ReplenishmentModel;
import com.taobao.tao.sku.request.tip.ReplenishmentParams;
import com.taobao.tao.sku.request.tip.ReplenishmentRemindClient;
import com.taobao.tao.sku.view.MainSkuActivity;
import com.taobao.tao.sku.view.bottombar.BottomBarView;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class BottomBarPresenter extends BasePresenter2<com.taobao.tao.sku.view.bottombar.BottomBarActions> implements SkuModelWrapper.PropValueListener, SkuModelWrapper.ViewListener, app.core.BottomBarActions<com.taobao.tao.sku.view.bottombar.BottomBarActions> {

  /**
   * When non-null, the presenter's methods pass their arguments to its ipc$dispatch with a
   * descriptor string and return its result instead of running their own code; being static, it
   * applies to every instance at once.
   */
  public volatile static transient IpChange $ipChange;

  /**
   * Tip shown on the bar; it can hold the out-of-stock marker string set by checkOutOfStock rather
   * than real text.
   */
  public String tipText;
  /**
   * The last tip that was not the out-of-stock marker, used to bring the real tip back once the
   * selection is no longer out of stock.
   */
  public String lastTipText;

  /**
   * Sku ids whose reminder request got a success response; another click for one of them shows the
   * already-reminded toast without a new request, while failed requests are not added and can be
   * retried.
   */
  public List remindedSkuIds = new ArrayList();

  /**
   * Set only by fillPriceText when a promotion tip is shown and cleared at the start of each
   * refreshButtonText; onBuyClick reads it to decide whether a coupon claim runs before buying.
   */
  private boolean hasSubtitle = false;
  /**
   * Hands a result code to the given presenter's showReplenishToast; the request listener reports
   * every coded outcome through it.
   */
  public static void postReplenishResult(BottomBarPresenter presenter, int code) {
    presenter.showReplenishToast(code);
  }

  public BottomBarPresenter(com.taobao.tao.sku.view.bottombar.BottomBarActions view) {
    super(view);
  }

  @Override
  public void setSkuContext(SkuModelWrapper skuContext) {
    // The listeners are added after the base class stores the wrapper, and only when it is
    // non-null, so a null context leaves the presenter unsubscribed.
    Object[] objArr = {this, skuContext};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ltb/dlo;)V", objArr);
      return;
    }

    super.setSkuContext(skuContext);
    if (this.skuContext != null) {
      this.skuContext.addPropValueListener(this);
      this.skuContext.addViewListener(this);
    }
  }

  @Override
  public void setSkuInfo(SkuDisplayOptions info) {
    Object[] objArr = {this, info};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", objArr);
      return;
    }

    // A null info or an empty tip keeps the current tipText and lastTipText; the bar is rebuilt in
    // both cases so new button texts appear.
    super.setSkuInfo(info);
    if (info != null && !TextUtils.isEmpty(info.tip)) {
      tipText = info.tip;
      lastTipText = tipText;
    }
    refreshButtonText();
  }

  /**
   * 设置底部的标签
   */
  public void setTipText(String tipText) {
    Object[] objArr = {this, tipText};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", objArr);
      return;
    }

    // Null or empty text changes nothing but still redraws the bar. The marker string updates
    // tipText but not lastTipText, so a later setTipText(lastTipText) brings back the real tip.
    if (!TextUtils.isEmpty(tipText)) {
      if (!tipText.equals("bottombar_style_out_of_stock_tip")) {
        lastTipText = tipText;
      }
      this.tipText = tipText;
    }
    refreshButtonText();
  }

  @Override
  public void refresh() {
    Object[] objArr = {this};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", objArr);
      return;
    }

    // With replenishment enabled the tip is chosen by checkOutOfStock, which redraws through
    // setTipText; when it meets a null list it returns without redrawing.
    if (SkuConfig.replenishEnabled) {
      checkOutOfStock(skuContext.getCheckedPropValueIdList());
    } else {
      refreshButtonText();
    }
  }

  private void refreshButtonText() {
    Object[] objArr = {this};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("j.()V", objArr);
      return;
    }

    // Cleared even when no view is attached, so onBuyClick only sees a subtitle produced by the
    // latest pass.
    hasSubtitle = false;

    if (view == null) {
      return;
    }

    BottomBarModel model = new BottomBarModel();

    // An empty wrapper enables both buttons; otherwise the wrapper decides, and applyTradeSource
    // may then force buy on.
    model.buyEnabled = SkuModelWrapper.isWrapperEmpty(skuContext) || skuContext.isBuyEnable();
    model.cartEnabled = SkuModelWrapper.isWrapperEmpty(skuContext) || skuContext.isCartEnable();

    applyTradeSource(model);
    // Text precedence, lowest first: trade node, non-empty skuInfo texts, then price text. E.g.
    // trade node "A", skuInfo.buyText "B" and price mode with price text "¥10" give buyText "¥10".
    if (!SkuModelWrapper.isWrapperEmpty(skuContext) && skuContext.getTradeNode() != null) {
      model.buyText = skuContext.getTradeNode().buyText;
      model.cartText = skuContext.getTradeNode().cartText;
    }
    if (skuInfo != null) {
      if (!TextUtils.isEmpty(skuInfo.buyText)) {
        model.buyText = skuInfo.buyText;
      }
      if (!TextUtils.isEmpty(skuInfo.cartText)) {
        model.cartText = skuInfo.cartText;
      }
      if (!TextUtils.isEmpty(skuInfo.buyTipsText)) {
        model.buyTips = skuInfo.buyTipsText;
      }
      if (!TextUtils.isEmpty(skuInfo.cartTipsText)) {
        model.cartTips = skuInfo.cartTipsText;
      }
      if (skuInfo.priceEnabled) {
        model = fillPriceText(model);
      }
      model.buttonFlagA = skuInfo.buttonFlagA;
      model.buttonFlagB = skuInfo.buttonFlagB;
      model.buttonFlagC = skuInfo.buttonFlagC;
    }

    // Defaults apply after every override, so an empty price text from fillPriceText also falls
    // back to the default buy label.
    if (TextUtils.isEmpty(model.buyText)) {
      model.buyText = "立即购买";
    }
    if (TextUtils.isEmpty(model.cartText)) {
      model.cartText = "加入购物车";
    }
    model.tipText = this.tipText;

    view.bindData(model);
  }

  /**
   * Replaces buyText with the wrapper's price text and records the promotion tip; with an empty
   * wrapper the model comes back unchanged.
   */
  private BottomBarModel fillPriceText(BottomBarModel model) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (BottomBarModel) ipChange.ipc$dispatch("a.(Ltb/dlj;)Ltb/dlj;", new Object[]{this, model});
    }
    if (!SkuModelWrapper.isWrapperEmpty(this.skuContext)) {
      String promTip = this.skuContext.getPromTip();
      if (!TextUtils.isEmpty(promTip)) {
        hasSubtitle = true;
        model.promTip = promTip;
      }
      model.buyText = this.skuContext.getPriceText();
      model.priceText = this.skuContext.getPriceText();
    }
    return model;
  }

  /**
   * sourceType 为 11 时强制可购买
   */
  private void applyTradeSource(BottomBarModel model) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
      ipChange.ipc$dispatch("b.(Ltb/dlj;)V", new Object[]{this, model});
    } else if (this.context instanceof MainSkuActivity) {
      // The intent is read only when the context is a MainSkuActivity, and the value is trimmed
      // before comparing, so " 11 " also forces buy on.
      String sourceType = ((MainSkuActivity) this.context).getIntent().getStringExtra("sourceType");
      if (!TextUtils.isEmpty(sourceType) && sourceType.trim().equals("11")) {
        model.buyEnabled = true;
      }
    }
  }

  @Override
  public void onBuyClick() {
    Object[] objArr = {this};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("b.()V", objArr);
      return;
    }

    // Nothing happens without a non-empty wrapper and a view. The click is tracked before
    // validation, so rejected clicks are counted too.
    if (skuContext != null && !SkuModelWrapper.isWrapperEmpty(skuContext) && view != null) {
      String itemId = skuContext.getItemId();
      SkuTracker.trackClick(
          TrackType.BUTTON, "Buy", "item_id=" + itemId);
      // Charity items skip the property checks and need a non-zero donation amount instead.
      if (skuContext.isCharityItem()) {
        if (skuContext.getBuyNum() == 0) {
          view.showToast("请选择捐赠金额");
          return;
        }
      } else if (!checkSkuSelection()) {
        return;
      }

      // 非默认购买方式且需隐藏分期时，重置分期
      if (skuContext.getNonNormalBuyType() != null
          && skuContext.getNonNormalBuyType().hideInstallment
          && !skuContext.isUseDefaultBuyLimit()) {
        skuContext.setInstallmentPlan(0);
        skuContext.setInstallmentRate(0.0D);
      }
      // When a promotion subtitle was shown in price mode, a coupon claim runs first and onBuy is
      // called from its callback instead of directly.
      if (hasSubtitle && skuInfo.priceEnabled) {
        if (this.skuContext != null && skuInfo != null) {
          // The callback holds the view weakly, so a pending claim does not keep it alive; if it
          // has been collected, onBuy is skipped.
          WeakReference<com.taobao.tao.sku.view.bottombar.BottomBarActions>
              viewRef =
              new WeakReference<>(this.view);
          new CouponClaimer(this.context).applyCoupon(this.skuInfo.itemId, this.skuContext.getItemApplyParams(), new CouponClaimer.ClaimCallback() {

            private volatile IpChange $ipChange;

            @Override
            public void onFinished() {
              IpChange ipChange = $ipChange;
              if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
              } else {
                if (viewRef.get() != null) {
                  viewRef.get().onBuy();
                }
              }
            }
          });
          return;
        } else {
          return;
        }
      }
      view.onBuy();
    }
  }

  @Override
  public void onAddToCartClick() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;

    if (ipChange != null) {
      ipChange.ipc$dispatch("e.()V", new Object[]{this});
    } else if (skuContext != null && !SkuModelWrapper.isWrapperEmpty(skuContext) && view != null) {
      String itemId = skuContext.getItemId();
      // Tracked before the selection check; the cart action runs only when checkSkuSelection
      // passes.
      SkuTracker.trackClick(TrackType.BUTTON, "AddToCart", "item_id=" + itemId);
      if (checkSkuSelection()) {
        view.onCart();
      }
    }
  }

  private boolean checkSkuSelection() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    boolean result = false;
    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
      return ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
    } else if (view == null || skuContext == null || SkuModelWrapper.isWrapperEmpty(skuContext)) {
      return false;
    } else if (!skuContext.isSkuPropComplete()) {
      view.showToast("请选择商品属性");
    } else if (!skuContext.isServiceComplete()) {
      view.showToast("请选择商品服务");
    } else if (!skuContext.isExtComponentComplete()) {
      view.showToast("请选择相关套餐");
    } else {
      return true;
    }
    return result;
  }

  @Override
  public void onSubmitClick() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("g.()V", new Object[]{this});
    } else if (checkSkuSelection()) {
      // the view's confirm is its finish (the one view action the confirm button has)
      view.finish();
    }
  }

  @Override
  public void onReplenishClick() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("h.()V", new Object[]{this});
    } else if (skuContext == null || view == null || skuInfo == null) {
      return;
    } else if (skuContext.getSkuId() == null) {
      view.showToast("请选择商品属性");
    } else {
      String sellerId = skuInfo.sellerId;
      String itemId = skuInfo.itemId;
      String skuId = skuContext.getSkuId();
      // A sku already in remindedSkuIds gets code 1002 without a network call.
      if (!this.remindedSkuIds.contains(skuId)) {
        requestReplenish(sellerId, itemId, skuId);
      } else {
        showReplenishToast(1002);
      }
    }
  }

  private void requestReplenish(String sellerId, String itemId, final String skuId) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sellerId, itemId, skuId});
      return;
    }

    // The constructor takes itemId before sellerId, the reverse of this method's parameter order.
    ReplenishmentParams params = new ReplenishmentParams(itemId, sellerId, skuId);

    ReplenishmentRemindClient client = new ReplenishmentRemindClient();
    Log.e("TAO_DETAIL", "1.0");

    // Failure and error responses both map to code 1001.
    client.execute(params, new MtopRequestListener2() {

      private volatile IpChange $ipChange;

      @Override
      public void onFailure(Object response) {
        handleFailure((MtopResponse) response);
      }

      @Override
      public void onSuccess(Object response) {
        handleSuccess((ReplenishmentModel) response);
      }

      @Override
      public void onError(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
        } else {
          postReplenishResult(BottomBarPresenter.this, 1001);
        }
      }

      public void handleSuccess(ReplenishmentModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/request/tip/ReplenishmentModel;)V", new Object[]{this, model});
        } else {
          // A message from the server is shown as is; with no message, error code "-100" maps to
          // 1002 and any other code to 1000.
          if (TextUtils.isEmpty(model.getMsg())) {
            if (model.getErrorCode().equals("-100")) {
              postReplenishResult(BottomBarPresenter.this, 1002);
            } else {
              postReplenishResult(BottomBarPresenter.this, 1000);
            }
          } else {
            DisplayUtils4.showToast(model.getMsg());
          }
          // The sku id is recorded after any success response, including ones that carried a
          // server message.
          BottomBarPresenter.this.remindedSkuIds.add(skuId);
        }
      }

      public void handleFailure(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
        } else {
          postReplenishResult(BottomBarPresenter.this, 1001);
        }
      }
    // the request's third argument is its ttid (the client takes params, listener, ttid)
    }, DisplayUtils4.getTtid());
  }

  private void showReplenishToast(int code) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
      ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(code)});
      return;
    }

    // Code to toast: 1000 restock under way, 1001 system error try later, 1002 already reminded;
    // any other code shows nothing.
    switch (code) {
      case 1000:
        DisplayUtils4.showToast("掌柜正在卖力补货");
        return;
      case 1001:
        DisplayUtils4.showToast("系统开小差了，请稍后重试");
        return;
      case 1002:
        DisplayUtils4.showToast("催过掌柜啦，正在补货中");
        return;
      default:
        return;
    }
  }

  @Override
  public void onPropValueChanged(List<String> removeList) {
    Object[] objArr = {this, removeList};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;)V", objArr);
      return;
    }

    // Needs a view, a list and sku props. The promotion tip goes to the view's buy tips and the
    // bar is rebuilt before any stock check.
    if (view != null && removeList != null && skuContext.getSkuProps() != null) {
      if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
        String promTip = skuContext.getPromTip();
        view.setBuyTips(promTip);
        refreshButtonText();
      }
      if (SkuConfig.replenishEnabled) {
        // Stock is checked only when the list has one entry per sku prop and a sku id resolves; a
        // shorter list restores the last real tip, e.g. 3 props and 2 entries.
        if (removeList.size() == skuContext.getSkuProps().size()) {
          if (!TextUtils.isEmpty(skuContext.getSkuId())) {
            checkOutOfStock(removeList);
          }
        } else {
          setTipText(lastTipText);
        }
      }
    }
  }

  private void checkOutOfStock(List<String> propValuIds) {
    Object[] objArr = {this, propValuIds};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("b.(Ljava/util/List;)V", objArr);
      return;
    }

    List<String> uncheckablePvsIdList2 = skuContext.getUncheckablePropValueIdList2();
    if (propValuIds == null || uncheckablePvsIdList2 == null) {
      return;
    }

    boolean find = false;

    // Trace: uncheckable ["p2"] and ids ["p1","p2"] finds p2, so the out-of-stock marker becomes
    // the tip; with no overlap lastTipText is restored.
    for (String id : uncheckablePvsIdList2) {
      if (propValuIds.contains(id)) {
        find = true;
        break;
      }
    }
    if (find) {
      setTipText("bottombar_style_out_of_stock_tip");
    } else {
      setTipText(lastTipText);
    }
  }

  @Override
  public void onViewClicked(View view) {
    Object[] objArr = {this, view};
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Landroid/view/View;)V", objArr);
      return;
    }

    // Only purchase-option buttons are handled; clicks on other views are ignored.
    if (view instanceof PurchaseOptionButton) {
      PurchaseOptionButton button = (PurchaseOptionButton) view;
      try {
        BottomBarView bottomBarView = (BottomBarView) this.view;
        // A biz type other than "normal" stores the non-normal buy type's URL when it is non-empty
        // and the default limit is not in use; "normal" clears the custom URL. The ok button text
        // is then updated in both cases.
        if (!"normal".equals(button.getBizType())) {
          SkuCoreNode.SkuBuy.BuyPattern.BuyType zhongchouBuyType = skuContext.getNonNormalBuyType();
          if (zhongchouBuyType == null) {
            return;
          }
          String clickUrl = zhongchouBuyType.buyUrl;
          if (!skuContext.isUseDefaultBuyLimit()
              && !TextUtils.isEmpty(clickUrl)) {
            skuContext.setCustomedBuyNowUrl(clickUrl);
          }
        } else {
          skuContext.setCustomedBuyNowUrl((String) null);
        }
        bottomBarView.updateOkButtonText(skuContext);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns the shared wrapper unless $ipChange supplies one.
   */
  public SkuModelWrapper getSkuProvider() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    return (ipChange == null || !(ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) ? this.skuContext : (SkuModelWrapper) ipChange.ipc$dispatch("i.()Ltb/dlo;", new Object[]{this});
  }

  /**
   * Routes a super call by the hash of its name to the matching super$ helper; a name matching no
   * case throws InstantReloadException.
   */
  public static Object ipc$super(BottomBarPresenter presenter, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -446763887:
        presenter.super$setSkuContext((SkuModelWrapper) args[0]);
        break;
      case 1394463938:
        presenter.super$setSkuInfo((SkuDisplayOptions) args[0]);
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()), "tb/dlw"));
    }
    return null;
  }

  /**
   * Calls the base setSkuContext directly, without this class's listener registration.
   */
  private void super$setSkuContext(SkuModelWrapper skuContext) {
    super.setSkuContext(skuContext);
  }

  private void super$setSkuInfo(SkuDisplayOptions info) {
    super.setSkuInfo(info);
  }
}
