// Stand-in for the outside "mirror" reflection helpers, which no registry serves: an instance
// method of a hidden framework class, found and called by reflection.
package mirror;

import java.lang.reflect.Method;

public class RefMethod<T> {

    private final Method method;

    public RefMethod(String className, String name, Class<?>... parameterTypes) {
        method = find(className, name, parameterTypes);
    }

    static Method find(String className, String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
