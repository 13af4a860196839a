package app.core;

import com.taobao.android.dinamicx.p;

/**
 * A DinamicX expression function: the engine evaluates it with the arguments of the expression
 * that names it.
 */
public interface CellBinding {
    Object evalWithArgs(Object[] args, p context);
}
