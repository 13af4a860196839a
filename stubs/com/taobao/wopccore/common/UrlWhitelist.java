// Stand-in for the open-platform SDK's page rules (com.taobao.wopccore.common.UrlWhitelist): whether a page's url is an open-platform page (matches a JAE, mini-app or custom rule of the host's ScopeListProvider), whose bridge calls must pass the auth.
package com.taobao.wopccore.common;

import android.text.TextUtils;

import com.taobao.wopccore.service.ScopeListProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.media.ServiceManager;

public class UrlWhitelist {

    public static boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ScopeListProvider rules = ServiceManager.getService(ScopeListProvider.class);
        if (rules == null) {
            return false;
        }
        List<String> all = new ArrayList<>();
        addAll(all, rules.getGrantedScopes());
        addAll(all, rules.getDeniedScopes());
        addAll(all, rules.getPendingScopes());
        for (String rule : all) {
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

    private static void addAll(List<String> to, List<String> from) {
        if (from != null) {
            to.addAll(from);
        }
    }
}
