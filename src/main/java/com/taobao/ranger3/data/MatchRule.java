/*
 * Decides whether a URI satisfies a configured rule: every query condition must hold, the blackVar
 * conditions must not all hold together, every hostPath must match, no blackHostPath may match,
 * and a non-empty scheme must equal the URI's scheme ignoring case. Query and HostPath hold the
 * per-entry tests. init must run on the whole rule before match, because it turns marker strings
 * into checkExist and compiled patterns and splits each HostPath key into scheme, host and path.
 * Without init, a HostPath checks no scheme or host and treats its path as "/", and a Query tests
 * only literal values.
 */
package com.taobao.ranger3.data;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.ranger3.RangerUrlRouter;
import com.taobao.ranger3.biz.IDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 匹配规则
 */
public class MatchRule implements IDataObject {
    public Query[] query;

    public Query[] blackVar;

    public HostPath[] blackHostPath;

    public HostPath[] hostPath;

    // scheme 不为空则需要校验
    public String scheme;

    /**
     * One condition on the query parameter named key. value holds literal values plus marker
     * strings that init interprets.
     */
    public static class Query implements IDataObject {
        public String key;
        public HashSet<String> value; // 若value为空或者长度为0，表示存在即可
        /**
         * Set only by init: true for the exist marker, false for the empty marker, and null when
         * neither appears. If both appear, the one iterated last wins, which depends on HashSet
         * order.
         */
        public Boolean checkExist = null;  // 是否存在, 优先查询用
        public List<Pattern> patternList; // 正则列表

        @Override
        public String toString() {
            return "{" +
                    "key:'" + key + '\'' +
                    ", value:" + value +
                    '}';
        }

        /**
         * Literal entries stay in value and are matched by contains. Calling init twice adds every
         * pattern to patternList again.
         */
        public void init() {
            if (value == null) {
                return;
            }
            // 1 create checkExist
            for (String s : value) {
                if (s == null) {
                    continue;
                }
                if ("<RANGER_EXIST>".equals(s)) {
                    checkExist = true;
                    continue;
                }
                if ("<RANGER_EMPTY>".equals(s)) {
                    checkExist = false;
                    continue;
                }
                if (s.startsWith("<RANGER_REGEX:") && s.endsWith(">")) {
                    // 14 is the length of the "<RANGER_REGEX:" prefix, so "<RANGER_REGEX:\d+>"
                    // yields "\d+". An invalid expression makes Pattern.compile throw
                    // PatternSyntaxException out of init.
                    String regexStr = s.substring(14, s.length() - 1);
                    if (patternList == null) {
                        patternList= new ArrayList<>();
                    }
                    Pattern pattern = Pattern.compile(regexStr);
                    patternList.add(pattern);
                }
            }
        }

