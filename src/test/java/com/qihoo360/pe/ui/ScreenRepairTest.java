/*
 * Drives the screen-repair screen through Robolectric along two paths. The first picks a brand, a
 * model and a repair kind until a search intent carries the model's key and the repair words. The
 * second opens the do-it-yourself tutorial and checks each system's step list and the page a step
 * opens. Each hop takes the intent the previous Activity started and builds the next Activity from
 * it with next. list gives each ListView a fixed size so its rows exist before they are read or
 * clicked.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SharedStores;

/**
 * The screen-repair entry's other ways: another phone picked by brand and model to the repair
 * search, and the do-it-yourself tutorial's steps.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRepairTest {

    /**
     * Runs before each test: pausing the choreographer stops frames from running on their own, and
     * the common name on SharedStores.pushCounter is fixed before any Activity is built, so every
     * test starts from the same stored value.
     */
    @Before
    public void phone() {
        ShadowChoreographer.setPaused(true);
        SharedStores.pushCounter.setCommonName("iPhone5s");
    }

    /** The Activity the given one started, opened. */
    private static Activity next(Activity from) throws Exception {
        // Consumes the next queued started intent; if the click started nothing this is null and
        // the assertion fails before the class lookup.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        // The class comes from the intent's component name and is built with that same intent, so
        // the new Activity sees the extras the previous one put in.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                started).setup().get();
    }

    private static ListView list(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        // A ListView makes no child rows until it is measured and laid out; a fixed 480 by 800
        // pixel box lets getChildAt reach the first visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void anotherPhoneIsPickedByBrandAndModel() throws Exception {
        Activity replace = Robolectric.setupActivity(ReplaceScreenActivity.class);
        replace.findViewById(R.id.replace_dialog_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_fix_exchange).performClick();
        Activity brands = next(replace);
        // A null view at position 1 with id 1 reaches the list's item click listener as a tap on
        // the second row.
        list(brands, R.id.type_list_view).performItemClick(null, 1, 1);
        Activity models = next(brands);
        ListView modelList = list(models, R.id.type_list_view);
        View row = modelList.getChildAt(0);
        assertEquals("Galaxy S4", ((TextView) row.findViewById(R.id.phonemodel_name)).getText().toString());
        row.findViewById(R.id.phonemodel_layout).performClick();
        Activity state = next(models);
        // The model row passes its short key, and the final query is built from it: "s4" followed
        // by the repair words of the row clicked on the next list.
        assertEquals("s4", state.getIntent().getStringExtra("phone_model"));
        list(state, R.id.type_list_view).performItemClick(null, 1, 1);
        Intent search = shadowOf(state).getNextStartedActivity();
        assertEquals(BangMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("s4换内屏", search.getStringExtra("userQuery"));
    }

    @Test
    public void tutorialListsTheStepsOfEachSystem() throws Exception {
        Activity replace = Robolectric.setupActivity(ReplaceScreenActivity.class);
        replace.findViewById(R.id.replace_aid_diy_btn).performClick();
        Activity tutorial = next(replace);
        tutorial.findViewById(R.id.diytutorial_tab2).performClick();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.diytutorial_panel2).getVisibility());
        tutorial.findViewById(R.id.card_huanping2).performClick();
        Activity ios = next(tutorial);
        ListView steps = list(ios, R.id.lv_huanping_instr);
        assertEquals(5, steps.getAdapter().getCount());
        assertEquals("2. 关机并拧下底部螺丝", ((TextView) steps.getChildAt(1)).getText().toString());
        steps.getChildAt(1).performClick();
        Intent page = shadowOf(ios).getNextStartedActivity();
        assertEquals("http://static.example/mobile_html/htmls/huanping_ios_2.html", page.getStringExtra("moreUrl"));

        // The tutorial Activity is still running after starting the first card's screen, so the
        // second card is clicked on the same instance.
        tutorial.findViewById(R.id.card_huanping1).performClick();
        Activity android = next(tutorial);
        assertEquals("2. 关机并拆下后盖", ((TextView) list(android, R.id.lv_huanping_instr).getChildAt(1)).getText().toString());
    }
}
