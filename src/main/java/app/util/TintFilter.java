/*
 * Blends every pixel toward a fixed RGB colour by a given factor and makes each result opaque.
 */
package app.util;

import java.awt.image.RGBImageFilter;

public class TintFilter extends RGBImageFilter
{

    float redBase, greenBase, blueBase, keepFactor, tintFactor;

    int redOffset, greenOffset, blueOffset;

    public TintFilter(int red, int green, int blue, float factor)
    {
        setTint(red, green, blue, factor);
        // Allowed because filterRGB ignores x and y, so colour-map entries can be filtered
        // directly.
        canFilterIndexColorModel = true;
    }

    public final void setTint(int red, int green, int blue, float factor)
    {
        redBase = (float) (red << 16);
        greenBase = (float) (green << 8);
        blueBase = (float) blue;
        keepFactor = 1.0F - factor;
        tintFactor = 1.0F - keepFactor;
        // Offsets hold the tint already shifted into channel position: red 200 with factor 0.25
        // gives 50 shifted left by 16.
        this.redOffset = (int) (redBase * tintFactor);
        this.greenOffset = (int) (greenBase * tintFactor);
        this.blueOffset = (int) (blueBase * tintFactor);
    }

    public final int filterRGB(int x, int y, int rgb)
    {
        // Each channel is masked, scaled by keepFactor, offset and masked again; red 100 becomes
        // 100*0.75+50=125.
        return (0xff000000
                | (((int) ((rgb & 0x00ff00) * keepFactor + greenOffset)) & 0x00ff00)
                | (((int) ((rgb & 0xff0000) * keepFactor + redOffset)) & 0xff0000)
                | (((int) ((rgb & 0x0000ff) * keepFactor + blueOffset)) & 0x0000ff));
    }
}
