// Stand-in for TakePhoto 4.x (com.jph.takephoto): how a taken picture is compressed (longest side in pixels, size in bytes).
package com.jph.takephoto.compress;

public class CompressConfig {

    private final boolean enablePixelCompress;
    private final int maxSize;
    private final int maxPixel;

    private CompressConfig(boolean enablePixelCompress, int maxSize, int maxPixel) {
        this.enablePixelCompress = enablePixelCompress;
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
    }

    public boolean isEnablePixelCompress() {
        return enablePixelCompress;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    /**
     * Unlike TakePhoto's builder, this one has no switch for quality compression, so the byte
     * limit always applies.
     */
    public static class Builder {

        private boolean enablePixelCompress = true;
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        public Builder enablePixelCompress(boolean enable) {
            this.enablePixelCompress = enable;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(enablePixelCompress, maxSize, maxPixel);
        }
    }
}
