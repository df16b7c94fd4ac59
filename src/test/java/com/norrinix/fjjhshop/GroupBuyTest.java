/*
 * Drives the group-buy screens under Robolectric against the test server's record for vendor
 * 13800000001, and seeds and reads that record's groups, orders and groupBuyState fields directly.
 * Each test logs in, reaches a marketing row on the third main tab, follows the activities each
 * tap starts with Vendor.next, and waits on either a view or the server record. Seeding through
 * groups or vendor must happen before drinkingList or loginAs, so that the screens load the
 * prepared state. Results are checked on the server record as well as on screen.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.activity.AddDrinkingActivity;
import com.norrinix.fjjhshop.activity.DrinkingActivity;
import com.norrinix.fjjhshop.activity.DrinkingSettingActivity;
import com.norrinix.fjjhshop.activity.ExchangeGoodsActivity;
import com.norrinix.fjjhshop.activity.ShopDrinkingActivity;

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

/** Opening group-buy, its list, adding through the goods picker, editing and deleting. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest extends VendorTest {
    /**
     * Called again at each read rather than cached, so every assertion and wait looks the vendor
     * up anew on the server.
     */
    private JSONObject vendor() {
        return server.vendorByPhone("13800000001");
    }

    /**
     * Appends n group-buys that differ only in groupBuyId, which runs from 301 to 300+n, so n = 5
     * gives 301 to 305. It then sets groupBuyState, which makes the my-group-buys row reachable.
     */
    private void groups(int n) {
        JSONArray groups = vendor().getJSONArray("groups");
        for (int i = 1; i <= n; i++) {
            // new JSONObject(true) keeps key insertion order. Prices use the server's unit, the
            // one in which the add test's typed 2580 is stored as "258000".
            groups.add(new JSONObject(true).fluentPut("groupBuyId", 300 + i).fluentPut("goodsId", "9001").fluentPut("goodsName", "飞天茅台")
                    .fluentPut("goodsImage", "").fluentPut("inventoryNum", "10").fluentPut("personLimit", "3").fluentPut("originalPrice", "258000")
                    .fluentPut("groupPrice", "238000").fluentPut("discount", "0.92").fluentPut("vaildDays", "1").fluentPut("vendorSales", "0")
                    .fluentPut("goodsAttrList", new JSONArray()));
        }
        // State 1 is what the first test sees written after the intro is confirmed, and it is what
        // drinkingList needs in order to reach the list.
        vendor().put("groupBuyState", 1);
    }

    /**
     * The row argument is a view id, not an index. It is passed to Vendor.fromTab together with
     * the third tab's id, and the activity that call yields is returned.
     */
    private static Activity marketingRow(Activity main, int row) {
        return Vendor.fromTab(main, R.id.main_tab3, row);
    }

    /**
     * Logs in afresh and returns once any item_drinking_lat cell exists. With no group-buys
     * seeded, that cell is the one that opens the add screen.
     */
    private static Activity drinkingList() {
        Activity list = marketingRow(loginAs("13800000001"), R.id.lat_marke_myact);
        assertEquals(DrinkingActivity.class, list.getClass());
        waitUntil(() -> find(list, R.id.item_drinking_lat) != null);
        return list;
    }

    @Test
    public void openingGroupBuyShowsMyGroupBuysAndOpensTheList() {
        Activity main = loginAs("13800000001");
        Activity intro = marketingRow(main, R.id.lat_marke_terrace_act);
        assertEquals(ShopDrinkingActivity.class, intro.getClass());
        // The intro's button first asks for confirmation in a dialog.
        intro.findViewById(R.id.shop_drinking_but).performClick();
        waitUntil(() -> Vendor.dialogShows(R.id.btnConfirm));
        Vendor.tapInDialog(R.id.btnConfirm);
        // Confirming both starts the list screen and writes groupBuyState 1 on the server.
        assertEquals(DrinkingActivity.class, Vendor.next(intro).getClass());
        assertEquals(1, vendor().getIntValue("groupBuyState"));
        // A second login rebuilds main from the new state, and the my-group-buys row must now show
        // on the third tab.
        Activity again = loginAs("13800000001");
        click(again, R.id.main_tab3);
        waitUntil(() -> again.findViewById(R.id.lat_marke_myact) != null && again.findViewById(R.id.lat_marke_myact).isShown());
    }

    @Test
    public void aPickedGoodsIsAddedAsAGroupBuy() {
        // Only the state is set, so the list holds no group-buys and its single cell opens the add
        // screen.
        vendor().put("groupBuyState", 1);
        Activity list = drinkingList();
        find(list, R.id.item_drinking_lat).performClick();
        Activity add = Vendor.next(list);
        assertEquals(AddDrinkingActivity.class, add.getClass());
        click(add, R.id.add_drinking_hold);
        // Saving before any goods is picked is refused with a toast asking for goods.
        assertToast("请选择商品");
        add.findViewById(R.id.add_drinking_im).performClick();
        Activity picker = Vendor.next(add);
        assertEquals(ExchangeGoodsActivity.class, picker.getClass());
        Vendor.awaitReplies(); // every type's page has its goods, so the first goods shown is the first page's
        waitUntil(() -> find(picker, R.id.item_exchange_goods_v) != null);
        find(picker, R.id.item_exchange_goods_v).performClick();
        find(picker, R.id.frag_exchange_goods_but).performClick();
        // The picker's confirm button hands the chosen goods back to the add screen, where the
        // name appears asynchronously.
        waitUntil(() -> "五粮液".equals(Vendor.text(add, R.id.add_drinking_goods_name)));
        type(add, R.id.add_drinking_inventory, "10");
        type(add, R.id.add_drinking_personLimit, "3");
        type(add, R.id.add_drinking_originalPrice, "2580");
        type(add, R.id.add_drinking_groupPrice, "2380");
        // The valid-days field is set through a dialog rather than typed.
        add.findViewById(R.id.add_drinking_vaildDays).performClick();
        Vendor.tapInDialog(R.id.dialog_delivery_confirm);
        click(add, R.id.add_drinking_hold);
        waitUntil(() -> vendor().getJSONArray("groups").size() == 1);
        // The 2580 typed on screen is stored as "258000", a factor of 100 between the screen and
        // the server.
        assertEquals("258000", vendor().getJSONArray("groups").getJSONObject(0).getString("originalPrice"));
    }

    @Test
    public void aSixthGroupBuyIsRefused() {
        // Five seeded group-buys is the limit that the expected toast names.
        groups(5);
        Activity list = drinkingList();
        // The adapter fills only after the server replies, so the test waits for five items before
        // it scrolls.
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.drinking_recycle)).getAdapter().getItemCount() >= 5);
        android.support.v7.widget.RecyclerView recycler = list.findViewById(R.id.drinking_recycle);
        // Scrolls to the end so that the trailing cell gets bound and laid out.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // The last cell whose sibling name text is empty is the add cell, not a seeded group-buy.
        waitUntil(() -> {
            java.util.List<android.view.View> cells = Vendor.findAll(list, R.id.item_drinking_lat);
            return !cells.isEmpty() && "".contentEquals(((TextView) ((android.view.ViewGroup) cells.get(cells.size() - 1).getParent())
                    .findViewById(R.id.item_drinking_repertory_name)).getText());
        });
        java.util.List<android.view.View> cells = Vendor.findAll(list, R.id.item_drinking_lat);
        cells.get(cells.size() - 1).performClick();
        assertToast("你最多可以添加5个拼酒商品");
    }

    @Test
    public void aGroupBuyIsEditedThenDeleted() {
        // One group-buy, id 301, with inventory 10.
        groups(1);
        Activity list = drinkingList();
        waitUntil(() -> "飞天茅台".equals(((TextView) find(list, R.id.item_drinking_repertory_name)).getText().toString()));
        find(list, R.id.item_drinking_lat).performClick();
        Activity setting = Vendor.next(list);
        assertEquals(DrinkingSettingActivity.class, setting.getClass());
        // Waits until the stored inventory is shown before typing, so that a late load does not
        // overwrite the new value.
        waitUntil(() -> "10".equals(Vendor.text(setting, R.id.setting_drinking_inventory)));
        type(setting, R.id.setting_drinking_inventory, "20");
        setting.findViewById(R.id.setting_drinking_hold).performClick();
        // Saving writes inventoryNum "20" to the first group on the server.
        waitUntil(() -> "20".equals(vendor().getJSONArray("groups").getJSONObject(0).getString("inventoryNum")));
        // one order of the group-buy is not finished yet: deleting it asks first
        vendor().getJSONArray("orders").add(new JSONObject(true).fluentPut("orderId", "5101").fluentPut("isGroupOrder", 1)
                .fluentPut("groupBuyId", 301).fluentPut("completeState", "0").fluentPut("realPayPrice", "2380"));
        setting.findViewById(R.id.setting_drinking_cancel).performClick();
        Vendor.tapInDialog(R.id.btnConfirm);
        waitUntil(() -> Vendor.dialogShows(R.id.dialog_drinking_setting_context));
        // One unfinished order: its realPayPrice "2380" is shown with two decimals as 2380.00.
        assertEquals("您有1笔共计2380.00元的订单未完成交易如果继续，订单将退款至用户", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_drinking_setting_context)).getText().toString());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Vendor.tapInDialog(R.id.dialog_drinking_setting_confirm);
        // Confirming the deletion empties the server's groups array.
        waitUntil(() -> vendor().getJSONArray("groups").isEmpty());
    }
}
