package com.cm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.cm.network.AbstractNetworkUrl;
import com.cm.network.AsyncRequestUtils;
import com.cm.network.NetworkConfig;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private static HttpServer server;
    private String host;

    @BeforeClass
    public static void startStub() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopStub() {
        server.stop(0);
    }

    @Before
    public void pointAtStub() {
        host = "127.0.0.1:" + server.getAddress().getPort();
        NetworkConfig.setConfig(url(host, null, null));
    }

    private static AbstractNetworkUrl url(final String ipHost, final String service, final String upload) {
        return new AbstractNetworkUrl() {
            public String getIPHost() { return ipHost; }
            public String getWebServiceName() { return "svc"; }
            public String getServiceServletName() { return service; }
            public String getUploadServletName() { return upload; }
        };
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String run(BiConsumer<AsyncRequestUtils, AsyncRequestUtils.AsyncListener> request)
            throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<String>();
        request.accept(AsyncRequestUtils.newInstance(), result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void addressesFollowTheConfig() {
        NetworkConfig.setConfig(url("http://server.test:8080", null, null));
        assertEquals("http://server.test:8080/svc/", NetworkConfig.getRootUrl());
        assertEquals("http://server.test:8080/svc/servlet/ServletService", NetworkConfig.getRequestServletUrl());
        assertEquals("http://server.test:8080/svc/servlet/UploadServlet", NetworkConfig.getUploadServletUrl());
        NetworkConfig.setConfig(url("server.test", "DataServlet", "FileServlet"));
        assertEquals("http://server.test/svc/servlet/DataServlet", NetworkConfig.getRequestServletUrl());
        assertEquals("http://server.test/svc/servlet/FileServlet", NetworkConfig.getUploadServletUrl());
    }

    @Test
    public void rowIsSavedReadAndDeleted() throws Exception {
        final Map<String, Object> save = new HashMap<String, Object>();
        save.put("Action", "save");
        save.put("Table", "note");
        save.put("Name", "张三 & co");
        final String id = run((r, l) -> r.post(save, l));

        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        activity.buildGetOneRowMap("note", id);
        String row = run((r, l) -> r.get(activity.mParamMaps, l));
        JSONArray rows = new JSONObject(JSONHelper.getJSON(row)).getJSONArray("root");
        assertEquals("张三 & co", JSONHelper.GetValue(rows.getJSONObject(0), "Name"));
        assertEquals(row, run((r, l) -> r.get("Action=getOneRow&Table=note&ID=" + id, l)));
        save.put("Name", "李四 & co");
        String getId = run((r, l) -> r.get(save, l));
        assertTrue(run((r, l) -> r.get("Action=getOneRow&Table=note&ID=" + getId, l)).contains("李四 & co"));

        activity.buildDeleteMap("note", id);
        assertEquals("1", run((r, l) -> r.post(activity.mParamMaps, l)));
        assertEquals("[]", run((r, l) -> r.get("http://" + host
                + "/svc/servlet/ServletService?Action=getOneRow&Table=note&ID=" + id, l)));
    }

    @Test
    public void uploadedFileIsSavedWithTheFormAndShownAsImage() throws Exception {
        final File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        final Map<String, Object> form = new HashMap<String, Object>();
        form.put("Action", "save");
        form.put("Table", "photo");
        final String id = run((r, l) -> r.post(png.getPath(), form, l));
        String stored = (String) form.get("filename");
        assertTrue(stored.endsWith(".png"));
        assertTrue(run((r, l) -> r.get("Action=getOneRow&Table=photo&ID=" + id, l)).contains(stored));

        Bitmap defaultBmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        final ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        final ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
        AsyncImageLoader.getInstance().loadBitmap("missing.png", missing, defaultBmp);
        AsyncImageLoader.getInstance().loadBitmap(stored, shown, defaultBmp);
        await(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 4);
        assertSame(defaultBmp, ((BitmapDrawable) missing.getDrawable()).getBitmap());
        String second = HttpUtil.getInstance().uploadFile(NetworkConfig.getUploadServletUrl(), png.getPath());
        final ImageView scaled = new ImageView(RuntimeEnvironment.getApplication());
        AsyncImageLoader.getInstance().loadBitmap("http://" + host + "/svc/UploadFile/" + second, scaled, defaultBmp, 8, 6);
        await(() -> ((BitmapDrawable) scaled.getDrawable()).getBitmap().getHeight() == 6);
        String cacheName = AsyncImageLoader.getFileName(NetworkConfig.getRootUrl() + "UploadFile/" + stored);
        assertTrue(new File(AsyncImageLoader.sdcardCacheDir, cacheName).exists());
    }

    @Test
    public void secureAddressesAreRequestedAsGiven() throws Exception {
        final List<URI> asked = new CopyOnWriteArrayList<URI>();
        ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        final String secure = "https://127.0.0.1:1/svc/";
        final List<URI> expected = Arrays.asList(URI.create(secure + "servlet/ServletService?Action=getOneRow"),
                URI.create(secure + "UploadFile/a.png"));
        try {
            run((r, l) -> r.get(secure + "servlet/ServletService?Action=getOneRow", l));
            AsyncImageLoader.getInstance().loadBitmap(secure + "UploadFile/a.png", new ImageView(RuntimeEnvironment.getApplication()));
            await(() -> asked.containsAll(expected));
        } finally {
            ProxySelector.setDefault(previous);
        }
    }

    @Test
    public void missingFileEndsEmptyWithALoggedError() throws Exception {
        assertEquals("", run((r, l) -> r.post("/no/such/file.png", new HashMap<String, Object>(), l)));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.ERROR && item.msg.contains("/no/such/file.png");
        }
        assertTrue(logged);
    }
}
