package app.palette;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 *<h1><i class="fa-regular fa-swatchbook layout"></i> Palette Data Container</h1>
 */
public class Palette {
    public int flags;
    public int level = 0;
    public int index = 0;
    public int count;
    public int size;
    public int top;
    public int left;
    /**
     * Final reference, created empty; its contents may change but the list is never replaced.
     */
    public final List<Swatch> entries = new ArrayList<>();
    /**
     * Stays null until assigned, so readers must check before indexing.
     */
    @ColorInt
    public int[] palette = null;
    public Swatch config;
    /**
     * Starts at -1, which no list index can equal.
     */
    public int selected = -1;
    public boolean dirty;
    @ColorInt
    public int borderColor;

    /**
     *<h3><i class="fa-regular fa-circle-dashed layout"></i> Get Color Size.</h3>
     *
     * @return Get Color Swatch Size.
     */
    public int getSize() {
        return size;
    }

    /**
     *<h3><i class="fa-regular fa-circle-dashed layout"></i> Get Color Level.</h3>
     *
     * @return Get Color Level.
     */
    public int getLevel() {
        return level;
    }

    /**
     *<h3><i class="fa-regular fa-circle-dashed layout"></i> Get Swatch Total.</h3>
     *
     * @return Get Total Colors Swatches.
     */
    public int getCount() {
        return count;
    }

    /**
     *<h3><i class="fa-regular fa-circle-dashed layout"></i> Get Color Index.</h3>
     *
     * @return Get Color Index.
     */
    public int getIndex() {
        return index;
    }
}
