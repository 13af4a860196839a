package app.media;

import com.taobao.android.dinamicx.q;

/**
 * A data function that templates call by name: evaluates its arguments in the render context.
 */
public abstract class ComponentParser {
    /** No value unless the function gives one. */
    public Object evalWithArgs(Object[] args, q renderContext) {
        return null;
    }
}
