/*
 * Captures a generic type at runtime, canonicalized through Gson's type utilities, and compares
 * tokens by that type.
 */
package app.typeinfo;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

  public final Class<? super T> rawType;
  public final Type type;
  public final int cachedHash;

  public TypeToken() {
    Type superclass = getClass().getGenericSuperclass();
    // Only a subclass with a type argument, such as new TypeToken<List<String>>() {}, has a
    // parameterized superclass; a direct instance sees Object and fails here.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }

    this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    // The type field is final, so its hash is computed once here and returned by hashCode.
    this.cachedHash = this.type.hashCode();
  }

  public TypeToken(Type type) {
    // Throwing null raises a NullPointerException.
    if (type == null)
      throw null;
    this.type = $Gson$Types.canonicalize(type);
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.cachedHash = this.type.hashCode();
  }

  @Override public final boolean equals(Object o) {
    return o instanceof TypeToken<?>
        && $Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
  }

  @Override public final int hashCode() {
    return this.cachedHash;
  }

  @Override public final String toString() {
    return $Gson$Types.typeToString(this.type);
  }
}
