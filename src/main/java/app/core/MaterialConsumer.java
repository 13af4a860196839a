/*
 * Callback for one material content request: it keeps the requested url so
 * TemplateLoader.onMaterialContent can match the reply, or the error, to templates whose id equals
 * that url.
 */
package app.core;

import com.taobao.taopai.business.request.paster.MaterialContent;

public final class MaterialConsumer implements BiConsumer {
    private final TemplateLoader loader;
    private final String materialUrl;

    public MaterialConsumer(TemplateLoader loader, String materialUrl) {
        this.loader = loader;
        this.materialUrl = materialUrl;
    }

    @Override
    public void accept(Object content, Object throwable) throws Exception {
        loader.onMaterialContent(materialUrl, (MaterialContent) content, (Throwable) throwable);
    }
}
