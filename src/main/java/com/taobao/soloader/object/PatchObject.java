package com.taobao.soloader.object;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One library of a remote so patch (an entry of its solist): the file name, where to download it,
 * its size and md5, and the app version the patch is for.
 */
public class PatchObject {
    public String name;
    public String downloadUrl;
    public String md5;
    public long size;
    public String version;
    public String baseVersion;

    /** The patch's entries; those that are no JSON object are skipped. */
    public static List<PatchObject> create(String baseVersion, JSONArray solist) {
        List<PatchObject> patches = new ArrayList<PatchObject>();
        if (solist == null) {
            return patches;
        }
        for (int i = 0; i < solist.size(); i++) {
            Object entry = solist.get(i);
            if (!(entry instanceof JSONObject)) {
                continue;
            }
            JSONObject object = (JSONObject) entry;
            PatchObject patch = new PatchObject();
            patch.name = object.getString("name");
            patch.downloadUrl = object.getString("url");
            patch.md5 = object.getString("md5");
            patch.size = object.getLongValue("size");
            patch.version = object.getString("version");
            patch.baseVersion = baseVersion;
            patches.add(patch);
        }
        return patches;
    }
}
