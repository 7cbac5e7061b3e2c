/*
 * Turns text into a barcode image in two stages. encode asks ZXing's MultiFormatWriter for a
 * BitMatrix of the chosen format and size. createBitmap then paints each set module opaque black
 * and each unset one opaque white. encodeBitmap chains the two stages. Any unexpected exception
 * during encoding is wrapped in WriterException, so callers handle one checked type.
 */
package com.lannetec.aeddubai.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class BarcodeEncoder {

    /**
     * Full ARGB values with alpha 0xFF, so the bitmap has no transparent pixels.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix result;

        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            result = multiFormatWriter.encode(contents, format, width, height);

        } catch (WriterException writerException) {
            throw writerException;

        } catch (Exception exception) {
            throw new WriterException(exception);
        }

        return result;
    }

    /**
     * Same as the four-argument encode, but it passes the hints map through to the writer.
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix result;

        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            result = multiFormatWriter.encode(contents, format, width, height, hints);

        } catch (WriterException writerException) {
            throw writerException;

        } catch (Exception exception) {
            throw new WriterException(exception);
        }

        return result;
    }

    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major buffer: the pixel at (x, y) lives at index y * width + x.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // For example, with width 200, row 3 starts at offset 600, so pixel (5, 3) is stored
            // at index 605.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Uses width as the stride, matching the row-major layout filled above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix bitMatrix = this.encode(contents, format, width, height);
        return createBitmap(bitMatrix);
    }

    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix bitMatrix = this.encode(contents, format, width, height, hints);
        return createBitmap(bitMatrix);
    }
}
