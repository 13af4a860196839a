package com.alibaba.mobileim.common.utils;

import com.alibaba.mobileim.channel.itf.mimsc.CascReqSiteApp;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfConfigChange;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqCommoncmd;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetServerTime;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetrctlist;

/**
 * Names of the IM channel's commands, for its logs and monitor points.
 */
public class ProtocolParseUtil {
    /** The command's packer name; an unknown id gives its hex form. */
    public static String getNameFromCmdId(int cmdId) {
        switch (cmdId) {
            case CascReqSiteApp.CMD_ID:
                return "CascReqSiteApp";
            case ImReqCommoncmd.CMD_ID:
                return "ImReqCommoncmd";
            case ImReqGetServerTime.CMD_ID:
                return "ImReqGetServerTime";
            case ImReqGetrctlist.CMD_ID:
                return "ImReqGetrctlist";
            case ImNtfConfigChange.CMD_ID:
                return "ImNtfConfigChange";
            default:
                return "0x" + Integer.toHexString(cmdId);
        }
    }
}
