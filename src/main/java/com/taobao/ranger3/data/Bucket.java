/*
 * Holds one experiment bucket that is filled from JSON and then used to match and rewrite a Uri.
 * The setters store the raw matchRule and operation strings and parse each into an object.
 * Whichever setter completes the trio of matchRule, operation and secure triggers an MD5 integrity
 * check, so the order in which the setters run does not matter. match only passes once that check
 * succeeds. track reports exposure of the experiment at most once per window. It keeps the window
 * per experiment id in a map from RangerData.GetPages() and does the network call and the save on
 * background tasks.
 */
package com.taobao.ranger3.data;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.ranger3.biz.GrayDeployRequest;
import com.taobao.ranger3.biz.GrayDeployResponse;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.RangerUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.media.RangerConfig;
import app.media.TaskRunner;

public class Bucket implements IDataObject {
    private static final String SALT = "SALT_PLACEHOLDER";
    public Long version;
    public Long expId;
    public String expName;
    public String bucketId;
    public String name;
    public String secure;
    public Long expireTime;
    public String limitRule;
    private String matchRule;
    public String operation;
    private MatchRule matchRuleObject;
    private Operation operationObject;


    /**
     * Cached result of valid(): null until first computed, then reused unchanged on later calls.
     */
    private Boolean valid = null;

    // The bucket is trusted only if secure equals the MD5 of matchRule, salt and operation.
    private boolean valid() {
        if (valid != null) return valid;
        if (secure == null) {
            MtopRequester.monitor("ranger_exp_secure_failed", bucketId);
            return (valid = false);
        }
        // Java string concatenation writes a null matchRule or operation as "null", so missing
        // parts still produce a hash to compare.
        String fullSecure = RangerUtils.md5(matchRule + SALT + operation);
        valid = secure.equalsIgnoreCase(fullSecure);
        if (!valid) MtopRequester.monitor("ranger_exp_secure_failed", bucketId);
        return valid;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
        // A null rule gets an empty MatchRule, and the parse below is skipped because the object
        // is now set.
        if (matchRule == null) matchRuleObject = new MatchRule();
        // Parsing happens only while no parsed object exists yet. A failed parse falls back to an
        // empty MatchRule and reports the exception.
        if (matchRuleObject == null) {
            try {
                matchRuleObject = JSON.parseObject(matchRule, MatchRule.class);
                matchRuleObject.init();
            } catch (Throwable e) {
                matchRuleObject = new MatchRule();
                MtopRequester.reportException("setMatchRule", String.valueOf(bucketId), e);
            }
        }
        if (operation != null && secure != null) {
            valid();
        }
    }

    public String getMatchRule() {
        return matchRule;
    }

    /**
     * Returns the parsed object, which stays null if setMatchRule was never called.
     */
    public MatchRule matchRule() {
        return matchRuleObject;
    }

    public void setOperation(String operation) {
        this.operation = operation;
        // As with the match rule, only the first successful or failed parse is kept, and a failure
        // falls back to an empty Operation.
        if (operationObject == null) {
            try {
                operationObject = JSON.parseObject(operation, Operation.class);
            } catch (Throwable e) {
                operationObject = new Operation();
                MtopRequester.reportException("setOperation", String.valueOf(bucketId), e);
            }
        }
        if (matchRule != null && secure != null) {
            valid();
        }
    }

    public void setSecure(String secure) {
        this.secure = secure;
        if (matchRule != null && operation != null) {
            valid();
        }
    }

    public boolean match(Uri uri) {
        if (!valid()) return false;
        // Once the bucket passes the check, a missing parsed rule matches every Uri.
        return matchRuleObject == null ? true : matchRuleObject.match(uri);
    }

    public Uri operate(ExperData experData, Uri uri) {
        // With no operation the input Uri is returned as is. Otherwise the operation is parsed
        // lazily here if no setter parsed it.
        if (operation == null) return uri;
        if (operationObject == null)
            operationObject = JSON.parseObject(operation, Operation.class);

        return operationObject.operate(experData, bucketId, uri);
    }

