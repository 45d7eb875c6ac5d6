// Stand-in for the ad SDK's AdSize, which is not served here: it only keeps the size in dp.
package com.google.android.gms.ads;

/**
 * Keeps width and height with no getters, unlike the SDK's AdSize, which has getWidth and
 * getHeight.
 */
public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
