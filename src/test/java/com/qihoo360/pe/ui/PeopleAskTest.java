/*
 * Fills the feedback form's two fields and submits. It then checks the toast, that the screen
 * closes, and the single upload the server receives.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback form under its older name, reached by its intent: what is typed goes up as a file of type 3. */
@RunWith(RobolectricTestRunner.class)
public class PeopleAskTest extends WithStandIn {

    @Test
    public void typedTextIsUploaded() throws Exception {
        PeopleAskActivity ask = Robolectric.setupActivity(PeopleAskActivity.class);
        ((EditText) ask.findViewById(R.id.content)).setText("换屏以后指纹用不了");
        ((EditText) ask.findViewById(R.id.contact)).setText("xiaozhang@example.com");
        ask.findViewById(R.id.submit).performClick();
        assertEquals("已提交，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        // The upload runs off the main thread, so the test polls until the server has recorded one
        // before reading entry 0.
        AskTest.waitFor(() -> !server.uploads.isEmpty());
        assertEquals("3", server.uploads.get(0).get("type"));
        // The typed text and the contact travel together in the file part as form-style pairs in
        // this order, not as separate fields.
        assertEquals("feedback=换屏以后指纹用不了&contact=xiaozhang@example.com", server.uploads.get(0).get("file"));
    }
}
