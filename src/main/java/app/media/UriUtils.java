/*
 * Reads and rewrites URL query strings for Android intents and URIs. parseIntentParams and
 * getQueryValue scan a Uri's encoded query by hand, splitting on '&' and '=' without decoding
 * values, and decodeIntentParams and getDecodedQueryValue add a decoding pass through
 * decodeUrlComponent. appendQueryParam and appendQueryParams go the other way: parseQuery turns a
 * java.net.URI query into decoded pairs, the new pairs are added, buildQueryString re-encodes them
 * and buildUri reassembles the URL, with the input string returned on any error. Every method
 * first checks the shared static $ipChange and forwards its arguments there when it is set.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class UriUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns an empty map, never null, for a null intent, missing data or missing query. For the
     * query "a=1&b&a=2&c=x%20y" the result is a to "1", b to "" and c to "x%20y".
     */
    public static final ArrayMap<String, String> parseIntentParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayMap) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Landroid/support/v4/util/ArrayMap;", new Object[]{intent});
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if (intent == null) {
            return arrayMap;
        }
        try {
            Uri data = intent.getData();
            if (data == null) {
                return arrayMap;
            }
            String encodedQuery = data.getEncodedQuery();
            if (encodedQuery == null) {
                return arrayMap;
            }
            int length = encodedQuery.length();
            int start = 0;
            // keys are decoded, values stay encoded; the first occurrence of a key wins
            while (true) {
                // 38 and 61 are the char codes of '&' and '='.
                int indexOf = encodedQuery.indexOf(38, start);
                int end = indexOf != -1 ? indexOf : length;
                int eqIndex = encodedQuery.indexOf(61, start);
                // The '=' search starts at this pair but can run past its '&'; an '=' found there
                // belongs to a later pair, so clamping to end treats this one as a bare key with
                // an empty value.
                if (eqIndex > end || eqIndex == -1) {
                    eqIndex = end;
                }
                String key = Uri.decode(encodedQuery.substring(start, eqIndex));
                String value = eqIndex == end ? "" : encodedQuery.substring(eqIndex + 1, end);
                if (!arrayMap.containsKey(key)) {
                    arrayMap.put(key, value);
                }
                if (indexOf == -1) {
                    return arrayMap;
                }
                start = indexOf + 1;
            }
        } catch (Throwable th) {
        }
        // Reached only after an exception while scanning; the map then holds the pairs added
        // before it.
        return arrayMap;
    }

    /**
     * Same map as parseIntentParams with each value decoded, so "x%20y" becomes "x y" while a
     * literal '+' is kept.
     */
    public static final ArrayMap<String, String> decodeIntentParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayMap) ipChange.ipc$dispatch("b.(Landroid/content/Intent;)Landroid/support/v4/util/ArrayMap;", new Object[]{intent});
        }
        ArrayMap<String, String> parseIntentParams = parseIntentParams(intent);
        for (Map.Entry<String, String> entry : parseIntentParams.entrySet()) {
            String key = entry.getKey();
            // put on a key already present only replaces its value, so the key set being iterated
            // keeps its size.
            parseIntentParams.put(key, decodeUrlComponent(parseIntentParams.get(key)));
        }
        return parseIntentParams;
    }

    /**
     * Returns the still-encoded value of the first pair whose key matches; for "q=a%20b&flag" the
     * name "q" gives "a%20b", "flag" gives "" and any other name gives null, as does a null uri or
     * empty name.
     */
    public static final String getQueryValue(Uri uri, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/net/Uri;Ljava/lang/String;)Ljava/lang/String;", new Object[]{uri, name});
        }
        if (uri == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return null;
        }
        // The query is compared in encoded form, so the name is encoded first; "a b" is matched as
        // "a%20b".
        String encodedName = Uri.encode(name, null);
        int length = encodedQuery.length();
        int nameLength = encodedName.length();
        int start = 0;
        while (start < length) {
            int indexOf = encodedQuery.indexOf(38, start);
            int end = indexOf != -1 ? indexOf : length;
            int eqIndex = encodedQuery.indexOf(61, start);
            if (eqIndex > end || eqIndex == -1) {
                eqIndex = end;
            }
            // Checking the length first makes the match cover the whole key, so "q" does not match
            // the pair "qq=1".
            if (eqIndex - start == nameLength && encodedQuery.regionMatches(start, encodedName, 0, nameLength)) {
                if (eqIndex == end) {
                    return "";
                }
                return encodedQuery.substring(eqIndex + 1, end);
            } else if (indexOf == -1) {
                return null;
            } else {
                start = indexOf + 1;
            }
        }
        return null;
    }

    /**
     * Null and "" come back as they are; anything else is decoded through decodeUrlComponent.
     */
    public static final String getDecodedQueryValue(Uri uri, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/net/Uri;Ljava/lang/String;)Ljava/lang/String;", new Object[]{uri, name});
        }
        String queryValue = getQueryValue(uri, name);
        if (TextUtils.isEmpty(queryValue)) {
            return queryValue;
        }
        return decodeUrlComponent(queryValue);
    }

    public static URI buildUri(String scheme, String host, int port, String path, String query, String fragment) throws URISyntaxException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (URI) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/net/URI;", new Object[]{scheme, host, new Integer(port), path, query, fragment});
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (host != null) {
            if (scheme != null) {
                stringBuilder.append(scheme);
                stringBuilder.append("://");
            } else {
                stringBuilder.append("//");
            }
            stringBuilder.append(host);
            if (port > 0) {
                stringBuilder.append(':');
                stringBuilder.append(port);
            }
        }
        if (path == null || !path.startsWith("/")) {
            stringBuilder.append('/');
        }
        if (path != null) {
            stringBuilder.append(path);
        }
        if (query != null) {
            stringBuilder.append('?');
            stringBuilder.append(query);
        }
        if (fragment != null) {
            stringBuilder.append('#');
            stringBuilder.append(fragment);
        }
        return new URI(stringBuilder.toString());
    }

    public static final String appendQueryParam(String url, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, value});
        } else if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        } else {
            try {
                URI uri = new URI(url);
                List params;
                List parsed = parseQuery(uri, "UTF-8");
                if (parsed == null || parsed.isEmpty()) {
                    params = new ArrayList();
                } else {
                    params = parsed;
                }
                if (params != null) {
                    params.add(new Pair(key, value));
                    String query = buildQueryString(params, "UTF-8");
                    if (TextUtils.isEmpty(query)) {
                        return buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getRawPath(), null, uri.getRawFragment()).toString();
                    }
                    return buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getRawPath(), query, uri.getRawFragment()).toString();
                }
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        }
    }

    /**
     * Appends the map's entries in index order after the existing pairs; a null map value is
     * written as "key=". Any failure returns url as it was.
     */
    public static final String appendQueryParams(String url, ArrayMap<String, String> arrayMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/support/v4/util/ArrayMap;)Ljava/lang/String;", new Object[]{url, arrayMap});
        } else if (TextUtils.isEmpty(url) || arrayMap == null || arrayMap.isEmpty()) {
            return url;
        } else {
            try {
                URI uri = new URI(url);
                List parseQuery = parseQuery(uri, "UTF-8");
                if (parseQuery == null) {
                    parseQuery = new ArrayList();
                }
                if (parseQuery != null) {
                    int size = arrayMap.size();
                    for (int i = 0; i < size; i++) {
                        parseQuery.add(new Pair(arrayMap.keyAt(i), arrayMap.valueAt(i)));
                    }
                    String query = buildQueryString(parseQuery, "UTF-8");
                    if (TextUtils.isEmpty(query)) {
                        return buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getRawPath(), null, uri.getRawFragment()).toString();
                    }
                    return buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getRawPath(), query, uri.getRawFragment()).toString();
                }
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        }
    }

    /**
     * Null and empty input come back unchanged; "a+b%20c" becomes "a%2Bb%20c" and then decodes to
     * "a+b c".
     */
    public static String decodeUrlComponent(String component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{component});
        } else if (TextUtils.isEmpty(component)) {
            return component;
        } else {
            // keep a literal '+' instead of turning it into a space
            return Uri.decode(component.replace("+", "%2B"));
        }
    }

    /**
     * Joins pairs as key=value with '&', each side encoded with charset, where URLEncoder writes a
     * space as '+'; [(a, "1"), (b, "x y")] gives "a=1&b=x+y", a null value gives "key=", and an
     * empty list gives "".
     */
    public static String buildQueryString(List<Pair<String, String>> list, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[]{list, charset});
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair pair : list) {
            String encodedKey = urlEncode((String) pair.first, charset);
            String encodedValue = ((String) pair.second) != null ? urlEncode((String) pair.second, charset) : "";
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(encodedKey);
            stringBuilder.append("=");
            stringBuilder.append(encodedValue);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the raw query so the text is decoded only once, in parseQueryInto; no query or an
     * empty one yields an empty list, not null.
     */
    public static List<Pair<String, String>> parseQuery(URI uri, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/net/URI;Ljava/lang/String;)Ljava/util/List;", new Object[]{uri, charset});
        }
        List<Pair<String, String>> arrayList = new ArrayList();
        String rawQuery = uri.getRawQuery();
        if (!(rawQuery == null || rawQuery.length() <= 0)) {
            parseQueryInto(arrayList, new Scanner(rawQuery), charset);
        }
        return arrayList;
    }

    /**
     * Splits on '&' and keeps only pairs holding '=' with a non-empty key and value, decoding both
     * sides; "a=1&b&c=&=d&e=x%2By" yields (a, "1") and (e, "x+y"). The split is at the first '=',
     * so "k=a=b" yields (k, "a=b").
     */
    public static void parseQueryInto(List<Pair<String, String>> list, Scanner scanner, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            scanner.useDelimiter("&");
            while (scanner.hasNext()) {
                String next = scanner.next();
                if (!TextUtils.isEmpty(next)) {
                    int indexOf = next.indexOf("=");
                    if (indexOf != -1) {
                        String key = next.substring(0, indexOf);
                        next = next.substring(indexOf + 1);
                        if (!TextUtils.isEmpty(next) && !TextUtils.isEmpty(key)) {
                            list.add(new Pair(urlDecode(key, charset), urlDecode(next, charset)));
                        }
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/Scanner;Ljava/lang/String;)V", new Object[]{list, scanner, charset});
    }

    /**
     * URLDecoder decodes %XX escapes and reads '+' as a space; a null charset means UTF-8, and an
     * unknown charset name is rethrown as IllegalArgumentException, which the append methods
     * catch.
     */
    private static String urlDecode(String value, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, charset});
        }
        try {
            if (charset != null) {
                return URLDecoder.decode(value, charset);
            }
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Mirror of urlDecode: a null charset means UTF-8, and an unknown charset name becomes
     * IllegalArgumentException.
     */
    private static String urlEncode(String value, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, charset});
        }
        try {
            if (charset != null) {
                return URLEncoder.encode(value, charset);
            }
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
