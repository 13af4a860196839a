/*
 * Requests parsed material content for an id from DataService and passes each non-null result to
 * the constructor's listener, tagged with the requested id. A null content, including the error
 * case, produces no listener call. Apart from the constructor and the static accessor, each method
 * diverts to ipc$dispatch when $ipChange is set.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.MaterialContent;

import io.reactivex.functions.BiConsumer;

public class MaterialLoader {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private String tag = "ArEffectAction";
    private MaterialListener listener;
    private DataService dataService;

    public interface MaterialListener {
        void onMaterialLoaded(String materialId, MaterialContent materialContent);
    }

    public static MaterialListener getListener(MaterialLoader materialLoader) {
        return materialLoader.listener;
    }

    public MaterialLoader(Context context, MaterialListener materialListener) {
        this.context = context;
        this.listener = materialListener;
        this.dataService = DataService.newInstance(this.context);
    }

    public void loadMaterial(String materialId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, materialId});
        } else {
            // The BiConsumer receives a content and error pair for this single request.
            this.dataService.getVideoMaterialContentParsed(materialId).subscribe(new BiConsumer() {
                public static transient volatile IpChange $ipChange;

                public void onResult(MaterialContent materialContent, Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/MaterialContent;Ljava/lang/Throwable;)V", new Object[]{this, materialContent, th});
                    } else if (materialContent != null) {
                        // materialId comes from this call's parameter, so overlapping loads each
                        // report their own id.
                        MaterialLoader.getListener(MaterialLoader.this).onMaterialLoaded(materialId, materialContent);
                    }
                }

                @Override
                public void accept(Object o, Object o1) throws Exception {
                    onResult((MaterialContent) o, (Throwable) o1);
                }
            });
        }
    }
}
