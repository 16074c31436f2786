/*
 * Decodes images from Uris or file paths, crops a decoded file into an oval, and encodes bitmaps
 * as JPEG bytes. decodeUri reads through openUriStream, which picks file or ContentResolver access
 * by scheme, while createRoundedBitmap reads through decodeFile; a failed open comes back as a
 * null stream or bitmap rather than an exception.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    /**
     * Yields null when the Uri cannot be opened, since BitmapFactory.decodeStream returns null for
     * a null stream; the stream is closed here, not by the helper that opened it.
     */
    public static Bitmap decodeUri(Uri selectedImage, Context ctx) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            is = openUriStream(selectedImage, ctx);
            bm = BitmapFactory.decodeStream(is);
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }
        return bm;
    }

    public static Bitmap createRoundedBitmap(final String file) {
        Bitmap bitmap = decodeFile(file);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Half-width and half-height radii make the mask an ellipse touching every edge: a 200x100
        // image gets radii 100 and 50, and a square image gets a circle.
        canvas.drawRoundRect(rectF, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F, paint);

        // SRC_IN keeps source pixels only where the canvas already has alpha, so the mask must be
        // drawn first; set before the mask, this mode would leave nothing on the transparent
        // canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static byte[] bitmapToBytes(Bitmap bm) {
        byte[] sharedata = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency in the input, such as the corners left by
        // createRoundedBitmap, is not kept in the bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            sharedata = out.toByteArray();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sharedata;
    }

    private static Bitmap decodeFile(String file) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static InputStream openUriStream(Uri selectedImage, Context ctx) {
        InputStream ips = null;
        try {
            // A file scheme is opened from its path; any other scheme, such as content, goes
            // through the ContentResolver.
            if (selectedImage.getScheme().equals("file")) {
                ips = new FileInputStream(selectedImage.getPath());
            } else {
                ips = ctx.getContentResolver().openInputStream(selectedImage);
            }
        } catch (FileNotFoundException e) {
        }
        return ips;
    }
}
