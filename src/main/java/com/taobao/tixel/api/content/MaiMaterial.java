/*
 * Describes a material parsed from project.json, with a moduleTree whose children each carry a
 * Param of intensity and path. getMaterialFormat always returns 2.
 */
package com.taobao.tixel.api.content;

import android.support.annotation.Keep;

@Keep
public class MaiMaterial extends Material implements FilterDocument2 {

    public String type;

    @Override
    public int getMaterialFormat(){
        return 2;
    }

    public String version;


    @Keep
    public static class ModuleTree {
        public String id;
        public String name;
        public Children[] children;
    }

    @Keep
    public static class Param {
        public float intensity;
        public String path;
    }

    @Keep
    public static class Children {
        public String id;
        public String module;
        public String name;
        public Param param;
    }

    public int mediaAIVersion;

    public ModuleTree moduleTree;

    public static final String JSON_FILE_NAME_MAI = "project.json";

}
