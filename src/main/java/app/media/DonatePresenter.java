/*
 * Connects a MultiCountApi view to the donate node of the bound SkuModelWrapper. refresh shows or
 * hides the count items from the node's countList. The chosen count goes into the model as its buy
 * number, and the limit checks read the node's maxDonateCount. onDestroy hides the keyboard before
 * the base teardown. Each method first forwards to $ipChange when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.ItemNode;

import java.util.ArrayList;

public class DonatePresenter extends BasePresenter2<MultiCountApi> implements DonateActions<MultiCountApi> {
    public static transient volatile IpChange $ipChange;

    public DonatePresenter(MultiCountApi d) {
        super(d);
    }

    @Override
    public void bindModel(SkuModelWrapper wrapper) {
        Object[] objArr = {this, wrapper};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ltb/ezf;)V", objArr);
            return;
        }

        // Only stores the wrapper; unlike the other presenters, no listeners are registered, so
        // changes show only on refresh.
        super.bindModel(wrapper);
    }

    @Override
    public void refresh() {
        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.()V", objArr);
            return;
        }

        if (skuView == null) {
            return;
        }

        // setVisible(true) hides the view. A null model or an empty count list only hides it.
        // Otherwise setVisible(false) shows it and the items are filled in.
        if (SkuModelWrapper.isNullModel(skuModel)) {
            skuView.setVisible(true);
            return;
        }

        // getDonateNode() must not be null here once the model is not the null model.
        ArrayList<ItemNode.MultipleCountItem> items = skuModel.getDonateNode().countList;

        if (EmptyUtils.isEmptyList(items)) {
            skuView.setVisible(true);
        } else {
            skuView.setVisible(false);
            skuView.showItems(items);
        }
    }


    @Override
    public void setDonateCount(long count) {
        Object[] objArr = {this, new Long(count)};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(J)V", objArr);
            return;
        }

        // Ignored on a null model, so the buy number stays unchanged.
        if (SkuModelWrapper.isNullModel(skuModel))
            return;

        // The donate amount is stored as the model's buy number, which the bottom bar's buy click
        // requires to be non-zero.
        skuModel.setBuyNum(count);
    }

    @Override
    public boolean isDonateCountExceeded(long count) {
        Object[] objArr = {this, new Long(count)};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            return (boolean) changer.ipc$dispatch("b.(J)Z", objArr);
        }

        // Strictly greater, so the limit itself is allowed. Example: limit 100 gives false for 100
        // and true for 101. The model and its donate node must be bound.
        return count > skuModel.getDonateNode().maxDonateCount;
    }

    @Override
    public long getMaxDonateCount() {
        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            return ((Number) changer.ipc$dispatch("b.()J", objArr)).longValue();
        }

        return skuModel.getDonateNode().maxDonateCount;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("d.()V", objArr);
            return;
        }

        // The keyboard is hidden before the base teardown, while the view is still there.
        skuView.hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("f.()V", objArr);
            return;
        }

        super.onResume();
    }

    // Instant Run bridge for super calls
    public static Object ipc$super(DonatePresenter presenter, String s, Object... os) throws InstantReloadException {
        // Routes a super call by the method string's hash to the matching private super$ helper:
        // bindModel, onDestroy or onResume. Any other string throws.
        int hashCode = s.hashCode();
        if (hashCode != -405473561) {
            if (hashCode != 93762283) {
                if (hashCode != 95609325) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "tb/ezs"));
                }
                presenter.super$onResume();
                return null;
            }
            presenter.super$onDestroy();
            return null;
        }
        presenter.super$bindModel((SkuModelWrapper) os[0]);
        return null;
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$bindModel(SkuModelWrapper wrapper) {
        super.bindModel(wrapper);
    }

}
