/*
 * Reply body of a like or unlike call: a single boolean result flag.
 */
package com.taobao.taopai.business.music2.request.like;

import java.io.Serializable;

public class MusicLikeModel implements Serializable {

    // "result": true
    public boolean result;

}
