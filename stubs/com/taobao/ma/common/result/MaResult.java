// Stand-in for the scan SDK's result (com.taobao.ma.common.result.MaResult): the decoded text and the kind of code it came from.
package com.taobao.ma.common.result;

public class MaResult {
    private final MaType type;
    private final String text;

    public MaResult(MaType type, String text) {
        this.type = type;
        this.text = text;
    }

    public MaType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
