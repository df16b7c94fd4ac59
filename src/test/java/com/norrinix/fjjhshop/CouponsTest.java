/*
 * Drives the coupon screens, reached from the third main tab, for the vendor with phone
 * 13800000001. A test may first change the vendor's "coupons" array on the server, for example by
 * adding copies or changing ids, so the screens load that data. It then acts through the screens
 * and checks both the array and the views. Requests are asynchronous, so the checks poll with
 * waitUntil or wait for awaitReplies.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.norrinix.fjjhshop.activity.ActCouponDetails;
import com.norrinix.fjjhshop.activity.ActDiscountCoupon;
import com.norrinix.fjjhshop.activity.ActDiscountCouponExamine;
import com.norrinix.fjjhshop.activity.ActDiscountCouponFound;
import com.norrinix.fjjhshop.activity.ActDiscountCouponRedact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.find;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** The coupon list, creating, ending, deleting and editing coupons, their redemptions. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends VendorTest {
    /**
     * Returns the server's own array for the vendor, and the tests change it in place to seed what
     * the screens load.
     */
    private JSONArray coupons() {
        return server.vendorByPhone("13800000001").getJSONArray("coupons");
    }

    /**
     * Logs in and opens the given row of the third main tab.
     */
    private static Activity marketing(int row) {
        return Vendor.fromTab(loginAs("13800000001"), R.id.main_tab3, row);
    }

    private static Activity couponList() {
        Activity list = marketing(R.id.lat_marke_mycoupon);
        assertEquals(ActDiscountCoupon.class, list.getClass());
        // The list counts as loaded once at least one coupon row shows a name.
        waitUntil(() -> find(list, R.id.item_discount_coupon_name) != null);
        return list;
    }

    @Test
    public void aCreatedCouponIsListed() {
        // as if a coupon had been made and the first one deleted since: the new one gets an id of its own
        coupons().getJSONObject(0).put("id", "602");
        Activity list = couponList();
        click(list, R.id.but_discount_coupon);
        Activity found = Vendor.next(list);
        assertEquals(ActDiscountCouponFound.class, found.getClass());
        click(found, R.id.but_discount_coupon_redact);
        // Submitting checks the fields one at a time and stops at the first missing one: the name,
        // then the send time, then the end time.
        assertToast("请输入优惠券名称");
        type(found, R.id.edt_discount_coupon_redact_name, "周末特惠");
        type(found, R.id.tv_discount_coupon_examine_discounts_money, "5");
        type(found, R.id.edt_discount_coupon_redact_number, "50");
        click(found, R.id.but_discount_coupon_redact);
        assertToast("请选择发送时间");
        type(found, R.id.edt_discount_coupon_redact_start_time, "2026-9-1");
        click(found, R.id.but_discount_coupon_redact);
        assertToast("请选择结束时间");
        type(found, R.id.edt_discount_coupon_redact_end_time, "2099-1-1");
        click(found, R.id.tv_discount_coupon_examine_discounts_condition);
        Vendor.choose(0);
        click(found, R.id.but_discount_coupon_redact);
        // One seeded coupon plus the new one make 2. The next line finds the new one at index 0,
        // so the server adds new coupons at the front.
        waitUntil(() -> coupons().size() == 2);
        assertEquals("周末特惠", coupons().getJSONObject(0).getString("title"));
        Activity again = couponList();
        assertEquals("周末特惠", ((TextView) find(again, R.id.item_discount_coupon_name)).getText().toString());
        assertEquals("进行中", ((TextView) find(again, R.id.item_discount_coupon_state)).getText().toString());
        org.junit.Assert.assertNotEquals(coupons().getJSONObject(1).getString("id"), coupons().getJSONObject(0).getString("id"));
    }

    @Test
    public void loadingMoreAddsTheNextPageOnlyAndEndingACouponReloadsTheFirstThatLoadsMoreAgain() {
        // Adds 11 copies of the seeded coupon with ids 610 to 620, making 12 in all and enough for
        // more than one page.
        for (int i = 0; i < 11; i++) {
            coupons().add(((com.alibaba.fastjson.JSONObject) coupons().getJSONObject(0).clone()).fluentPut("id", String.valueOf(610 + i)));
        }
        Activity list = couponList();
        RecyclerView recycler = list.findViewById(R.id.recycler_discount_coupon);
        Vendor.awaitReplies();
        // The count includes the footer row as well as the coupons, as the later comment notes.
        int first = recycler.getAdapter().getItemCount();
        Vendor.loadMore(recycler);
        // The next page adds two rows to the count, and none of the first page is repeated.
        assertEquals(first + 2, recycler.getAdapter().getItemCount());
        Vendor.loadMore(recycler); // the last page, empty: the list has no more to load
        assertEquals(first + 1, recycler.getAdapter().getItemCount());
        click(list, R.id.item_discount_coupon_finish);
        Vendor.tapInDialog(R.id.btnConfirm);
        // Ending a coupon sets "ended" on the server record of the first coupon.
        waitUntil(() -> coupons().getJSONObject(0).getBooleanValue("ended"));
        Vendor.awaitReplies();
        // the first page again, with the footer that a pull-up drags to load the next
        assertEquals(first, recycler.getAdapter().getItemCount());
        // An ended coupon's button now reads "删除", so the same button deletes it on its next use.
        assertEquals("删除", ((TextView) find(list, R.id.item_discount_coupon_finish)).getText().toString());
    }

    @Test
    public void endingThenDeletingACoupon() {
        Activity list = couponList();
        waitUntil(() -> "结束".equals(((TextView) find(list, R.id.item_discount_coupon_finish)).getText().toString()));
        click(list, R.id.item_discount_coupon_finish);
        // The end action asks for confirmation first; the dialog's cancel button reads "取消".
        assertEquals("取消", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel)).getText().toString());
        Vendor.tapInDialog(R.id.btnConfirm);
        waitUntil(() -> coupons().getJSONObject(0).getBooleanValue("ended"));
        waitUntil(() -> "删除".equals(((TextView) find(list, R.id.item_discount_coupon_finish)).getText().toString()));
        find(list, R.id.item_discount_coupon_finish).performClick();
        Vendor.tapInDialog(R.id.btnConfirm);
        // Deleting the only coupon empties the server array.
        waitUntil(() -> coupons().isEmpty());
    }

    @Test
    public void editingTheCountSavesIt() {
        Activity list = couponList();
        find(list, R.id.item_discount_coupon_alter).performClick();
        Activity redact = Vendor.next(list);
        assertEquals(ActDiscountCouponRedact.class, redact.getClass());
        // Editing waits until the form is filled with the seeded coupon's name, so the fields
        // typed into are not overwritten by the loaded data.
        waitUntil(() -> "新客立减".equals(Vendor.text(redact, R.id.edt_discount_coupon_redact_name)));
        type(redact, R.id.edt_discount_coupon_redact_number, "200");
        click(redact, R.id.but_discount_coupon_redact);
        // On the edit screen the end time is required before the count can be saved.
        assertToast("请选择优惠券结束时间");
        type(redact, R.id.edt_discount_coupon_redact_end_time, "2099-3-1");
        click(redact, R.id.but_discount_coupon_redact);
        waitUntil(() -> "200".equals(coupons().getJSONObject(0).getString("count")));
        // The date typed is saved with "23:59:59" added, so the coupon lasts through the whole of
        // its last day.
        assertEquals("2099-3-1 23:59:59", coupons().getJSONObject(0).getString("endTime"));
    }

    @Test
    public void theRedemptionsOfACouponAreListed() {
        Activity list = couponList();
        find(list, R.id.item_discount_coupon_look).performClick();
        Activity examine = Vendor.next(list);
        assertEquals(ActDiscountCouponExamine.class, examine.getClass());
        waitUntil(() -> ((RecyclerView) examine.findViewById(R.id.discount_coupon_examine_recycler)).getAdapter().getItemCount() > 0);
        // The redemption screen shows the amount with two decimals, "188.00".
        waitUntil(() -> "188.00".equals(Vendor.text(examine, R.id.tv_discount_coupon_examine_drive_money)));
    }

    @Test
    public void thePlatformCouponPageOpens() {
        // The platform coupon row opens ActCouponDetails rather than the vendor's own coupon list.
        assertEquals(ActCouponDetails.class, marketing(R.id.lat_marke_terrace_coupon).getClass());
    }
}
