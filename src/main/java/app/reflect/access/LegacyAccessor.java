/*
 * Makes reflected members accessible by calling setAccessible(true) directly.
 */
package app.reflect.access;

import java.lang.reflect.AccessibleObject;

public final class LegacyAccessor extends Accessor {
  @Override public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
