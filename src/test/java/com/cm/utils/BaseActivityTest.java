package com.cm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
