/*
 * Books remote help against the test server. receiveCode types MOBILE, asks for an SMS code, waits
 * for the sent toast and fills in the code the server recorded. await polls a condition while
 * advancing the main looper. The tests book a call-back, book tomorrow's first hour and then view
 * and cancel it while signed in, and fill every hour two and three days ahead to check that no
 * hour stays picked.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

/**
 * Remote-help appointments: a call-back booked for an SMS-checked number, and an hour slot booked,
 * shown and cancelled by a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest extends WithStandIn {
    private static final String MOBILE = "13800138000";

    @Before
    public void start() throws Exception {
        // Paused so that frames run only when await idles the main looper.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Polls up to 60 times, sleeping 50 ms for the server thread and then running 17 ms of
     * main-looper work, about three seconds in all. The final assert fails the test if the
     * condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Asks for a code for the number, then types the code the server sent. */
    private void receiveCode(Activity screen, int phone, int send, int code) throws InterruptedException {
        ((EditText) screen.findViewById(phone)).setText(MOBILE);
        // The server keeps the code it sends in smsCodes, keyed by number, and it is read back
        // only after the toast confirms the send.
        screen.findViewById(send).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(code)).setText(server.remote.smsCodes.get(MOBILE));
    }

    @Test
    public void callBackIsBookedForACheckedNumber() throws Exception {
        // The extras name the chosen service; the call-back stored for MOBILE is later checked for
        // problemType "15".
        Intent intent = new Intent().putExtra("remote_service_id", "1").putExtra("remote_service_name", "手机系统优化");
        RemoteAppointActivity appoint = Robolectric.buildActivity(RemoteAppointActivity.class, intent).setup().get();
        receiveCode(appoint, R.id.activity_remote_appoint_phone_num, R.id.activity_remote_appoint_submit,
                R.id.activity_remote_appoint_code);
        appoint.findViewById(R.id.activity_remote_appoint_verify_asking).performClick();
        // On success the screen finishes and starts the success page, whose intent is read next.
        await(appoint::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("15", server.remote.callbacks.get(MOBILE).optString("problemType"));
        Intent success = shadowOf(appoint).getNextStartedActivity();
        assertEquals(RemoteAppointSuccess.class.getName(), success.getComponent().getClassName());
        RemoteAppointSuccess shown = Robolectric.buildActivity(RemoteAppointSuccess.class, success).setup().get();
        // The header and the three steps.
        assertEquals(4, ((ListView) shown.findViewById(R.id.activity_main_list)).getAdapter().getCount());
    }

    @Test
    public void slotIsBookedShownAndCancelled() throws Exception {
        // Signs in as qid 90001 directly; the server keys bookings by that qid.
        AccountManager.getInstance().onLoginSuccess(new QihooAccount("tester", "90001", "q", "t", false, null), false);
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("pagemode", 1)).setup().get();
        // The date buttons are looked up after the screen loads. Waiting until date_2 is found
        // keeps the click from landing on null.
        await(() -> booking.findViewById(R.id.date_2) != null);
        // Tomorrow: its first free hour is picked.
        booking.findViewById(R.id.date_2).performClick();
        // The tip confirms that the 9:00-10:00 slot is picked, which the server then stores as
        // hour 9.
        await(() -> ((TextView) booking.findViewById(R.id.time_tip_view)).getText().toString().equals("您选择了 9:00-10:00 时间段"));
        receiveCode(booking, R.id.phone_edit, R.id.vericode_btn, R.id.vericode_edit);
        booking.findViewById(R.id.resubmit_apply).performClick();
        await(booking::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MOBILE, server.remote.appointments.get("90001").optString("mobile"));
        assertEquals(9, server.remote.appointments.get("90001").optLong("hour"));

        Intent detail = shadowOf(booking).getNextStartedActivity();
        // The booking screen in pagemode 1 restarts itself in pagemode 2 to show the booking.
        assertEquals(2, detail.getIntExtra("pagemode", 0));
        AppointmentActivity shown = Robolectric.buildActivity(AppointmentActivity.class, detail).setup().get();
        await(() -> shown.findViewById(R.id.appoint_status) != null);
        assertEquals("未使用", ((TextView) shown.findViewById(R.id.appoint_status)).getText().toString());
        assertEquals("09:00-10:00", ((TextView) shown.findViewById(R.id.appoint_time)).getText().toString());
        shown.findViewById(R.id.appoint_action).performClick();
        // Confirming the dialog sends the cancel. Afterwards the server holds no booking and the
        // action reads 预约 again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.remote.appointments.isEmpty());
        assertEquals("预约", ((TextView) shown.findViewById(R.id.appoint_action)).getText().toString());
    }

    @Test
    public void fullyBookedDayShowsNoHourPicked() throws Exception {
        AccountManager.getInstance().onLoginSuccess(new QihooAccount("tester", "90001", "q", "t", false, null), false);
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("pagemode", 1)).setup().get();
        await(() -> booking.findViewById(R.id.date_2) != null);
        TextView tip = (TextView) booking.findViewById(R.id.time_tip_view);
        booking.findViewById(R.id.date_2).performClick();
        await(() -> tip.getText().toString().equals("您选择了 9:00-10:00 时间段"));
        GridView grid = (GridView) booking.findViewById(R.id.time_grid);
        // The 9:00 cell's view is kept so that its reuse can be checked after the date changes.
        View nine = grid.getAdapter().getView(0, null, grid);
        // Every hour is full on the third date (two or three days on, by the hour now).
        for (int days = 2; days <= 3; days++) {
            for (int hour = 9; hour < 21; hour++) {
                // Each key is the day as eight BASIC_ISO_DATE digits, a space and the hour, for
                // hours 9 to 20 on both days, and each key is given 3.
                server.remote.taken.put(LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE) + " " + hour, 3);
            }
        }
        booking.findViewById(R.id.date_3).performClick();
        await(() -> tip.getText().toString().equals("您还没选择时间"));
        // The grid redraws the 9:00 row in the view it had.
        grid.getAdapter().getView(0, nine, grid);
        assertFalse(((RadioButton) nine.findViewById(R.id.toolbar_button)).isChecked());
    }
}
