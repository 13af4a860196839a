/*
 * Process-wide set of domain substrings, created on first access through a holder class and
 * starting with one built-in domain; matchesDomain reports whether a URL contains any of them.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * 领域过滤器
 */
public class DomainFilter {

    private Set<String> domains = new HashSet<>();

    private DomainFilter() {
        domains.add("s.click.taobao.com");
    }

    public void addDomain(String domain) {
        domains.add(domain);
    }

    public static final class InstanceHolder {
        private static final DomainFilter instance = new DomainFilter();

        public static DomainFilter getInstance() {
            return instance;
        }
    }

    public static DomainFilter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * This is a plain substring test, so a domain also matches inside a path or query, and a null
     * URL gives false.
     */
    public boolean matchesDomain(String url) {
        if (url == null) {
            return false;
        }
        for (String domain : domains) {
            if (url.contains(domain)) {
                return true;
            }
        }
        return false;
    }
}
