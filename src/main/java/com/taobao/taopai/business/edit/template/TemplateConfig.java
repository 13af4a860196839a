package com.taobao.taopai.business.edit.template;

/**
 * A pose template's config.json, read from its unpacked zip: its images (paths made absolute by the
 * loader), its camera, the zip's url and the folder it was unpacked to.
 */
public class TemplateConfig {

    public String zipUrl;
    public Res res;
    public String cameraId;
    public String targetDir;

    public static class Res {
        public String coverImg;
        public String overlayImg;
    }
}
