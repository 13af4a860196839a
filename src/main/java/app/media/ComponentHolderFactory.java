/*
 * Narrows HolderFactory to turn an AbstractTradeComponent into a matching DataHandler.
 */
package app.media;

import com.taobao.android.detail.core.detail.kit.view.holder.DataHandler;

public interface ComponentHolderFactory extends HolderFactory<AbstractTradeComponent, DataHandler<? extends AbstractTradeComponent>>{
}
