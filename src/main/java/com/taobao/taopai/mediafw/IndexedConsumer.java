/*
 * Component port that receives a non-null item together with its slot index.
 */
package com.taobao.taopai.mediafw;

import android.support.annotation.NonNull;

public interface IndexedConsumer<T> extends Component2 {
    void put2(int slotIndex, @NonNull T input);
}
