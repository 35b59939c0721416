// Stand-in for wildma PictureSelector (not served here): asks camera or gallery for a picture, crops it if asked, and returns it as a PictureBean.
package com.wildma.pictureselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Must be declared in the app's manifest. */
public class PictureSelectActivity extends Activity {
    static final String CUT = "cut";
    static final String CROP_WIDTH = "cropWidth";
    static final String CROP_HEIGHT = "cropHeight";
    static final String ASPECT_X = "aspectX";
    static final String ASPECT_Y = "aspectY";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /** Longest side a gallery picture is decoded at. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Without an output file the camera answers with a small bitmap in "data".
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                bitmap = decode(data.getData());
            }
        }
        String path = bitmap == null ? null : save(crop(bitmap));
        if (path != null) {
            boolean cut = getIntent().getBooleanExtra(CUT, false);
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(path, cut)));
        }
        finish();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** With cut: the largest centred aspectX:aspectY part, scaled to the crop size; else unchanged. */
    private Bitmap crop(Bitmap bitmap) {
        Intent intent = getIntent();
        if (!intent.getBooleanExtra(CUT, false)) {
            return bitmap;
        }
        int aspectX = Math.max(1, intent.getIntExtra(ASPECT_X, 1));
        int aspectY = Math.max(1, intent.getIntExtra(ASPECT_Y, 1));
        int width = bitmap.getWidth();
        int height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        // The centred part is cut here without showing it to the user; the PictureSelector library
        // instead opens the system crop screen with the aspect and output size as extras, where
        // the user picks the area.
        Bitmap part = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        int cropWidth = intent.getIntExtra(CROP_WIDTH, 0);
        int cropHeight = intent.getIntExtra(CROP_HEIGHT, 0);
        return cropWidth > 0 && cropHeight > 0 ? Bitmap.createScaledBitmap(part, cropWidth, cropHeight, true) : part;
    }

    /** Writes a JPEG into a directory of its own under the cache and returns its path. */
    private String save(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "pictureselector/" + System.currentTimeMillis());
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
