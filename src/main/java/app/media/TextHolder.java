/*
 * Eagerly created singleton whose getText returns SharedText's static text, so every caller sees
 * the same value.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class TextHolder {
    public static transient volatile IpChange $ipChange;

    private static TextHolder instance = new TextHolder();

    public static TextHolder getInstance() {
        return instance;
    }

    public String getText() {
        return SharedText.getText();
    }
}
