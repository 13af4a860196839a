/*
 * Holds one resource's like record: the user's latest choice, the last known server value and the
 * request parameters.
 */
package app.media;

import java.util.HashMap;

/**
 * <p>喜欢的状态</p>
 */
public class LikeState {
    /**
     * 标识
     */
    public String key;
    /**
     * 点击的状态
     */
    public boolean liked;
    /**
     * 服务器的状态
     */
    public boolean serverLiked;
    /**
     * 接口调用参数
     */
    public HashMap<String, String> params;
    /**
     * True while a like request is in flight.
     */
    public boolean requesting;

}
