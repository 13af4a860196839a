package app.core;

/**
 * A node of a parsed binding expression: its token (an operator, or "" for a list) and its type
 * (ArrayNode takes type 7 as an array literal), evaluated against the data it is bound to.
 */
public abstract class ExpressionNode {

    private final String token;

    private final int type;

    public ExpressionNode(String token, int type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public abstract Object evaluate(Object data);

    @Override
    public String toString() {
        return "{" + token + "}";
    }
}
