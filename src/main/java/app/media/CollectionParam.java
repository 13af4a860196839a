/*
 * Wraps a detail collection-parameters object so it can travel as an event; getParam returns the
 * wrapped object.
 */
package app.media;

import com.taobao.android.detail.sdk.event.params.CollectionParams;

public class CollectionParam extends BaseEvent{
    public CollectionParams collectionParams;

    public CollectionParam(CollectionParams collectionParams){
        this.collectionParams = collectionParams;
    }

    @Override
    public Object getParam() {
        return collectionParams;
    }
}
