// Stand-in for the outside "mirror" reflection helpers, which no registry serves: a hidden int
// field, read by reflection.
package mirror;

import java.lang.reflect.Field;

public class RefInt {

    private final Field field;

    public RefInt(Class<?> owner, String name) {
        try {
            field = owner.getDeclaredField(name);
            field.setAccessible(true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int get(Object receiver) {
        try {
            return field.getInt(receiver);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
