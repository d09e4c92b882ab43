/*
 * Adds colour tinting to DirectionalImage. The untinted frame sets stay in sourceFrames, and
 * applyFilter builds tinted copies through one reusable TintFilter and installs them as the
 * current frame sets. brightness caches the last value applied. setFrameSets resets it to -1, so
 * the next applyFilter always rebuilds.
 */
package app.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.io.Serializable;

public class FilteredImage extends DirectionalImage implements Serializable {
    transient Image[][] sourceFrames;
    int[][] frameDelays;

    transient TintFilter filter;
    transient float brightness = -1;

    public final void setFrameSets(Image[][] images, int[][] durations) {
        super.setFrameSets(images, durations);

        this.sourceFrames = images;
        this.frameDelays = durations;

        brightness = -1;
    }

    public void applyFilter(int r, int g, int b, float newBrightness, Component component) {
        if (sourceFrames == null) return;
        // Only brightness is compared, so a call with new r, g or b values but the same brightness
        // leaves the existing frames unchanged.
        if (newBrightness != brightness) {
            this.brightness = newBrightness;

            Image[][] tintedFramesSets;
            // A brightness of zero installs the source frames directly and creates no filtered
            // images.
            if (this.brightness != 0.0f) {
                if (filter == null) {
                    filter = new TintFilter(0, 0, 0, 0.0f);
                }
                filter.setTint(r, g, b, this.brightness);

                tintedFramesSets = new Image[directionCount][];
                for (int i = 0; i < directionCount; i++) {
                    if (sourceFrames[i] != null) {
                        // A direction with no source frames stays null here, and showFrame then
                        // falls back to another direction. A null frame inside a set also stays
                        // null.
                        tintedFramesSets[i] = new Image[slotCount];
                        for (int j = 0; j < slotCount; j++)
                            if (sourceFrames[i][j] != null)
                            {
                                FilteredImageSource source = new FilteredImageSource(sourceFrames[i][j].getSource(), filter);
                                tintedFramesSets[i][j] = component.createImage(source);
                            }
                    }
                }
            } else {
                tintedFramesSets = sourceFrames;
            }

            super.setFrameSets(tintedFramesSets, frameDelays);
            super.showFrame(component);
        }
    }

    public FilteredImage(int directionCount, int slotCount) {
        super(directionCount, slotCount);
    }
}
