/*
 * Evaluates an operator node against a context object: the operator string is mapped to a case
 * number, and the operand nodes are handed to the matching Operators helper. The constructor only
 * passes the operator and number on to Expression2, so whoever builds the node must set left,
 * right and condition directly. toString renders the node back as a braced expression. Each method
 * first checks $ipChange and, when it is set, returns what its ipc$dispatch gives instead of
 * running its own body.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BinaryExpression extends Expression2 {

    public static transient volatile IpChange $ipChange;
    /**
     * Read only by the ternary "?" and the unary "!" operators; every binary operator reads left
     * and right alone.
     */
    public Expression2 condition;
    public Expression2 left;
    public Expression2 right;

    public BinaryExpression(String str, int i) {
        super(str, i);
    }

    @Override
    public Object evaluate(Object obj) {
        IpChange ipChange = $ipChange;
        // Starts at 2 because the "===" case leaves i untouched, which sends it to the same
        // equality branch as "==" (3).
        int i = 2;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String operator = getOperator();
            // A null operator makes this string switch throw NullPointerException before any case
            // is chosen.
            switch (operator) {
                case "!":
                    i = 7;
                    break;
                case "%":
                    i = 18;
                    break;
                case "*":
                    i = 16;
                    break;
                case "+":
                    i = 14;
                    break;
                case "-":
                    i = 15;
                    break;
                case ".":
                    i = 0;
                    break;
                case "/":
                    i = 17;
                    break;
                case "<":
                    i = 12;
                    break;
                case ">":
                    i = 10;
                    break;
                case "?":
                    i = 6;
                    break;
                case "[":
                    i = 1;
                    break;
                case "!=":
                    i = 5;
                    break;
                case "&&":
                    i = 8;
                    break;
                case "<=":
                    i = 13;
                    break;
                case "==":
                    i = 3;
                    break;
                case ">=":
                    i = 11;
                    break;
                case "||":
                    i = 9;
                    break;
                case "!==":
                    i = 4;
                    break;
                case "===":
                    break;
                default:
                    // Any other operator, such as "^", gets -1 and ends in the
                    // IllegalArgumentException below.
                    i = -1;
                    break;
            }
            // Aliases share a branch: "." and "[" both read a property, "==" and "===" test
            // equality, and "!=" and "!==" return the negated equality.
            switch (i) {
                case 0:
                case 1:
                    return Operators.getProperty(this.left, this.right, obj);
                case 2:
                case 3:
                    return Operators.isEqual(this.left, this.right, obj);
                case 4:
                case 5:
                    return Boolean.valueOf(!Operators.isEqual(this.left, this.right, obj));
                case 6:
                    return Operators.ternary(this.condition, this.left, this.right, obj);
                case 7:
                    // "!" ignores left and right and negates the truth of condition, so a
                    // condition that evaluates true yields Boolean.FALSE.
                    return Boolean.valueOf(!Operators.isTrue(this.condition, obj));
                case 8:
                    // Java's short-circuit operators are used here, so the right node is not
                    // evaluated when the left one already decides the result; the boolean is
                    // autoboxed.
                    return Operators.isTrue(this.left, obj) && Operators.isTrue(this.right, obj);
                case 9:
                    return Operators.isTrue(this.left, obj) || Operators.isTrue(this.right, obj);
                case 10:
                    // The comparisons convert both sides with Operators.toNumber, left side first,
                    // and compare the numeric results.
                    return Operators.toNumber(this.left, obj) > Operators.toNumber(this.right, obj);
                case 11:
                    return Operators.toNumber(this.left, obj) >= Operators.toNumber(this.right, obj);
                case 12:
                    return Operators.toNumber(this.left, obj) < Operators.toNumber(this.right, obj);
                case 13:
                    return Operators.toNumber(this.left, obj) <= Operators.toNumber(this.right, obj);
                case 14:
                    // Arithmetic is delegated entirely, so the Operators helpers decide how
                    // non-numeric operands are combined.
                    return Operators.plus(this.left, this.right, obj);
                case 15:
                    return Operators.minus(this.left, this.right, obj);
                case 16:
                    return Operators.multiply(this.left, this.right, obj);
                case 17:
                    return Operators.divide(this.left, this.right, obj);
                case 18:
                    return Operators.mod(this.left, this.right, obj);
                default:
                    throw new IllegalArgumentException(operator + " operator is not supported");
            }
        } else {
            return ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
    }

    @Override // java.lang.Object
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unary "!" prints only its condition, as in "{!x}". Nodes without a condition print
            // infix, as in "{a+b}", and ternaries print "{c?a:b}". A null field prints as "null".
            if ("!".equals(getOperator())) {
                return "{!" + this.condition + "}";
            } else if (this.condition == null) {
                return "{" + this.left + getOperator() + this.right + "}";
            } else {
                return "{" + this.condition + getOperator() + this.left + ":" + this.right + "}";
            }
        } else {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
    }

    // hot patch entry for super calls; this class has none to dispatch
    public static Object ipc$super(BinaryExpression expression, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Always throws InstantReloadException naming the method and its hash, so no super call
        // resolves through this entry. A null methodName throws NullPointerException at the
        // hashCode call first.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "tb/gco"));
    }
}
