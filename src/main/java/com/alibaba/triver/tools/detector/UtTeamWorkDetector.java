/*
 * Tells an outdated UT library from a missing one by looking up
 * UTTeamWork.startExpoTrack(Activity): found gives SUCCESS, a missing method gives FAIL_OLD, and
 * any other error gives FAIL_EMPTY.
 */
package com.alibaba.triver.tools.detector;

import android.app.Activity;
import android.content.Context;

import com.ut.mini.internal.UTTeamWork;

/**
 * @Description UTTeamWork Class检测器
 */
public class UtTeamWorkDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            UTTeamWork.class.getMethod("startExpoTrack", Activity.class);
            result.code = "SUCCESS";
        } catch (NoSuchMethodException e) {
            result.code = "FAIL_OLD";
            result.message = "无线保镖版本过旧";
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "无线保镖未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "ut-analtics";
        result.type = Type.CORESDK;
        return result;
    }
}
