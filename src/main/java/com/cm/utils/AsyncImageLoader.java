package com.cm.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cm.network.NetworkConfig;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片异步加载
 */
@SuppressLint("HandlerLeak")
public class AsyncImageLoader {
    /**
     * 缓存, 一次性从网络上获得加载，以后从本地读取
     */
    private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    private static ExecutorService pool = Executors.newFixedThreadPool(5);

    private static Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private Bitmap defaultBmp = null;
    private static AsyncImageLoader asyncImageLoader;
    private boolean isCache = true;

    public boolean isAllowCache() {
        return isCache;
    }

    public void setAllowCache(boolean isCache) {
        this.isCache = isCache;
    }

    /**
     * 获取实例入口
     * 
     * @return AsyncImageLoader
     */
    public static AsyncImageLoader getInstance() {
        if (asyncImageLoader == null) {
            asyncImageLoader = new AsyncImageLoader();
        }
        return asyncImageLoader;
    }

    public AsyncImageLoader() {
    }

    public AsyncImageLoader(Bitmap def) {
        defaultBmp = def;
    }

    /** 设置网络失败时的默认图片 */
    public void setDefaultBmp(Bitmap bmp) {
        defaultBmp = bmp;
    }

    public void loadBitmap(String urlOrName, ImageView imageView) {
        loadBitmap(urlOrName, imageView, defaultBmp, 0, 0);
    }

    /**
     * 加载网络图片 缓存在Map<String, SoftReference<Bitmap>> cache
     * */
    public void loadBitmap(String urlOrName, ImageView imageView,
            Bitmap defaultBmp) {
        loadBitmap(urlOrName, imageView, defaultBmp, 0, 0);
    }

    public static String sdcardCacheDir = null;
    static {
        File file = BaseApplication.getContext().getExternalFilesDir(null);
        if (file != null) {
            sdcardCacheDir = file.getAbsolutePath();
        } else {
            sdcardCacheDir = FileUtils.getSDCardRootPath() + "Pictures";
            FileUtils.createDirIfNotExist(sdcardCacheDir);
        }
    }

    /**
     * 添加下载网络图片线程 确保同一时间最多有5个线程进行下载
     */
    public void loadBitmap(String url, final ImageView imageView,
            Bitmap defaultBmp, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = url.trim();
        if (!isUrl(fullUrl)) {
            fullUrl = NetworkConfig.getRootUrl() + "UploadFile/" + url;
        }
        imageViews.put(imageView, fullUrl);

        if (!isCache) {
            imageView.setImageBitmap(defaultBmp);
            // 没有就加入线程等待下载
            requestFromNetwork(fullUrl, imageView, width, height);
            return;
        }
        Bitmap bitmap = getBitmapFromCache(fullUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        
        if(TextUtils.isEmpty(sdcardCacheDir)){
            // 没有就加入线程等待下载
            imageView.setImageBitmap(defaultBmp);
            requestFromNetwork(fullUrl, imageView, width, height);
            return;
        }
        
        String filename = getFileName(fullUrl);
        String filepath = sdcardCacheDir + File.separator + filename;
        File file = new File(filepath);
        if (file.exists()) { // 判断sdcard上的空间缓存
            Bitmap bmp = ImageUtils.decodeBitmapAvoidOOM(filepath);
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
                return;
            }
        }
        imageView.setImageBitmap(defaultBmp);
        // 没有就加入线程等待下载
        requestFromNetwork(fullUrl, imageView, width, height);
    }

    /**
     * 从缓存中获取
     * 
     * @param url
     */
    private Bitmap getBitmapFromCache(String url) {
        Bitmap bitmap = null;
        if (cache.containsKey(url)) {
            // 缓存中获取
            SoftReference<Bitmap> ref = cache.get(url);
            bitmap = ref.get();
        }
        return bitmap;
    }

    /**
     * 从网络加载图片，先加入线程池待加载队列，再执行本地缓存
     * 
     * @param url
     * @param imageView
     */
    @SuppressLint("HandlerLeak")
    private void requestFromNetwork(final String url,
            final ImageView imageView, final int width, final int height) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(url)) { // 检查当前图片缩略图的路径是否一致
                    if (msg.obj != null) {
                        imageView.setImageBitmap((Bitmap) msg.obj);
                        try {
                            String filename = getFileName(url);
                            String filepath = sdcardCacheDir + File.separator
                                    + filename;
                            ImageUtils.saveImageToSD(filepath,
                                    (Bitmap) msg.obj);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        };
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.obj = downloadBitmap(url, width, height);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 下载图片
     * 
     * @param url
     * @return Bitmap
     */
    private Bitmap downloadBitmap(String url, int width, int height) {
        Bitmap bitmap = HttpUtil.HttpRequestBitmap(url);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        
        if (isCache) {
            cache.put(url, new SoftReference<Bitmap>(bitmap));
        }
        return bitmap;
    }

    /**
     * 根据路径获取文件名，文件名不足32位时使用URL的MD5
     * 
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String exName = "";
        int pointIndex = url.lastIndexOf(".");
        if (pointIndex > 0) {
            exName = url.substring(pointIndex);
        }
        if (!(exName.toLowerCase().equals(".jpg")
                || exName.toLowerCase().equals(".jpeg")
                        || exName.toLowerCase().equals(".bmp") || exName
                            .toLowerCase().equals(".png"))) {
            exName = "";
        }

        String fileName = FileUtils.getFileName(url);
        if (TextUtils.isEmpty(fileName) || fileName.length() < 32) {
            return StringUtils.getStringMD5(url) + exName;
        }
        return fileName + exName;
    }

    /**
     * 判断字符串是否为合法地址
     * 
     * @param urlOrName
     * @return
     */
    private boolean isUrl(String urlOrName) {
        if (TextUtils.isEmpty(urlOrName)) {
            return false;
        }
        
        if (urlOrName.startsWith("http://") || urlOrName.startsWith("https://")) {
            return true;
        }

        return false;
    }

}
