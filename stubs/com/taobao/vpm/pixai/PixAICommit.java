// the video platform monitor's algorithm log uploader (com.taobao.vpm.pixai.PixAICommit, outside code; a tracking server): a stand-in that sends nothing.
package com.taobao.vpm.pixai;

import com.taobao.vpm.module.AlgLogParams;

import java.util.Map;

public class PixAICommit {

    /** Sends one algorithm's log to the monitor; there is no monitor here. */
    public void algLogCommit(String bizId, String module, String token, AlgLogParams params, Map<String, Object> extras) {
    }
}
