/*
 * Opens the expert hotline screen, taps its number and checks that a dial intent, not a call,
 * carries that number as a tel: address.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qihoo360.pe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The expert hotline page: the number tapped is handed to the dialer. */
@RunWith(RobolectricTestRunner.class)
public class ExpertHotlineTest {

    @Test
    public void numberTappedOpensTheDialer() {
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        expert.findViewById(R.id.phone_num).performClick();
        // Read from the shadow, so the intent is recorded and nothing is dialled.
        Intent dial = shadowOf(expert).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
