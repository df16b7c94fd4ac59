/*
 * Robolectric tests of the promotion screens reached from an entry under the third main tab.
 * rules() opens ActivityGoodsNoteOne. There, bnt1 leads to the passed goods, where a long press
 * offers unlisting or editing, and bnt2 leads to the goods under review, whose add button opens a
 * goods search. Every change is checked against the specialGoods array of vendor 13800000001 on
 * the test server.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.widget.TextView;

import com.norrinix.fjjhshop.activity.ActivityGoodsAdmin;
import com.norrinix.fjjhshop.activity.ActivityGoodsNoteOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.find;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A promotion's rules and the goods submitted to it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest extends VendorTest {
    private static Activity rules() {
        // Opens the third tab of the logged-in main screen and then taps its promotion entry.
        Activity rules = Vendor.fromTab(loginAs("13800000001"), R.id.main_tab3, R.id.lat_marke_terrace_tj);
        assertEquals(ActivityGoodsNoteOne.class, rules.getClass());
        return rules;
    }

    @Test
    public void theRulesPageShowsItsPromotionsRules() {
        Activity rules = rules();
        waitUntil(() -> "特价商品价格须低于日常售价，每周一审核".equals(Vendor.text(rules, R.id.goodsnote_one_rule)));
    }

    @Test
    public void aPassedGoodsIsUnlisted() {
        Activity rules = rules();
        click(rules, R.id.goodsnote_one_bnt1);
        Activity admin = Vendor.next(rules);
        assertEquals(ActivityGoodsAdmin.class, admin.getClass());
        // Waits for both the row and its text, since the row can exist before its name is bound.
        waitUntil(() -> find(admin, R.id.item_activity_goods_name) != null
                && "飞天茅台".equals(((TextView) find(admin, R.id.item_activity_goods_name)).getText().toString()));
        // The long press opens a menu dialog. Choosing the state entry and confirming unlists the
        // goods, so the server's specialGoods becomes empty.
        find(admin, R.id.item_activity_goods_root).performLongClick();
        Vendor.tapInDialog(R.id.dialog_commodity_state);
        Vendor.tapInDialog(R.id.btnConfirm);
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONArray("specialGoods").isEmpty());
    }

    @Test
    public void aPassedGoodsStockIsEdited() {
        Activity rules = rules();
        click(rules, R.id.goodsnote_one_bnt1);
        Activity admin = Vendor.next(rules);
        waitUntil(() -> find(admin, R.id.item_activity_goods_root) != null);
        find(admin, R.id.item_activity_goods_root).performLongClick();
        // The edit entry, once confirmed, opens ActivityGoodsDetailAdmin for the passed goods.
        Vendor.tapInDialog(R.id.dialog_commodity_compile);
        Vendor.tapInDialog(R.id.btnConfirm);
        Activity detail = Vendor.next(admin);
        assertEquals(com.norrinix.fjjhshop.activity.ActivityGoodsDetailAdmin.class, detail.getClass());
        // A stock of 20 comes from the server's record.
        waitUntil(() -> "20".equals(Vendor.text(detail, R.id.addedit_goods_stock)));
        Vendor.awaitReplies(); // the screen asks for its goods twice
        // The display period is shown as start and end dates joined by "--".
        assertEquals("商品展示时间：2026-12-01--2026-12-31", Vendor.text(detail, R.id.addedit_goods_times));
        // Cancels, then reopens editing, so the next submit sees an unchanged form and is refused
        // with a toast.
        detail.findViewById(R.id.addedit_goods_cancel).performClick();
        click(detail, R.id.goods_details_edit);
        click(detail, R.id.addedit_goods_bnt);
        Vendor.assertToast("没有更改数据");
        // With the price cleared, submitting is refused before any request.
        Vendor.type(detail, R.id.addedit_goods_price, "");
        click(detail, R.id.addedit_goods_bnt);
        Vendor.assertToast("请输入价格");
        // A new price and stock, once confirmed in the dialog, reach the server as a stock of
        // "30".
        Vendor.type(detail, R.id.addedit_goods_price, "2380");
        Vendor.type(detail, R.id.addedit_goods_stock, "30");
        click(detail, R.id.addedit_goods_bnt);
        Vendor.tapInDialog(R.id.btnConfirm);
        waitUntil(() -> "30".equals(server.vendorByPhone("13800000001").getJSONArray("specialGoods").getJSONObject(0).getString("stock")));
    }

    /** The goods search that the admin of the goods under review opens to add one. */
    private static Activity promotionSearch() {
        Activity rules = rules();
        click(rules, R.id.goodsnote_one_bnt2);
        Activity admin = Vendor.next(rules);
        click(admin, R.id.activity_goods_admin_add);
        return Vendor.next(admin);
    }

    @Test
    public void theSearchFromThePromotionAdminOffersNoAdd() {
        // The same search screen used elsewhere hides its add button when opened from the
        // promotion admin.
        assertFalse(promotionSearch().findViewById(R.id.but_seek_commodity_add).isShown());
    }

    @Test
    public void aSubmittedGoodsWaitsUnderReview() {
        Activity seek = promotionSearch();
        Vendor.type(seek, R.id.commodity_seek, "五粮液");
        click(seek, R.id.tv_seek_commodity);
        // Waits for a search result row before tapping it.
        waitUntil(() -> find(seek, R.id.lat_item_seek_details) != null);
        find(seek, R.id.lat_item_seek_details).performClick();
        Activity detail = Vendor.next(seek);
        assertEquals(com.norrinix.fjjhshop.activity.ActivityGoodsDetailAdmin.class, detail.getClass());
        // The price 1290 is loaded from the server before editing starts.
        waitUntil(() -> "1290".equals(Vendor.text(detail, R.id.addedit_goods_price)));
        click(detail, R.id.goods_details_edit);
        Vendor.type(detail, R.id.addedit_goods_price, "1099");
        Vendor.type(detail, R.id.addedit_goods_stock, "10");
        Vendor.type(detail, R.id.addedit_goods_num, "2");
        click(detail, R.id.addedit_goods_bnt);
        Vendor.tapInDialog(R.id.btnConfirm);
        // The submitted goods is appended after the one already present, so index 1 is the new
        // entry. Its auditState is "0" and its activityPrice is as typed.
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONArray("specialGoods").size() == 2);
        com.alibaba.fastjson.JSONObject added = server.vendorByPhone("13800000001").getJSONArray("specialGoods").getJSONObject(1);
        assertEquals("0", added.getString("auditState"));
        assertEquals("1099", added.getString("activityPrice"));
        // Logs in again and reopens the goods under review, where the new goods must now be
        // listed.
        Activity again = Vendor.fromTab(loginAs("13800000001"), R.id.main_tab3, R.id.lat_marke_terrace_tj);
        click(again, R.id.goodsnote_one_bnt2);
        Activity review = Vendor.next(again);
        waitUntil(() -> find(review, R.id.item_activity_goods_name) != null
                && "五粮液".equals(((TextView) find(review, R.id.item_activity_goods_name)).getText().toString()));
    }
}
