/*
 * Shows the platform date or time picker, preset to the current moment, and sends the choice as
 * formatted text to a listener. The date picker fills only the date argument and the time picker
 * only the time argument, leaving the other empty.
 */
package com.cm.network;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期和时间选择框
 * 
 *
 */
public class DateTimePickerUtils {

	private static DateTimePickerUtils mInstance;

	public interface OnDateTimePickerListener {
		void onResult(String date, String time);
	}

	private DateTimePickerUtils() {

	}

	/**
	 * dialog 日期选择器
	 */
	public static void dialogDatePicker(Context context,
			final OnDateTimePickerListener listener) {
		// 使用Calendar对象
		Calendar c = Calendar.getInstance();
		Dialog dialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int month, int dayOfMonth) {
						// The picker's month is zero-based, so month 0 and day 7 give "-01-07"
						// after the year.
						String date = String.format("%d-%02d-%02d", year,
								(month + 1), dayOfMonth);
						if (listener != null) {
							listener.onResult(date, "");
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DATE));

		dialog.show();
	}

	public static void dialogTimePicker(Context context,
			final OnDateTimePickerListener listener) {
		// 使用Calendar对象
		Calendar c = Calendar.getInstance();

		// The final true selects the 24-hour picker, matching the 0 to 23 hour in the result.
		TimePickerDialog dialog = new TimePickerDialog(context,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						String h, m;
						// Hours and minutes are zero-padded to two digits, e.g. 9 and 5 give
						// "09:05".
						if (hourOfDay < 10) {
							h = "0" + hourOfDay;
						} else {
							h = hourOfDay + "";
						}

						if (minute < 10) {
							m = "0" + minute;
						} else {
							m = minute + "";
						}

						if (listener != null) {
							listener.onResult("", h+ ":" + m);
						}

					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
		dialog.show();
	}

}
