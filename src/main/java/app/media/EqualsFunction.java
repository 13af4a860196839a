/*
 * Compares exactly two arguments and returns a Boolean, or null rather than false when the
 * argument count is not two.
 */
package app.media;

import app.core.ValueUtils;
import com.taobao.android.dinamicx.q;

public class EqualsFunction extends BaseFunction {

    /**
     * EqualsFunction的执行逻辑：<br>
     * 1、如果args的值都是null，那么为true<br>
     * 2、如果args的值，只要有一个是null，那么为false <br>
     * 3、如果args的值，它们的class一样，那么使用各自的equals<br>
     * 4、如果：args的值，其中1个是 Number类型，另一个也是Number类型，那么使用特殊的比较操作 <br>
     * 5、使用各自的equals <br>
     */
    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if(args == null || args.length != 2) {
            return null;
        }

        Object arg1 = args[0];
        Object arg2 = args[1];

        if(arg1 == null && arg2 == null){
            return true;
        } else if(arg1 == null || arg2 == null ){
            return false;
        } else if(arg1.getClass().equals(arg2.getClass())){
            return arg1.equals(arg2);
        } else if(arg1 instanceof Number && arg2 instanceof Number){
            return ValueUtils.numbersEqual((Number)arg1, (Number)arg2);
        }

        // Any other mix of classes, such as a String against an Integer, falls back to arg1's
        // equals.
        return arg1.equals(arg2);
    }
}
