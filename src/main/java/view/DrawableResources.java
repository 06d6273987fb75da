/*
 * Holds the drawable id used as the default placeholder icon, so IconConfig takes it from one
 * constant.
 */
package view;

public final class DrawableResources {
    public static final int placeholderIcon = R.drawable.placeholder_small;
}
