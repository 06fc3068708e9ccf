package com.vallevel.corner;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The phone's calendar, the host's part: one calendar the user owns; keeps the events and reminders written to it. */
public class CalendarHost extends ContentProvider {

    public final List<ContentValues> events = new ArrayList<>();
    public final List<ContentValues> reminders = new ArrayList<>();

    /** Puts a calendar provider on the phone. */
    public static CalendarHost install() {
        return Robolectric.setupContentProvider(CalendarHost.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor rows = new MatrixCursor(projection);
        if (uri.getPath().startsWith("/calendars")) {
            rows.addRow(new Object[] {"3", "fan@example.com", "Fan", 700});
        } else if (uri.getPath().startsWith("/events")) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getAsString("title").equals(args[0])
                        && String.valueOf(events.get(i).getAsLong("dtstart")).equals(args[1])) {
                    rows.addRow(new Object[] {i + 1});
                }
            }
        }
        return rows;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = uri.getPath().startsWith("/events") ? events : reminders;
        table.add(values);
        return ContentUris.withAppendedId(uri, table.size());
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        events.set((int) ContentUris.parseId(uri) - 1, values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
