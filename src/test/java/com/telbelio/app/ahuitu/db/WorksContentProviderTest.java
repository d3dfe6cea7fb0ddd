/*
 * Inserts two works for user 7, with astate 2 and 4, through the ContentResolver and checks that
 * the base URI lists only the state-2 work while the base URI with "1" appended lists only the
 * state-4 one.
 */
package com.telbelio.app.ahuitu.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telbelio.app.ahuitu.GlobalParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The works provider lists the signed-in user's works by state and takes new ones into UpPicture. */
@RunWith(RobolectricTestRunner.class)
public class WorksContentProviderTest {
    @Test
    public void insertedWorksAreListedByState() {
        GlobalParam.gGlobalParam.saveUID(7);
        GlobalParam.gGlobalParam.getUID();
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = cr.insert(WorksContentProvider.CONTENT_URI, work("20240101001", 2));
        cr.insert(WorksContentProvider.CONTENT_URI, work("20240101002", 4));
        // The first row in the fresh database gets id 1, so insert returns CONTENT_URI + "/1".
        assertEquals(WorksContentProvider.CONTENT_URI + "/1", first.toString());

        try (Cursor c = cr.query(WorksContentProvider.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("20240101001", c.getString(c.getColumnIndex("fnumber")));
        }
        // The appended "1" selects the other work, the one inserted with astate 4.
        try (Cursor c = cr.query(Uri.withAppendedPath(WorksContentProvider.CONTENT_URI, "1"), null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("20240101002", c.getString(c.getColumnIndex("fnumber")));
        }
    }

    /**
     * userid 7 matches the id saved above, so both works belong to the signed-in user.
     */
    private static ContentValues work(String code, int state) {
        ContentValues v = new ContentValues();
        v.put("fnumber", code);
        v.put("astate", state);
        v.put("userid", 7);
        return v;
    }
}
