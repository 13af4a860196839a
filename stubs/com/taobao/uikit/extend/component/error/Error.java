// Stand-in for the UI kit's error record (com.taobao.uikit.extend.component.error.Error): a code, a message and the url it happened at.
package com.taobao.uikit.extend.component.error;

public class Error {
    public String errorCode;
    public String errorMsg;
    public String url;

    public static class Factory {
        public static Error newError(String errorCode, String errorMsg) {
            Error error = new Error();
            error.errorCode = errorCode;
            error.errorMsg = errorMsg;
            return error;
        }

        /** The error of a failed mtop call: its code (the mapping code when the call gives one), message and api. */
        /** The same, with no api named. */
        public static Error fromMtopResponse(int responseCode, String mappingCode, String retCode, String retMsg) {
            return fromMtopResponse(null, responseCode, mappingCode, retCode, retMsg);
        }

        public static Error fromMtopResponse(String api, int responseCode, String mappingCode, String retCode, String retMsg) {
            Error error = newError(mappingCode != null && mappingCode.length() > 0 ? mappingCode : retCode, retMsg);
            error.url = api;
            return error;
        }
    }
}
