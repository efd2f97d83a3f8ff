// Stand-in for the Mintegral SDK: a banner's size type and size in pixels.
package com.mbridge.msdk.out;

public final class BannerSize {
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
