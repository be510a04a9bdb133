package com.cm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void activityStartsUnderTheApplicationWithItsUser() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        OnLineUser user = new OnLineUser();
        app.setLoginUser(user);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        assertSame(app, activity.application);
        assertSame(user, activity.user);
        assertSame(app, BaseApplication.getContext());
        app.clearOnlineUser();
        assertNull(app.getOnlineUser());
    }

    @Test
    public void translucentStatusReachesNewActivities() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setTranslucentStatus(true);
        try {
            int flags = Robolectric.buildActivity(BaseActivity.class).create().get().getWindow().getAttributes().flags;
            assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        } finally {
            app.setTranslucentStatus(false);
        }
    }

    @Test
    public void activityHelpers() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        activity.toastUtil.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        activity.showProgressDialog("loading");
        ProgressDialog shown = activity.dialog;
        activity.showProgressDialog("loading");
        assertSame(shown, activity.dialog);
        assertTrue(shown.isShowing());
        activity.hideProgressDialog();
        assertFalse(shown.isShowing());

        activity.buildGetOneRowMap("photo", null);
        Map<String, Object> expected = new HashMap<String, Object>();
        expected.put("Action", "getOneRow");
        expected.put("Table", "photo");
        assertEquals(expected, activity.mParamMaps);
        activity.buildDeleteMap("photo", 3);
        expected.put("Action", "Del");
        expected.put("ID", 3);
        assertEquals(expected, activity.mParamMaps);

        activity.back(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedStartShowsItsMessageInADialogThatStays() {
        SPUtil.set(RuntimeEnvironment.getApplication(), "error_code", -1);
        SPUtil.set(RuntimeEnvironment.getApplication(), "error_msg", "stopped");
        Robolectric.buildActivity(BaseActivity.class).create();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("stopped", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
