/*
 * Bitmap and image-file helpers built on the Android graphics and media APIs: rounding corners,
 * layering two bitmaps, turning a Uri into a file path, reading EXIF rotation, rotating, and
 * saving as PNG. The result of readPictureDegree can be passed straight to rotaingImageView to
 * turn a photo upright. None of the methods modifies the bitmap it is given.
 */
package icoo.cc.chinagroup.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

    /**
     * Draws a rounded rectangle as a mask, then SRC_IN keeps source pixels only where the mask is
     * opaque, leaving the corners transparent. ARGB_8888 is needed for that alpha, and roundPx is
     * the corner radius in pixels on both axes.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Draws foreground over the top-left corner of background.
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        Bitmap output = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(background, 0, 0, null);
        // The result has the background's size, so any part of the foreground beyond it is cut
        // off.
        canvas.drawBitmap(foreground, 0, 0, null);
        return output;
    }

    /**
     * The file path behind a file:// or content:// Uri.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, or with the file scheme, already carries the path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            // Returns null when the provider gives no cursor or no row.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The EXIF rotation of the picture: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped, transposed and normal orientations all give 0, as does a file that
                // cannot be read.
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Rotates clockwise by angle degrees. For 90 or 270 the result swaps width and height, so
     * 400x300 becomes 300x400, and filtering smooths the resampled pixels.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a uniquely named PNG under Contants.IMAGE_PATH; "" on failure.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(Contants.IMAGE_PATH);
        // The result is ignored: an existing directory is fine, and a missing one makes the write
        // below fail and return "".
        dir.mkdirs();
        // A random UUID name keeps each save from overwriting an earlier file.
        File file = new File(dir, UUID.randomUUID().toString() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
