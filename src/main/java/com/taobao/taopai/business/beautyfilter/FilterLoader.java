/*
 * Reads an unpacked filter package from disk: it finds the directory that holds config.json,
 * parses that file into a FilterObject, and adds one FilterImage for each element of its "ms"
 * array. loadFilter drives the flow through resolveFile, which runs the directory search once and
 * caches the result in configDir. Each method first checks the static $ipChange hook; when it is
 * set, the method hands its arguments to the hook and returns the hook's result instead of running
 * its body.
 */
package com.taobao.taopai.business.beautyfilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import app.core.LogUtils2;
import com.taobao.taopai.business.util.FileIoUtils;

public class FilterLoader {

    public transient static volatile IpChange $ipChange;
    private final File rootDir;
    /**
     * Set lazily by findConfigDir. It is never null afterwards, so the directory search runs at
     * most once per loader.
     */
    private File configDir;

    public FilterLoader(String pathName){
        this(new File(pathName));
    }

    public FilterLoader(File rootDir){
        this.rootDir = rootDir;
    }

    public FilterObject loadFilter() throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (FilterObject)ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/beautyfilter/FilterObject;",new Object[]{this});
        // Anything thrown here reaches the caller. Failures inside the try below are only printed,
        // and the method then returns null or a partly filled object.
        byte[] data = FileIoUtils.readBytes(resolveFile("config.json"));
        FilterObject filter = null;
        try {
            String str = new String(data, "UTF8");
            filter = JSON.parseObject(str, FilterObject.class);
            // The list is replaced before the images are parsed, so whatever the bean parse put in
            // filterImages is discarded.
            filter.filterImages = new ArrayList<>();
            filter.targetDir = rootDir.toString();
            parseFilterImages(str, filter);
        }catch (Exception e){
            e.printStackTrace();
        }


        return filter;
    }

    public void parseFilterImages(String str, FilterObject filter){
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/beautyfilter/FilterObject;)V",new Object[]{this, str, filter});
            return;
        }
        JSONObject obj = JSON.parseObject(str);
        JSONArray items = obj.getJSONArray("ms");
        // Each element is turned back into a string with getString and parsed again as a
        // FilterImage. A config without "ms" leaves items null, and the loop then throws into
        // loadFilter's catch.
        for(int i = 0; i < items.size(); i++){
            FilterImage filterImage = new FilterImage();
            filterImage = JSON.parseObject(items.getString(i), FilterImage.class);
            filter.filterImages.add(filterImage);
        }
    }
    public File resolveFile(String subpath) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (File)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;",new Object[]{this,subpath});
        findConfigDir();
        // The directory search runs first, even for a null subpath, which then yields null.
        return (null == subpath) ? null : new File(configDir, subpath);
    }

    private void findConfigDir() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
            return;
        }
        if (null == configDir) {
            // Look one level deep for the directory holding config.json
            configDir = FileIoUtils.findFile(rootDir, 1, new FileFilter() {
                public transient static volatile IpChange $ipChange;

                @Override
                public boolean accept(File file) {
                    IpChange ipChange = $ipChange;
                    if (ipChange!=null) return (boolean)ipChange.ipc$dispatch("accept.(Ljava/io/File;)Z",new Object[]{this,file});
                    return new File(file, "config.json").isFile();
                }
            });
            // When no subdirectory qualifies, rootDir itself is used, so config.json is then
            // expected directly under it.
            if (null == configDir) {
                LogUtils2.logError("FilterLoader", "template.json not found in " + rootDir);
                configDir = rootDir;
            }
        }
    }

}
