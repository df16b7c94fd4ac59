/*
 * Robolectric tests of the shop-detail form that a newly approved vendor fills in, and of the same
 * editors opened from the profile of an existing vendor. editor() taps a row and returns the
 * screen it opens. time() and district() drive the dialog shown last. details() logs in as the
 * approved vendor and passes the approval screen. The first test fills the form in the order its
 * checks require, hitting each validation toast on the way, then reads every field back from the
 * server. The profile tests use vendor 13800000001 and check both the saved vendor field and the
 * profile's text.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.activity.ActApproveSucceed;
import com.norrinix.fjjhshop.activity.ActMessgPhone;
import com.norrinix.fjjhshop.activity.ActShopNameSeting;
import com.norrinix.fjjhshop.activity.ActShopSiteNew;
import com.norrinix.fjjhshop.activity.ActShopTime;
import com.norrinix.fjjhshop.activity.AddShopDetails;
import com.norrinix.fjjhshop.activity.MainAct;
import com.norrinix.fjjhshop.dialog.DistrictDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.text;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shop details entered after approval, and their editors, also from the profile. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest extends VendorTest {
    private static Activity editor(Activity host, int row) {
        click(host, row);
        return Vendor.next(host);
    }

    /** Picks a time in the picker the editor shows last. */
    private static void time(int hour, int minute) {
        // The latest dialog must be the time picker, so this is called right after the tap that
        // opens it. Otherwise the cast fails.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button is what hands the chosen time to the screen. updateTime alone
        // changes only the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks an entry of the province, city or district list shown last. */
    private static void district(int position) {
        // Waits until the district dialog is the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DistrictDialog);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_district_list);
        // getChildAt counts visible children, so position must be among the rows the list has laid
        // out. The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The shop details screen of a shop approved a moment ago. */
    private static Activity details() {
        // Vendor 13800000007 lands on ActApproveSucceed right after login.
        Activity approved = loginAs("13800000007");
        assertEquals(ActApproveSucceed.class, approved.getClass());
        click(approved, R.id.but_approve_succeed);
        return Vendor.next(approved);
    }

    @Test
    public void theShopDetailsAreEnteredAfterApproval() {
        Activity details = details();
        assertEquals(AddShopDetails.class, details.getClass());
        // The submit checks run in order: the shop sign image first, then the name, and later the
        // settle-in type.
        click(details, R.id.but_shop_commit);
        assertToast("请上传店招图片");

        click(details, R.id.lat_me_details_image);
        // Picks chooser entry 1 and returns a picture. The screen uploads it and reports success
        // with a toast.
        Vendor.choose(1);
        Vendor.pickPicture(details);
        assertToast("图片上传成功");
        click(details, R.id.but_shop_commit);
        assertToast("店铺名称不能为空");

        Activity name = editor(details, R.id.lat_me_details_name);
        assertEquals(ActShopNameSeting.class, name.getClass());
        type(name, R.id.edv_shop_name, "张三酒行");
        click(name, R.id.but_shop_name_commit);

        Activity phone = editor(details, R.id.lat_me_details_phone);
        assertEquals(ActMessgPhone.class, phone.getClass());
        type(phone, R.id.edv_messg_phone_tow, "13900000000");
        click(phone, R.id.but_messg_phone_commit);

        Activity hours = editor(details, R.id.lat_me_details_start_time);
        assertEquals(ActShopTime.class, hours.getClass());
        click(hours, R.id.tv_shop_start_time);
        // Start 8:30 and end 22:00 are saved as "08:30-22:00".
        time(8, 30);
        click(hours, R.id.tv_shop_end_time);
        time(22, 0);
        click(hours, R.id.but_shop_time_commit);

        Activity site = editor(details, R.id.lat_me_details_site);
        assertEquals(ActShopSiteNew.class, site.getClass());
        // The site editor starts with a district already filled in. After commit the details
        // screen shows the agent for that area, saved as agentId 106.
        waitUntil(() -> "南山区".equals(text(site, R.id.tv_district_name)));
        type(site, R.id.ed_shop_site_detail, "科苑路8号");
        click(site, R.id.but_shop_site_commit);
        waitUntil(() -> "区域代理店".equals(text(details, R.id.lat_me_details_jms_name)));

        click(details, R.id.but_shop_commit);
        assertToast("请选择入驻类型");
        // Opens the settle-in type choice and picks its second option, after which submit leads to
        // MainAct.
        click(details, R.id.lat_me_details_jmlx);
        click(details, R.id.lat_me_details_select_two);
        click(details, R.id.but_shop_commit);
        assertEquals(MainAct.class, Vendor.awaitNext(details).getClass());
        JSONObject saved = server.vendorByPhone("13800000007");
        JSONObject vendor = saved.getJSONObject("vendor");
        assertEquals("张三酒行", vendor.getString("name"));
        assertEquals("13900000000", vendor.getString("phone"));
        assertEquals("08:30-22:00", vendor.getString("opentime"));
        // Province, city and district names are saved separately and compared here joined.
        assertEquals("广东省深圳市南山区", vendor.getString("provinceName") + vendor.getString("cityName") + vendor.getString("districtName"));
        assertEquals("科苑路8号", vendor.getString("addr"));
        assertEquals("106", vendor.getString("agentId"));
        assertEquals(true, saved.getBooleanValue("hasVendorInfo"));
    }

    @Test
    public void theNameAndPhoneEditorsRefuseWhatIsMissing() {
        Activity details = details();
        Activity name = editor(details, R.id.lat_me_details_name);
        click(name, R.id.but_shop_name_commit);
        assertToast("店铺名称不能为空");
        Activity phone = editor(details, R.id.lat_me_details_phone);
        click(phone, R.id.but_messg_phone_commit);
        assertToast("手机号码不能为空");
        // "12345" is refused as a malformed number.
        type(phone, R.id.edv_messg_phone_tow, "12345");
        click(phone, R.id.but_messg_phone_commit);
        assertToast("请输入正确的手机号码");
        type(phone, R.id.edv_messg_phone_tow, "13900000000");
        // Adding a second phone row that stays empty makes commit fail again. A further add tap is
        // refused, because at most two contacts are allowed.
        click(phone, R.id.tv_message_phone_add);
        click(phone, R.id.but_messg_phone_commit);
        assertToast("手机号码不能为空");
        click(phone, R.id.tv_message_phone_add);
        assertToast("最多添加2个联系人");
    }

    private Activity profile() {
        return Vendor.fromTab(loginAs("13800000001"), R.id.main_tab4, R.id.iv_me_details);
    }

    private String saved(String key) {
        return server.vendorByPhone("13800000001").getJSONObject("vendor").getString(key);
    }

    @Test
    public void aLocationChosenFromTheListsIsSaved() {
        Activity profile = profile();
        Activity site = editor(profile, R.id.lat_me_details_site);
        assertEquals(ActShopSiteNew.class, site.getClass());
        waitUntil(() -> "南山区".equals(text(site, R.id.tv_district_name)));
        click(site, R.id.tv_province_name);
        // One pick in the province list is enough: the city and district then follow without
        // further picks, and their codes are saved.
        district(1);
        waitUntil(() -> "朝阳区".equals(text(site, R.id.tv_district_name)));
        assertEquals("北京市", text(site, R.id.tv_city_name));
        click(site, R.id.but_shop_site_commit);
        assertToast("请输入详细地址");
        type(site, R.id.ed_shop_site_detail, "建国路1号");
        click(site, R.id.but_shop_site_commit);
        waitUntil(() -> "建国路1号".equals(saved("addr")));
        assertEquals("110000 110100 110105", saved("provinceCode") + " " + saved("cityCodes") + " " + saved("districtCode"));
        assertToast("店铺位置修改成功");
    }

    @Test
    public void theNameChangesOnceAMonth() {
        Activity profile = profile();
        waitUntil(() -> "老王酒行".equals(text(profile, R.id.tv_me_details_name)));
        // Keeps the profile's change time from before the edit, so the wait below can tell when it
        // has been refreshed.
        String month = ((com.norrinix.fjjhshop.activity.ActMeDetails) profile).nameModifyTime;
        Activity name = editor(profile, R.id.lat_me_details_name);
        assertEquals("老王酒行", text(name, R.id.edv_shop_name));
        type(name, R.id.edv_shop_name, "老王名酒");
        click(name, R.id.but_shop_name_commit);
        waitUntil(() -> "老王名酒".equals(saved("name")));
        // the profile's own copy of the change time, which its tap reads
        waitUntil(() -> !month.equals(((com.norrinix.fjjhshop.activity.ActMeDetails) profile).nameModifyTime));
        click(profile, R.id.lat_me_details_name);
        // A second change in the same month only shows a confirm dialog and starts no editor.
        assertTrue(Vendor.dialogShows(R.id.btnConfirm));
        assertNull(Shadows.shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void twoPhonesAreSavedToTheProfile() {
        Activity profile = profile();
        waitUntil(() -> "13800000001".equals(text(profile, R.id.tv_me_details_phone)));
        Activity phone = editor(profile, R.id.lat_me_details_phone);
        assertEquals("13800000001", text(phone, R.id.edv_messg_phone_tow));
        click(phone, R.id.tv_message_phone_add);
        type(phone, R.id.ed_message_phone, "13900000002");
        click(phone, R.id.but_messg_phone_commit);
        // The server stores the two phones joined by "^", and the profile shows them joined by a
        // comma.
        waitUntil(() -> "13800000001^13900000002".equals(saved("phone")));
        waitUntil(() -> "13800000001,13900000002".equals(text(profile, R.id.tv_me_details_phone)));
    }

    @Test
    public void theHoursAreSavedToTheProfile() {
        Activity profile = profile();
        waitUntil(() -> "22:00".equals(text(profile, R.id.tv_me_details_shut_time)));
        Activity hours = editor(profile, R.id.lat_me_details_shut_time);
        assertEquals("09:00", text(hours, R.id.tv_shop_start_time));
        // Only the closing time is changed. The opening time 09:00 is kept, giving "09:00-23:30".
        click(hours, R.id.tv_shop_end_timeup);
        time(23, 30);
        click(hours, R.id.but_shop_time_commit);
        waitUntil(() -> "09:00-23:30".equals(saved("opentime")));
        assertEquals("23:30", text(profile, R.id.tv_me_details_shut_time));
    }

    @Test
    public void aServiceTurnedOffIsSavedToTheProfile() {
        Activity profile = profile();
        waitUntil(() -> "退换无忧".equals(text(profile, R.id.tv_me_details_serve)));
        Activity serve = editor(profile, R.id.lat_me_details_serve);
        // The refund service starts checked. Unchecking it leaves only the delivery service in the
        // saved advantage text.
        assertEquals(true, ((RadioButton) serve.findViewById(R.id.rabut_shop_server_refund)).isChecked());
        click(serve, R.id.rabut_shop_server_refund);
        click(serve, R.id.but_shop_serve_commit);
        waitUntil(() -> "可配送".equals(saved("advantage")));
        assertEquals("可配送", text(profile, R.id.tv_me_details_serve));
    }
}
