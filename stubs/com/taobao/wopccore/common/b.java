// Stand-in for the open-platform SDK's page rules under their short name (com.taobao.wopccore.common.b): whether a page's url matches the host's JAE rules (a), mini-app rules (b) or custom rules (c), from the host's ScopeListProvider.
package com.taobao.wopccore.common;

import android.text.TextUtils;

import com.taobao.wopccore.service.ScopeListProvider;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.media.ServiceManager;

public class b {

    public static boolean a(String url) {
        ScopeListProvider rules = ServiceManager.getService(ScopeListProvider.class);
        return rules != null && matches(rules.getGrantedScopes(), url);
    }

    public static boolean b(String url) {
        ScopeListProvider rules = ServiceManager.getService(ScopeListProvider.class);
        return rules != null && matches(rules.getDeniedScopes(), url);
    }

    public static boolean c(String url) {
        ScopeListProvider rules = ServiceManager.getService(ScopeListProvider.class);
        return rules != null && matches(rules.getPendingScopes(), url);
    }

    private static boolean matches(List<String> patterns, String url) {
        if (patterns == null || TextUtils.isEmpty(url)) {
            return false;
        }
        for (String rule : patterns) {
            try {
                if (Pattern.compile(rule).matcher(url).find()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                // a rule that is no pattern matches no page
            }
        }
        return false;
    }
}
