/*
 * Formats timestamps and counts into short display strings for the spot module. getPreviewTime and
 * getTimeDate each compare a timestamp with the current date. getTimeDate measures against the
 * static currentData calendar, which it refreshes once the day has changed. getShowCount shortens
 * large counts to 万 units.
 */
package com.zenbefen.android.factory.utils;

import android.text.format.DateUtils;

import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Spot22DataUtil {

	public static final String SPOT22_GUID_FIRST_OPEN = "SPOT22_GUID_FIRST_OPEN";

	public static final String SPOT_COLLECT_SIGN = "spot22_collect";

	/**
	 * Reference date read only by getTimeDate; it stays null until the first call.
	 */
	private static Calendar currentData = null;

	public static String getPreviewTime(String mTime) {
		long time = DataConvertUtil.timestampToLong(mTime);

		Calendar calendarNow = Calendar.getInstance(Locale.CHINA);
		int yearNow = calendarNow.get(Calendar.YEAR);
		int monthNow = calendarNow.get(Calendar.MONTH);
		int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);

		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(time);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		//今天
		if (yearNow == year && monthNow == month && dayNow == day) {
			return DataConvertUtil.setFormatData(mTime, "HH:mm");
		} else if (calendar.after(calendarNow)) {
			Calendar calendarTodayTime = Calendar.getInstance(Locale.CHINA);
			calendarTodayTime.set(yearNow, monthNow, dayNow, 23, 59, 59);
			// The gap is measured from today's 23:59:59, so a time tomorrow at 10:00 is about 10
			// hours away, 0 whole days, plus 1 gives "1天后". The day after at 10:00 gives 2, and
			// three days ahead is the last shown this way.
			long timeGap = time - calendarTodayTime.getTimeInMillis();
			long daysGap = timeGap / DateUtils.DAY_IN_MILLIS + 1;
			if (daysGap <= 3) {
				return daysGap + "天后";
			} else {
				return DataConvertUtil.setFormatData(mTime, "MM-dd");
			}
		} else {
			return DataConvertUtil.setFormatData(mTime, "MM-dd");
		}
	}

	/***
	 * 播报数大于一万转化为 X万
	 */
	public static String getShowCount(String count) {
		String result = "";
		int showCount = ConvertUtils.toInt(count);
		// Only counts above 10000 are shortened: 12345 gives 1.2345 before ConvertUtils.round(…,
		// 1) adds 万. A count of exactly 10000 stays "10000", and a negative count shows as "0".
		if (showCount > 10000) {
			result = ConvertUtils.round((float) (showCount * 1.0 / 10000), 1)
					+ "万";
		}else if(showCount>=0){
			result = showCount+"";
		}else {
			result = "0";
		}

		return result;
	}

	public static String getTimeDate(String timestamp, String format) {
		if(Util.isEmpty(timestamp)){
			return null;
		}

		// The reference time is cached on the first call and taken again once its day has passed,
		// so a day that begins while the app runs counts as today.
		if (currentData == null || !DateUtils.isToday(currentData.getTimeInMillis())) {
			currentData = Calendar.getInstance();
			Date current = new Date(System.currentTimeMillis());
			currentData.setTime(current);
		}

		String timeStampFix = timestamp;

		// A 10-digit value is read as seconds and padded to milliseconds, e.g. 1700000000 becomes
		// 1700000000000; any other length is taken as milliseconds already.
		if (timestamp.length() == 10) {
			timeStampFix = timestamp + "000";
		}

		Calendar timeCalendar = Calendar.getInstance();
		Date timeCalendarDate = new Date(
				ConvertUtils.toLong(timeStampFix));
		timeCalendar.setTime(timeCalendarDate);

		boolean isSameYear = timeCalendar.get(Calendar.YEAR) == currentData
				.get(Calendar.YEAR);

		if (isSameYear) {

			// The day-of-year difference is only compared within one year, so 31 December to 1
			// January falls to the formatted date rather than to tomorrow.
			int result = timeCalendar.get(Calendar.DAY_OF_YEAR)
					- currentData.get(Calendar.DAY_OF_YEAR);

			if (result == 0) {
				return ResourceUtils.getString(R.string.spot22_date_today_tv);
			} else if (result == 1) {
				return ResourceUtils.getString(R.string.spot22_date_tomorrow_tv);
			} else if (result == 2) {
				return ResourceUtils.getString(R.string.spot22_date_after_tv);
			} else {
				return DataConvertUtil.date2String(timeCalendarDate, format);
			}

		} else {
			return DataConvertUtil.date2String(timeCalendarDate, format);
		}

	}

}
