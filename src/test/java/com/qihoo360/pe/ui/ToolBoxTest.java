/*
 * Checks that a tapped label on the tool box screen, or in QuickActionFragment, starts
 * ResultActivity with the label's own text as the query. It also checks that the result screen
 * then lists solutions whose tool names include expected entries. label finds the tapped TextView
 * by exact text anywhere in a view tree. solutions builds the started result Activity and polls
 * until its list has rows. It then checks the query reached the server inherited from WithStandIn,
 * checks the title, and joins the tool names into one string for contains checks.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.QuickActionFragment;

/** The tool box and the quick actions: a label tapped is searched, and the solutions shown. */
@RunWith(RobolectricTestRunner.class)
public class ToolBoxTest extends WithStandIn {

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
    }

    /** The view under root whose text is the label. */
    private static TextView label(View root, String text) {
        // Depth-first: a match on the root wins, otherwise children are searched in order and the
        // first match is returned; a view that is not a group ends the loop at once because the
        // instanceof test sits in the loop condition.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = label(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the result screen the tap started and waits for its solutions; the names of the tools. */
    private String solutions(Intent started, String query) throws InterruptedException {
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(query, started.getStringExtra("custom_query"));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        // The answer arrives off the main thread, so each round sleeps 50 ms of real time and then
        // runs one 17 ms frame of looper work; after 60 rounds, about 3 s, it stops and the
        // assertions below fail instead.
        for (int i = 0; i < 60 && result.resultListLayout.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // Only the last recorded query is compared, so the rows must come from this search and not
        // an earlier one.
        assertEquals(query, server.queries.get(server.queries.size() - 1));
        assertEquals(query + "的方案", ((TextView) result.findViewById(R.id.tv_query_title)).getText().toString());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < result.resultListLayout.getChildCount(); i++) {
            TextView name = (TextView) result.resultListLayout.getChildAt(i).findViewById(R.id.tv_tool_answer_content);
            // Rows without a tool name add nothing; each name is followed by "|", so two tools A
            // and B give "A|B|", which the callers' contains checks read without splitting.
            names.append(name == null ? "" : name.getText() + "|");
        }
        return names.toString();
    }

    @Test
    public void toolBoxRowSearchesItsWords() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts the tool box in answer to this broadcast carrying the tool_more
        // name; idling one frame lets the receiver run.
        main.sendBroadcast(new Intent("action.suggestionTools").putExtra("suggToolName", main.getString(R.string.tool_more)));
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        Intent toolBox = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolBoxActivity.class.getName(), toolBox.getComponent().getClassName());
        ToolBoxActivity tools = Robolectric.buildActivity(ToolBoxActivity.class, toolBox).setup().get();
        label(tools.findViewById(R.id.tool_box_container), "手机加速").performClick();
        String names = solutions(shadowOf(tools).getNextStartedActivity(), "手机加速");
        assertTrue(names, names.contains("系统清理") && names.contains("开机加速"));
    }

    @Test
    public void quickActionItemSearchesItsWords() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the fragment in its content view;
        // executePendingTransactions applies the commit at once, so the fragment's views exist for
        // label.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuickActionFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        label(host.findViewById(R.id.search_content), "怎么换来电铃声").performClick();
        String names = solutions(shadowOf(host).getNextStartedActivity(), "怎么换来电铃声");
        assertTrue(names, names.contains("设置铃声"));
    }
}
