/*
 * Mutable settings for an icon. Width, height and padding start at -1, tint and offset at 0, and
 * gravity at centered. The icon and text default to the shared placeholder resources, and margin
 * starts at 0 as Java's default for fields.
 */
package view;

import android.view.Gravity;

public class IconConfig {
    public int width = -1;

    public int height = -1;

    public int padding = -1;

    public int iconRes = DrawableResources.placeholderIcon;

    public int iconTint = 0;

    public int textRes = StringResources.placeholderText;

    public int offset = 0;

    public int gravity = Gravity.CENTER;

    public int margin;
}
