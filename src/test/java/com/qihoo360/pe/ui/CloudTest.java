/*
 * Tests the bound-PC features end to end: binding with a phone number and code, sending clean and
 * speed-up commands through CloudSendCommandActivity, and reading their results back from
 * CloudDataManager's records in the history and result screens. Each test clears the in-memory
 * records and starts PhoneExpertService first, and destroys the service after. bound() puts the
 * server's PC and the local cloud cache in the state a finished bind leaves. sendAndWait then
 * fires a one-key action, sets up the send screen it starts, and waits for a new record before
 * opening the history. The server's JSON for the PC is checked alongside the screens.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.PhoneExpertService;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.PcAllInfo;
import com.qihoo360.pe.entity.PcBootInfo;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.BindManager;
import unnamed.CloudDataManager;
import unnamed.SharedStores;
import unnamed.Statistics;

/**
 * The bound PC: binding it, the deep clean and speed-up choices, and the results of its commands,
 * which come back by push and show in the history and result screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest extends WithStandIn {
    /**
     * Created and started anew by start() and destroyed by stop(), so it runs for exactly one test
     * at a time.
     */
    private ServiceController<PhoneExpertService> service;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Records live in a process-wide singleton; clearing them first is what lets the history
        // count be asserted as 1.
        CloudDataManager.getInstance().getRecords().clear();
        // Starts the service with no flags and start id 1.
        service = Robolectric.buildService(PhoneExpertService.class).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        // Destroyed after each test, since start() creates a new one every time.
        service.destroy();
    }

    /** This phone bound to the stand-in's PC, whose state the cloud cache holds, as CloudBindTask leaves it. */
    private JSONObject bound() {
        // Binds through the same request the bind screen makes, with the code the server accepts;
        // wrongCodeBindsNothing shows another code is refused.
        assertTrue(new Statistics().bind("13812345678", "246810").isSuccess());
        // A new PcAllInfo is uploaded and also becomes the local cache, while the server keeps its
        // own copy of the PC's state.
        PcAllInfo info = new PcAllInfo();
        assertTrue(new Statistics().upload(info).isSuccess());
        AppContextHolder.appData.cloudCache = info;
        // The server's record for the bound PC, keyed by its id; tests read its lists from it or
        // set flags on it, as refusedCleanShowsTheRefusal sets refuses.
        return server.remote.pcs.get("pc0001");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep and a looper idle, about ten seconds, before the final
        // assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View view) {
        // A TextView gives its text and '|'; a group gives its children's texts in order,
        // depth-first; any other view gives nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The clean command sent as the cloud card's one-key clean sends it; the history once its result is in. */
    private CloudHistoryActivity cleanAndWait() throws InterruptedException {
        return sendAndWait(AppUtils::startCloudClean);
    }

    private CloudHistoryActivity sendAndWait(Consumer<Context> oneKey) throws InterruptedException {
        // A plain Activity stands as the launcher so the intent the one-key action starts can be
        // read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Counted before sending; a larger count means the command's result has come back.
        int before = CloudDataManager.getInstance().getRecords().size();
        oneKey.accept(host);
        Intent sending = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudSendCommandActivity.class.getName(), sending.getComponent().getClassName());
        // Setting up the send screen is what sends the command; the screen itself is not kept.
        Robolectric.buildActivity(CloudSendCommandActivity.class, sending).setup();
        until(() -> CloudDataManager.getInstance().getRecords().size() > before);
        // The history is opened fresh once the record exists, so it lists the new result.
        return Robolectric.buildActivity(CloudHistoryActivity.class).setup().get();
    }

    /** Taps the newest record of the history; the result screen it opens. */
    private static Intent open(CloudHistoryActivity history) {
        ListView list = (ListView) history.findViewById(R.id.listview);
        // Index 0 is the newest record; the click goes through the list's item handler, which
        // starts the success or refusal screen for that result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void bindWithThePcsCode() throws Exception {
        CloudBindActivity bind = Robolectric.buildActivity(CloudBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13812345678");
        ((EditText) bind.findViewById(R.id.et_verify_number)).setText("246810");
        // The bind runs asynchronously; the screen finishes only on success, which also stores the
        // PC's id checked next.
        bind.findViewById(R.id.btn_bind).performClick();
        until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pc0001", SharedStores.pushCounter.getPcMid());
        // The bound PC's state is read at once.
        until(() -> AppContextHolder.appData.cloudCache.getUninstallList().size() == 3);
    }

    @Test
    public void wrongCodeBindsNothing() throws Exception {
        CloudBindActivity bind = Robolectric.buildActivity(CloudBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13812345678");
        ((EditText) bind.findViewById(R.id.et_verify_number)).setText("135790");
        bind.findViewById(R.id.btn_bind).performClick();
        // A wrong code shows its toast, keeps the screen open and leaves the server with no
        // binding at all.
        until(() -> "验证码不正确，请查看电脑上显示的验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertTrue(server.remote.bindings.isEmpty());
    }

    @Test
    public void deepCleanUninstallsTheChosenSoftware() throws Exception {
        JSONObject pc = bound();
        CloudDeepCleanActivity clean = Robolectric.buildActivity(CloudDeepCleanActivity.class).setup().get();
        ListView softs = (ListView) clean.findViewById(R.id.lv_uninstall_soft);
        // Taps rows 0 and 2, choosing two of the three; the one left is what the server keeps.
        softs.getAdapter().getView(0, null, softs).performClick();
        softs.getAdapter().getView(2, null, softs).performClick();
        clean.findViewById(R.id.ll_send_clean).performClick();
        // Sending starts the PC clean screen, and by then the server has already dropped the two
        // chosen programs.
        until(() -> shadowOf(clean).peekNextStartedActivity() != null);
        assertEquals(CloudPecManCleanActivity.class.getName(),
                shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, pc.getJSONArray("uninstallList").length());
        assertEquals("看图工具", pc.getJSONArray("uninstallList").getJSONObject(0).getString("softName"));
        // The PC's result, by push, takes the two from the phone's list too.
        until(() -> AppContextHolder.appData.cloudCache.getUninstallList().size() == 1);
    }

    @Test
    public void deepSpeedupForbidsTheChosenAutorun() throws Exception {
        JSONObject pc = bound();
        CloudDeepSpeedupActivity speed = Robolectric.buildActivity(CloudDeepSpeedupActivity.class).setup().get();
        ExpandableListView autoruns = (ExpandableListView) speed.findViewById(R.id.elv_autoruns);
        // The first group holds the autoruns the PC advises to forbid: 更新助手 first.
        autoruns.getExpandableListAdapter().getChildView(0, 0, false, null, autoruns).performClick();
        // Sends the command for the one autorun chosen above.
        speed.findViewById(R.id.ll_send).performClick();
        until(() -> shadowOf(speed).peekNextStartedActivity() != null);
        Intent sending = shadowOf(speed).getNextStartedActivity();
        // The send screen is told it carries a manage command; -1 would mean the extra was
        // missing.
        assertEquals(CloudSendCommandActivity.TYPE_MANAGE, sending.getIntExtra("type", -1));
        // The chosen child maps to the server's boot entry at index 1, whose status changes first;
        // the local cache follows once the result comes back.
        assertEquals("0", pc.getJSONArray("bootList").getJSONObject(1).getString("curBootStatus"));
        until(() -> PcBootInfo.BOOT_CURRENT_FORBID.equals(AppContextHolder.appData.cloudCache.getBootList().get(1).getCurBootStatus()));
    }

    @Test
    public void speedupTurnsOffTheAutorunsAdvisedAgainstAndNamesThem() throws Exception {
        JSONObject pc = bound();
        // The speed-up result opened from the newest record lists each autorun it turned off, one
        // line each.
        CloudSuccessResultActivity result = Robolectric.buildActivity(CloudSuccessResultActivity.class,
                open(sendAndWait(AppUtils::startCloudSpeedup))).setup().get();
        assertEquals("电脑加速完成\n已优化：更新助手\n已优化：网盘同步|", text(result.findViewById(R.id.fragment_container)));
        // The cloud card re-reads the PC state the result marked dirty; the deep speed-up lists the two as off.
        BindManager.getInstance().queryPcStatus(false);
        // isBusy turning false marks the status query done, so the deep speed-up screen built next
        // reads the refreshed cache.
        until(() -> !BindManager.getInstance().isBusy());
        CloudDeepSpeedupActivity deep = Robolectric.buildActivity(CloudDeepSpeedupActivity.class).setup().get();
        ExpandableListView autoruns = (ExpandableListView) deep.findViewById(R.id.elv_autoruns);
        assertTrue(text(autoruns.getExpandableListAdapter().getChildView(0, 0, false, null, autoruns)).startsWith("更新助手  恢复启动"));
        assertTrue(text(autoruns.getExpandableListAdapter().getChildView(0, 1, false, null, autoruns)).startsWith("网盘同步  恢复启动"));
        assertEquals("1", pc.getJSONArray("bootList").getJSONObject(0).getString("curBootStatus"));
        // A second speed-up finds nothing left to turn off, so its result shows the heading alone.
        result = Robolectric.buildActivity(CloudSuccessResultActivity.class,
                open(sendAndWait(AppUtils::startCloudSpeedup))).setup().get();
        assertEquals("电脑加速完成|", text(result.findViewById(R.id.fragment_container)));
    }

    @Test
    public void cleanResultShowsTheCleanedSize() throws Exception {
        bound();
        CloudHistoryActivity history = cleanAndWait();
        ListView records = (ListView) history.findViewById(R.id.listview);
        // One record only: start() cleared any from earlier tests.
        assertEquals(1, records.getAdapter().getCount());
        assertTrue(text(records.getAdapter().getView(0, null, records)).startsWith("清理垃圾  新|已完成"));
        Intent result = open(history);
        assertEquals(CloudSuccessResultActivity.class.getName(), result.getComponent().getClassName());
        // The intent the history started opens the success screen for this record.
        CloudSuccessResultActivity success = Robolectric.buildActivity(CloudSuccessResultActivity.class, result).setup().get();
        // The PC gathered a megabyte an hour in the three days since its last clean.
        assertEquals("本次为电脑清理垃圾72M|", text(success.findViewById(R.id.fragment_container)));
    }

    @Test
    public void cleanResultRecreatedWithoutItsRecordShowsAnEmptyPane() throws Exception {
        // Adds a result the way a push would, with no bound PC or server involved.
        CloudDataManager.getInstance().parse("{taskId:'t1',action:'clear',result:'success',cleanSize:72}");
        Intent intent = new Intent().putExtra("taskId", "t1");
        Bundle saved = new Bundle();
        // This first screen is set up only to save its state into the bundle.
        Robolectric.buildActivity(CloudSuccessResultActivity.class, intent).setup().saveInstanceState(saved);
        // The records live in memory only: after the process is restarted behind the screen, none are left.
        CloudDataManager.getInstance().getRecords().clear();
        CloudSuccessResultActivity success = Robolectric.buildActivity(CloudSuccessResultActivity.class, intent).setup(saved).get();
        // With its record gone the pane still builds, its one text empty, leaving the lone '|'.
        assertEquals("|", text(success.findViewById(R.id.fragment_container)));
    }

    @Test
    public void recreatedCleanResultHoldsOnePane() throws Exception {
        CloudDataManager.getInstance().parse("{taskId:'t1',action:'clear',result:'success',cleanSize:72}");
        Intent intent = new Intent().putExtra("taskId", "t1");
        Bundle saved = new Bundle();
        Robolectric.buildActivity(CloudSuccessResultActivity.class, intent).setup().saveInstanceState(saved);
        // A screen recreated from the saved state must not add a second pane beside the one
        // restored from the bundle.
        CloudSuccessResultActivity again = Robolectric.buildActivity(CloudSuccessResultActivity.class, intent).setup(saved).get();
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void refusedCleanShowsTheRefusal() throws Exception {
        // The refuses flag on the server's PC makes it refuse the clean, so the record opens the
        // refusal screen.
        bound().put("refuses", true);
        CloudHistoryActivity history = cleanAndWait();
        Intent result = open(history);
        assertEquals(CloudRefuseResultActivity.class.getName(), result.getComponent().getClassName());
        CloudRefuseResultActivity refused = Robolectric.buildActivity(CloudRefuseResultActivity.class, result).setup().get();
        assertEquals("清理垃圾", ((TextView) refused.findViewById(R.id.title)).getText().toString());
        // The refusal screen names the action and the bound account.
        assertEquals("u13812345678", ((TextView) refused.findViewById(R.id.tvUser)).getText().toString());
    }

    @Test
    public void cloudCardShownAgainListensOnce() throws Exception {
        // A bare FragmentActivity whose content is a container with the id the card is added
        // under.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.fragment_container);
        host.setContentView(box);
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(R.id.fragment_container, CloudFragment.getInstance()).commit();
        fragments.executePendingTransactions();
        Intent push = new Intent("com.qihoo360.pe.cloud_push");
        // Push receivers are counted once the card's first view is built; detaching and attaching
        // rebuild that view, and the count must stay the same.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push).size();
        // Left and shown again, as a tab is: the kept card builds a new view.
        fragments.beginTransaction().detach(CloudFragment.getInstance()).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(CloudFragment.getInstance()).commit();
        fragments.executePendingTransactions();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push).size());
        // The card is removed so it does not stay attached to this host.
        fragments.beginTransaction().remove(CloudFragment.getInstance()).commit();
        fragments.executePendingTransactions();
        // A bound PC's state the card asked for is in before the next test.
        until(() -> !BindManager.getInstance().isBusy());
    }
}
