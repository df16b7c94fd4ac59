/*
 * Exercises the main screen's tabs and home grid for logged-in test vendors. Results are read from
 * Robolectric's record of started intents, from fragment visibility and from the test server's
 * vendor record. home waits for the dashboard list to exist, and meTab switches to the fourth tab
 * and waits until its feedback row shows, so tests call home before meTab. Each grid tap is
 * checked through getNextStartedActivity right after it, because that call consumes one started
 * intent.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norrinix.fjjhshop.activity.ActCapture;
import com.norrinix.fjjhshop.activity.ActCommodityAdmin;
import com.norrinix.fjjhshop.activity.ActOrderAdminNew;
import com.norrinix.fjjhshop.activity.ActSettleAdmin;
import com.norrinix.fjjhshop.activity.ActShopGathering;
import com.norrinix.fjjhshop.activity.LiquorShopNewActivity;
import com.norrinix.fjjhshop.frag.FragHome;
import com.norrinix.fjjhshop.frag.FragIndex;
import com.norrinix.fjjhshop.frag.FragMe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.text;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The home dashboard, the me tab, the agent area, updates, WeChat, sharing, service. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends VendorTest {
    /**
     * Waits for recy_home so that callers tap grid entries on a dashboard that has been built.
     */
    private static Activity home(String phone) {
        Activity main = loginAs(phone);
        waitUntil(() -> main.findViewById(R.id.recy_home) != null);
        return main;
    }

    private static void meTab(Activity main) {
        click(main, R.id.main_tab4);
        waitUntil(() -> main.findViewById(R.id.lat_me_feedback) != null && main.findViewById(R.id.lat_me_feedback).isShown());
    }

    @Test
    public void agentStartsOnTheAreaTabAndOthersOnHome() {
        // Phone 06 starts with tab 1 visible and FragIndex shown, while for 01 tab 1 stays GONE
        // and home shows the shop's name.
        Activity agent = loginAs("13800000006");
        waitUntil(() -> agent.findViewById(R.id.main_tab1).getVisibility() == View.VISIBLE && shown(agent, FragIndex.class));
        Activity main = home("13800000001");
        waitUntil(() -> "老王酒行".equals(text(main, R.id.tv_home_name)));
        assertEquals(View.GONE, main.findViewById(R.id.main_tab1).getVisibility());
    }

    /**
     * True only when a support fragment of that type is added and visible, so fragments hidden
     * behind another tab do not count.
     */
    private static boolean shown(Activity activity, Class<?> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        Activity main = home("13800000001");
        meTab(main);
        Vendor.awaitReplies(); // turned once the tab has loaded
        // After recreation the previously chosen me tab is not restored: FragHome shows and FragMe
        // does not.
        Activity again = Vendor.recreate(main);
        waitUntil(() -> shown(again, FragHome.class));
        assertFalse(shown(again, FragMe.class));
    }

    @Test
    public void dashboardShowsTheServersStatistics() {
        Activity main = home("13800000001");
        waitUntil(() -> "1".equals(text(main, R.id.tv_home_send)));
        assertEquals("88", text(main, R.id.tv_home_flux));
    }

    @Test
    public void meTabShowsTheBalance() {
        Activity main = home("13800000001");
        meTab(main);
        waitUntil(() -> "1234.56".equals(text(main, R.id.tv_me_liquor)));
    }

    @Test
    public void gridEntriesOpenTheirScreens() {
        Activity main = home("13800000001");
        Class<?>[] screens = {ActCommodityAdmin.class, ActShopGathering.class, ActSettleAdmin.class,
                LiquorShopNewActivity.class, ActOrderAdminNew.class};
        // Grid positions 0 to 4 map in order to the five screens, and each check consumes the
        // intent its own tap started.
        for (int i = 0; i < screens.length; i++) {
            Vendor.tapGrid(main, i);
            assertEquals(screens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Position 7 opens the scanner with the extra type set to 1. A missing extra would read as
        // the default 0 and fail.
        Vendor.tapGrid(main, 7);
        Intent scan = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("type", 0));
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // Setting the server's apk_id to 2 is what makes the login offer the update dialog.
        server.state.getJSONObject("apk").put("apk_id", 2);
        loginAs("13800000001");
        waitUntil(() -> Vendor.dialogShows(R.id.btnConfirm));
        Vendor.tapInDialog(R.id.btnConfirm);
        // The download is written as fjjh.apk in external storage. Waiting on its content as well
        // as its existence covers a file that is still being written.
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "fjjh.apk");
        waitUntil(apk::exists);
        waitUntil(() -> "fjjh-apk".equals(read(apk)));
    }

    /**
     * Any exception yields an empty string, which the wait treats as not yet done and retries.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void wechatIsBoundThenUnbound() {
        Activity main = home("13800000001");
        // Grid position 5 binds the account the first time and, once it is bound, unbinds after a
        // confirm dialog.
        Vendor.tapGrid(main, 5);
        waitUntil(() -> App.getApp().getWeiXinData() != null);
        assertEquals("微信用户", server.vendorByPhone("13800000001").getJSONObject("wechat").getString("third_party_nick_name"));
        Vendor.tapGrid(main, 5);
        Vendor.tapInDialog(R.id.btnConfirm);
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONObject("wechat") == null);
    }

    @Test
    public void sharingTheShopIsReported() {
        Activity main = home("13800000001");
        Vendor.tapGrid(main, 6);
        Vendor.tapInDialog(R.id.dialog_share_wei);
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONArray("shares") != null);
        // The share is recorded under "0", and the ledger's first entry carries the share remark.
        assertEquals("0", server.vendorByPhone("13800000001").getJSONArray("shares").getString(0));
        // the ledger holds the share with its coins
        assertEquals("分享店铺", server.vendorByPhone("13800000001").getJSONArray("given").getJSONObject(0).getString("giveRemark"));
        assertEquals(310, server.vendorByPhone("13800000001").getIntValue("coins"));
    }

    @Test
    public void customerServiceOpensTheDialer() {
        Activity main = home("13800000001");
        meTab(main);
        click(main, R.id.lat_me_feedback);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
    }
}
