/*
 * Renders a log entry as its content followed by a "$$" terminator. Any "$$" inside the content is
 * first replaced by its URL-encoded form, so "$$" in the output appears only as the terminator.
 * Both methods forward to ipc$dispatch when the static $ipChange field is set.
 */
package com.alipay.mobile.common.logging.render;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LogContext;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomContentRender extends BaseRender {
    public static transient volatile IpChange $ipChange = null;
    private String encodedSeparator;

    public CustomContentRender(LogContext logContext) {
        super(logContext);
        // This preset value stays in place if URL-encoding with UTF-8 throws.
        this.encodedSeparator = "%24%24";
        try {
            this.encodedSeparator = URLEncoder.encode("$$", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
    }

    public String render(String tag, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("render.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, tag, content});
        }
        // Example: "a$$b" becomes "a" + encodedSeparator + "b$$". Null content yields "null$$"
        // through string concatenation, since filterSpecialCharacter returns null unchanged.
        return filterSpecialCharacter(content) + "$$";
    }

    @Override // com.alipay.mobile.common.logging.render.BaseRender
    public String filterSpecialCharacter(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("filterSpecialCharacter.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, content});
        } else if (TextUtils.isEmpty(content)) {
            return content;
        } else {
            return content.replaceAll("\\$\\$", this.encodedSeparator);
        }
    }
}