    /**
     * Same as operate, but also passes the raw url string through to Operation.operate2.
     */
    public Uri operate2(ExperData experData, String url, Uri uri) {
        if (operation == null) return uri;
        if (operationObject == null)
            operationObject = JSON.parseObject(operation, Operation.class);

        return operationObject.operate2(experData, bucketId, url, uri);
    }

    /**
     * An empty or missing limitRule always counts as valid. A rule that fails to parse is reported
     * and counts as invalid.
     */
    public boolean isLimitRuleValid() {
        if (TextUtils.isEmpty(limitRule)) return true;
        try {
            LimitRule limit = JSON.parseObject(limitRule, LimitRule.class);
            return limit.isValid();
        } catch (Throwable e) {
            MtopRequester.reportException("isLimitRuleValid", "", e);
        }
        return false;
    }

    // Next day's midnight plus the configured offset, never earlier than now.
    private long newExpireTime(long now) {
        long expireTime = now + 24 * 60 * 60 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(expireTime));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        expireTime = calendar.getTimeInMillis() + RangerConfig.getDailyExpireOffset();
        if (expireTime > now) return expireTime;
        return now;
    }


    /**
     * A null experId yields Long.MAX_VALUE, which makes track treat the experiment as already
     * tracked. An experiment with no entry yields 0, so any current time passes.
     */
    public long _getTrackExpireTime(Long experId) {
        Map<Long, Long> map = RangerData.GetPages()._getExperTrackExpireTime();
        if (experId == null) {
            RangerLog.error("experId为空，无法获取埋点时间戳");
            return Long.MAX_VALUE;
        }
        Long time = map.get(experId);
        return time == null ? 0 : time;
    }

    public void _setTrackExpireTime(Long experId, long time) {
        Map<Long, Long> map = RangerData.GetPages()._getExperTrackExpireTime();
        if (experId == null) {
            RangerLog.error("experId为空，无法设置埋点时间戳");
            return;
        }
        map.put(experId, time);
    }

    public void track(final Page page, final ExperData exp) {
        if (exp == null || exp.exp == null || exp.exp.expId == null) return;
        if (bucketId == null) return;
        final long now = System.currentTimeMillis();
        final Exper exper = exp.exp;
        // Skips while the stored expiry is still ahead of now.
        if (now <= _getTrackExpireTime(exper.expId)) {
            RangerLog.debug("实验" + exper.expId + "当天已经埋过点");
            return;
        }
        // A provisional one-minute window blocks repeat calls while the request is in flight. It
        // is replaced after completion.
        _setTrackExpireTime(exper.expId, now + 60 * 1000);

        TaskRunner.execute(new TaskRunner.Task2("track " + this.getClass().getSimpleName()) {
            @Override
            public Object execute() {
                if (exper != null && exper.expId != null) {
                    final GrayDeployRequest request = new GrayDeployRequest();
                    Date date = new Date();
                    // The request id is the local date as eight digits followed by the experiment
                    // id and "_android", e.g. "…_42_android" for experiment 42.
                    request.expId = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "_" + exper.expId + "_android";
                    MtopRequester.requestWithSeq(request, GrayDeployResponse.class, new MtopRequester.ResultListener<GrayDeployResponse>() {
                        @Override
                        public void onComplete() {
                            TaskRunner.execute(new TaskRunner.Task2("save after track") {
                                @Override
                                public Object execute() throws Exception {
                                    if (page != null) page.save();
                                    RangerLog.info("生效埋点：" + request.expId);
                                    // After completion the window extends to the next day's
                                    // midnight plus the configured offset, so the next report is
                                    // allowed only after that point.
                                    _setTrackExpireTime(exper.expId, newExpireTime(now));
                                    return null;
                                }
                            });
                        }
                    });
                }
                return null;
            }
        });
    }
}
