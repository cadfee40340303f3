/*
 * Checks calcmybill's amount for readings at each tier boundary.
 */
package com.example.akram.mybill;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class calcmybillTest {

    // Each tier at its upper limit, then one past the last: a wrong rate or limit changes the amount.
    @Test
    public void pricesEachTier() {
        int[] units = {50, 100, 200, 350, 650, 1000, 1100};
        double[] bills = {4.75, 12.5, 35.0, 73.0, 177.0, 390.0, 469.0};
        for (int i = 0; i < units.length; i++) {
            // The 0.001 tolerance absorbs rounding in the double amount.
            assertEquals("units " + units[i], bills[i], new calcmybill(units[i]).getmybill(), 0.001);
        }
    }
}
