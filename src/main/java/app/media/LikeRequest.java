package app.media;

import java.util.HashMap;

/**
 * <p>喜欢的请求</p>
 */
public class LikeRequest {
    /**
     * 状态：是否喜欢
     */
    public boolean liked;
    /**
     * 计数
     */
    public int count;
    /**
     * 调用接口参数
     */
    public HashMap<String, String> params;
}
