package com.youku.meidian.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.customUi.CropImageView;
import com.youku.meidian.customUi.CropOverlay;
import com.youku.meidian.util.BitmapUtils;
import com.youku.meidian.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo of the extra "iamge_uri" to the box the user places and returns the saved file
 * as "crop_image_uri".
 */
public class ActivityCropImage extends MonitoredActivity {
    final Handler handler = new Handler();
    /** Lays out the crop box once the photo is shown; run by CropImageSyncRunnable. */
    final Runnable postCropRunnable = new CropImageMatrixRunnable(this);
    /** Set while the crop is saved; the crop view ignores touches then. */
    public boolean busy;
    CropImageView cropView;
    /** The photo being cropped. */
    Bitmap imageView;
    CropOverlay cropOverlay;
    CropOverlay activeOverlay;
    /** Aspect of the crop box: square. */
    int imageWidth = 1;
    int imageHeight = 1;
    boolean circularCrop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropView = (CropImageView) findViewById(R.id.image);
        cropView.activity = this;
        findViewById(R.id.discard).setOnClickListener(new CropImageCancelListener(this));
        findViewById(R.id.save).setOnClickListener(new CropImageConfirmListener(this));
        Uri uri = getIntent().getParcelableExtra("iamge_uri");
        imageView = uri == null ? null : BitmapUtils.decodeUri(uri, this);
        if (imageView == null) {
            finish();
            return;
        }
        startJob(new CropImageSyncRunnable(this, 0));
    }

    private void startJob(Runnable job) {
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
        new Thread(new ProgressDialogTask(this, job, dialog, handler)).start();
    }

    void saveCrop() {
        if (busy || activeOverlay == null) {
            return;
        }
        busy = true;
        Rect rect = activeOverlay.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(imageView, rect.left, rect.top, rect.width(), rect.height());
        File file = new File(MDApplication.cropsDir, System.currentTimeMillis() + ".jpg");
        startJob(new CropImageRunnable(this, cropped, file.getPath()));
    }

    /**
     * Runs off the main thread: writes the crop as JPEG, returns its uri and closes.
     */
    void onSave(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("crop_image_uri", Uri.fromFile(file)));
        } catch (IOException e) {
            Logger2.warning(e);
        }
        finish();
    }
}
