/*
 * Loads text style templates once from JSON text obtained through PublishConfig and serves them
 * either as the whole list or looked up by ID. The first getInstance call does the reading and
 * parsing, and later calls reuse the same instance and list.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.util.List;

/**
 * 文字模板
 */
public class TextTemplateManager
{
    public static transient volatile IpChange $ipChange;

    private static TextTemplateManager instance;
    private List<StyleTemplateModel> templates;

    private TextTemplateManager()
    {
    }

    public static TextTemplateManager getInstance()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextTemplateManager) ipChange.ipc$dispatch("a.()Ltb/cuo;", new Object[0]);
        }
        // The instance is created and filled only when none exists, so the JSON is read and parsed
        // on first access and never again.
        if (instance == null) {
            instance = new TextTemplateManager();

            String templateJSON = PublishConfig.getConfigOrAssetText("ihome_text_templates.json", IHomeAppEnv.getInstance().getApplication());
            instance.templates = JSON.parseArray(templateJSON, StyleTemplateModel.class);
        }

        return instance;
    }

    public List<StyleTemplateModel> getTemplates()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<StyleTemplateModel>) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        return templates;
    }

    public StyleTemplateModel findTemplate(String templateId)
    {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StyleTemplateModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/publisher/base/data/StyleTemplateModel;", new Object[]{this, templateId});
        }
        StyleTemplateModel template = null;
        // Scans in list order and returns the first template whose ID matches, ignoring case, so
        // with duplicate IDs the earlier entry wins. If nothing matches, the result stays null.
        for (StyleTemplateModel model : templates) {
            if (model.templateId.equalsIgnoreCase(templateId)) {
                template = model;
                break;
            }
        }

        return template;
    }

}
