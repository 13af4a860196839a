/*
 * Base publish handler. A subclass must supply a description built from a post and its draft id,
 * and may override the rest. By default a handler declines every process model, adds no extras,
 * takes the component name from the content type, uses the DINAMIC component type, skips content
 * assembly, leaves the draft JSON untouched and reports itself disabled.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.publisher.PublishProcessModel;
import com.taobao.homeai.publisher.enums.ComponentType;
import com.taobao.homeai.publisher.enums.FeedContentType;

import java.util.HashMap;


public abstract class PublishHandler {

    public boolean canHandle(PublishProcessModel model) {
        return false;
    }

    public abstract String buildDescription(UgcPost ugcPost, String draftId);

    public HashMap<String, String> getExtras() {
        return new HashMap<>();
    }

    public String getComponentName(FeedContentType type) {
        return type.componentName;
    }

    public ComponentType getComponentType(FeedContentType type) {
        return ComponentType.DINAMIC;
    }

    /** Whether a successful publish fetches the post's assembled feed content for its cell. */
    public boolean shouldAssembleContent() {
        return false;
    }

    public void fillPostJson(UgcPost ugcPost, JSONObject draftPost) {
    }

    public boolean isEnabled() {
        return false;
    }

}
