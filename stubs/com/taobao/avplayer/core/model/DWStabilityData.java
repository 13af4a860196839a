// Stand-in for the video SDK's stability record (com.taobao.avplayer.core.model.DWStabilityData): an alarm's code, message and arguments.
package com.taobao.avplayer.core.model;

public class DWStabilityData {
    public String code;
    public String msg;
    public String args;
}
