/*
 * Plain mutable data holder with no checks; Palette keeps Swatch instances in its entries list and
 * config field.
 */
package app.palette;

import androidx.annotation.ColorInt;

/**
 *<h1 class="tip">Color Swatch Data Container.</h1>
 */
public class Swatch {
    public int mode;
    public int depth;
    public int offset;
    public int scale;
    public int spacing;
    public int width;
    public int height;
    public int margin;
    public boolean enabled;
    public boolean locked;
    /**
     * The colors array stays null until some caller assigns it.
     */
    @ColorInt
    public int[] colors;
}
