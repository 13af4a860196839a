// Stand-in for the local code decoder's result (com.alibaba.android.lottery.SimpleResult): the text read, its kind (1 DM, 2 PDF417, 3 a product barcode) and the DM variant.
package com.alibaba.android.lottery;

public class SimpleResult {

    private final int type;
    private final String text;
    private final int dmType;

    public SimpleResult(int type, String text, int dmType) {
        this.type = type;
        this.text = text;
        this.dmType = dmType;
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
}
