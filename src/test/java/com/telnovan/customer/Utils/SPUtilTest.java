/*
 * Runs under Robolectric so that SPUtil has a real application Context to store its values in.
 */
package com.telnovan.customer.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void doubleIsStoredAsTextAndReadBackAsStringForAStringDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil.put(context, "lat", 31.5);
        // A double is stored and then read with a String default; the cast to String would throw
        // if get handed back a Double.
        Object lat = SPUtil.get(context, "lat", "0");
        assertEquals("31.5", (String) lat);
    }
}
