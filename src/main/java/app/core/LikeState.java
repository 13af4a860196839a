/*
 * Per-key sync record kept by LikeManager: liked is the wanted value, likedOnServer the value last
 * reported by the server, and key the map key it is stored under.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * Like State
 */
@SuppressWarnings("ALL")
public class LikeState {

    public static transient volatile IpChange $ipChange;

    public HashMap<String, String> params;
    public boolean liked;
    public boolean likedOnServer;
    /**
     * 防止重复请求
     */
    public boolean requesting;

    public String key;
}
