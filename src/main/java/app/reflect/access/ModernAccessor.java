package app.reflect.access;

import java.lang.reflect.AccessibleObject;

/**
 * Accessor.INSTANCE picks this implementation on Java 9 and later, where a module that is not
 * open to the caller refuses plain setAccessible; trySetAccessible leaves such a member as it is.
 */
public final class ModernAccessor extends Accessor {
  @Override public void makeAccessible(AccessibleObject ao) {
    ao.trySetAccessible();
  }
}
