package fr.garrivex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibUtilsTest {

    /** The parameters are stored encrypted with the password and read back with it only. */
    @Test
    public void parameterValuesComeBackOnlyWithTheirPassword() throws Exception {
        String stored = LibUtils.encodeStringWithPassword("ftp-secret", "pwd1");

        assertNotEquals("ftp-secret", stored);
        assertEquals("ftp-secret", LibUtils.decryptStringWithPassword(stored, "pwd1"));
        assertNull(LibUtils.decryptStringWithPassword(stored, "pwd2"));
        assertEquals("", LibUtils.encodeStringWithPassword("", "pwd1"));
    }
}
