/*
 * Static helpers for the pose edit screen. They fit an aspect ratio into a box, build a one-photo
 * layout JSON for a drawable, read a template's JSON from its cache or local folder, and flatten a
 * string map into "key=value" strings for the tracking calls. buildTemplateJson uses fitSize and
 * then caps the larger side at MAX_SIZE.
 */
package com.taobao.taopai.business.pose.edit;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.IoUtils;
import com.taobao.ugcvision.alipuzzle.IDrawableSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosePhotoEditUtil {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "PosePhotoEditUtil";
    /**
     * Largest value buildTemplateJson lets the larger output side take.
     */
    public static final int MAX_SIZE = 1280;

    /**
     * Returns the largest truncated size with width/height equal to ratio that fits in the box.
     * Box 1080x1920 with ratio 0.5 gives 960x1920; with ratio 0.75, 1440 exceeds 1080, so the
     * result is 1080x1440.
     */
    public static IDrawableSupport.Size fitSize(int width, int height, float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IDrawableSupport.Size)ipChange.ipc$dispatch("a.(IIF)Lcom/taobao/ugcvision/alipuzzle/IDrawableSupport$Size;", new Object[]{new Integer(width), new Integer(height), new Float(ratio)});
        }

        // 容错参数
        if (ratio <= 0f) {
            // A zero size also keeps width / ratio below from dividing by zero.
            return new IDrawableSupport.Size(0, 0);
        }

        // 以高度推算宽度，未超出宽度约束时采用
        int imgWidth = (int)(height * ratio);
        if (imgWidth <= width) {
            return new IDrawableSupport.Size(imgWidth, height);
        } else {
            // 采用宽度做约束方案
            int imgHeight = (int)(width / ratio);
            return new IDrawableSupport.Size(width, imgHeight);
        }
    }

    /**
     * Returns null, after logging, for a null drawable or one with no intrinsic size; output must
     * not be null. Example: 3000x4000 drawable, output 1080x1920, ratio 0.75 gives fit 1080x1440,
     * then height is capped to 1280 and width to 960, so size is "960,1280".
     */
    public static JSONObject buildTemplateJson(Drawable originDrawable, IDrawableSupport.Size output) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject)ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Lcom/taobao/ugcvision/alipuzzle/IDrawableSupport$Size;)Lorg/json/JSONObject;", new Object[]{originDrawable, output});
        }
        if (originDrawable == null || originDrawable.getIntrinsicWidth() <= 0 || originDrawable.getIntrinsicHeight() <= 0) {
            Log.e(TAG, "Load default template failed because that drawable is invalid");
            return null;
        }
        float ratio = originDrawable.getIntrinsicWidth() / (float)originDrawable.getIntrinsicHeight();
        IDrawableSupport.Size size = fitSize(output.width, output.height, ratio);

        int width = size.width, height = size.height;
        // A square result takes the second branch, since height >= width.
        if (width > height && width > MAX_SIZE) {
            width = MAX_SIZE;
            height = (int)(width / ratio);
        } else if (height >= width && height > MAX_SIZE) {
            height = MAX_SIZE;
            width = (int)(height * ratio);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(width).append(",").append(height);

        JSONObject desc = new JSONObject();
        // Describes a transparent canvas of the computed size holding one photo slot that covers
        // it fully from the origin.
        desc.put("type", "0");
        desc.put("bgColor", "#00000000");
        desc.put("size", sb.toString());

        JSONObject frame = new JSONObject();
        frame.put("frame", "0,0," + sb.toString());
        frame.put("capability", 5);
        desc.put("photos", new JSONArray(new JSONObject[]{frame}));

        return desc;
    }

    /**
     * Returns the cached JSON when present; otherwise it parses template.json in localPath. The
     * parsed object is not put into cachedJson, so each cache miss reads the file again.
     */
    public static JSONObject loadTemplateJson(PosePhotoTemplateManager.PoseTemplate item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject)ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;)Lorg/json/JSONObject;", new Object[]{item});
        }
        if (item == null) {
            return null;
        }
        JSONObject templateJson = item.cachedJson.get();
        if (templateJson != null) {
            return templateJson;
        }
        if (!TextUtils.isEmpty(item.localPath)) {
            String path = item.localPath;
            try {
                // Normalises the folder path, so "/a/b" and "/a/b/" both lead to
                // "/a/b/template.json".
                path = path.endsWith("/") ? path : path + "/";
                String json = IoUtils.readText(new File(path + "template.json"));
                templateJson = new JSONObject(json);
                return templateJson;
            } catch (Exception e) {
                // A read or parse failure is printed and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null map gives null and empty map gives an empty array; entries with a null key or value are
     * skipped. Example: {frame_id="12", a=null} gives ["frame_id=12"], in the map's iteration
     * order.
     */
    public static String[] toKeyValueArray(Map<String, String> kvMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[])ipChange.ipc$dispatch("a.(Ljava/util/Map;)[Ljava/lang/String;", new Object[]{kvMap});
        }
        if (kvMap == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : kvMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                // One builder is reused and reset for each entry.
                builder.setLength(0);
                builder.append(entry.getKey()).append("=").append(entry.getValue());
                result.add(builder.toString());
            }
        }
        return result.toArray(new String[result.size()]);
    }

}
