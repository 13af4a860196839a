package com.taobao.wangxin.inflater.flex;

/**
 * Constants of the flex-grid template inflater.
 */
public class FlexGridConstants {

    /**
     * The template shown in place of one that does not parse: one box spanning a 12 x 2 grid with a
     * single label that says the message cannot be shown.
     */
    public static final String DefaultTemplate = "{\"template\":{\"id\":0,\"data\":{\"body\":{\"cs\":\"box\",\"f\":[0,0,12,2],"
            + "\"sv\":[{\"cs\":\"lbl\",\"text\":\"暂不支持显示此消息\",\"f\":[0,0,12,2],\"tc\":\"#333333\"}]}}}}";

    private FlexGridConstants() {
    }
}
