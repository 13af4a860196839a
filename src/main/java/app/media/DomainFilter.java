/*
 * Holds one lazily created set of domain substrings, seeded with a single entry. Callers add more
 * with addDomain and test URLs against the set.
 */
package app.media;

import java.util.HashSet;
import java.util.Set;

/**
 * 域名过滤
 */
public class DomainFilter {
    private static final class InstanceHolder {
        private static final DomainFilter INSTANCE = new DomainFilter();

        public static DomainFilter getInstance() {
            return INSTANCE;
        }
    }

    public static DomainFilter getInstance() {
        return InstanceHolder.getInstance();
    }

    private DomainFilter() {
        domains.add("s.click.taobao.com");
    }

    private Set<String> domains = new HashSet<>();

    public void addDomain(String domain) {
        domains.add(domain);
    }

    // 根据域名来判断是否满足过滤条件
    public boolean matchesDomain(String url) {
        if (url == null) {
            return false;
        }
        for (String domain : domains) {
            // This is a plain substring test anywhere in the URL, so a domain that appears in a
            // path or query also matches.
            if (url.contains(domain)) {
                return true;
            }
        }
        return false;
    }

}
