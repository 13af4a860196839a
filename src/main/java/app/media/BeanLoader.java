/*
 * Builds implementations of interfaces annotated with @BeanImpl. It loads the class named in the
 * annotation through a stored ClassLoader, then reflectively calls that class's create method with
 * the caller's arguments. setClassLoader must run before any create call, because the loader is
 * the only shared state. A missing annotation throws IllegalArgumentException, and every other
 * failure is rethrown as a RuntimeException.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beanfactory.anotation.BeanImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class BeanLoader {
	public static transient volatile IpChange $ipChange;

	/**
	 * Set by setClassLoader and read by every create call; while it is null, create fails.
	 */
	private static ClassLoader classLoader;

	public static void setClassLoader(ClassLoader classLoader) {
		IpChange ipChange = $ipChange;
		// When $ipChange holds an IpChange, the call is forwarded there and the loader is not
		// stored here.
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/ClassLoader;)V", new Object[]{classLoader});
		} else {
			BeanLoader.classLoader = classLoader;
		}
	}

	public static <T> T create(Class<T> clazz, Object... inputParams) {
		BeanImpl annotationImpl = clazz.getAnnotation(BeanImpl.class);
		T impl;
		if (annotationImpl != null) {
			String className = annotationImpl.value();
			try {
				if (classLoader != null) {
					Class<?> implClass = classLoader.loadClass(className);
					// A null or empty varargs array gives length 0 and takes the direct
					// no-argument create lookup. A null argument leaves its slot null.
					Class<?>[] inputClasses = new Class<?>[inputParams == null ? 0 : inputParams.length];
					for (int i = 0; i < inputClasses.length; i++) {
						if (inputParams.length > i && inputParams[i] != null) {
							inputClasses[i] = inputParams[i].getClass();
						}
					}
					Method createMethod = null;
					if (inputClasses.length == 0) {
						createMethod = implClass.getDeclaredMethod("create", inputClasses);
					} else {
						// Scans declared static methods named create with the same arity. Each
						// non-null argument's class must be assignable to its parameter type, so a
						// Context subclass matches a Context parameter but a boxed Integer never
						// matches int. A null slot matches only non-primitive parameters. If
						// several methods match, the last one scanned wins.
						for (Method method : implClass.getDeclaredMethods()) {
							if ((method.getModifiers() & Modifier.STATIC) != 0) {
								if ("create".equals(method.getName())) {
									Class<?>[] methodInputClasses = method.getParameterTypes();
									if (methodInputClasses.length == inputClasses.length) {
										boolean match = true;
										for (int i = 0; i < methodInputClasses.length; i++) {
											if (inputClasses[i] == null ? methodInputClasses[i].isPrimitive() : !methodInputClasses[i].isAssignableFrom(inputClasses[i])) {
												match = false;
											}
										}
										if (match) {
											createMethod = method;
										}
									}
								}
							}
						}
					}
					if (createMethod == null) {
						throw new NoSuchMethodException("");
					}
					createMethod.setAccessible(true);
					impl = (T) createMethod.invoke(null, inputParams);
				} else {
					// Caught by the generic handler below and rethrown wrapped in a
					// RuntimeException.
					throw new IllegalStateException("please call setClassLoader first");
				}
			} catch (NoSuchMethodException e) {
				throw new RuntimeException("do you have right create method with right params input", e);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("please make sure you have right BeanImpl annotation, and keep class avoid proguard ", e);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			throw new IllegalArgumentException(clazz.getName() + " must annotate BeanImpl");
		}
		return impl;
	}
}
