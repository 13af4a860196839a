// Stand-in for the local code decoder's result (com.alibaba.android.lottery.SimpleResult): the text read, its kind (1 DM, 2 PDF417, 3 a product barcode), the DM variant, and a second code read from the same frame.
package com.alibaba.android.lottery;

public class SimpleResult {

    private final int type;
    private final String text;
    private int dmType;

    /** The other code of a pair when both were read from one frame. */
    public SimpleResult subResult;

    public SimpleResult(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getDmType() {
        return dmType;
    }

    public void setDmType(int dmType) {
        this.dmType = dmType;
    }
}
