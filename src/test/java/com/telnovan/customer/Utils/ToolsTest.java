/*
 * Checks Tools' date helpers on fixed strings: stepping a yyyy-MM month back or forward across a
 * year, and reshaping timestamps of 14, 19 and 8 characters.
 */
package com.telnovan.customer.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void monthStepsCrossTheYearBoundaryAndPadThePickersUnpaddedMonth() {
        assertEquals("2023-12", Tools.minusMonth("2024-01"));
        assertEquals("2024-01", Tools.plusMonth("2023-12"));
        // The input's month "3" has no padding, yet stepping back still gives the padded
        // "2024-02".
        assertEquals("2024-02", Tools.minusMonth("2024-3"));
    }

    @Test
    public void timestampsOf14And19And8CharactersConvertToTheirShownForms() {
        assertEquals("2024-05-01 08:30:00", Tools.formatTime14("20240501083000"));
        assertEquals("2024-05-01", Tools.formatTime148("20240501083000"));
        assertEquals("2024-05-01", Tools.formatTime08("20240501"));
        assertEquals("20240501", Tools.convertFormat19to08("2024-05-01 08:30:00"));
        // changeTimeFormater takes the pattern to read with and the pattern to write with.
        assertEquals("2024/05", Tools.changeTimeFormater("202405", "yyyyMM", "yyyy/MM"));
        // a value of another form is shown as it came
        assertEquals("2024-05-01", Tools.formatTime14("2024-05-01"));
    }
}
