/*
 * Caller-held like snapshot: toggleLike flips liked, moves count by one and builds the sync key
 * from params.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * Like Request
 */
@SuppressWarnings("ALL")
public class LikeRequest {

    public static transient volatile IpChange $ipChange;

    public boolean liked;
    public int count;
    public HashMap<String, String> params;
}
