/*
 * Covers login routing for the seeded test phones: after a code login, 13800000001 to 13800000005
 * each lead to a different screen, so the account the server holds picks the next activity. The
 * helpers type into the login form, tap its button and return the activity it starts. The code
 * helper reads the code the test server recorded for the phone and purpose, so no message has to
 * be received. The saved login result on App is cleared before each fresh login, because a saved
 * login makes launch open main directly, as the approved-vendor test shows.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.norrinix.fjjhshop.activity.ActApproveDefeated;
import com.norrinix.fjjhshop.activity.ActFindPassWord;
import com.norrinix.fjjhshop.activity.ActInAppreve;
import com.norrinix.fjjhshop.activity.ActWeb;
import com.norrinix.fjjhshop.activity.AddShopMessAct;
import com.norrinix.fjjhshop.activity.LoginAct;
import com.norrinix.fjjhshop.activity.MainAct;
import com.norrinix.fjjhshop.activity.SetingPass;
import com.norrinix.fjjhshop.urls.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.awaitNext;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.launch;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, logging in by code or password, passwords and the verification results. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends VendorTest {
    /**
     * Package-private, so other tests in the package can call it. It takes a login screen that is
     * already launched and returns the activity that awaitNext reports after the button is tapped.
     */
    static Activity loginByPassword(Activity login, String phone, String password) {
        type(login, R.id.ed_pass_login_phon, phone);
        type(login, R.id.edt_pass_login_pass, password);
        click(login, R.id.but_pass_login);
        return awaitNext(login);
    }

    /**
     * Clears the saved login so that launch shows the login screen even after an earlier call in
     * the same test logged in. It waits until the server records a "register" code for the phone
     * before typing that code.
     */
    private Activity loginByCode(String phone) {
        App.getApp().saveApiLoginResult(App.getApp(), null);
        Activity login = launch();
        type(login, R.id.edt_phone_login_phone, phone);
        click(login, R.id.tv_phone_login_getcode);
        waitUntil(() -> server.lastCode(phone, "register") != null);
        type(login, R.id.ed_phone_login_code, server.lastCode(phone, "register"));
        click(login, R.id.but_phone_login);
        return awaitNext(login);
    }

    @Test
    public void freshInstallStartsOnLoginWithBothTabs() {
        Activity login = launch();
        assertEquals(LoginAct.class, login.getClass());
        TabLayout tabs = login.findViewById(R.id.login_tab);
        assertEquals("快捷登录", tabs.getTabAt(0).getText().toString());
        assertEquals("密码登录", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void approvedVendorLogsInToMainAndStartsThereNextTime() {
        assertEquals(MainAct.class, loginByPassword(launch(), "13800000001", "abc123").getClass());
        assertEquals(MainAct.class, launch().getClass());
    }

    @Test
    public void codeLoginRoutesByAccountState() {
        // Each phone maps to one destination: 01 to main, 02 to shop details, 03 to setting a
        // password, 04 to the under-review screen, and 05 to the refusal screen, which shows the
        // server's reason.
        assertEquals(MainAct.class, loginByCode("13800000001").getClass());
        assertEquals(AddShopMessAct.class, loginByCode("13800000002").getClass());
        assertEquals(SetingPass.class, loginByCode("13800000003").getClass());
        assertEquals(ActInAppreve.class, loginByCode("13800000004").getClass());
        Activity refused = loginByCode("13800000005");
        assertEquals(ActApproveDefeated.class, refused.getClass());
        assertTrue(Vendor.text(refused, R.id.tv_approve_defeated).contains("营业执照不清晰"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = launch();
        type(login, R.id.ed_pass_login_phon, "13800000001");
        type(login, R.id.edt_pass_login_pass, "wrong1");
        click(login, R.id.but_pass_login);
        // The toast's text is the message the server returned for the wrong password.
        assertToast("密码错误");
    }

    @Test
    public void resetPasswordWithTheSentCodeThenLogInWithIt() {
        Activity login = launch();
        click(login, R.id.tv_pass_login_finpass);
        Activity find = Vendor.next(login);
        assertEquals(ActFindPassWord.class, find.getClass());
        type(find, R.id.edt_find_password_phone, "13800000001");
        click(find, R.id.tv_find_pass_getcode);
        waitUntil(() -> server.lastCode("13800000001", "retrieve") != null);
        type(find, R.id.edt_find_password_cede, server.lastCode("13800000001", "retrieve"));
        type(find, R.id.edt_find_password_pass, "newpass9");
        type(find, R.id.edt_find_password_affpass, "newpass9");
        click(find, R.id.but_finpass_login);
        assertEquals(MainAct.class, awaitNext(find).getClass());
        // The reset logs in directly. Clearing the saved login makes the next launch show the
        // login screen, so the new password is really what gets checked.
        App.getApp().saveApiLoginResult(App.getApp(), null);
        assertEquals(MainAct.class, loginByPassword(launch(), "13800000001", "newpass9").getClass());
    }

    @Test
    public void firstPasswordIsSetThenVerificationFollows() {
        Activity setPass = loginByCode("13800000003");
        type(setPass, R.id.ed_seting_passw_newpassw, "first12");
        type(setPass, R.id.edv_seting_passw_affirm, "first12");
        click(setPass, R.id.but_seting_passw_commit);
        assertEquals(AddShopMessAct.class, awaitNext(setPass).getClass());
        // The server record holds the new password exactly as it was typed.
        assertEquals("first12", server.vendorByPhone("13800000003").getString("password"));
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        Activity login = launch();
        click(login, R.id.phon_login_deal);
        Activity web = Vendor.next(login);
        assertEquals(ActWeb.class, web.getClass());
        // The agreement page loads the URL from Urls.REGINSTERURL into its WebView.
        assertEquals(Urls.REGINSTERURL, Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void emptyPhoneAsksForItAndSendsNothing() {
        Activity login = launch();
        click(login, R.id.tv_phone_login_getcode);
        assertToast("请输入手机号码");
        // With an empty phone, the toast appears and no code is recorded for the empty number.
        assertNull(server.lastCode("", "register"));
    }
}
