/*
 * Reacts to Orange push notifications by pulling the latest experiment patch from the server and
 * feeding it to a new ExpOperationHandler. A time gate drops pushes that arrive too soon after the
 * last accepted one.
 */
package app.core;

import com.taobao.ranger3.biz.PatchRequest;
import com.taobao.ranger3.biz.PatchResponse;
import com.taobao.ranger3.data.Pages;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;

public class OrangePusher {
    /**
     * Push timestamp before which further pushes are ignored; set to the accepted push time plus
     * 60 seconds.
     */
    public static long lastPushTime = 0;

    /**
     * 收到Orange数据更新
     */
    public static void onOrangePush(long orangeTs, long patchToken) {
        if (!RangerConfig.isAutoUpdateEnabled()) {
            RangerLog.warn("\u81ea\u52a8\u66f4\u65b0\u7981\u7528,\u4e0d\u66f4\u65b0Orange\u5b9e\u9a8c\u6570\u636e");
        } else if (patchToken >= RangerConfig.getPatchToken()) {
            RangerLog.debug("\u65e0Orange\u66f4\u65b0");
        } else if (orangeTs < lastPushTime) {
            RangerLog.warn("Orange\u66f4\u65b0\u4e2d...");
        } else {
            // For example, a push at ts 1000 sets 61000, so a push at 30000 is dropped and one at
            // 61000 goes through.
            lastPushTime = orangeTs + 60 * 1000;
            RangerLog.debug("orange push start: %s", patchToken);
            pullOrangeData();
        }
    }

    /**
     * 主动从服务端同步orange实验数据
     */
    public static void pullOrangeData() {
        final Pages pages = RangerData.GetPages();
        RangerLog.debugToast("\u5f00\u59cb\u62c9\u53d6Orange\u5b9e\u9a8c\u6570\u636e...");
        MtopRequests.sendRequest(new PatchRequest(), PatchResponse.class, new MtopRequests.ResultListener<PatchResponse>() {
            @Override
            public void onSuccess() {
                RangerLog.debug("\u83b7\u53d6Orange\u5b9e\u9a8c\u6210\u529f\uff0c\u6b63\u5728\u66f4\u65b0\u672c\u5730\u6570\u636e...");

                BackgroundWorker.submit(
                        new BackgroundWorker.SimpleWork("orangePushHandle") {
                            @Override
                            public Object execute() {
                                // Patch operations, when present, are applied through a fresh
                                // handler, and pages are saved even when the response carried no
                                // patch.
                                if (data != null && data.getData() != null && data.getData().patch != null)
                                    new ExpOperationHandler().setOperations(data.getData().patch);
                                pages.save();
                                return null;
                            }
                        }
                );
            }
        });
    }
}
