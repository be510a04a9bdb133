package com.cm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求帮助类，失败时返回null
 */
public class HttpUtil {

    private static final int TIMEOUT = 10 * 1000;
    private static HttpUtil mInstance;

    public static synchronized HttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtil();
        }
        return mInstance;
    }

    public HttpUtil() {
    }

    /** GET请求，返回应答文本 */
    public String HttpRequest(String url) {
        try {
            return readString(open(url));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 以表单(UTF-8)方式POST参数，返回应答文本 */
    public String HttpPost(String url, Map<String, Object> params) {
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    Object value = entry.getValue() == null ? "" : entry.getValue();
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            HttpURLConnection conn = openPost(url, "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readString(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 以multipart/form-data上传文件，返回服务器保存的文件名 */
    public String uploadFile(String url, String filePath) {
        String boundary = "----" + System.currentTimeMillis();
        File file = new File(filePath);
        try {
            HttpURLConnection conn = openPost(url, "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            copy(in, out);
            in.close();
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return readString(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 下载图片 */
    public static Bitmap HttpRequestBitmap(String url) {
        try {
            HttpURLConnection conn = open(url);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static HttpURLConnection openPost(String url, String contentType) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    private static String readString(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
