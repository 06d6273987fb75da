/*
 * Holds the string id used as the default placeholder text, which IconConfig reads for its text
 * field.
 */
package view;

public final class StringResources {
    public static final int placeholderText = R.string.placeholder_text_small;
}
