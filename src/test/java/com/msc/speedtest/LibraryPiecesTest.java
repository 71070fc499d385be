/*
 * Checks two helpers in isolation: TypeToken reads the full generic type from an anonymous
 * subclass, and Accessor opens a private field to reflective reads.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;

import app.reflect.access.Accessor;
import app.typeinfo.TypeToken;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void typeTokenCapturesTypeArgument() {
        // The trailing {} creates an anonymous subclass whose generic superclass keeps the Map
        // type arguments at runtime.
        TypeToken<Map<String, List<Integer>>> token = new TypeToken<Map<String, List<Integer>>>() {};
        assertEquals(Map.class, token.rawType);
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", token.toString());
        // A token rebuilt from the captured Type equals the original even though its declared
        // parameter is Object, so equality follows the runtime type alone.
        assertEquals(token, new TypeToken<Object>(token.type));
    }

    @Test
    public void accessorMakesPrivateFieldUsable() throws Exception {
        Field f = LibraryPiecesHidden.class.getDeclaredField("secret");
        Accessor.INSTANCE.makeAccessible(f);
        assertEquals("kept", f.get(new LibraryPiecesHidden()));
    }
}

/**
 * Target for the reflection test. Without makeAccessible, Field.get on this private field would
 * throw IllegalAccessException.
 */
class LibraryPiecesHidden {
    private final String secret = "kept";
}
