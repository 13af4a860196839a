package com.taobao.homeai.foundation.mtop;

import com.taobao.homeai.ContextHolder;

import java.util.HashMap;

import app.media.ErrorReporter2;

/**
 * Mtop error handling shared by the request strategies.
 */
public class MtopErrorHelper {

    public static class ErrorReporter {
        /**
         * Sends a failed request's codes to the business error reporter, skipping the codes that
         * ErrorReporter2 lists as ignored.
         */
        public static void report(int responseCode, String mappingCode, String retCode, String retMsg) {
            if (retCode == null || ErrorReporter2.isIgnoredError(retCode)) {
                return;
            }
            HashMap<String, String> extras = new HashMap<>();
            extras.put("responseCode", String.valueOf(responseCode));
            extras.put("mappingCode", mappingCode);
            ErrorReporter2.reportError(ContextHolder.getContext(), retCode, retMsg, extras, "mtop");
        }
    }
}
