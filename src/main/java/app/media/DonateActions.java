/*
 * Declares donate count set, limit and over-limit check operations.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface DonateActions<V extends BaseSkuView> extends Presenter2<V> {

    void setDonateCount(long count);

    long getMaxDonateCount();

    boolean isDonateCountExceeded(long count);

}
