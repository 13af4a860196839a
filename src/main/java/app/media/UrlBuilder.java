/*
 * Appends URL-encoded query pairs to a base url held in a StringBuilder. addParam asks
 * getSeparator for the joiner, and getSeparator reads the last character through lastChar;
 * addParam then appends key=value with both parts encoded as UTF-8. toString returns the text
 * built so far. The static build methods wrap one builder for a single call, and when $ipChange is
 * set the instance methods forward to ipc$dispatch instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {
    public static transient volatile IpChange $ipChange;
    private StringBuilder builder;

    public UrlBuilder(String url) {
        this.builder = new StringBuilder(url);
    }

    public static String build(String url) {
        return new UrlBuilder(url).toString();
    }

    /**
     * The url with each param added as an encoded query pair, in the map's order.
     */
    public static String build(String url, Map<String, String> params) {
        UrlBuilder urlBuilder = new UrlBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addParam(param.getKey(), param.getValue());
            }
        }
        return urlBuilder.toString();
    }

    /**
     * Returns this so calls can be chained. UTF-8 form encoding turns a space into + and & into
     * %26, so a key or value cannot add extra pairs to the query.
     */
    public UrlBuilder addParam(String key, String value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            Object[] args = new Object[]{this, key, value};
            return (UrlBuilder) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/gem;", args);
        } else {
            this.builder.append(this.getSeparator());
            try {
                this.builder.append(URLEncoder.encode(key, "UTF-8"));
                this.builder.append("=");
                this.builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                ;
            }

            return this;
        }
    }

    @Override
    public String toString() {
        return $ipChange != null && $ipChange instanceof IpChange ? (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : this.builder.toString();
    }

    /**
     * Picks the joiner from the current text: "" after a trailing ? or &, "&" once a ? appears
     * anywhere else, and "?" otherwise. For example, "a.com" gets "?", "a.com?x=1" gets "&", and
     * "a.com?" gets nothing.
     */
    private String getSeparator() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        } else {
            char last = this.lastChar(this.builder);
            if ('?' == last) {
                return "";
            } else if ('&' == last) {
                return "";
            } else {
                return this.builder.indexOf("?") >= 0 ? "&" : "?";
            }
        }
    }

    private char lastChar(StringBuilder target) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            Object[] args = new Object[]{this, target};
            return (Character) $ipChange.ipc$dispatch("a.(Ljava/lang/StringBuilder;)C", args);
        } else {
            char last = target.charAt(target.length() - 1);
            return last;
        }
    }
}
