/*
 * Decides after each failed upload attempt whether and how soon to try again: retry returns a
 * delay in milliseconds, 0 to retry at once, or -1 to stop. Ordinary failures use up to
 * MaxRetryTimes attempts with doubling waits from decideDelay. A 410 error goes to dealTokenError,
 * which blocks the calling thread for up to 11 seconds while WXGetWebTokenCallback fetches a new
 * token and stores it in HttpTokenManager. The callback and the policy share a CountDownLatch and
 * an AtomicBoolean to hand back the result. curRetryTime, delay and isRetry are per-instance
 * state, so each policy counts attempts only for the context it was built with.
 */
package com.alibaba.mobileim.upload.im.retry;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.account.WxNetAccountService;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.sharkupload.core.UploadContext;
import com.alibaba.sharkupload.core.exception.UploadException;
import com.alibaba.sharkupload.core.exception.UploadExceptionDispatcher;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tb.RetryPolicy;
import tb.UploadRequest;
import tb.UploadResult;
import tb.UploadStatusManager;

public class IMRetryPolicy extends RetryPolicy {
    //最长等待时间
    public static final long MaxDelay = 30 * 1000L;
    //两次发送间隔的最小值，最小值乘以2递增
    public static final long MinDelay = 500L;
    /**
     * Account id cast from the context's upload extra; the cast throws if the extra is not a
     * String, and a null account disables the token refresh.
     */
    private String mAccount;
    //记录当前重试次数
    public int curRetryTime = 0;
    /**
     * With five attempts and decideDelay doubling from 500, the returned waits are 1000, 2000,
     * 4000, 8000 and 16000 ms, and the sixth ordinary failure returns -1.
     */
    public static final int MaxRetryTimes = 5;
    //两次发送延迟间隔
    public long delay = MinDelay;
    /**
     * One-shot flag: the first 410 tries a token refresh, and every later 410 on this policy only
     * reports the error and stops.
     */
    private boolean isRetry = false;

    public IMRetryPolicy(UploadContext uploadContext) {
        super(uploadContext);
        mAccount = (String)uploadContext.getUploadExtra();
    }

