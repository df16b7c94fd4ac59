/*
 * Robolectric tests of the settings screen opened from the fourth main tab: the push switch,
 * logging out, changing the password and changing the bound phone number. pushNotifications
 * delivers a push through PushAgent, runs the FjjhNotificationService intent it started, and
 * returns how many notifications are posted. The password and phone tests check their result in
 * the test server's vendor records.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norrinix.fjjhshop.activity.ActSeting;
import com.norrinix.fjjhshop.activity.ActSetingPass;
import com.norrinix.fjjhshop.activity.ActSetingPhone;
import com.norrinix.fjjhshop.activity.LoginAct;
import com.norrinix.fjjhshop.activity.MainAct;
import com.norrinix.fjjhshop.service.FjjhNotificationService;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push switch, logging out, the password and the bound phone number. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends VendorTest {
    /** Logged in, on the me tab, opens the settings. */
    private static Activity settings(String phone) {
        Activity settings = Vendor.fromTab(loginAs(phone), R.id.main_tab4, R.id.lat_me_setting);
        assertEquals(ActSeting.class, settings.getClass());
        return settings;
    }

    private static int pushNotifications(String body) {
        // Delivery only starts the service, so the notification count is read after the captured
        // intent has run through create and startCommand.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(body);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FjjhNotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts every posted notification, not only this push's.
        return Shadows.shadowOf(manager).size();
    }

    @Test
    public void pushSwitchedOffShowsNoNotification() {
        Activity settings = settings("13800000001");
        // One tap on the switch turns push off, so the push delivered after every screen is closed
        // must post nothing.
        click(settings, R.id.rabut_seting_massage);
        Vendor.closeAll();
        String push = "{\"body\":{\"title\":\"订单\",\"text\":\"新订单\"},\"extra\":{\"msgType\":\"SysNotice\",\"id\":\"1\"}}";
        assertEquals(0, pushNotifications(push));
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensLogin() {
        Activity settings = settings("13800000001");
        click(settings, R.id.tv_seting_quit);
        // Logging out asks for confirmation. After it, the login screen is started with
        // FLAG_ACTIVITY_CLEAR_TASK and the app's token is empty.
        Vendor.tapInDialog(R.id.btnConfirm);
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", App.getApp().getTokenId());
    }

    @Test
    public void changingThePasswordChecksTheOldOne() {
        Activity settings = settings("13800000001");
        click(settings, R.id.lat_seting_passw);
        Activity pass = Vendor.next(settings);
        assertEquals(ActSetingPass.class, pass.getClass());
        // The checks run in order: an empty old password first, then a wrong one. Only "abc123"
        // lets the new password reach the server.
        click(pass, R.id.but_seting_passw_commit);
        assertToast("原密码不能为空");
        type(pass, R.id.ed_seting_passw_former, "wrong9");
        type(pass, R.id.ed_seting_passw_newpassw, "next123");
        type(pass, R.id.edv_seting_passw_affirm, "next123");
        click(pass, R.id.but_seting_passw_commit);
        assertToast("原密码错误");
        type(pass, R.id.ed_seting_passw_former, "abc123");
        click(pass, R.id.but_seting_passw_commit);
        waitUntil(() -> "next123".equals(server.vendorByPhone("13800000001").getString("password")));
    }

    @Test
    public void changingThePhoneMovesTheLogin() {
        Activity settings = settings("13800000001");
        click(settings, R.id.lat_seting_phone);
        Activity phone = Vendor.next(settings);
        assertEquals(ActSetingPhone.class, phone.getClass());
        type(phone, R.id.edv_seting_phone_new, "13900000077");
        // Requesting a code for the new number records it on the server under "register". The test
        // reads it from there and types it.
        click(phone, R.id.tv_seting_getcode);
        waitUntil(() -> server.lastCode("13900000077", "register") != null);
        type(phone, R.id.edv_seting_phone_code, server.lastCode("13900000077", "register"));
        click(phone, R.id.but_seting_commit);
        // After commit the server has a vendor under the new number, and logging in with it
        // reaches MainAct.
        waitUntil(() -> server.vendorByPhone("13900000077") != null);
        assertEquals(MainAct.class, loginAs("13900000077").getClass());
    }
}
