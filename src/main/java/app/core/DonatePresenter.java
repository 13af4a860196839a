/*
 * Presents the charity amount panel on a SkuMultiCountView: refresh shows the item's preset
 * amounts when the wrapper has a list, and a chosen amount is written to the wrapper's buy number.
 * The maximum and the exceed check both read maxDonateCount from the wrapper's item node, so they
 * need a non-empty wrapper. Most methods forward to $ipChange when it is set and skip their own
 * body.
 */
package app.core;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.ItemNode;

import java.util.ArrayList;

/**
 * Charity’s [爱心捐赠] donate amount panel presenter
 */
public class DonatePresenter extends BasePresenter2<SkuMultiCountView> implements DonateActions<SkuMultiCountView> {
  public volatile static transient IpChange $ipChange;

  public DonatePresenter(SkuMultiCountView view) {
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
  }

  @Override
  public void refresh() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
      return;
    }

    // Nothing is drawn without a view. setVisible gets true when there is no wrapper or no amount
    // list, and false when the list is shown.
    if (view == null) {
      return;
    }

    if (SkuModelWrapper.isWrapperEmpty(skuContext)) {
      view.setVisible(true);
    } else {
      ArrayList<ItemNode.MultipleCountItem> countList = skuContext.getItemNode().countList;
      if (EmptyUtils2.isEmptyList(countList)) {
        view.setVisible(true);
      } else {
        view.setVisible(false);
        view.showMultipleCounts(countList);
      }
    }
  }

  @Override
  public void setDonateCount(long count) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(count)});
      return;
    }
    // An empty wrapper drops the amount; the bottom bar's onBuyClick reads this buy number for
    // charity items, where zero blocks buying.
    if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
      skuContext.setBuyNum(count);
    }
  }

  @Override
  public boolean exceedsMaxDonate(long count) {
    IpChange ipChange = $ipChange;
    // Only a count strictly above the maximum exceeds it: with a maximum of 500, 500 passes and
    // 501 exceeds.
    return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.(J)Z", new Object[]{this, Long.valueOf(count)})).booleanValue() : count > skuContext.getItemNode().maxDonateCount;
  }

  @Override
  public long getMaxDonateCount() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? ((Number) ipChange.ipc$dispatch("b.()J", new Object[]{this})).longValue() : skuContext.getItemNode().maxDonateCount.longValue();
  }

  @Override
  public void release() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("d.()V", new Object[]{this});
      return;
    }
    // The view's amounts are cleared before the base release runs.
    view.clearMultipleCounts();
    super.release();
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("f.()V", new Object[]{this});
      return;
    }
    super.onDestroy();
  }

  /**
   * Routes a super call by the hash of its name to the matching super$ helper; any other name
   * throws InstantReloadException.
   */
  public static Object ipc$super(DonatePresenter presenter, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -446763887:
        presenter.super$setSkuContext((SkuModelWrapper) args[0]);
        break;
      case 93762283:
        presenter.super$release();
        break;
      case 95609325:
        presenter.super$onDestroy();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()), "tb/dmb"));
    }
    return null;
  }

  private void super$setSkuContext(SkuModelWrapper skuContext) {
    super.setSkuContext(skuContext);
  }

  private void super$release() {
    super.release();
  }

  private void super$onDestroy() {
    super.onDestroy();
  }
}
