package app.reflect.access;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class Accessor {
  // Before Java 9 plain setAccessible works; later versions need the other accessor.
  public static final Accessor INSTANCE = (JavaVersion.getMajorJavaVersion() < 9)
      ? new LegacyAccessor()
      : new ModernAccessor();

  /**
   * Makes a reflected member or constructor usable regardless of its access modifiers.
   */
  public abstract void makeAccessible(AccessibleObject ao);
}
