/*
 * Builds a URL by appending URL-encoded name=value pairs to a starting string. Before each pair it
 * picks "?", "&" or nothing, based on what the buffer already holds. appendParam returns the
 * builder so calls can be chained, and toString gives the text built so far.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;

public class UrlBuilder {

    public static transient volatile IpChange $ipChange;

    private StringBuilder buffer;

    /**
     * The starting text must be non-null, because new StringBuilder(null) throws.
     */
    public UrlBuilder(String url) {
        this.buffer = new StringBuilder(url);
    }

    public UrlBuilder appendParam(String name, String value) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.buffer.append(querySeparator());
            try {
                // Encoding is form-style UTF-8, so a space becomes "+" and "&" becomes "%26".
                this.buffer.append(URLEncoder.encode(name, "UTF-8"));
                this.buffer.append("=");
                this.buffer.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
            }
            return this;
        }
        return (UrlBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/ent;", new Object[]{this, name, value});
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : this.buffer.toString();
    }

    private String querySeparator() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        char ch = lastChar(this.buffer);
        if ('?' == ch || '&' == ch) {
            return "";
        }
        // With no "?" yet, the pair starts the query; otherwise it joins the existing one with
        // "&".
        return this.buffer.indexOf("?") >= 0 ? "&" : "?";
    }

    private char lastChar(StringBuilder buffer) {
        IpChange ipChange = $ipChange;
        // Needs a non-empty buffer; charAt(length - 1) on an empty builder throws
        // StringIndexOutOfBoundsException.
        return ipChange instanceof IpChange ? ((Character) ipChange.ipc$dispatch("a.(Ljava/lang/StringBuilder;)C", new Object[]{this, buffer})).charValue() : buffer.charAt(buffer.length() - 1);
    }
}
