/*
 * Runs the real-person verification flow through static methods. Start and submit calls go through
 * MtopHelper to fixed mtop APIs and block the calling thread until the reply arrives. Their JSON
 * replies become a StartResponse, or a retCode handed to an RpCallback. startVerify picks a local
 * model directory and runs a CropWindow task on a new thread, while audit hands the token,
 * context, path and callback to DeviceInfoProvider inside an AuditInfoCallback. One static
 * verifying flag is shared by every caller of this class.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.ScanFaceConfig;
import com.alibaba.security.rp.scanface.device.DeviceInfoProvider;
import com.alibaba.security.rp.scanface.beans.StartResponse;
import com.alibaba.security.rp.scanface.beans.StepItem;
import com.alibaba.security.rp.utils.MtopHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RPVerifyMananger {

    // flag of verify activity
    private static boolean verifying = false;

    /**
     * Reads the process-wide flag; startVerify clears it and setVerifying is the only method that
     * can set it to true.
     */
    public static boolean isVerifying() {
        return verifying;
    }

    /**
     * Returns a StartResponse that is never null; requestStart shows how each reply maps to
     * retCode.
     */
    public static StartResponse startRequest(Context context, Map<String, String> data) {
        // request start from mtop
        StartResponse startResponse = requestStart(context, data);
        return startResponse;
    }

    public static void startVerify(Context context, String verifyToken,
                                   String localModelPath, AuditResultCallback callback) {
        // The flag is cleared before the background task is created, so isVerifying reads false
        // right after this call.
        verifying = false;
        // default local model path
        if (localModelPath == null || localModelPath.isEmpty()) {
            // With no path given, the tbrpsdk/ folder under the app files directory is used if it
            // already exists, for example "<filesDir>/tbrpsdk/" with a trailing separator;
            // otherwise ScanFaceConfig.DEFAULT_LOCAL_MODEL_PATH is used.
            String modelDir = context.getFilesDir().getAbsolutePath() + File.separator
                            + "tbrpsdk/";
            File modelRoot = new File(modelDir);
            if (modelRoot.exists()) {
                localModelPath = modelDir;
            } else {
                localModelPath = ScanFaceConfig.DEFAULT_LOCAL_MODEL_PATH;
            }
        }
        // Each call starts a new thread and returns at once without waiting for the task.
        new Thread(new CropWindow(context, verifyToken, localModelPath, callback)).start();
    }

    public static void audit(Context context, String verifyToken, String localModelPath,
                             AuditResultCallback callback) {
        fetchAudit(context, verifyToken, localModelPath, callback);
    }

    /**
     * Sends data to mtop.verifycenter.rp.submit with isPost false, so MtopHelper skips useWua. An
     * API failure goes to onError with a null payload; a success goes to onSuccess with
     * {"retCode": auditCode}.
     */
    public static void submit(AuthContext authContext, Context context, Map<String, String> data, RpCallback callback) {
        MtopResponse response = MtopHelper.callMtopSync(context, "mtop.verifycenter.rp.submit", "1.0", false, data);
        if (!response.isApiSuccess()) {
            callback.onError(authContext, null);
        } else {
            int auditCode = parseAuditCode(response.getDataJsonObject());
            JSONObject result = new JSONObject();
            try {
                // The exception is ignored, so on failure result would be left without retCode.
                result.put("retCode", auditCode);
            } catch (JSONException e) {
            }
            // onSuccess also runs when parseAuditCode fell back to -2, so -2 reaches the caller as
            // a success result.
            callback.onSuccess(authContext, result);
        }
    }

    public static boolean showOtherButton(List<StepItem> stepItemList) {
        return checkOtherButton(stepItemList);
    }

    /**
     * Returns the argument just stored, not the previous value of the flag.
     */
    public static boolean setVerifying(boolean verifying) {
        RPVerifyMananger.verifying = verifying;
        return verifying;
    }

    /**
     * Walks result.rpAuditResult.auditStatus.code. org.json getJSONObject throws on a missing key,
     * and the catch then keeps the default, so
     * {"result":{"rpAuditResult":{"auditStatus":{"code":1}}}} yields 1, while {"result":{}} or a
     * null json yields -2.
     */
    private static int parseAuditCode(JSONObject json) {
        int code = -2;
        if (json != null) {
            try {
                JSONObject resultJson = json.getJSONObject("result");
                if (resultJson != null) {
                    JSONObject rpAuditResult = resultJson.getJSONObject("rpAuditResult");
                    if (rpAuditResult != null) {
                        JSONObject auditStatus = rpAuditResult.getJSONObject("auditStatus");
                        if (auditStatus != null) {
                            code = auditStatus.getInt("code");
                        }
                    }
                }
            } catch (JSONException e) {

            }

        }
        return code;
    }

    private static void fetchAudit(final Context context,
                                final String verifyToken,
                                final String localModelPath,
                                final AuditResultCallback auditResultCallback) {
        // The first argument is null; everything the audit needs travels inside the
        // AuditInfoCallback.
        DeviceInfoProvider.getDeviceInfo(null, new AuditInfoCallback(auditResultCallback, verifyToken, context, localModelPath));

    }

    /**
     * Maps the reply to retCode in one of three ways. A null reply, missing data, or steps that
     * can't be read gives "MTOP_UNKNOWN_ERROR". An API failure gives the mtop retCode. Parsed
     * steps give "SUCCESS". Step items are kept only when retCode ends as SUCCESS.
     */
    private static StartResponse requestStart(Context context, Map<String, String> paramMap) {

        MtopResponse mtopResponse = null;
        // isPost true makes MtopHelper add useWua; the HTTP method is POST either way.
        mtopResponse = MtopHelper.callMtopSync(context, "mtop.verifycenter.rp.start", "1.0", true,
                paramMap);
        StartResponse rpStartResponse = new StartResponse();
        if (mtopResponse == null) {
            rpStartResponse.retCode = "MTOP_UNKNOWN_ERROR";
            rpStartResponse.mStepItems = null;
            return rpStartResponse;
        }

        if (!mtopResponse.isApiSuccess()) {
            rpStartResponse.retCode = mtopResponse.getRetCode();
            rpStartResponse.mStepItems = null;

            // On API failure result.extraInfo is still copied when present; a missing field leaves
            // extraInfo unset.
            JSONObject resultJson = mtopResponse.getDataJsonObject();
            if (resultJson != null) {
                try {
                    JSONObject jsonObject = resultJson.getJSONObject("result");
                    if (jsonObject != null) {
                        rpStartResponse.extraInfo = jsonObject.getString("extraInfo");
                    }
                } catch (JSONException e) { }
            }

            if (mtopResponse.getRetCode().equals("FAIL_BIZ_LOGIN_OUT")) {
                rpStartResponse.retCode = "FAIL_BIZ_LOGIN_OUT";
            }

            return rpStartResponse;
        } else {
            JSONObject resultJson = mtopResponse.getDataJsonObject();
            if (resultJson != null) {
                try {
                    JSONObject jsonObject = resultJson.getJSONObject("result");
                    if (jsonObject != null) {
                        // A missing "steps" key throws JSONException, and the outer catch turns
                        // the whole response into MTOP_UNKNOWN_ERROR.
                        String steps = jsonObject.getString("steps");
                        try {
                            rpStartResponse.mStepItems = JSON.parseArray(steps, StepItem.class);
                            rpStartResponse.retCode = "SUCCESS";
                        } catch (Exception e1) {
                            rpStartResponse.retCode = "MTOP_UNKNOWN_ERROR";
                            rpStartResponse.mStepItems = null;
                        }

                        // Read after the steps, so a missing extraInfo key throws to the outer
                        // catch and overrides an earlier SUCCESS. For example, parsed steps with
                        // no extraInfo end as MTOP_UNKNOWN_ERROR with null steps.
                        String extar = jsonObject.getString("extraInfo");
                        if (extar != null) {
                            // extraInfo is itself a JSON string parsed with fastjson; only
                            // localAccelerateOpen and livenessConfig are lifted into fields, and
                            // the raw string is kept as well.
                            com.alibaba.fastjson.JSONObject jb = JSON.parseObject(extar);
                            if (jb != null && jb.containsKey("localAccelerateOpen")) {
                                rpStartResponse.localAccelerateOpen = jb.getBoolean("localAccelerateOpen");
                            }

                            if (jb != null && jb.containsKey("livenessConfig")) {

                                rpStartResponse.livenessConfig = jb.getString("livenessConfig");
                            }

                            rpStartResponse.extraInfo = extar;
                        }
                    }
                } catch (JSONException e) {
                    rpStartResponse.retCode = "MTOP_UNKNOWN_ERROR";
                    rpStartResponse.mStepItems = null;
                }
            } else {
                rpStartResponse.retCode = "MTOP_UNKNOWN_ERROR";
                rpStartResponse.mStepItems = null;
            }
        }

        return rpStartResponse;

    }

    /**
     * Only the first step whose stepType name is BIOMETRIC_CHECK decides: its jsonAssist JSON
     * gives showOtherButton, default false, and any later match is not looked at. A null list, no
     * match, or unparseable jsonAssist gives false.
     */
    private static boolean checkOtherButton(List<StepItem> stepItems) {
        if (stepItems != null) {
            for (StepItem item : stepItems) {
                if ((item.stepType != null) && ("BIOMETRIC_CHECK").equals(item.stepType.name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(item.jsonAssist);
                        if (jsonObject != null) {
                            return jsonObject.optBoolean("showOtherButton", false);
                        }
                    } catch (JSONException e) {
                        return false;
                    }
                }
            }
        }

        return false;
    }

}
