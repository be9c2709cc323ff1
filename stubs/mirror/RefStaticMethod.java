// Stand-in for the outside "mirror" reflection helpers, which no registry serves: a static method
// of a hidden framework class, found and called by reflection.
package mirror;

import java.lang.reflect.Method;

public class RefStaticMethod<T> {

    private final Method method;

    public RefStaticMethod(String className, String name, Class<?>... parameterTypes) {
        method = RefMethod.find(className, name, parameterTypes);
    }

    @SuppressWarnings("unchecked")
    public T call(Object... args) {
        try {
            return (T) method.invoke(null, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
