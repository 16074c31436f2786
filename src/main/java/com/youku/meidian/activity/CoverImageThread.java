/*
 * Writes a cover icon PNG named named.png into the materials directory on a background thread.
 * Without an account it writes the anonymous icon on every run. With an account it draws the
 * nickname plus a cover mark over that icon and records the drawn nickname under the coverName
 * preference, so later runs skip the work until the nickname changes or the file is missing or
 * empty.
 */
package com.youku.meidian.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves the cover icon to a file. With a signed-in account the nickname is
 * drawn on it, and the icon is only regenerated when the nickname changes or
 * the file is missing.
 */
final class CoverImageThread extends Thread {

    @Override
    public void run() {
        File file = new File(MDApplication.materialsDir, "named.png");
        Account account = AccountManager.getAccount();

        if (account == null) {
            // Save the default icon.
            Bitmap bitmapTemp = BitmapFactory.decodeResource(
                    MDApplication.appContext.getResources(),
                    R.drawable.act_camera_icon_anonymous);

            if (bitmapTemp != null) {
                try {
                    OutputStream stream = new FileOutputStream(file);
                    bitmapTemp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bitmapTemp.recycle();
            }
        } else {
            // coverName holds the nickname last drawn into the file; comparing it with the account
            // nickname decides whether to redraw.
            PrefStore pereStore = PrefManager.getInstance().getSettings();

            String nickName = pereStore.getString("coverName");
            // Redraws when no name is stored, the stored name differs from the nickname, or the
            // file is absent or zero bytes; e.g. stored "Ann" with nickname "Bob" redraws.
            if (TextUtils.isEmpty(nickName)
                    || !TextUtils.equals(account.getNickname(), nickName)
                    || !file.isFile() || file.length() <= 0) {
                // Save the new icon with the new nick name.
                Bitmap bitmapTemp = BitmapFactory.decodeResource(
                        MDApplication.appContext.getResources(),
                        R.drawable.act_camera_icon_anonymous);

                if (bitmapTemp != null) {
                    // Decoded resources are immutable, so a fresh ARGB_8888 bitmap of the same
                    // size is made to draw on.
                    Bitmap bitmap = Bitmap.createBitmap(bitmapTemp.getWidth(),
                            bitmapTemp.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
                    Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintText.setColor(MDApplication.appContext.getResources()
                            .getColor(android.R.color.white));
                    paintText.setTextSize(24);
                    paintText.setTextAlign(Paint.Align.CENTER);

                    // Draw the default icon.
                    canvas.drawBitmap(bitmapTemp, 0, 0, paintBitmap);

                    // Draw the text.
                    String nicknameMark = account.getNickname()
                            + MDApplication.appContext.getString(R.string.cover_mark);
                    // Center alignment makes the x coordinate the middle of the text, and both
                    // coordinates are fixed rather than derived from the icon size.
                    canvas.drawText(nicknameMark, 240, 270, paintText);

                    // Save the icon file.
                    try {
                        OutputStream stream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // The name is stored only if opening the file and compressing did not
                        // throw, so a failed open leaves the old name and the next run tries
                        // again.
                        pereStore.putString("coverName", account.getNickname());
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both bitmaps are recycled only after the save attempt, since compress still
                    // reads from bitmap.
                    bitmapTemp.recycle();

                    bitmap.recycle();
                }
            }
        }
    }
}
