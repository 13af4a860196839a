/*
 * Success callback for the pose list request; it hands the Response to its TemplateLoader, which
 * turns the returned ids into templates.
 */
package app.core;

import com.taobao.taopai.business.request.Response;

public final class PoseListSubscriber implements Consumer {
    private final TemplateLoader loader;

    public PoseListSubscriber(TemplateLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Object response) throws Exception {
        loader.onPoseListResponse((Response) response);
    }
}
