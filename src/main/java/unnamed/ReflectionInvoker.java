/*
 * Calls a method declared directly on the object's own class, private ones included, and returns
 * its result. If the lookup or the call throws, including on a null object or an inherited method,
 * it logs the error and returns the given default.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectionInvoker {

	public static Object invokeMethod(Object object, final String methodName,
			Object defaultValue, Class<?>[] parameterTypes, Object... args) {
		try {
			Class<?> objClass = object.getClass();
			Method method = objClass.getDeclaredMethod(methodName,
					parameterTypes);
			method.setAccessible(true);
			defaultValue = method.invoke(object, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
}
