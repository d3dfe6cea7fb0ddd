/*
 * Shrinks an image by decoding it at a sample size chosen from its dimensions, turns it upright
 * from EXIF orientation when the name ends in jpeg, jpg or png, and writes it to the output file
 * as a quality-50 JPEG. The constructor reads only the bounds and EXIF; compress() then picks the
 * sample size, decodes, rotates, encodes into memory and writes the bytes.
 */
package com.telbelio.app.ahuitu.util.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.telbelio.app.ahuitu.util.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressor {
    private File sourceFile;
    private File outputFile;
    private ExifInterface exif;
    private int width;
    private int height;

    ImageCompressor(File sourceFile, File outputFile) throws IOException {
        // Other extensions get no EXIF reader and are never rotated.
        if (isJpegOrPng(sourceFile))
            this.exif = new ExifInterface(sourceFile.getAbsolutePath());

        this.outputFile = outputFile;
        this.sourceFile = sourceFile;
        // Only read the image bounds here, the pixels are decoded in compress()
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize=1;
        BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    private boolean isJpegOrPng(File sourceFile) {
        String name = getExtension(sourceFile.getAbsolutePath()).toLowerCase();
        return "jpeg".equals(name) || "jpg".equals(name) || "png".equals(name);
    }

    private String getExtension(String url){
        // Text after the last dot; with no dot lastIndexOf gives -1 and the whole path comes back,
        // which matches no extension.
        return TextUtil.isBlankString(url) ? "" : url.substring(url.lastIndexOf('.') + 1);
    }

    // Picks the decode sample size from the short/long side ratio and the long side length
    private int calculateSampleSize() {
        int sample = 1;
        // Odd sizes are rounded up to even, then width is made the short side and height the long
        // side, overwriting the fields.
        this.width = this.width % 2 == 1 ? this.width + 1 : this.width;
        this.height = this.height % 2 == 1 ? this.height + 1 : this.height;
        int shortSide = this.width > this.height ? this.height : this.width;
        this.height = this.width > this.height ? this.width : this.height;
        this.width = shortSide;
        double scale = (double) this.width / this.height;
        if (scale <= 1.0 && scale > 0.5625) {
            // Near-square up to 16:9: a long side of 1664–4989 gives 2, 4990–10239 gives 4, else
            // long/1280 with a floor of 1; e.g. 3000×4000 gives 2 and 8000×12000 gives 9.
            sample = this.height >= 1664 && this.height < 4990 ? 2
                    : this.height >= 4990 && this.height < 10240 ? 4 : this.height / 1280 == 0 ? 1 : this.height / 1280;
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Between 16:9 and 2:1: long/1280, at least 1; e.g. 1080×1920 gives 1.
            sample = this.height / 1280 == 0 ? 1 : this.height / 1280;
        } else {
            // Narrower than 2:1: ceil(long / (1280/scale)); e.g. 1000×4000 gives 4000/5120,
            // rounded up to 1.
            sample = (int) Math.ceil(this.height / (1280.0 / scale));
        }
        return sample;
    }


    // Applies the EXIF orientation so the saved image is upright
    private Bitmap rotateBitmap(Bitmap source) {
        if (exif != null) {
            Matrix matrix = new Matrix();
            int angle = 0;
            // A missing tag reads as normal; any value other than the three rotations keeps angle
            // 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            matrix.postRotate(angle);
            Log.d("image_angle", "angle =" + angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return source;
    }

    File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize();
        Bitmap tagBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tagBitmap = rotateBitmap(tagBitmap);
        // JPEG at quality 50 whatever the input format; the whole encoding is buffered in memory
        // first.
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        tagBitmap.recycle();
        // Creates or truncates outputFile; finally closes it even when the write fails.
        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();
        return outputFile;
    }
}
