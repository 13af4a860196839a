// Stand-in for the mtop SDK's mtopsdk.mtop.domain.MtopResponse: the reply of an mtop call ({api, v, ret: ["CODE::message"], data} as bytes) and its result checks; it receives nothing itself.
package mtopsdk.mtop.domain;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import mtopsdk.mtop.util.MtopStatistics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtopResponse implements Serializable, IMTOPDataObject {

    private static final String SUCCESS = "SUCCESS";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    public String mappingCode;
    public String mappingCodeSuffix;
    private MtopStatistics mtopStat;
    private boolean parsed;

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this(retCode, retMsg);
        this.api = api;
        this.v = v;
    }

    /** Reads api, v, ret ("CODE::message", the first one giving retCode and retMsg) and data from the reply's bytes. */
    public void parseJsonByte() {
        if (parsed || bytedata == null || bytedata.length == 0) {
            return;
        }
        parsed = true;
        try {
            JSONObject body = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            if (api == null) {
                api = body.optString("api", null);
            }
            if (v == null) {
                v = body.optString("v", null);
            }
            JSONArray retArray = body.optJSONArray("ret");
            if (retArray != null) {
                ret = new String[retArray.length()];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = retArray.optString(i);
                }
                if (ret.length > 0 && retCode == null) {
                    String first = ret[0];
                    int split = first.indexOf("::");
                    retCode = split < 0 ? first : first.substring(0, split);
                    retMsg = split < 0 ? retMsg : first.substring(split + 2);
                }
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (JSONException e) {
            // Not a JSON reply: it keeps the codes it was given.
        }
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        parseJsonByte();
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        parseJsonByte();
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String[] getRet() {
        parseJsonByte();
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
        this.parsed = false;
    }

    public JSONObject getDataJsonObject() {
        parseJsonByte();
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public String getMappingCode() {
        return mappingCode;
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(MtopStatistics mtopStat) {
        this.mtopStat = mtopStat;
    }

    public String getFullKey() {
        return api == null || v == null ? null : api + "$" + v;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(getRetCode());
    }

    public boolean isNetworkError() {
        String code = getRetCode();
        return "ANDROID_SYS_NETWORK_ERROR".equals(code) || "ANDROID_SYS_NO_NETWORK".equals(code);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(getRetCode());
    }

    public boolean isSystemError() {
        String code = getRetCode();
        return code != null && code.startsWith("FAIL_SYS_");
    }

    public boolean isMtopServerError() {
        return isSystemError();
    }

    public boolean isMtopSdkError() {
        String code = getRetCode();
        return code != null && code.startsWith("ANDROID_SYS_");
    }

    public boolean isApiLockedResult() {
        return responseCode == 420 || "FAIL_SYS_API_LOCKED".equals(getRetCode());
    }

    public boolean is41XResult() {
        return responseCode >= 410 && responseCode < 420;
    }

    public boolean isIllegelSign() {
        return "FAIL_SYS_ILLEGAL_SIGN".equals(getRetCode());
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(getRetCode());
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
