/*
 * Map keys for building network requests and reading responses, plus result codes and connection
 * types. RequestDataKey names request fields such as API name, version, payload, session flag and
 * timeout. ResponseDataKey names response fields, the result listener, service and user ids, and
 * the two agoo entries. ResultCode marks success as 200 and error as 2000, and ConnectionType
 * tells mtop (1) from accs (2).
 */
package com.taobao.message.kit.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 *
 * 基础能力项常量定义
 */
public class NetworkConstants {
    public static transient volatile IpChange $ipChange;

    /**
     * The keys are plain strings, so the code that fills a request map and the code that reads it
     * must use these same constants.
     */
    public class RequestDataKey {
        public static final String REQUEST_CONTEXT_KEY = "requestContext";
        public static final String API_NAME_KEY = "apiName";
        public static final String API_VERSION_KEY = "apiVersion";
        public static final String REQUEST_DATA_KEY = "requestData";
        public static final String NEED_SESSION_KEY = "needSession";
        public static final String NEED_ECODE_KEY = "needEcode";
        public static final String REQUEST_MODE_KEY = "requestMode";
        public static final String REQUEST_TIME_OUT = "requestTimeOut";
    }

    public class ResponseDataKey {
        public static final String RESPONSE_DATA = "responseData";
        public static final String RESPONSE_CODE = "responseCode";
        public static final String DATA_KEY = "data";
        public static final String RET_CODE = "retCode";
        public static final String DATA_ID_KEY = "dataId";
        public static final String EXTRA_INFO_KEY = "extraInfo";
        public static final String RESULT_LISTENER_KEY = "resultListener";
        public static final String SERVICE_ID_KEY = "serviceId";
        public static final String USER_ID_KEY = "userId";
        public static final String SYNC_RESULT_CODE = "resultCode";

        public static final String AGOO_CONTEXT_KEY = "agooContext";
        public static final String AGOO_INTENT_KEY = "agooIntent";

    }

    /**
     * Only 200 and 2000 are defined, so any other code matches neither constant.
     */
    public class ResultCode {
        public static final int SUCCESS = 200;
        public static final int ERROR = 2000;
    }

    public class ConnectionType {
        public static final int TYPE_MTOP = 1;
        public static final int TYPE_ACCS = 2;
    }
}
