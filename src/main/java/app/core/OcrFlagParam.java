/*
 * Pairs an OcrResult with a boolean flag. getParam delegates to toText, which renders the flag as
 * "true" or "false" and does not read the OcrResult. When the static IpChange hook is set, it
 * supplies the text instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.ocr.OcrResult;

public class OcrFlagParam extends BaseEvent {

    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public OcrFlagParam(OcrResult ocrResult,boolean flag) {
        this.ocrResult = ocrResult;
        this.flag=flag;
    }
    public boolean flag=false;
    public OcrResult ocrResult;

    @Override
    public Object getParam() {
        // Routing through toText means the hook check there also covers getParam.
        return toText();
    }

    public String toText() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        /* 增量修改结束 */

        return new Boolean(flag).toString();
    }
}
