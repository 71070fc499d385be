/*
 * Returns a new StringBuilder already holding the start text.
 */
package app.text;

public final class StringBuilders {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
