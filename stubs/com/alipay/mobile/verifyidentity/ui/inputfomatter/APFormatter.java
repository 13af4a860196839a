// Stand-in for the verify SDK's input formatter (com.alipay.mobile.verifyidentity.ui.inputfomatter.APFormatter): rewrites a field's text as it is typed.
package com.alipay.mobile.verifyidentity.ui.inputfomatter;

import android.text.Editable;

public interface APFormatter {
    void format(Editable text);
}
