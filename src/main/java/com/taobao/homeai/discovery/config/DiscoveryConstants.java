/*
 * Enum of Dinamic templates. Each constant builds one DinamicTemplate from its name, download URL
 * and version, and the getters return those three fields.
 */
package com.taobao.homeai.discovery.config;

import com.taobao.android.dinamic.tempate.DinamicTemplate;

public enum DiscoveryConstants {

    /**
     * The only constant; its template is built once, when the enum is initialized.
     */
    tab_right("discover_section_right", "https://templates.example/rapid-oss-bucket/1576827198054/discover_section_right.zip", "1");

    private DinamicTemplate template;

    private DiscoveryConstants(String name, String templateUrl, String version) {
        this.template = new DinamicTemplate();
        this.template.name = name;
        this.template.templateUrl = templateUrl;
        this.template.version = version;
    }

    public String getName() {
        return template.name;
    }

    public String getTemplateUrl() {
        return template.templateUrl;
    }

    public String getVersion() {
        return template.version;
    }

}
