package com.xe.currency.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdDataProviderTest {

    private static final String AUTHORITY = "com.xe.currency.provider.DeviceIdDataProvider";

    @Test
    public void storesDeviceIdsAndReadsBackOnlyTheIdColumn() {
        Robolectric.setupContentProvider(DeviceIdDataProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITY);

        ContentValues values = new ContentValues();
        values.put("id", "device-1");
        Uri row = resolver.insert(uri, values);
        assertTrue(row.toString().startsWith("content://" + AUTHORITY + "/"));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertEquals(1, cursor.getColumnCount());
            cursor.moveToFirst();
            assertEquals("device-1", cursor.getString(cursor.getColumnIndexOrThrow("id")));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesColumnsOutsideTheProjectionMap() {
        Robolectric.setupContentProvider(DeviceIdDataProvider.class, AUTHORITY);
        Uri uri = Uri.parse("content://" + AUTHORITY);
        RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{"_id"}, null, null, null);
    }
}
