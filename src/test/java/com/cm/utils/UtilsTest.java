package com.cm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cm.network.DateTimePickerUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickersGiveDateOrTime() {
        final AtomicReference<String> picked = new AtomicReference<String>();
        DateTimePickerUtils.OnDateTimePickerListener listener = new DateTimePickerUtils.OnDateTimePickerListener() {
            public void onResult(String date, String time) { picked.set(date + "|" + time); }
        };
        DateTimePickerUtils.dialogDatePicker(context, listener);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 0, 5);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2024-01-05|", picked.get());

        DateTimePickerUtils.dialogTimePicker(context, listener);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals("|09:05", picked.get());
        time.updateTime(17, 45);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals("|17:45", picked.get());
    }

    private static AlertDialog latest(String title, String msg, String positive) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        assertEquals(msg, shadowOf(dialog).getMessage());
        assertEquals(positive, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        return dialog;
    }

    @Test
    public void alertDialogsShowTheirTextsAndButtons() {
        AlertDialogUtil.AlertDialogOK(context, "saved");
        latest(AlertDialogUtil.PROMPT, "saved", AlertDialogUtil.OK);
        AlertDialogUtil.AlertDialogOK(context, "Title", "done");
        latest("Title", "done", AlertDialogUtil.OK);
        AlertDialogUtil.AlertDialogYesOrNo(context, "delete?", null, null);
        AlertDialog yesNo = latest(AlertDialogUtil.PROMPT, "delete?", AlertDialogUtil.YES);
        assertEquals(AlertDialogUtil.NO, yesNo.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        AlertDialogUtil.AlertDialogYesOrNo(context, "quit?", null, null, "Quit", "Stay", false);
        AlertDialog own = latest(AlertDialogUtil.PROMPT, "quit?", "Quit");
        assertEquals("Stay", own.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertFalse(shadowOf(own).isCancelable());
        AlertDialogUtil.AlertDialogYesOrNo(context, "again?", null, null, "Yes", "No");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void notificationIsPosted() {
        NotificationUtils.notify(context, new Intent(context, BaseActivity.class),
                android.R.drawable.stat_notify_chat, "News", "A new message");
        List<Notification> posted = shadowOf((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("News", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("A new message", shadowOf(posted.get(0)).getContentText());
    }

    @Test
    public void settingsKeepEachType() {
        assertEquals(3, SPUtil.get(context, "count", 3));
        assertTrue(SPUtil.get(context, "on", true));
        assertEquals("none", SPUtil.get(context, "name", "none"));
        assertEquals(1.5f, SPUtil.get(context, "rate", 1.5f), 0);
        SPUtil.set(context, "count", 7);
        SPUtil.set(context, "on", false);
        SPUtil.set(context, "name", "kk");
        SPUtil.set(context, "rate", 2.25f);
        assertEquals(7, SPUtil.get(context, "count", 3));
        assertFalse(SPUtil.get(context, "on", true));
        assertEquals("kk", SPUtil.get(context, "name", "none"));
        assertEquals(2.25f, SPUtil.get(context, "rate", 1.5f), 0);
        assertFalse(SPUtil.deleteShared_prefs(context, "no_such_prefs.xml"));
    }

    @Test
    public void numbersAreRoundedAndRecognised() {
        assertEquals(2.896, NumberUtils.NumberFormat(2.89558, 3), 0);
        assertEquals(0.13, NumberUtils.NumberFormat(0.125, 2), 0);
        assertEquals(2.0f, NumberUtils.NumberFormat(2.7f, 0), 0);
        assertEquals(2.57f, NumberUtils.NumberFormat(2.5678f, 2), 0);
        for (String num : new String[] { "12", "-1.5", "+3", ".5" }) {
            assertTrue(num, NumberUtils.isNum(num));
        }
        for (String text : new String[] { "abc", "1.2.3", "1e5", "1." }) {
            assertFalse(text, NumberUtils.isNum(text));
        }
        assertEquals(27.0, OtherUtils.CalculateRunCalories(60, 1800, 0.9, 2), 0);
    }

    @Test
    public void jsonValuesAndWrappedArrays() throws Exception {
        JSONObject row = new JSONObject("{\"ID\":1,\"Name\":\"kk\"}");
        assertEquals("kk", JSONHelper.GetValue(row, "Name"));
        assertEquals("", JSONHelper.GetValue(row, "Age"));
        JSONObject wrapped = new JSONObject(JSONHelper.getJSON("[{\"ID\":1},{\"ID\":2}]"));
        assertEquals(2, wrapped.getJSONArray("root").getJSONObject(1).getInt("ID"));
    }
}
