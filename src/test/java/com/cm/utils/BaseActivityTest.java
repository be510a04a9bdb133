package com.cm.utils;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
