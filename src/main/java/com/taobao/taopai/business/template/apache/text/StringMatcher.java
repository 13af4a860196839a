/*
 * Character matchers: isMatch returns how many characters match at pos, with 0 meaning no match.
 * Static factories return shared instances for comma, tab, a whitespace set, trim and double
 * quote. stringMatcher builds a multi-character sequence matcher, or returns the none matcher for
 * null or empty input. The two-argument overload treats the whole array as the range.
 */
package com.taobao.taopai.business.template.apache.text;

import java.util.Arrays;

public abstract class StringMatcher {
    public static StringMatcher commaMatcher() {
        return commaMatcher;
    }

    public static StringMatcher tabMatcher() {
        return tabMatcher;
    }

    public static StringMatcher splitMatcher() {
        return splitMatcher;
    }

    public static StringMatcher trimMatcher() {
        return trimMatcher;
    }

    public static StringMatcher doubleQuoteMatcher() {
        return doubleQuoteMatcher;
    }

    public static StringMatcher noneMatcher() {
        return noneMatcher;
    }

    public static StringMatcher stringMatcher(final String match) {
        // Null or "" gives noneMatcher, which never matches.
        if (match == null || match.length() == 0) {
            return noneMatcher;
        }
        return new StringMatcherSequence(match);
    }

    private static final StringMatcher commaMatcher = new CharMatcher(',');

    private static final StringMatcher tabMatcher = new CharMatcher('\t');

    private static final StringMatcher spaceMatcher = new CharMatcher(' ');

    /**
     * Space, tab, newline, carriage return and form feed.
     */
    private static final StringMatcher splitMatcher = new CharSetMatcher(" \t\n\r\f".toCharArray());

    private static final StringMatcher trimMatcher = new TrimMatcher();

    private static final StringMatcher singleQuoteMatcher = new CharMatcher('\'');

    private static final StringMatcher doubleQuoteMatcher = new CharMatcher('"');

    private static final StringMatcher quoteMatcher = new CharSetMatcher("'\"".toCharArray());

    private static final StringMatcher noneMatcher = new NoneMatcher();

    /**
     * Contract: number of characters matched starting at pos, or 0; single-character matchers read
     * buffer[pos] directly.
     */
    public abstract int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd);

    public int isMatch(final char[] buffer, final int pos) {
        return isMatch(buffer, pos, 0, buffer.length);
    }

    public static final class NoneMatcher extends StringMatcher {

        public NoneMatcher() {
        }

        @Override
        public int isMatch(final char[] buffer, final int pos, final int bufferStart,
                           final int bufferEnd) {
            return 0;
        }
    }

    public static final class CharMatcher extends StringMatcher {

        private final char ch;

        public CharMatcher(final char ch) {
            this.ch = ch;
        }

        @Override
        public int isMatch(final char[] buffer, final int pos, final int bufferStart,
                           final int bufferEnd) {
            // Only buffer[pos] is inspected; the range bounds are not used.
            return ch == buffer[pos] ? 1 : 0;
        }
    }

    public static final class CharSetMatcher extends StringMatcher {

        private final char[] chars;

        public CharSetMatcher(final char[] chars) {
            // Cloning then sorting keeps the caller's array untouched and lets binarySearch work.
            this.chars = chars.clone();
            Arrays.sort(this.chars);
        }

        @Override
        public int isMatch(final char[] buffer, final int pos, final int bufferStart,
                           final int bufferEnd) {
            return Arrays.binarySearch(chars, buffer[pos]) >= 0 ? 1 : 0;
        }
    }

    public static final class StringMatcherSequence extends StringMatcher {

        private final char[] chars;

        public StringMatcherSequence(final String str) {
            chars = str.toCharArray();
        }

        @Override
        public int isMatch(final char[] buffer, int pos, final int bufferStart,
                           final int bufferEnd) {
            // The whole sequence must fit before bufferEnd, e.g. "ab" at pos 4 with bufferEnd 5
            // returns 0 without reading.
            if (pos + chars.length <= bufferEnd) {
                for (int i = 0; i < chars.length; i++, pos++) {
                    if (chars[i] != buffer[pos]) {
                        return 0;
                    }
                }
                // Returning the length lets a caller skip the whole delimiter at once.
                return chars.length;
            }
            return 0;
        }

        @Override
        public String toString() {
            String rv = super.toString();
            rv += " " + Arrays.toString(this.chars);
            return rv;
        }
    }

    public static final class TrimMatcher extends StringMatcher {

        public TrimMatcher() {
        }

        @Override
        public int isMatch(final char[] buffer, final int pos, final int bufferStart,
                           final int bufferEnd) {
            // Any character at or below space matches, including tab, newline and other control
            // characters.
            return buffer[pos] <= ' ' ? 1 : 0;
        }
    }

}
