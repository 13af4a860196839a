/*
 * Holds one immutable trail entry: a name, an optional parameter, its creation time and a
 * precomputed byte size, and renders itself as a JSON-like string for reports.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.android.tb.seer.utils.DataHandler;
import com.alibaba.android.tb.seer.utils.SizeUtils;

import java.util.Objects;

/**
 * 轨迹记录，可用于计算大小
 * 单条轨迹记录 不可变
 */
public class ActionRecord {

    public static final int MAX_LENGTH_NAME = 50;
    public static final int MAX_LEGNTH_PARAM = 200;

    private final String name;
    private final String param;
    private final long timestamp;
    private final int byteSize;

    /**
     * Trims the name to 50 characters and a non-empty param to 200 before storing, so a
     * 60-character name keeps its first 50. The timestamp is the moment of construction.
     */
    public ActionRecord(String name, String param) {
        if (name.length() > MAX_LENGTH_NAME) {
            DataHandler.log("名字过长>" + MAX_LENGTH_NAME + "，将会使用");
            name = name.substring(0, MAX_LENGTH_NAME);
        }
        if (!TextUtils.isEmpty(param) && param.length() > MAX_LEGNTH_PARAM) {
            DataHandler.log("参数过长>" + MAX_LEGNTH_PARAM + "，将会截取记录，请只传必须的参数");
            param = param.substring(0, MAX_LEGNTH_PARAM);
        }
        this.name = name;
        this.param = param;
        this.timestamp = System.currentTimeMillis();
        // Size is the measured name plus a fixed 36 plus the measured param, computed after
        // trimming.
        this.byteSize = SizeUtils.getSize(name) + 36 + SizeUtils.getSize(param);
    }


    public String getName() {
        return name;
    }

    public int getByteSize() {
        return byteSize;
    }

    //用于列表中查找对比，只对比名字
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActionRecord that = (ActionRecord) o;
        // Only the name is compared, so a lookup with a probe record built with a null param
        // matches any record of that name.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, param);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"name\":\"").append(name).append("\",");
        if (!TextUtils.isEmpty(param)) {
            builder.append("\"param\":\"").append(param).append("\",");
        }
        return builder.append("\"time\":\""+timestamp+"\"").append("}").toString();
    }

}
