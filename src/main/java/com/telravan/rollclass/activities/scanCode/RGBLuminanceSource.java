package com.telravan.rollclass.activities.scanCode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a Bitmap's pixels, so that a QR code in a picture can be decoded. ZXing's
 * own RGBLuminanceSource does the conversion from the ARGB pixels.
 */
public class RGBLuminanceSource extends LuminanceSource {

    /**
     * Decoding is delegated to ZXing's RGBLuminanceSource, built from the bitmap's ARGB pixels.
     */
    private final com.google.zxing.RGBLuminanceSource source;

    public RGBLuminanceSource(Bitmap bitmap) {
        this(pixelsOf(bitmap));
    }

    private RGBLuminanceSource(com.google.zxing.RGBLuminanceSource source) {
        // Width and height come from the wrapped source so this source's size matches its rows.
        super(source.getWidth(), source.getHeight());
        this.source = source;
    }

    private static com.google.zxing.RGBLuminanceSource pixelsOf(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel. For example, a 1000 x 1000 bitmap needs 1,000,000 ints, about 4 MB.
        int[] pixels = new int[width * height];
        // The stride equals the width, so the rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
