/*
 * Reacts to configuration-center push notifications by pulling experiment patch data and applying
 * it locally. onOrangePush filters each push by the auto-update switch, by comparing the pushed
 * token with RangerConfig's patch token, and by a one-minute window kept in the shared static
 * lastPushTime. A push that passes all three calls pullOrangeData. That sends a PatchRequest
 * through MtopRequester and, on completion, moves the work onto TaskRunner, where the patch
 * operations are applied and the page data is saved.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.biz.PatchRequest;
import com.taobao.ranger3.biz.PatchResponse;
import com.taobao.ranger3.data.Pages;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;

import app.core.ExpOperationHandler;

public class OrangePushUpdater {
    public static transient volatile IpChange $ipChange;
    /**
     * Despite its name this holds the end of the current suppression window, not the time of the
     * last push; 0 lets the first qualifying push through. This class only moves it forward when a
     * pull starts and does not reset it when a pull finishes.
     */
    public static long lastPushTime = 0;

    /**
     * pushTime is the push time in milliseconds and pushedToken the pushed token. A pull happens only when
     * auto-update is on, the configured patch token exceeds pushedToken, and pushTime is outside the previous
     * pull's window. For example, a pull at pushTime=1000 sets the window to 61000, so a push at 30000 is
     * skipped.
     */
    public static void onOrangePush(long pushTime, long pushedToken) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!RangerConfig.isAutoUpdateEnabled()) {
                RangerLog.warn("自动更新禁用,不更新Orange实验数据");
            } else if (pushedToken >= RangerConfig.getPatchToken()) {
                RangerLog.debug("无Orange更新");
            } else if (pushTime < lastPushTime) {
                RangerLog.warn("Orange更新中...");
            } else {
                // Ignore further pushes for one minute after a pull starts
                lastPushTime = pushTime + 60000;
                RangerLog.debug("orange push start: %s", Long.valueOf(pushedToken));
                pullOrangeData();
            }
        } else {
            ipChange.ipc$dispatch("a.(JJ)V", new Object[]{Long.valueOf(pushTime), Long.valueOf(pushedToken)});
        }
    }

    public static void pullOrangeData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The page set is fetched before the request is sent; the background task later saves
            // this same object.
            final Pages pages = RangerData.GetPages();
            RangerLog.debugToast("开始拉取Orange实验数据...");
            MtopRequester.requestWithSeq(new PatchRequest(), PatchResponse.class, new MtopRequester.ResultListener<PatchResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        RangerLog.debug("获取Orange实验成功，正在更新本地数据...");
                        // Applying the patch and saving run as a TaskRunner task rather than
                        // directly inside the network callback.
                        TaskRunner.submit(new TaskRunner.Task2("orangePushHandle") {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public Object execute() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    // Each link of the response chain is null-checked, so a
                                    // response without a patch list skips the operations.
                                    // pages.save() still runs in that case.
                                    if (data != null && data.getData() != null && data.getData().patch != null) {
                                        new ExpOperationHandler().setOperations(data.getData().patch);
                                    }
                                    pages.save();
                                    return null;
                                }
                                return ipChange.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
                            }
                        });
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }
            });
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        }
    }
}
