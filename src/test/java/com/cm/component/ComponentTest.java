package com.cm.component;

import static com.cm.utils.NetworkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.cm.utils.AsyncUtils;
import com.cm.utils.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

    /** The host's media provider: every media Uri stands for one file. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void backgroundResultArrivesOnTheMainThread() throws Exception {
        final AtomicReference<String> result = new AtomicReference<String>();
        AsyncTaskUtils.newInstance().start(new AsyncTaskUtils.AsyncTaskListener() {
            public String doInBackground() { return "done"; }
            public void onPostExecute(String type) { result.set(type + Thread.currentThread().getName()); }
        });
        await(() -> result.get() != null);
        assertEquals("done" + Looper.getMainLooper().getThread().getName(), result.get());

        final AtomicReference<String> steps = new AtomicReference<String>();
        try {
            AsyncUtils.getInstance().start();
            throw new AssertionError("start() without a listener");
        } catch (NullPointerException expected) {
        }
        AsyncUtils.getInstance().addListener(new AsyncUtils.AsyncListener() {
            public void doInBackground() { steps.set("background"); }
            public void onPostExecute() { steps.set(steps.get() + ",post"); }
        }).start();
        await(() -> "background,post".equals(steps.get()));
        assertEquals("background,post", steps.get());
    }

    @Test
    public void pickedFileReachesTheListenerThroughTheActivity() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        final AtomicReference<String> path = new AtomicReference<String>();
        ChooseFileDialog.getInstance().show(activity, ChooseFileDialog.FileType.video,
                new ChooseFileDialog.OnChooseFileResultListener() {
                    public void onResult(String p) { path.set(p); }
                });
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Intent data = new Intent().setData(Uri.parse("file:///sdcard/Movies/a.mp4"));

        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, data);
        ChooseFileDialog.getInstance().onActivityResult(1, Activity.RESULT_OK, data);
        assertNull(path.get());
        shadow.receiveResult(chooser, Activity.RESULT_OK, data);
        assertEquals("/sdcard/Movies/a.mp4", path.get());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("/sdcard/Movies/a.mp4", path.get());
        shadow.receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "5")));
        assertEquals("/sdcard/DCIM/5.jpg", path.get());
    }

    @Test
    public void imageComesFromTheGalleryOrTheCamera() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        ShadowActivity shadow = shadowOf(activity);
        final AtomicReference<String> path = new AtomicReference<String>();
        ChooseImageDialog chooser = ChooseImageDialog.getInstance();
        ChooseImageDialog.OnResultListener listener = new ChooseImageDialog.OnResultListener() {
            public void onResult(int requestCode, String p) { path.set(requestCode + ":" + p); }
        };

        chooser.show(activity, listener);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(gallery.getData(), "7")));
        assertEquals(ChooseImageDialog.REQUEST_CODE_GALLERY + ":/sdcard/DCIM/7.jpg", path.get());

        chooser.show(activity, listener);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(chooser.getChooseImagePath(), output.getPath());
        assertFalse(chooser.hasChooseImage());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(ChooseImageDialog.REQUEST_CODE_CAMERA + ":" + output.getPath(), path.get());
        new File(output.getPath()).getParentFile().mkdirs();
        assertTrue(new File(output.getPath()).createNewFile());
        assertTrue(chooser.hasChooseImage());
    }

    @Test
    public void scanSortsATreeIntoSixLists() throws Exception {
        File root = java.nio.file.Files.createTempDirectory("scan").toFile();
        for (String name : new String[] { "a.txt", "m/b.mp3", "m/v/c.mp4", "d.png", "m/e.jpg", "f.apk",
                "g.zip", "m/v/h.rar", "I.JPG", "j.doc" }) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        FileScanerUtils scaner = FileScanerUtils.getInstance();
        scaner.startScan(root.getPath());
        assertEquals(Arrays.asList(root + "/a.txt"), scaner.getScanResultTxt());
        assertEquals(Arrays.asList(root + "/m/b.mp3"), scaner.getScanResultMusic());
        assertEquals(Arrays.asList(root + "/m/v/c.mp4"), scaner.getScanResultVideo());
        assertEquals(2, scaner.getScanResultPhoto().size());
        assertTrue(scaner.getScanResultPhoto().containsAll(Arrays.asList(root + "/d.png", root + "/m/e.jpg")));
        assertEquals(Arrays.asList(root + "/f.apk"), scaner.getScanResultAPK());
        assertEquals(2, scaner.getScanResultZip().size());

        scaner.startScan(root + "/m/v");
        assertEquals(Arrays.asList(root + "/m/v/c.mp4"), scaner.getScanResultVideo());
        assertTrue(scaner.getScanResultTxt().isEmpty());
        assertEquals(1, scaner.getScanResultZip().size());
    }
}
