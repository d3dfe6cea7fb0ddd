/*
 * Writes one PicVerify row through the greenDAO session DaoManager opens, then reads it back by
 * pic code, checking that a string, a boolean and an int survive.
 */
package com.telbelio.app.ahuitu.gen;

import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Test
    public void tableWrittenAndReadBack() {
        PicVerifyDao dao = DaoManager.getInstance().getDaoSession().getPicVerifyDao();
        PicVerify verify = new PicVerify();
        verify.setPic_code("F1001");
        verify.setState("0");
        verify.setToptitle("street");
        verify.setPlusText(true);
        verify.setPicWidth(640);
        dao.insert(verify);

        // Exactly one match is expected because every test starts with the manager closed and its
        // own database.
        List<PicVerify> rows = dao.queryBuilder().where(PicVerifyDao.Properties.Pic_code.eq("F1001")).list();
        assertEquals(1, rows.size());
        assertEquals("street", rows.get(0).getToptitle());
        assertTrue(rows.get(0).getPlusText());
        assertEquals(640, rows.get(0).getPicWidth());
    }
}