    @Override
    public long retry(UploadRequest request, UploadResult.Callback callback, UploadResult.Error error) {
        // With the hook set, the whole decision is delegated and its Number result is converted to
        // the delay.
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("retry.(Ltb/abs;Ltb/acf$a;Ltb/acf$c;)J", new Object[]{this, request, callback, error})).longValue();
        }

        //用户取消了文件上传
        if (uploadRequest.isCanceled()) {
            // Checks the inherited uploadRequest, not the request argument; a cancelled upload
            // stops before any counter changes.
            return -1;
        }

        // 410 is tested before the attempt cap, so a token error is still handled after
        // MaxRetryTimes failures and never increments curRetryTime.
        if (error != null && error.getCode() == 410) {
            return dealTokenError();
        } else if (curRetryTime >= MaxRetryTimes) {
            //如果网络异常，只做提示
            if (NetworkStatusProvider.getCurrentStatus() == NetworkStatusProvider.NetworkStatus.STATUS_NONET) {
                // At the cap while offline, a 65445 exception is built and passed to
                // UploadExceptionDispatcher; IMUploadExceptionHandler answers that code with a
                // network Toast. Online, the upload just stops.
                UploadException uploadException = UploadException.generateAndHandleExceptionByCode(65445);
                UploadExceptionDispatcher.getInstance().handle(uploadException);
            }
            return -1;
        } else {
            // The counter rises before the network check, so offline waits also count toward the
            // cap.
            curRetryTime++;
            if (NetworkStatusProvider.getCurrentStatus() == NetworkStatusProvider.NetworkStatus.STATUS_NONET) {
                WxLog.d("IMUpload", "IMRetryPolicy decideDelay() 上传无网络");
                // Offline attempts skip the status lookup and always back off.
                return decideDelay();
            } else {
                UploadStatusManager.Status status = UploadStatusManager.getInstance().getStatus(request);
                // A request with no tracked status has nothing to retry.
                if (status == null) {
                    return -1;
                }

                // Only an upload still in progress is retried; a finished or cancelled one returns
                // -1.
                if (!status.isFinished() && !status.isCancelled()) {
                    return decideDelay();
                } else {
                    return -1;
                }
            }
        }
    }

    private long decideDelay() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("decideDelay.()J", new Object[]{this})).longValue();
        }

        // From the initial 500, the first call doubles to 1000, because 500 is not below MinDelay;
        // a stored 16000 would double to 32000, which is at least MaxDelay, so 30000 is returned
        // instead. A zero or negative delay resets to 500.
        if (delay <= 0 || delay < MinDelay) {
            delay = MinDelay;
        } else if (delay >= MaxDelay || delay << 1 >= MaxDelay) {
            delay = MaxDelay;
        } else {
            delay <<= 1;
        }
        WxLog.d("IMUpload", "decideDelay() delay=" + delay);
        return delay;
    }

    /**
     * Posts the failure text to the global dispatcher as a 410 UploadException.
     */
    private void recordTokenError(String msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("recordTokenError.(Ljava/lang/String;)V", new Object[]{this, msg});
        }
        else {
            UploadException uploadException = new UploadException(410, msg);
            UploadExceptionDispatcher.getInstance().handle(uploadException);
        }
    }

    private long dealTokenError() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("dealTokenError.()J", new Object[]{this})).longValue();
        }

        // -1 stops retrying; only a confirmed refresh changes it to 0, which asks for an immediate
        // retry with the new token.
        long delayTime = -1;
        if (isRetry) {
            WxLog.d("IMUpload", "dealTokenError fail");
            // The second 410 reports a message with the account and the current time, then stops.
            if (mAccount != null) {
                recordTokenError("获取token无效 userid=" + mAccount + ",time=" + System.currentTimeMillis());
            }
        } else {
            // Set before the request, so a failed or timed-out refresh also counts as the one
            // allowed attempt; without an account no request is made and -1 is returned.
            isRetry = true;
            if (mAccount != null) {
                WxLog.d("IMUpload", "start dealTokenError");
                CountDownLatch countDownLatch = new CountDownLatch(1);
                AtomicBoolean isSuccess = new AtomicBoolean(false);
                // Requests the signToken type; the callback reports back through the latch and
                // flag created above.
                WxNetAccountService.getInstance().getToken(mAccount, (WxConstant.WXAppTokenType.signToken.getValue()), null, new WXGetWebTokenCallback(mAccount, countDownLatch, isSuccess));
                try {
                    // Waits at most 11 seconds. On timeout isSuccess is still false, so -1 is
                    // returned, and a reply that arrives later only stores its token in
                    // HttpTokenManager and updates a latch and flag that are no longer read.
                    countDownLatch.await(11, TimeUnit.SECONDS);
                    if (isSuccess.get()) {
                        delayTime = 0;
                    }
                } catch (InterruptedException e) {
                    // Interruption leaves delayTime at -1 and restores the thread's interrupt flag
                    // for the caller.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }

        }
        return delayTime;
    }

    /**
     * Bridges the asynchronous getToken reply to the waiting dealTokenError: each success path and
     * each onError call sets isSuccess and counts the latch down once.
     */
    public static class WXGetWebTokenCallback implements IWxCallback {
        private String mAccount;
        private CountDownLatch countDownLatch;
        private AtomicBoolean isSuccess;

        public WXGetWebTokenCallback(String account, CountDownLatch countDownLatch, AtomicBoolean isSuccess) {
            this.mAccount = account;
            this.countDownLatch = countDownLatch;
            this.isSuccess = isSuccess;
        }

        @Override
        public void onSuccess(Object... results) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, results});
                return;
            }
            // Only a single ImRspGetToken result is accepted; any other shape falls through to the
            // generic error at the end.
            if (results != null && results.length == 1) {
                final ImRspGetToken retValue = (ImRspGetToken) results[0];
                if (retValue == null) {
                    onError(0, "返回的数据不对");
                    return;
                }
                WxLog.i("IMUpload", "ReqGetToken retcode:" + retValue.getRetcode() + " type:" + retValue.getType());
                // The token field carries a JSON document, and an empty one counts as a failure.
                String msg = retValue.getToken();
                if (TextUtils.isEmpty(msg)) {
                    onError(0, "返回的数据不对");
                    return;
                } else {
                    try {
                        JSONObject jsonObject = JSON.parseObject(msg);
                        if (jsonObject != null) {
                            // Two payload shapes are accepted, a wx_web_token or a uniqkey plus
                            // token pair, each with expire; a payload with uniqkey but no token
                            // falls to the error branch.
                            if (jsonObject.containsKey("wx_web_token")) {
                                String wx_web_token = jsonObject.getString("wx_web_token");
                                int expire = jsonObject.getIntValue("expire");
                                HttpTokenManager.getInstance().setWxWebToken(mAccount, wx_web_token, expire);
                                isSuccess.set(true);
                                // isSuccess is set before countDown, so the waiting thread reads
                                // true once await returns.
                                countDownLatch.countDown();
                                return;
                            } else if (jsonObject.containsKey("uniqkey") && jsonObject.containsKey("token")) {
                                String uniqkey = jsonObject.getString("uniqkey");
                                String token = jsonObject.getString("token");
                                int expire = jsonObject.getIntValue("expire");
                                HttpTokenManager.getInstance().setSignKeyAndToken(mAccount, uniqkey, token, expire);
                                isSuccess.set(true);
                                countDownLatch.countDown();
                                return;
                            } else {
                                onError(0, "返回的数据不对 msg=" + msg);
                                return;
                            }
                        } else {
                            onError(0, "返回的数据不对 msg=" + msg);
                            return;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and then reported like any other bad payload.
                        WxLog.e("IMUpload", e.getMessage(), e);
                        onError(0, "返回的数据不对 msg=" + msg);
                        return;
                    }
                }

            }
            onError(0, "返回的数据不对");
        }

        @Override
        public void onError(int code, String info) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
            }
            else {
                // The code argument is ignored; only info is reported, as a 410 exception, before
                // the waiter is released with isSuccess false.
                recordTokenError(info);
                isSuccess.set(false);
                countDownLatch.countDown();
            }
        }

        @Override
        public void onProgress(int progress) {
            // Progress is not used for token requests; without a hook this method does nothing.
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
            }
        }

        /**
         * Reports the same way as the outer method, but is skipped when the callback has no
         * account.
         */
        private void recordTokenError(String msg) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("recordTokenError.(Ljava/lang/String;)V", new Object[]{this, msg});
            }
            else if (mAccount != null) {
                UploadException uploadException = new UploadException(410, msg);
                UploadExceptionDispatcher.getInstance().handle(uploadException);
            }
        }

        public static transient volatile IpChange $ipChange;
    }

    /**
     * When set, the IMRetryPolicy methods that read this hook forward their calls through
     * ipc$dispatch instead of running their own bodies; the constructor does not check it.
     */
    public static transient volatile IpChange $ipChange;
}
