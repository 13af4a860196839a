/*
 * Holds one HTTP prefetch request: its option data (URL, headers, method, body, timeout, data
 * type) and the page it was made for. provide() returns the option data, which the manager casts
 * to read the URL. HttpPrefetchOptionData defines value equality and a matching hash, so two
 * separately built option objects with the same fields find the same entry in the manager's
 * response cache. Requests are built through create, which attaches the page after construction.
 */
package com.alibaba.triver.prefetch.http;

import android.support.annotation.NonNull;

import com.alibaba.ariver.app.api.Page;

import java.util.Arrays;

import app.media.ValueProvider;

public class HttpPrefetchRequest implements ValueProvider {

    private HttpPrefetchOptionData optionData;
    private Page page;

    @Override
    public Object provide() {
        return getOptionData();
    }

    /**
     * Private, so create is the only way to build a request; the page stays null unless create is
     * given one.
     */
    private HttpPrefetchRequest(@NonNull HttpPrefetchOptionData optionData) {
        this.optionData = optionData;
    }

    public Page getPage() {
        return page;
    }

    public static HttpPrefetchRequest create(HttpPrefetchOptionData optionData, Page page) {
        HttpPrefetchRequest httpPrefetchRequest = new HttpPrefetchRequest(optionData);
        httpPrefetchRequest.page = page;
        return httpPrefetchRequest;
    }

    public HttpPrefetchOptionData getOptionData() {
        return optionData;
    }

    /**
     * The setters leave the object mutable, so changing fields after it has been used as a cache
     * key changes its hash and leaves the stored entry unreachable.
     */
    public static class HttpPrefetchOptionData {
        private String url;
        private Object headers;
        private String method;
        private Object data;
        private int timeout;
        private String dataType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHeaders(Object headers) {
            this.headers = headers;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            return "HttpPrefetchOptionData{" +
                    "url='" + url + '\'' +
                    ", headers=" + headers +
                    ", method='" + method + '\'' +
                    ", data=" + data +
                    ", timeout=" + timeout +
                    ", dataType='" + dataType + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            HttpPrefetchOptionData that = (HttpPrefetchOptionData) o;

            // Timeout is compared first because an int check needs no null handling.
            if (timeout != that.timeout) {
                return false;
            }
            // Every Object-typed field goes through valuesEqual, so a byte[] body is compared by
            // content and not by reference.
            if (!valuesEqual(headers, that.headers)) {
                return false;
            }
            if (!valuesEqual(url, that.url)) {
                return false;
            }
            if (!valuesEqual(method, that.method)) {
                return false;
            }
            if (!valuesEqual(dataType, that.dataType)) {
                return false;
            }
            if (!valuesEqual(data, that.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination of the same six fields that equals compares. A
            // byte[] body is hashed by content, so two different arrays holding {1, 2} give the
            // same hash and, through valuesEqual, compare equal.
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (headers != null ? headers.hashCode() : 0);
            result = 31 * result + (method != null ? method.hashCode() : 0);
            result = 31 * result + (data instanceof byte[] ? (data != null ? Arrays.hashCode((byte[]) data) : 0) : (data != null ? data.hashCode() : 0));
            result = 31 * result + timeout;
            result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
            return result;
        }

        /**
         * Same reference or both null gives true, and null against non-null gives false. A byte[]
         * is equal only to another byte[] with the same contents. Everything else uses the first
         * value's equals, which returns false for a null second value.
         */
        private static boolean valuesEqual(Object former, Object later) {
            if (former == later) {
                return true;
            }
            if (former == null) {
                return false;
            }
            if (former instanceof byte[]) {
                return later instanceof byte[] ? Arrays.equals((byte[]) former, (byte[]) later) : false;
            }
            return former.equals(later);
        }
    }
}
