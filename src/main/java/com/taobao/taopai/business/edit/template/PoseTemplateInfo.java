package com.taobao.taopai.business.edit.template;

/**
 * One pose template of the panel: its id, the logo and zip url of its material content, and once
 * the zip is unpacked (status 1) its images and camera.
 */
public class PoseTemplateInfo {

    public String id;
    public String logo;
    public String downloadUrl;
    public int status;
    public int cameraId;
    public final Resource resource = new Resource();

    public PoseTemplateInfo(String id) {
        this.id = id;
    }

    /**
     * The unpacked template's images: the small guide (cover) and the full overlay.
     */
    public static class Resource {
        public String coverImg;
        public String overlayImg;
    }
}
