/*
 * Turns a DataModel, or one component of it, into a string by running it through a converter,
 * writing the result as fastjson JSON, and then, when compress is set, gzipping and
 * Base64-encoding it. accept instead hands a target JSONObject to DataModelConverter and returns
 * that converter's result. The public compress flag is read on each call, so changing it affects
 * later serializations.
 */
package com.taobao.android.ultron.datamodel.imp;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.media.ComponentConverterApi;

public class DataModelSerializer {
    private DataModelConverter    dataConverter      = new DataModelConverter();
    private ComponentConverterApi componentConverter = new ComponentConverter();
    public boolean compress = true;

    public DataModelSerializer(boolean compress) {
        this.compress = compress;
    }

    public boolean accept(DataModel rawData, JSONObject target) {
        return dataConverter.convert(rawData, target);
    }

    /**
     * Same output form as serialize, but the converter is given the extra component along with the
     * model.
     */
    public String serializeComponent(DataModel rawData, IDMComponent appendCom) {
        String str = JSONObject.toJSONString(componentConverter.convert(rawData, appendCom));
        if (compress) {
            return gzipToBase64(str);
        } else {
            return str;
        }
    }

    public String serialize(DataModel data) {
        String str = JSONObject.toJSONString(componentConverter.convert(data));
        if (compress) {
            return gzipToBase64(str);
        } else {
            return str;

        }
    }


    /**
     * Returns an empty string for empty input and also when writing or closing the gzip stream
     * fails, so callers cannot tell a failure from empty input. The gzip stream is closed before
     * the bytes are read because closing writes the gzip trailer; reading earlier would give
     * incomplete data. Android's Base64.DEFAULT inserts line breaks into the output.
     */
    private static String gzipToBase64(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // The string length is only the starting buffer capacity; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        try {
            boolean success;
            GZIPOutputStream gzip = null;
            try {
                gzip = new GZIPOutputStream(out);
                gzip.write(str.getBytes("utf-8"));
                success = true;
            } catch (IOException e) {
                success = false;
            } finally {
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (IOException e) {
                        // the compressed data is incomplete
                        success = false;
                    }
                }
            }
            if (!success) {
                return "";
            }

            byte[] bytes = out.toByteArray();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // Do nothing.
            }
        }
    }

}
