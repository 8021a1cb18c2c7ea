/*
 * Maps a FavorBean to a device calendar event and back. isOrder and cancelOrder match events by
 * the title and start-time pair from eventArgs, and setOrderWithEndTime writes those same two
 * values. A booking made here is therefore found and removed only while title and update_time stay
 * unchanged. The insert goes into the first calendar the provider lists, after creating a local
 * one when the query finds none.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.TimeZone;

/**
 * Program bookings as events of the device calendar (CalendarContract). An event is found by its
 * title and start time (FavorBean title and update_time, in ms). The caller asks for the calendar
 * permissions first; without the read permission nothing counts as booked.
 */
public class AppointmentUtil {

    /**
     * Used as the account, name, display name and owner of the calendar created here.
     */
    private static final String LOCAL_ACCOUNT = "local";
    /**
     * DTSTART is matched against update_time passed as text, so update_time must be the plain
     * millisecond number; for example "5000" matches DTSTART 5000.
     */
    private static final String EVENT_SELECTION = CalendarContract.Events.TITLE + "=? AND "
            + CalendarContract.Events.DTSTART + "=?";

    public static boolean isOrder(Context context, FavorBean favorBean) {
        if (!PermissionUtil.hasPermissions(context, new String[]{Manifest.permission.READ_CALENDAR})) {
            return false;
        }
        // Only _ID is requested because the row count is all that matters.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, EVENT_SELECTION, eventArgs(favorBean), null);
        // The provider can return a null cursor; that counts as not booked.
        if (cursor == null) return false;
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public static boolean cancelOrder(Context context, String sign, FavorBean favorBean) {
        // Deletes every matching event, so duplicates all go. Returns true when at least one row
        // was removed.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                EVENT_SELECTION, eventArgs(favorBean)) > 0;
    }

    /**
     * Inserts an event from update_time to endTime into the first calendar (a local one is
     * created when the device has none).
     */
    public static boolean setOrderWithEndTime(Context context, String sign, FavorBean favorBean) {
        // May create a calendar as a side effect; -1 means none was found and creation failed.
        long calendarId = getCalendarId(context);
        if (calendarId < 0) return false;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, favorBean.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, favorBean.getBrief());
        // Long.parseLong throws on a null or non-numeric update_time or endTime, and the exception
        // reaches the caller.
        values.put(CalendarContract.Events.DTSTART, Long.parseLong(favorBean.getUpdate_time()));
        values.put(CalendarContract.Events.DTEND, Long.parseLong(favorBean.getEndTime()));
        // The calendar provider requires a time zone on inserted timed events.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // insert returns null on failure, which becomes false.
        return context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values) != null;
    }

    private static String[] eventArgs(FavorBean favorBean) {
        return new String[]{favorBean.getTitle(), favorBean.getUpdate_time()};
    }

    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // No sort order is given, so "first" is whatever order the provider returns.
                if (cursor.moveToFirst()) return cursor.getLong(0);
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_ACCOUNT);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The provider accepts a new calendar only from a sync adapter, so the URI carries that
        // flag with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // The last path segment is the new row id; for example ".../calendars/7" gives 7.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
