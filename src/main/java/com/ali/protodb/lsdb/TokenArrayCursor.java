package com.ali.protodb.lsdb;

/**
 * Implements the raw Cursor2 type, so next() is typed as Object.
 */
public class TokenArrayCursor implements Cursor2 {

    private final String[] tokens;
    private int index = 0;

    @Override
    public Object next() {
        return nextToken();
    }

    /**
     * Keeps the caller's array by reference, so later changes to it show through.
     */
    public TokenArrayCursor(String[] tokens) {
        this.tokens = tokens;
        index = 0;
    }

    // Returns the next token, or null once the array is exhausted
    public Token nextToken() {
        // A null array behaves as empty; a null element yields a Token holding "".
        if (tokens != null && index < tokens.length) {
            String value = tokens[index++];
            return new Token(value);
        }
        return null;
    }
}
