/*
 * Robolectric tests of the system notice list reached from the home screen, and of the
 * notifications that order pushes produce. notices() logs in, goes through the message centre into
 * the system notices and waits for their four rows before any test uses them. orderPush hands a
 * JSON push to PushAgent, runs the FjjhNotificationService intent that delivery started, and
 * returns the saved intent of the posted notification whose text ends with the order id. The last
 * test clears the foreground processes and the background flag before two pushes, so a tap on the
 * first notification must still open the first order.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norrinix.fjjhshop.activity.ActCommodityAdmin;
import com.norrinix.fjjhshop.activity.ActCommodityDetailsCompile;
import com.norrinix.fjjhshop.activity.ActMessage;
import com.norrinix.fjjhshop.activity.ActNoticeDetails;
import com.norrinix.fjjhshop.activity.ActOrderDetails;
import com.norrinix.fjjhshop.service.FjjhNotificationService;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.findAll;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** The system notices, a notice's text, and opening a push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NoticesTest extends VendorTest {
    /**
     * Waits for the home message entry to exist before tapping it, then asserts that the system
     * entry really opened ActMessage.
     */
    private static Activity notices() {
        Activity main = loginAs("13800000001");
        waitUntil(() -> main.findViewById(R.id.lat_home_message) != null);
        click(main, R.id.lat_home_message);
        Activity centre = Vendor.next(main);
        click(centre, R.id.message_sys);
        Activity notices = Vendor.next(centre);
        assertEquals(ActMessage.class, notices.getClass());
        // The tests index rows 0 to 3, so this waits for exactly four rows before returning.
        waitUntil(() -> findAll(notices, R.id.item_message_lat).size() == 4);
        return notices;
    }

    @Test
    public void eachNoticeOpensItsScreen() {
        Activity notices = notices();
        List<View> rows = findAll(notices, R.id.item_message_lat);
        // Row i must start screens[i], so the order here follows the row order the server gives.
        Class<?>[] screens = {ActOrderDetails.class, ActCommodityAdmin.class, ActCommodityDetailsCompile.class, ActNoticeDetails.class};
        for (int i = 0; i < screens.length; i++) {
            rows.get(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent of its own click, and the notices screen stays the one whose rows are
            // clicked.
            Intent next = Shadows.shadowOf(notices).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the first row is an order notice, and it carries order 5001.
            if (i == 0) {
                assertEquals("5001", next.getStringExtra("orderId"));
            }
        }
    }

    @Test
    public void aNoticeShowsItsText() {
        Activity notices = notices();
        List<View> rows = findAll(notices, R.id.item_message_lat);
        // Row 3 is the notice that the previous test expects to open ActNoticeDetails. Here that
        // screen is really opened so that its text can be read.
        rows.get(3).performClick();
        Activity details = Vendor.next(notices);
        assertEquals("元旦期间正常营业，请备足库存", Vendor.text(details, R.id.tv_notice_details));
    }

    /** Delivers an order push and returns what a tap on its notification opens. */
    private static Intent orderPush(String id) {
        // The body text ends with the id, and the loop below matches on exactly that suffix.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(
                "{\"body\":{\"title\":\"新订单\",\"text\":\"您有一笔新订单" + id + "\"},\"extra\":{\"msgType\":\"OrderInfoPromise\",\"id\":\"" + id + "\"}}");
        // Delivery only starts the service. The notification exists once this intent has run
        // through create and startCommand.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FjjhNotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : Shadows.shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null", so a notification without text
            // never matches.
            if (String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(id)) {
                // Returns what a tap would open without tapping, read from the PendingIntent's
                // saved intent.
                return Shadows.shadowOf(shown.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification for " + id);
    }

    @Test
    public void anOrderPushOpensTheOrder() {
        loginAs("13800000001");
        Intent open = orderPush("5001");
        assertEquals(ActOrderDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", open.getStringExtra("orderId"));
    }

    @Test
    public void anEarlierPushTappedAfterTheAppExitedOpensItsOwnOrder() {
        loginAs("13800000001");
        Vendor.closeAll();
        // fully exited: no process of the app in the foreground, and not sent to the background
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        // Together with the empty process list, this clear background flag puts the app in the
        // fully exited case.
        App.getApp().wasBackground = false;
        Intent first = orderPush("5001");
        // A second push posted after the first must not change what the first notification opens.
        orderPush("5002");
        // Launches the first notification's intent and waits for the screen it leads to. That
        // screen must be the order details of 5001, not of 5002.
        Activity order = Vendor.awaitNext(Vendor.launch(first));
        assertEquals(ActOrderDetails.class, order.getClass());
        assertEquals("5001", order.getIntent().getStringExtra("orderId"));
    }
}
