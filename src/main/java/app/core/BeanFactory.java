/*
 * Builds service instances from interfaces annotated with BeanImpl. create reads the
 * implementation class name from the annotation and loads that class through the loader given
 * earlier to setClassLoader. It then invokes a static method named create on that class with the
 * given arguments. With no arguments the parameterless create is looked up directly; otherwise the
 * last static create of the same arity whose parameter types accept the argument classes is
 * chosen. Every failure is rethrown as a RuntimeException.
 */
package app.core;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class BeanFactory {
    private static ClassLoader classLoader;

    public static void setClassLoader(ClassLoader classLoader) {
        BeanFactory.classLoader = classLoader;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type, Object... params) {
        BeanImpl beanImpl = type.getAnnotation(BeanImpl.class);
        if (beanImpl == null) {
            throw new IllegalArgumentException(type.getName() + " must annotate BeanImpl");
        }
        T instance;
        String implName = beanImpl.value();
        try {
            if (classLoader == null) {
                throw new IllegalStateException("please call setClassLoader first");
            }
            final Class<?> clazz = classLoader.loadClass(implName);
            Method createMethod = null;
            // Argument classes come from runtime values, and a null array gives zero types. A null
            // argument leaves its slot null, which the matching loop accepts for any non-primitive
            // parameter.
            Class[] paramsTypes = new Class[null == params ? 0 : params.length];
            for (int index = 0; index < paramsTypes.length; index++) {
                if (params.length > index && params[index] != null) {
                    paramsTypes[index] = params[index].getClass();
                }
            }
            if (paramsTypes.length == 0) {
                createMethod = clazz.getDeclaredMethod("create", paramsTypes);
            } else {
                Method[] methods = clazz.getDeclaredMethods();
                // the last matching static "create" method wins
                for (Method method : methods) {
                    if ((method.getModifiers() & Modifier.STATIC) != 0 && "create".equals(method.getName())) {
                        Class[] paramTypes = method.getParameterTypes();
                        if (paramTypes.length != paramsTypes.length) {
                            method = null;
                        } else {
                            boolean superIsType = true;
                            for (int i = 0; i < paramTypes.length; i++) {
                                // A null argument fails only a primitive parameter. A non-null one
                                // needs a parameter assignable from its class, so an Integer
                                // argument does not match an int parameter and that method is
                                // skipped.
                                if (paramsTypes[i] == null ? paramTypes[i].isPrimitive()
                                        : !paramTypes[i].isAssignableFrom(paramsTypes[i])) {
                                    superIsType = false;
                                }
                            }
                            if (!superIsType) {
                                method = null;
                            }
                        }
                    } else {
                        method = null;
                    }

                    if (method != null) {
                        createMethod = method;
                    }
                }
            }
            if (createMethod == null) {
                // The message is empty; the catch below wraps it in a hint about the create
                // signature.
                throw new NoSuchMethodException("");
            }
            // Allows a private static create to be invoked.
            createMethod.setAccessible(true);
            instance = (T) createMethod.invoke(null, params);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("do you have right create method with right params input", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("please make sure you have right BeanImpl annotation, and keep class avoid proguard ", e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return instance;
    }

}
