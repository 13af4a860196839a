/*
 * Evaluates one operator of an expression tree by dispatching on its token to ExpressionOps
 * helpers, passing its child nodes and the data object. Binary operators read left and right, the
 * ternary also reads condition, and negation reads only condition.
 */
package app.core;

public class OperatorNode extends ExpressionNode {
    /**
     * Set only for ? and !; toString uses its absence to choose the binary form.
     */
    public ExpressionNode condition;
    public ExpressionNode left;
    public ExpressionNode right;

    public OperatorNode(String operator, int type) {
        super(operator, type);
    }

    @Override
    public Object evaluate(Object data) {
        String operator = getToken();
        switch (operator) {
            case ".":
            // Dot and bracket access both go to access with the same operands.
            case "[":
                return ExpressionOps.access(this.left, this.right, data);
            case "===":
            // Strict and loose equality share isEqual and are not told apart.
            case "==":
                return ExpressionOps.isEqual(this.left, this.right, data);
            case "!==":
            case "!=":
                return Boolean.valueOf(!ExpressionOps.isEqual(this.left, this.right, data));
            case "?":
                return ExpressionOps.condition(this.condition, this.left, this.right, data);
            case "!":
                return Boolean.valueOf(!ExpressionOps.isTrue(this.condition, data));
            case "&&":
                // Java's short-circuit applies, so right is skipped when left already decides: for
                // false && x, x is never evaluated.
                return Boolean.valueOf(ExpressionOps.isTrue(this.left, data) && ExpressionOps.isTrue(this.right, data));
            case "||":
                return Boolean.valueOf(ExpressionOps.isTrue(this.left, data) || ExpressionOps.isTrue(this.right, data));
            case ">":
                // Both sides are converted with toNumber before the comparison.
                return Boolean.valueOf(ExpressionOps.toNumber(this.left, data) > ExpressionOps.toNumber(this.right, data));
            case ">=":
                return Boolean.valueOf(ExpressionOps.toNumber(this.left, data) >= ExpressionOps.toNumber(this.right, data));
            case "<":
                return Boolean.valueOf(ExpressionOps.toNumber(this.left, data) < ExpressionOps.toNumber(this.right, data));
            case "<=":
                return Boolean.valueOf(ExpressionOps.toNumber(this.left, data) <= ExpressionOps.toNumber(this.right, data));
            case "+":
                return ExpressionOps.plus(this.left, this.right, data);
            case "-":
                return ExpressionOps.minus(this.left, this.right, data);
            case "*":
                return ExpressionOps.multiply(this.left, this.right, data);
            case "/":
                return ExpressionOps.divide(this.left, this.right, data);
            case "%":
                return ExpressionOps.mod(this.left, this.right, data);
            default:
                // Unknown tokens fail only when evaluated, not when the node is built.
                throw new IllegalArgumentException(operator + " operator is not supported");
        }
    }

    @Override
    public String toString() {
        // Negation prints as {!c}; a ternary prints as {c?a:b} and a binary node as {a+b}.
        if ("!".equals(getToken())) {
            return "{!" + this.condition + "}";
        } else if (this.condition == null) {
            return "{" + this.left + getToken() + this.right + "}";
        } else {
            return "{" + this.condition + getToken() + this.left + ":" + this.right + "}";
        }
    }
}
