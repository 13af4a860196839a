/*
 * Drives the quantity stepper: refresh fills the view with the current count, plus and minus
 * enable states and a limit hint built from the wrapper's unit and buy limit and from the display
 * options. It listens on the wrapper for buy-number, sku-id and view-click events; a sku change or
 * a click triggers a full refresh, while a buy-number change only updates the count and the minus
 * button. Plus and minus clicks change the count on the wrapper. Most methods forward to $ipChange
 * when it is set.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

import java.util.List;

/**
 * 数量相关操作 presenter
 */
public class QuantityPresenter extends BasePresenter2<SkuQuantityView> implements SkuModelWrapper.BuyNumListener, SkuModelWrapper.ViewListener, SkuModelWrapper.SkuIdListener, QuantityActions<SkuQuantityView> {
  public volatile static transient IpChange $ipChange;

  /**
   * Values from the last refresh; tipHint keeps its old value when the options carry no quantity
   * hint.
   */
  public String stockText;
  public boolean showMaxNum;
  public boolean showStock;
  public String limitHint;
  public String tipHint;

  public QuantityPresenter(SkuQuantityView view) {
    super(view);
  }

  @Override
  public void setSkuContext(SkuModelWrapper skuContext) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ltb/dlo;)V", new Object[]{this, skuContext});
      return;
    }

    super.setSkuContext(skuContext);
    // Listeners are added only for a non-empty wrapper.
    if (!SkuModelWrapper.isWrapperEmpty(this.skuContext)) {
      this.skuContext.addBuyNumListener(this);
      this.skuContext.addSkuIdListener(this);
      this.skuContext.addViewListener(this);
    }
  }

  @Override
  public void onAddClick() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("b.()V", new Object[]{this});
      return;
    }
    if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
      boolean success = skuContext.incrementBuyNum();
      // A refused increment shows the limit warning; decrements report nothing.
      if (!success) {
        if (view != null) {
          view.showLimitExceeded();
        }
      }
    }
  }

  @Override
  public void onReduceClick() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("e.()V", new Object[]{this});
      return;
    }
    if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
      skuContext.decrementBuyNum();
    }
  }

  @Override
  public void refresh() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
      return;
    }
    if (view == null || SkuModelWrapper.isWrapperEmpty(skuContext)) {
      return;
    }
    // Without options, or with showNumberSelected off, only setVisible(true) is called and no
    // counts are written.
    if (skuInfo == null || !skuInfo.showNumberSelected) {
      view.setVisible(true);
    } else {
      view.setVisible(false);

      showMaxNum = skuContext.canIncrementBuyNum();
      showStock = skuContext.canDecrementBuyNum();
      // With no buy number yet the options' quantity is shown: buy number 0 and skuQuantity 5 show
      // "5".
      if (skuContext.getBuyNum() < 1 && skuInfo.skuQuantity > 0) {
        stockText = "" + skuInfo.skuQuantity;
      } else {
        stockText = "" + skuContext.getBuyNum();
      }
      long buyLimit = skuContext.getBuyLimit();
      // 默认限购上限
      if (skuInfo.maxValue >= 0 && buyLimit > skuInfo.maxValue) {
        buyLimit = skuInfo.maxValue;
      }
      int unitBuy = skuContext.getUnitBuy();
      limitHint = "";
      // Long.MAX_VALUE stands for no limit. unitBuy 2 and limit 3 give "(仅支持2倍购买 限购3件)"; unitBuy 1
      // with no limit leaves "".
      if (unitBuy > 1 || Long.MAX_VALUE != buyLimit) {
        StringBuilder limitHintSB = new StringBuilder();
        limitHintSB.append("(");
        if (unitBuy > 1) {
          limitHintSB.append("仅支持").append(unitBuy).append("倍购买 ");
        }
        if (Long.MAX_VALUE != buyLimit) {
          limitHintSB.append("限购").append(buyLimit).append("件");
        }
        limitHintSB.append(")");
        limitHint = limitHintSB.toString();
      }

      // Later sources win: the sku attribute's limit text replaces the built hint, and the
      // options' limitHint replaces both.
      SkuCoreNode.SkuAttribute attr = skuContext.getCurrentSkuAttribute();
      if (attr != null && !TextUtils.isEmpty(attr.limitText)) {
        limitHint = attr.limitText;
      }

      if (!TextUtils.isEmpty(skuInfo.quantityHint)) {
        tipHint = skuInfo.quantityHint;
      }
      if (!TextUtils.isEmpty(skuInfo.limitHint)) {
        limitHint = skuInfo.limitHint;
      }

      view.setLimitText(tipHint);
      view.setQuantityText(stockText);
      view.setPlusEnabled(showMaxNum);
      view.setMinusEnabled(showStock);
      view.setLimitCountText(limitHint);
    }
  }

  @Override
  public void onBuyNumChanged(long buyNum) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(buyNum)});
      return;
    }
    if (view != null) {
      // Only the minus state and the count change here; the plus state waits for the next refresh.
      view.setMinusEnabled(skuContext.canDecrementBuyNum());
      view.setQuantityText("" + buyNum);
    }
  }

  @Override
  public void onSkuIdChanged(String s, List<String> list) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, s, list});
      return;
    }

    refresh();
  }

  @Override
  public void onViewClicked(View view) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
      return;
    }

    // Any view click resets the count to 1 and redraws.
    skuContext.setBuyNum(1L);
    refresh();
  }

  /**
   * Routes a super call by the hash of its name to super$setSkuContext; any other name throws
   * InstantReloadException.
   */
  public static Object ipc$super(QuantityPresenter presenter, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -446763887:
        presenter.super$setSkuContext((SkuModelWrapper) args[0]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()), "tb/dly"));
    }
  }

  private void super$setSkuContext(SkuModelWrapper skuContext) {
    super.setSkuContext(skuContext);
  }
}
