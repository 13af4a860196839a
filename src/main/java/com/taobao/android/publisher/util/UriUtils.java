/*
 * Reads, builds and rewrites URI query strings. parseIntentParams and getQueryParameter each scan
 * a raw query by hand, pair by pair. The append methods parse the java.net.URI query into decoded
 * pairs with parseQuery, add new pairs, re-encode the whole list with encodeQuery and rebuild the
 * URI with buildUri. decodeQueryValue decodes values for the *Decoded variants.
 */
package com.taobao.android.publisher.util;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;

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

    /**
     * Parse query parameters from the provided extra.
     *
     * @param intent the intent to parse
     * @return A map containing the parameters and their values.
     */
    public static final ArrayMap<String, String> parseIntentParams(Intent intent) {
        // This map is returned even when parsing stops early, so callers get an empty or partial
        // map, never null.
        ArrayMap<String, String> params = new ArrayMap<String, String>();

        if (intent == null) {
            return params;
        }

        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return params;
            }

            String query = uri.getEncodedQuery();
            if (query == null) {
                return params;
            }

            int start = 0;
            int length = query.length();
            // Each pass takes the pair from start up to the next '&' or the query's end;
            // "a=1&b=x%20y" gives {a="1", b="x%20y"}, with names decoded and values still encoded.
            do {
                int next = query.indexOf('&', start);
                int end = (next == -1) ? length : next;

                int separator = query.indexOf('=', start);
                // An '=' beyond end belongs to a later pair, so the current pair is treated as
                // having none.
                if (separator > end || separator == -1) {
                    separator = end;
                }

                String name = query.substring(start, separator);
                String value = query.substring(separator + 1, end);

                // Actually ignore the duplicated entries.
                name = Uri.decode(name);
                // With "a=1&a=2" the map keeps a="1".
                if(!params.containsKey(name)){
                    params.put(name, value);
                }

                // Steps over the '&'; after the last pair start passes length and the loop stops.
                start = end + 1;
            } while (start < length);

        } catch (Throwable e) {
            // do nothing.
        }

        return params;
    }

    /**
     * Parse query parameters from the provided extra.
     *
     * @param intent the intent to parse
     * @return A map containing the parameters and their decoded values.
     */
    public static final ArrayMap<String, String> parseIntentParamsDecoded(Intent intent) {
        // Values are decoded through decodeQueryValue, so a literal "+" survives while %XX escapes
        // expand.
        ArrayMap<String, String> params = parseIntentParams(intent);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Putting an existing key only replaces its value, so the map's size stays fixed
            // during iteration.
            params.put(key, decodeQueryValue(params.get(key)));
        }
        return params;
    }

    /**
     * 获取query string中参数的值
     *
     * @param uri
     * @param key
     * @return
     */
    public static final String getQueryParameter(Uri uri, String key) {
        // Returns the raw, still-encoded value of the first pair named key: "" when that pair has
        // no '=', null when the key is absent, empty, or the Uri has no query.
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        // The key is percent-encoded so it can be compared directly with the encoded query; key "a
        // b" matches the name "a%20b".
        String encodedKey = uri.encode(key, null);
        int length = query.length();
        int start = 0;
        do {
            int nextAmpersand = query.indexOf('&', start);
            int end = nextAmpersand != -1 ? nextAmpersand : length;
            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }
            // The length check keeps key "a" from matching pair "ab=1" by prefix.
            if (separator - start == encodedKey.length()
                    && query.regionMatches(start, encodedKey, 0, encodedKey.length())) {
                if (separator == end) {
                    return "";
                }
                String encodedValue = query.substring(separator + 1, end);
                return encodedValue;
            }
            if (nextAmpersand == -1) {
                return null;
            }
            start = nextAmpersand + 1;
        } while (true);
    }

    /**
     * 获取query string中参数的值
     *
     * @param key
     * @return
     */
    public static final String getQueryParameterDecoded(Uri uri, String key) {
        // null and "" pass through unchanged.
        String decodedValue = getQueryParameter(uri, key);
        if (!TextUtils.isEmpty(decodedValue)) {
            decodedValue = decodeQueryValue(decodedValue);
        }
        return decodedValue;
    }

    public static URI buildUri(String scheme, String host, int port, String path,
                               String query, String fragment) throws URISyntaxException {
        StringBuilder sb = new StringBuilder();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme);
                sb.append("://");
            } else {
                sb.append("//");
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':');
                sb.append(port);
            }
        }
        if (path == null || !path.startsWith("/")) {
            sb.append('/');
        }
        if (path != null) {
            sb.append(path);
        }
        if (query != null) {
            sb.append('?');
            sb.append(query);
        }
        if (fragment != null) {
            sb.append('#');
            sb.append(fragment);
        }
        return new URI(sb.toString());
    }

    public static final String appendQueryParameter(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            List<Pair<String, String>> pairs = parseQuery(uri, "UTF-8");
            if (pairs == null || pairs.isEmpty()) {
                pairs = new ArrayList<>();
            }
            if (pairs != null) {
                Pair<String, String> pair = new Pair<String, String>(name,
                        value);
                if (pair != null) {
                    pairs.add(pair);
                    String query = encodeQuery(pairs, "UTF-8");
                    if (TextUtils.isEmpty(query)) {
                        uri = buildUri(uri.getScheme(), uri.getHost(),
                                uri.getPort(), uri.getRawPath(), null, uri.getRawFragment());
                    } else {
                        // Only scheme, host, port, raw path and raw fragment are carried into the
                        // rebuilt URI.
                        uri = buildUri(uri.getScheme(), uri.getHost(),
                                uri.getPort(), uri.getRawPath(), query, uri.getRawFragment());
                    }
                    url = uri.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same rebuild as appendQueryParameter, appending every entry in the map's index order; a null
     * value is written as "name=".
     */
    public static final String appendQueryParameters(String url, ArrayMap<String, String> parameters) {
        if (TextUtils.isEmpty(url) || parameters == null || parameters.isEmpty()) {
            return url;
        }
        try {
            URI uri = new URI(url);
            List<Pair<String, String>> pairs = parseQuery(uri, "UTF-8");
            if (pairs == null) {
                pairs = new ArrayList<>();
            }
            if (pairs != null) {
                for (int i = 0, size = parameters.size(); i < size; i++) {
                    pairs.add(new Pair<String, String>(parameters.keyAt(i), parameters.valueAt(i)));
                }
                String query = encodeQuery(pairs, "UTF-8");
                if (TextUtils.isEmpty(query)) {
                    uri = buildUri(uri.getScheme(), uri.getHost(),
                            uri.getPort(), uri.getRawPath(), null, uri.getRawFragment());
                } else {
                    uri = buildUri(uri.getScheme(), uri.getHost(),
                            uri.getPort(), uri.getRawPath(), query, uri.getRawFragment());
                }
                url = uri.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * "a+b%20c" becomes "a%2Bb%20c" after the replace and decodes to "a+b c".
     */
    public static String decodeQueryValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // + 在UrlEncode和UrlDecode中的编解码结果是一致的，
        // 所以要先将真实的+编码，防止被Uri.decode解码
        return Uri.decode(str.replace("+", "%2B"));
    }

    /**
     * [("a","1"),("b",null)] gives "a=1&b="; an empty list gives "".
     */
    public static String encodeQuery(List<Pair<String, String>> parameters, String encoding) {
        StringBuilder encodedParams = new StringBuilder();
        for (Pair<String, String> vp : parameters) {
            String name = urlEncode(vp.first, encoding);
            String value = vp.second == null ? "" : urlEncode(vp.second, encoding);
            if (encodedParams.length() > 0) {
                encodedParams.append("&");
            }
            encodedParams.append(name).append("=").append(value);
        }
        return encodedParams.toString();
    }

    public static List<Pair<String, String>> parseQuery(URI source, String encoding) {
        List<Pair<String, String>> params = new ArrayList<>();
        // The raw query keeps escapes such as %26 intact while splitting on '&'.
        String query = source.getRawQuery();
        if (query == null || query.length() <= 0) {
            return params;
        }
        parseQueryInto(params, new Scanner(query), encoding);
        return params;
    }

    /**
     * Appends to params and splits at the first '=': "a=1&&b&c=&d=x=y" adds only ("a","1") and
     * ("d","x=y"). URLDecoder turns '+' into a space.
     */
    public static void parseQueryInto(List<Pair<String, String>> params, Scanner scanner, String encoding) {
        scanner.useDelimiter("&");
        while (scanner.hasNext()) {
            String nameValue = scanner.next();
            if (TextUtils.isEmpty(nameValue)) {
                continue;
            }
            int idx = nameValue.indexOf("=");
            if (idx == -1) {
                continue;
            }
            String name = nameValue.substring(0, idx);
            String value = nameValue.substring(idx + 1);
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(name)) {
                continue;
            }
            name = urlDecode(name, encoding);
            value = urlDecode(value, encoding);
            Pair<String, String> nameValuePair = new Pair<>(name, value);
            params.add(nameValuePair);
        }
    }

    /**
     * A null encoding falls back to UTF-8; an unknown charset becomes an IllegalArgumentException.
     */
    private static String urlDecode(String s, String encoding) {
        try {
            return URLDecoder.decode(s, (encoding == null) ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Same fallback and exception wrapping as urlDecode.
     */
    private static String urlEncode(String s, String encoding) {
        try {
            return URLEncoder.encode(s, (encoding == null) ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
