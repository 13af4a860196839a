/*
 * Caller-side listener that receives the built MaterialResource, or a failure through the
 * inherited onFailure.
 */
package app.media;

import com.taobao.taopai.material.bean.MaterialResource;

public interface MaterialResourceCallback extends ResultCallback3 {
    void onSuccess(MaterialResource resource);
}
