/*
 * Holds the settings for a single network request (URL, tag, headers, method, body, response type
 * and timeout) in an immutable-from-outside NetworkOptions, filled in step by step through the
 * nested Builder and created by build(). Most getters and builder methods first read the static
 * $ipChange field, and when it holds an IpChange they return whatever its ipc$dispatch call gives
 * for a descriptor string and the arguments, skipping the local logic. Builder string inputs for
 * the type are mapped onto the Type enum, and a zero timeout is turned into the default when
 * build() runs the private constructor.
 */
package com.alibaba.triver.alibaba.api.network;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class NetworkOptions {
    /**
     * When non-null, each getter except getMethod delegates to this object instead of reading its
     * own field.
     */
    public static transient volatile IpChange $ipChange;
    public static final int DEFAULT_TIMEOUT_MS = 3000;
    private String url;
    private String tag;
    private Map<String, String> headers;
    private String method;
    private String body;
    /**
     * The text initializer is replaced in the constructor by whatever type the builder passes,
     * including null.
     */
    private Type type = Type.text;
    private int timeoutMs = DEFAULT_TIMEOUT_MS;

    /**
     * Only Builder.build() can call this, so every instance comes from a builder; a negative
     * timeout is kept unchanged.
     */
    private NetworkOptions(String url, String tag, Map<String, String> headers, String body, Type type, int timeoutMs) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.body = body;
        this.type = type;
        // A timeout of 0 falls back to the default
        this.timeoutMs = timeoutMs == 0 ? DEFAULT_TIMEOUT_MS : timeoutMs;
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        } else {
            return url;
        }
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        } else {
            return tag;
        }
    }

    /**
     * Returns the builder's own map, not a copy, so later addHeader calls on the same builder also
     * show up here.
     */
    public Map<String, String> getHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("c.()Ljava/util/Map;", new Object[]{this});
        } else {
            return headers;
        }
    }

    public String getBody() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        } else {
            return body;
        }
    }

    public Type getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Type) ipChange.ipc$dispatch("e.()Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$Type;", new Object[]{this});
        } else {
            return type;
        }
    }

    public int getTimeoutMs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        } else {
            return timeoutMs;
        }
    }

    /**
     * Unlike the other getters it has no $ipChange check and always returns the field, which
     * build() assigns after construction.
     */
    public String getMethod() {
        return method;
    }

    /**
     * The constant names double as the accepted input strings for setType and setDataType, so
     * renaming one changes which strings match.
     */
    public enum Type {
        json,
        text,
        jsonp,
        base64,
        arraybuffer;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private String url;
        private String tag;
        /**
         * Created once per builder and handed to every NetworkOptions it builds, so several built
         * options can share one map.
         */
        private Map<String, String> headers = new HashMap<>();
        private String method;
        private String body;
        /**
         * Stays null unless setType or setDataType is called, and build() passes that null on.
         */
        private Type type;
        /**
         * Left at 0 unless set, which the constructor turns into DEFAULT_TIMEOUT_MS, 3000.
         */
        private int timeoutMs;

        public Builder setUrl(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;", new Object[]{this, url});
            } else {
                this.url = url;
                return this;
            }
        }

        public Builder setTag(String tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;", new Object[]{this, tag});
            } else {
                this.tag = tag;
                return this;
            }
        }

        /**
         * A repeated key replaces the earlier value, as HashMap.put does.
         */
        public Builder addHeader(String headerKey, String headerValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;", new Object[]{this, headerKey, headerValue});
            } else {
                this.headers.put(headerKey, headerValue);
                return this;
            }
        }

        public Builder setBody(String body) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;", new Object[]{this, body});
            } else {
                this.body = body;
                return this;
            }
        }

        public Builder setType(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;", new Object[]{this, type});
            } else {
                // Matching is exact and case-sensitive, so "JSON", null or "arraybuffer" all fall
                // to text here.
                if (Type.json.name().equals(type)) {
                    this.type = Type.json;
                } else if (Type.jsonp.name().equals(type)) {
                    this.type = Type.jsonp;
                } else if (Type.base64.name().equals(type)) {
                    this.type = Type.base64;
                } else {
                    this.type = Type.text;
                }
                return this;
            }
        }

        /**
         * Passing 0 means the default of 3000 ms after build().
         */
        public Builder setTimeoutMs(int timeoutMs) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;", new Object[]{this, new Integer(timeoutMs)});
            } else {
                this.timeoutMs = timeoutMs;
                return this;
            }
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * Handles arraybuffer itself because setType never maps to it, then defers to setType; for
         * example "arraybuffer" gives arraybuffer while "json" gives json through setType.
         */
        public Builder setDataType(String dataType) {
            if (Type.arraybuffer.name().equals(dataType)) {
                this.type = Type.arraybuffer;
                return this;
            }
            return setType(dataType);
        }

        /**
         * Can be called more than once; each call makes a new instance from the builder's current
         * values.
         */
        public NetworkOptions build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NetworkOptions) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/alibaba/api/network/NetworkOptions;", new Object[]{this});
            } else {
                NetworkOptions options = new NetworkOptions(this.url, this.tag, this.headers, this.body, this.type, this.timeoutMs);
                // The method is not a constructor parameter, so it is copied onto the new instance
                // here.
                options.method = this.method;
                return options;
            }
        }
    }
}
