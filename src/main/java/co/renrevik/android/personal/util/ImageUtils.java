/*
 * Static helpers for photo files: turn a picked uri into a readable path, decode a downsampled
 * preview, or decode at full size with the EXIF orientation applied. The path from
 * getFilePathFromUri can be passed to either decoder.
 */
package co.renrevik.android.personal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads picked and taken photos from files.
 */
public class ImageUtils {

    /**
     * A file uri's own path; other content is copied into the cache folder first.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy is named by the current time in milliseconds and lives in the app cache, which
        // the system may clear.
        File copy = new File(context.getCacheDir(), "picked-" + System.currentTimeMillis());
        // Both streams are closed on every path, including failure.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any read or write failure gives null, so callers must handle a null path.
            return null;
        }
        return copy.getAbsolutePath();
    }

    /**
     * Decodes the file at a power-of-two sample size that fits it within maxWidth x maxHeight.
     */
    public static Bitmap decodeThumbnail(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until both sides fit. For example, 4000x3000 into 1000x1000 tries 1, 2 and then
        // 4, giving 1000x750. An unreadable file sets outWidth to -1, so the loop stops at 1 and
        // the second decode returns null.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file upright, turned by the rotation its EXIF data records.
     */
    public static Bitmap decodeAndRotate(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int degrees;
        // ExifInterface's constructor can throw IOException, which propagates to the caller.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                // Normal, mirrored and transposed orientations all return the bitmap as decoded.
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; a new bitmap is returned, and the original is not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
