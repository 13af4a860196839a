package com.taobao.message.ui.biz.dynamiccard.bc.action;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helper ActionBridge calls action parsers through: a class found by name, one of its
 * public methods found by name and parameter types, and the call of that method. A class or
 * method that can't be found raises HackAssertionException.
 */
public class Hack {

    public static HackedClass into(String className) throws HackDeclaration.HackAssertionException {
        try {
            return new HackedClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new HackDeclaration.HackAssertionException(e);
        }
    }

    public static class HackDeclaration {
        public static class HackAssertionException extends Exception {
            public HackAssertionException(Throwable cause) {
                super(cause);
            }
        }
    }

    public static class HackedClass {
        private final Class<?> clazz;

        HackedClass(Class<?> clazz) {
            this.clazz = clazz;
        }

        public HackedMethod method(String name, Class<?>[] parameterTypes) throws HackDeclaration.HackAssertionException {
            try {
                return new HackedMethod(clazz.getMethod(name, parameterTypes));
            } catch (NoSuchMethodException e) {
                throw new HackDeclaration.HackAssertionException(e);
            }
        }
    }

    public static class HackedMethod {
        private final Method method;

        HackedMethod(Method method) {
            this.method = method;
        }

        public Method getMethod() {
            return method;
        }

        /** The method's result; a call that fails or throws gives null. */
        public Object invoke(Object receiver, Object... args) {
            try {
                return method.invoke(receiver, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                return null;
            }
        }
    }
}
