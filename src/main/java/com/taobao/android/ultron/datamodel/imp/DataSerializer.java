/*
 * Turns a DataModel, or one of its components, into a JSON string through a ComponentConverter
 * and, when compress is set, gzips its UTF-8 bytes and Base64-encodes them; validate instead hands
 * the model and the next DSL to a DataModelConverter. Every method first checks the static
 * $ipChange and, if it is non-null, forwards its arguments to ipc$dispatch and returns that result
 * without running its own body.
 */
package com.taobao.android.ultron.datamodel.imp;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.media.ComponentConverterApi;

public class DataSerializer {

    public static transient volatile IpChange $ipChange;
    /**
     * Used only by validate, whose answer is this converter's convert result.
     */
    private DataModelConverter componentAdapter = new DataModelConverter();
    /**
     * Builds the object that serialize and serializeComponent turn into JSON, for the whole model
     * or for a single component.
     */
    private ComponentConverterApi modelAdapter = new ComponentConverter();
    // 默认可以压缩序列化
    public boolean compress = true;

    /**
     * The argument replaces the default, so false makes both serialize methods return plain JSON;
     * the public field can still be changed later.
     */
    public DataSerializer(boolean enabled) {
        this.compress = enabled;
    }

    /**
     * 交给组件适配器校验数据模型与下一份 DSL
     */
    public boolean validate(DataModel dataModel, JSONObject nextDSL) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/datamodel/imp/a;Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, dataModel, nextDSL})).booleanValue() : this.componentAdapter.convert(dataModel, nextDSL);
    }

    /**
     * 序列化组件
     */
    public String serializeComponent(DataModel dataModel, IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/datamodel/imp/a;Lcom/taobao/android/ultron/common/model/IDMComponent;)Ljava/lang/String;", new Object[]{this, dataModel, component});
        }
        // 序列化目标组件
        String modelString = JSONObject.toJSONString(this.modelAdapter.convert(dataModel, component));
        if (this.compress) {
            return compressString(modelString);
        }
        return modelString;
    }

    /**
     * 序列化整个大对象
     */
    public String serialize(DataModel dataModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/datamodel/imp/a;)Ljava/lang/String;", new Object[]{this, dataModel});
        }
        // 序列化整个模型
        String modelString = JSONObject.toJSONString(this.modelAdapter.convert(dataModel));
        if (this.compress) {
            return compressString(modelString);
        }
        return modelString;
    }

    private static String compressString(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{s});
        }
        // Null or empty input gives an empty string, not an encoded empty gzip stream.
        if (s == null || s.isEmpty()) {
            return "";
        }
        // 创建压缩流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length());
        try {
            boolean compressed = false;
            GZIPOutputStream gzipOutputStream = null;
            try {
                // 创建压缩流写入对象
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                // 写入压缩数据
                gzipOutputStream.write(s.getBytes("utf-8"));
                // Set only once the whole payload is written; a later close failure clears it
                // again.
                compressed = true;
            } catch (IOException e) {
                // 写入失败时返回空串
                compressed = false;
            } finally {
                // Closing finishes the gzip stream and writes its trailer, so the buffer is read
                // only after this step; if the stream was never created it is null and skipped.
                if (gzipOutputStream != null) {
                    try {
                        // 关闭流
                        gzipOutputStream.close();
                    } catch (IOException e) {
                        compressed = false;
                    }
                }
            }
            // A write or close failure also yields an empty string, so callers cannot tell it
            // apart from empty input.
            if (!compressed) {
                return "";
            }
            // 转换流为数组
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // 压缩后的数组转换为字符串
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } finally {
            // Base64.DEFAULT output is wrapped into lines and ends with a newline, and the
            // returned text keeps them; closing a ByteArrayOutputStream has no effect on its
            // bytes.
            if (byteArrayOutputStream != null) {
                try {
                    // 关闭流
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
