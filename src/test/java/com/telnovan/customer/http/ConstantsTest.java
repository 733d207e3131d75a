/*
 * Checks that setNewIP rebuilds the server base URL and the service URLs built on it, and that
 * getMblnrStatus turns waybill status codes into display text.
 */
package com.telnovan.customer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void setNewIpMovesEveryServiceUrlToTheNewServer() {
        Constants.setNewIP("127.0.0.1:1");
        assertEquals("http://127.0.0.1:1/hankooksale", Constants.IP_CONFIG);
        assertTrue(Constants.URL_USER_Login.startsWith(Constants.IP_CONFIG + "/"));
        assertTrue(Constants.URL_ygwh_select_duty.startsWith(Constants.IP_CONFIG + "/"));
    }

    @Test
    public void waybillStatusCodesReadAsTextAndUnknownCodesPassThrough() {
        assertEquals("到货确认", Constants.getMblnrStatus(Constants.Mblnr_Status_daohuo));
        assertEquals("异常结束", Constants.getMblnrStatus("9"));
        // A code with no text, here 7, comes back unchanged.
        assertEquals("7", Constants.getMblnrStatus("7"));
    }
}
