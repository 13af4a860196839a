/*
 * Holds a template id, a default template id and the asset archive name of the local default
 * template, rejecting missing values when constructed.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * 命名空间
     */
    public String templateId;
    /**
     * 模板ID （唯一）
     */
    public String defaultTemplateId;

    /**
     * 本地模板压缩包名（asset 路径）
     */
    public String defaultTemplateAssetsName;


    /**
     * @param templateId             命名空间
     * @param defaultTemplateId      默认模板ID（唯一）
     * @param defaultTemplateAssetsName 默认模板Assets 中压缩包的名称
     */
    public TemplateConfig(String templateId, String defaultTemplateId, String defaultTemplateAssetsName) {
        // Checks run in argument order, so the first bad argument decides the message; the two ids
        // only need to be non-null and may be empty.
        if(templateId==null){
            throw new IllegalArgumentException("templateId is null.");
        }
        if(defaultTemplateId ==null){
            throw new IllegalArgumentException("defaultTemplateId is null.");
        }
        // TextUtils.isEmpty treats null and "" alike, so both fail here.
        if(TextUtils.isEmpty(defaultTemplateAssetsName)){
            throw new IllegalArgumentException("defaultTemplateAssetsName is null or empty.");
        }
        // The fields are public and non-final, so these checks hold only at construction.
        this.templateId = templateId;
        this.defaultTemplateId = defaultTemplateId;
        this.defaultTemplateAssetsName = defaultTemplateAssetsName;
    }

}
