/*
 * Checked exception that carries only a message, for failures callers must handle.
 */
package com.taobao.taopai.container.base.function;

public class FunctionException extends Exception {

    public FunctionException(String message) {
        super(message);
    }
}
