/*
 * Holds the result of an O2O query and passes it on to a listener that is reached only through a
 * weak reference. The anonymous listener stored in callback gets request outcomes. A success is
 * cast to QueryO2OData, stored in queryData, then forwarded. A failure is cast to MtopResponse and
 * forwarded. Forwarding happens only while callbackRef is set and its referent has not been
 * collected. A set $ipChange sends each method to ipc$dispatch instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.request.o2o.QueryO2OData;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopResponse;

public class O2OQueryComponent extends RequestComponent {
    public static transient volatile IpChange $ipChange;
    /**
     * Because the listener is held weakly, this component does not keep it alive. Once the
     * referent is cleared, results and failures are dropped without notice.
     */
    public WeakReference<MtopResultListener<QueryO2OData>> callbackRef;
    public MtopResultListener<QueryO2OData> callback = new MtopResultListener() {
        public static transient volatile IpChange $ipChange;

        // Only the first result is kept and forwarded to the registered listener.
        public void handleResult(QueryO2OData queryO2OData) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/request/o2o/QueryO2OData;)V", new Object[]{this, queryO2OData});
            } else if (O2OQueryComponent.this.queryData == null) {
                O2OQueryComponent.this.queryData = queryO2OData;
                if (O2OQueryComponent.this.callbackRef != null) {
                    MtopResultListener<QueryO2OData> mtopResultListener = O2OQueryComponent.this.callbackRef.get();
                    if (mtopResultListener != null) {
                        mtopResultListener.onSuccess(queryO2OData);
                    }
                }
            }
        }

        @Override
        public void onFailure(MtopResponse mtopResponse) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
            } else {
                handleFailure(mtopResponse);
            }
        }

        @Override
        public void onFailure(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, obj});
            } else {
                // The cast throws ClassCastException when obj is not an MtopResponse. A null obj
                // passes through to the listener as null.
                handleFailure((MtopResponse) obj);
            }
        }

        public void handleFailure(MtopResponse mtopResponse) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
            } else if (O2OQueryComponent.this.callbackRef != null) {
                MtopResultListener<QueryO2OData> mtopResultListener = O2OQueryComponent.this.callbackRef.get();
                if (mtopResultListener != null) {
                    // Failures are not remembered, so unlike results, every failure reaches a live
                    // listener.
                    mtopResultListener.onFailure(mtopResponse);
                }
            }
        }

        @Override
        public void onSuccess(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, obj});
            } else {
                // The same cast rule applies here: an object that is not a QueryO2OData throws
                // ClassCastException before anything is stored.
                handleResult((QueryO2OData) obj);
            }
        }
    };
    public QueryO2OData queryData;

    public O2OQueryComponent(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
    }

    public static Object ipc$super(O2OQueryComponent component, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/cdh"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        // Fixed type code returned when no dispatcher is set.
        return 30046;
    }
}
