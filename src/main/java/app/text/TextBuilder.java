/*
 * Returns a new StringBuilder holding text; a null text appends the word null.
 */
package app.text;

public class TextBuilder {
    public static StringBuilder toBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