        /**
         * 判断uri的query条件是否满足
         * false表示不满足
         */
        public boolean match(Uri uri) {
            // A missing parameter gives null, and a parameter present without a value gives an
            // empty string. Both count as empty in the checks below.
            String uriValue = uri.getQueryParameter(key);
            // The exist marker wins over everything else in the set, including literals and
            // patterns.
            if (Boolean.TRUE.equals(checkExist)) { // 需要是存在
                return !TextUtils.isEmpty(uriValue);
            }
            if (value == null || value.size() == 0) {
                // 没有
                return !TextUtils.isEmpty(uriValue); // 只要有值就行了
            }
            // Reached only when value is non-empty, so the empty marker requires the parameter to
            // be absent or empty.
            if (Boolean.FALSE.equals(checkExist)) { // 需要是不存在
                return TextUtils.isEmpty(uriValue);
            }
            // 是否命中
            if (!value.contains(uriValue)) {
                // 正则匹配
                if (patternList != null && uriValue != null) {
                    for (Pattern pattern : patternList) {
                        if (pattern.matcher(uriValue).matches()) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

    }

    /**
     * One URI pattern, given as a string in key. init splits it into the private scheme, host and
     * path that match uses.
     */
    public static class HostPath implements IDataObject {
        private String scheme;
        private String host;
        private String path;
        public String key;

        public void init() {
            //  初始化3个参数
            Uri uri = RangerUrlRouter.parseUri(key);
            scheme = uri.getScheme();
            host = uri.getHost();
            path = uri.getPath();
            // An empty scheme becomes null so that match skips the scheme check. An empty path
            // becomes "/", which matches every URI path.
            if (TextUtils.isEmpty(scheme)) {
                scheme = null;
            }
            if (TextUtils.isEmpty(host)) {
                host = "";
            }
            if (TextUtils.isEmpty(path)) {
                path = "/";
            }
        }

        public boolean match(Uri uri) {
            // Scheme and host are compared ignoring case, and a null scheme skips its check. host
            // is null only when init was not run, and then the host check is skipped as well.
            if (scheme != null && !scheme.equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            if (this.host != null && !this.host.equalsIgnoreCase(uri.getHost())) {
                return false;
            }

            if (path == null) {
                path = "/";
            }

            String uriPath = uri.getPath();
            if (TextUtils.isEmpty(uriPath)) {
                uriPath = "/";
            }

            // Prefix test on segment boundaries: path "/a" matches "/a" and "/a/b" but not "/ab",
            // while "/a/" matches anything under it. charAt cannot overflow, because a non-equal
            // URI path that starts with this path is longer than it.
            return uriPath.startsWith(this.path)
                    && (this.path.endsWith("/")
                    || this.path.equals(uriPath)
                    || uriPath.charAt(this.path.length()) == '/');
        }
    }

    /**
     * Prepares all four lists. Null entries are skipped here and also in match.
     */
    public void init() {
        if (this.query != null) {
            for (Query q : query) {
                if (q != null) {
                    q.init();
                }
            }
        }
        if (this.blackVar != null) {
            for (Query q : blackVar) {
                if (q != null) {
                    q.init();
                }
            }
        }
        if (this.blackHostPath != null) {
            for (HostPath hostPath : blackHostPath) {
                if (hostPath != null) {
                    hostPath.init();
                }
            }
        }
        if (this.hostPath != null) {
            for (HostPath hostPath : hostPath) {
                if (hostPath != null) {
                    hostPath.init();
                }
            }
        }
    }

    /**
     * Returns the first query condition whose key equals the given one, null keys included.
     * Returns null when none matches or query is empty.
     */
    public Query findQuery(String key) {
        if (this.query != null && this.query.length > 0) {
            for (Query q : query) {
                if (TextUtils.equals(key, q.key)) {
                    return q;
                }
            }
        }
        return null;
    }

    public boolean match(Uri uri) {
        if (this.query != null) {
            for (Query q : query) {
                if (q != null && !q.match(uri)) {
                    return false;
                }
            }
        }
        // The blacklist rejects only when every non-null blackVar condition holds at once. With
        // conditions "a exists" and "b exists", a URI having both a and b is rejected, and one
        // having only a passes. An array holding only nulls also rejects.
        if (this.blackVar != null && this.blackVar.length > 0) {
            boolean isAllNotInBlackVar = true;
            for (Query match : this.blackVar) {
                if (match != null && !match.match(uri)) {
                    isAllNotInBlackVar = false;
                    break;
                }
            }
            if (isAllNotInBlackVar) {
                return false;
            }
        }
        // Every hostPath entry must match, whereas a single matching blackHostPath entry is enough
        // to reject.
        if (this.hostPath != null) {
            for (HostPath hostPath : this.hostPath) {
                if (hostPath != null && !hostPath.match(uri)) {
                    return false;
                }
            }
        }
        if (this.blackHostPath != null) {
            for (HostPath hostPath : this.blackHostPath) {
                if (hostPath != null && hostPath.match(uri)) {
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(this.scheme) && !this.scheme.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the query conditions are printed.
        return Arrays.toString(this.query);
    }
}
