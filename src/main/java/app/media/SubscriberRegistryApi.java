/*
 * Provider contract that, given no input, yields the map from event code to handler list.
 */
package app.media;

import android.util.SparseArray;

import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.Provider;

import java.util.List;

public interface SubscriberRegistryApi extends Provider<SparseArray<List<CartEventHandler>>, Void> {

}
