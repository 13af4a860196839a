// The IM channel's token store (com.alibaba.mobileim.channel.http.HttpTokenManager): per account, the web token the server hands out (until it expires) and the sign key with its token; kept in memory.
package com.alibaba.mobileim.channel.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpTokenManager {

    private static final HttpTokenManager INSTANCE = new HttpTokenManager();

    private static final class Token {
        final String key;
        final String value;
        final long expiresAt;

        Token(String key, String value, int expireSeconds) {
            this.key = key;
            this.value = value;
            this.expiresAt = expireSeconds > 0 ? System.currentTimeMillis() + expireSeconds * 1000L : Long.MAX_VALUE;
        }

        boolean valid() {
            return value != null && System.currentTimeMillis() < expiresAt;
        }
    }

    private final Map<String, Token> webTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> signTokens = new ConcurrentHashMap<>();

    public static HttpTokenManager getInstance() {
        return INSTANCE;
    }

    /** The account's web token, expire seconds from now (0 or less: no end). */
    public void setWxWebToken(String account, String token, int expire) {
        if (account != null && token != null) {
            webTokens.put(account, new Token(null, token, expire));
        }
    }

    /** The account's web token while it has not expired, else null. */
    public String getWxWebToken(String account) {
        Token token = account == null ? null : webTokens.get(account);
        return token != null && token.valid() ? token.value : null;
    }

    /** The account's sign key (uniqkey) and its token, expire seconds from now. */
    public void setSignKeyAndToken(String account, String uniqkey, String token, int expire) {
        if (account != null && token != null) {
            signTokens.put(account, new Token(uniqkey, token, expire));
        }
    }
}
