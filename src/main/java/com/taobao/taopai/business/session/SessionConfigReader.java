/*
 * Reads typed settings through a string-to-string Transform, mapping each option's key to a value
 * and falling back to a default when the source has nothing or the text does not parse. Every
 * typed getter goes through getRawValue, which logs any failure of the source and treats it as a
 * missing value. Each method first checks the static $ipChange and, when it is set, returns its
 * ipc$dispatch result instead.
 */
package com.taobao.taopai.business.session;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.StringTokenizer;

import app.media.BoolOption;
import app.media.FlaggedIntOption;
import app.media.IntOption;
import app.media.LogFacade;
import app.media.StringOption;
import app.media.Transform;

public final class SessionConfigReader {

    public static transient volatile IpChange $ipChange;

    private final Transform<String, String> configSource;

    public SessionConfigReader(Transform<String, String> configSource) {
        this.configSource = configSource;
    }

    @Nullable
    public String getString(StringOption option) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ltb/fwm;)Ljava/lang/String;", new Object[]{this, option});
        }
        // option.value serves as the default here.
        return getStringOrDefault(option, option.value);
    }

    @Nullable
    public String getStringOrDefault(StringOption option, @Nullable String defaultValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ltb/fwm;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, option, defaultValue});
        }
        String s = getRawValue(option.key);
        if (s != null) {
            return s;
        }
        return defaultValue;
    }

    public int getInt(IntOption option) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Ltb/fwk;)I", new Object[]{this, option})).intValue();
        }
        return getIntOrDefault(option, option.defaultValue);
    }

    public int getIntOrDefault(IntOption option, int defaultValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Ltb/fwk;I)I", new Object[]{this, option, new Integer(defaultValue)})).intValue();
        }
        // Example: "30" gives 30, while "30fps" or "" throws NumberFormatException, which is
        // logged, and defaultValue is returned.
        String s = getRawValue(option.key);
        if (s != null) {
            try {
                return Integer.parseInt(s);
            } catch (Throwable e) {
                LogFacade.error("SessionConfig", "failed to get integer configuration", e);
            }
        }

        return defaultValue;
    }

    public int getFlags(FlaggedIntOption option) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Ltb/fwi;)I", new Object[]{this, option})).intValue();
        }
        // Passes the option's default and its name and bit arrays, which pair up by index.
        return getFlagsOrDefault(option.key, option.defaultValue, option.flagNames, option.flagBits);
    }

    public boolean getBoolean(BoolOption option) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.(Ltb/fwj;)Z", new Object[]{this, option});
        }
        return getBooleanOrDefault(option, option.defaultValue);
    }

    public boolean getBooleanOrDefault(BoolOption option, boolean defaultValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.(Ltb/fwj;Z)Z", new Object[]{this, option, new Boolean(defaultValue)});
        }
        String s = getRawValue(option.key);
        if (s != null) {
            try {
                // Boolean.parseBoolean does not throw: it returns true only for "true" in any
                // letter case, so "1" or "yes" give false rather than the default.
                return Boolean.parseBoolean(s);
            } catch (Throwable e) {
                LogFacade.error("SessionConfig", "failed to get boolean configuration", e);
            }
        }

        return defaultValue;
    }

    @Nullable
    public String getRawValue(String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        try {
            // Any Throwable from the source, Errors included, is caught, so callers get null both
            // for a missing key and for a failing source.
            return this.configSource.apply(key);
        } catch (Throwable e) {
            LogFacade.error("SessionConfig", "failed to retrieve configuration", e);
        }
        return null;
    }

    private int getFlagsOrDefault(String key, int defaultValue, String[] flagNames, int[] flagBits) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Ljava/lang/String;I[Ljava/lang/String;[I)I", new Object[]{this, key, new Integer(defaultValue), flagNames, flagBits})).intValue();
        }
        String s = getRawValue(key);
        // Only a missing value uses the default; an empty string parses to 0.
        if (s == null) {
            return defaultValue;
        }
        return parseFlags(s, flagNames, flagBits);
    }

    private static int parseFlags(String string, String[] flagNames, int[] flagBits) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;[I)I", new Object[]{string, flagNames, flagBits})).intValue();
        }
        int flags = 0;
        // Tokens are split on commas only and are not trimmed, and empty tokens are skipped.
        // Example: with names {"a","b"} and bits {1,4}, "a,b" gives 5, "a, b" gives 1 because " b"
        // matches no name, and "c" gives 0.
        StringTokenizer st = new StringTokenizer(string, ",");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            for (int i = 0; i < flagNames.length; i++) {
                // The match is exact and case-sensitive, and the break keeps only the first
                // matching name; flagBits needs an entry at every index of flagNames that can
                // match.
                if (flagNames[i].equals(token)) {
                    flags |= flagBits[i];
                    break;
                }
            }
        }

        return flags;
    }
}
