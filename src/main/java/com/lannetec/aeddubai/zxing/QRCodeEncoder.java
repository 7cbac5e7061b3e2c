package com.lannetec.aeddubai.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * Square code image of data; format is a BarcodeFormat name such as "QR_CODE". bundle and type
 * are not used.
 */
public class QRCodeEncoder {

    private String mData;
    private String mFormat;
    private int mDimension;

    public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        mData = data;
        mFormat = format;
        mDimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        return new BarcodeEncoder().encodeBitmap(mData, BarcodeFormat.valueOf(mFormat), mDimension, mDimension);
    }
}
