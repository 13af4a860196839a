/*
 * Describes one sticker asset: where to get its cover and zip, how it is placed on the video
 * timeline, and its background music. Identity rests on the tid and url fields: equals and
 * hashCode compare both of them. getUniqueID lazily parses the tid into a long and caches it in
 * uid. Each method except isTemplateType first checks $ipChange and, when it is set, hands the
 * call to it.
 */
package com.taobao.taopai.business.request.paster;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.api.assets.AssetDescriptor;

public class PasterItemBean extends AssetDescriptor {
    public static transient volatile IpChange $ipChange;
    public String coverUrl; //封面缩略图URL
    public String zipUrl; //zip包URL
    public String materialVersion;
    public String channelCode; //渠道号
    public String type;
    public String itemId;
    public String itemName;
    public String url;
    public String itemMainUrl;
    /**
     * {@link #status}作废
     */
    @Deprecated
    public int status;
    /**
     * 固定为 normal_paster
     */
    public static final String NORMAL_TYPE = "normal_paster";
    /**
     * isTemplateType matches the type field against this value.
     */
    public static final String TEMPLATE_TYPE = "template_paster";
    public String style;
    /** Whether the picker shows this paster as the chosen one. */
    public boolean selected;

    public float start;
    public float end;
    public int action;
    public float videoSliceStart;
    public float videoSliceEnd;

    /**
     * Long.MAX_VALUE marks both "not yet computed" and "tid is not a number".
     */
    private transient long uid = Long.MAX_VALUE;

    /**
     * 贴纸背景音乐在本地的路径
     */
    public String pasterMusicPath;
    /** The sticker's unpacked folder, where it is already on the device; empty reads it from its zip. */
    public String resPath;
    /**
     * 贴纸背景音乐相对于视频的位置
     */
    public float musicStart;
    public float musicEnd;


    public long getUniqueID() {
        IpChange ipChange = $ipChange;
        // The tid is parsed only while uid still holds the sentinel: a tid of "1024" is cached as
        // 1024, but a tid of "abc" parses again on every call because the result is the sentinel
        // again.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getUniqueID.()J", new Object[]{this})).longValue() : Long.MAX_VALUE == uid ? uid = tidToId(this.tid) : uid;
    }

    /**
     * Any parse failure, including a null tid, returns the sentinel instead of throwing.
     */
    private long tidToId(String tid) {
        try {
            return Long.parseLong(tid);
        } catch (Exception e) {

        }
        return Long.MAX_VALUE;
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        // Two beans are equal only if they have the same runtime class and equal tid and url; the
        // receiver's tid and url must be non-null, while a null on the other bean just makes the
        // result false.
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o}) : this == o || o != null && getClass() == o.getClass() && this.tid.equals(((PasterItemBean) o).tid) && this.url.equals(((PasterItemBean) o).url);
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        // Uses the same two fields as equals, so equal beans hash alike: 31 times the tid hash
        // plus the url hash.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue() : 31 * this.tid.hashCode() + this.url.hashCode();
    }

    public boolean isTemplateType() {
        // Calling equals on the constant keeps this null-safe when type is unset.
        return TEMPLATE_TYPE.equals(type);
    }

    public String getTid() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTid.()Ljava/lang/String;", new Object[]{this}) : tid;
    }

    // Hot-patch hook for super calls; no super method is patchable here
    public static Object ipc$super(PasterItemBean bean, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/request/paster/PasterItemBean"));
    }
}
