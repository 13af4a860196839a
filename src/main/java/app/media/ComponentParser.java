package app.media;

import com.taobao.android.dinamicx.q;

/**
 * A data function that templates call by name: evaluates its arguments in the render context.
 */
public abstract class ComponentParser {
    public abstract Object evalWithArgs(Object[] args, q renderContext);
}
