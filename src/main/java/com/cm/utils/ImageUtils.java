package com.cm.utils;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** 图库Uri对应的文件路径，没有时返回null */
    public static String getAbsoluteImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = BaseApplication.getContext().getContentResolver()
                .query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return path;
    }

    /** 按屏幕大小缩小采样后解码图片，避免内存溢出 */
    public static Bitmap decodeBitmapAvoidOOM(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        int sampleSize = 1;
        while (options.outWidth / sampleSize > dm.widthPixels
                || options.outHeight / sampleSize > dm.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveImageToSD(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        FileUtils.createDirIfNotExist(file.getParent());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}
