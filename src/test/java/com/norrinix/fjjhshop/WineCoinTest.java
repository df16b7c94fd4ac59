/*
 * Drives the vendor app under Robolectric through the wine-coin screens against a test server
 * whose state the tests seed and read back. Each test logs in as one vendor, opens the mall or
 * orders from the home grid and taps through exchanges, sign-in, tasks, the coin ledger and
 * promotions. Each then checks both the screen text and the vendor's coins and records on the
 * server. A step that needs a reply waits on a condition instead of asserting at once. The tall
 * screen qualifier lets long lists lay out more rows, and findAll and getChildAt only see rows
 * that have been laid out.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.activity.LiquorShopNewActivity;
import com.norrinix.fjjhshop.activity.MyWineCurrencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.findAll;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** The wine-coin mall with its exchanges, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WineCoinTest extends VendorTest {
    /**
     * Looks the vendor up in the server state again on every call, so the waits below see coins
     * and records changed after a tap. Tests also write to it to seed data before a screen opens.
     */
    private JSONObject vendor() {
        return server.vendorByPhone("13800000001");
    }

    /**
     * Logs in and opens grid entry 3, failing here if that is not the liquor mall, so a changed
     * grid shows up at once rather than as a missing view later.
     */
    private static Activity mall() {
        Activity mall = Vendor.fromGrid(loginAs("13800000001"), 3);
        assertEquals(LiquorShopNewActivity.class, mall.getClass());
        return mall;
    }

    @Test
    public void exchangingGoodsSpendsCoinsAndTooDearGoodsAreRefused() {
        Activity mall = mall();
        // Both waits come before the rows are read. The balance must show 300 and both exchange
        // rows must exist, or get(1) below would fail.
        waitUntil(() -> "300".equals(Vendor.text(mall, R.id.tv_me_liquor)));
        waitUntil(() -> findAll(mall, R.id.item_liquor_shop_new_type).size() == 2);
        List<View> buttons = findAll(mall, R.id.item_liquor_shop_new_type);
        buttons.get(0).performClick();
        Vendor.tapInDialog(R.id.btnConfirm);
        // A balance going from 300 to 200 means the first goods costs 100. Its exchange record
        // must come first in the vendor's list.
        waitUntil(() -> vendor().getIntValue("coins") == 200);
        assertEquals("品鉴酒杯", vendor().getJSONArray("coinGoodsRecords").getJSONObject(0).getString("goodsName"));
        // The same button list is reused. With 200 coins left, the second goods is refused with
        // the not-enough-coins toast instead of being exchanged.
        buttons.get(1).performClick();
        Vendor.tapInDialog(R.id.btnConfirm);
        assertToast("酒币不足");
    }

    @Test
    public void signingInAddsTheDaysCoinsOnce() {
        Activity mall = mall();
        Vendor.click(mall, R.id.liquor_shop_task_v);
        Activity mine = Vendor.next(mall);
        assertEquals(MyWineCurrencyActivity.class, mine.getClass());
        Vendor.awaitReplies();
        assertEquals("签到", Vendor.text(mine, R.id.wine_currency_sign));
        // the shop was shared on an earlier day, so today's share task is still open
        assertEquals("分享", Vendor.text(mine, R.id.wine_currency_share_shop));
        Vendor.click(mine, R.id.wine_currency_sign);
        // 300 plus the day's sign-in reward gives 310, so signing in here is worth 10 coins.
        waitUntil(() -> vendor().getIntValue("coins") == 310);
        waitUntil(() -> "已签到".equals(Vendor.text(mine, R.id.wine_currency_sign)));
        // A second tap on the signed button must leave the balance at 310, which shows the day's
        // coins are added once.
        Vendor.click(mine, R.id.wine_currency_sign);
        assertEquals(310, vendor().getIntValue("coins"));
    }

    @Test
    public void aTakenOrderCountsForTheOrderTask() {
        Activity main = loginAs("13800000001");
        Activity orders = Vendor.fromGrid(main, 4);
        // The order list fills from a reply, so the first order row is awaited before it is
        // tapped.
        waitUntil(() -> Vendor.find(orders, R.id.item_order_admin_lat) != null);
        Vendor.find(orders, R.id.item_order_admin_lat).performClick();
        Activity order = Vendor.next(orders);
        Vendor.awaitReplies();
        Vendor.click(order, R.id.but_order_details_step);
        // The step button's label changes once the server has taken the order.
        waitUntil(() -> "接单去发货".equals(Vendor.text(order, R.id.but_order_details_step)));
        // The mall opens from the same home activity again. The coin page's order task count must
        // read 1 for the one taken order.
        Activity mall = Vendor.fromGrid(main, 3);
        Vendor.click(mall, R.id.liquor_shop_task_v);
        Activity mine = Vendor.next(mall);
        Vendor.awaitReplies();
        assertEquals("1", Vendor.text(mine, R.id.wine_currency_order_nul));
    }

    /**
     * Collects the text of every view with the id, in findAll's order. Each such view must be a
     * TextView or the cast throws.
     */
    private static List<String> texts(Activity activity, int id) {
        List<String> found = new java.util.ArrayList<>();
        for (View view : findAll(activity, id)) {
            found.add(((TextView) view).getText().toString());
        }
        return found;
    }

    @Test
    public void theLedgerListsIncomeAndExpenses() {
        com.alibaba.fastjson.JSONArray spent = new com.alibaba.fastjson.JSONArray();
        spent.add(new JSONObject().fluentPut("goodsName", "品鉴酒杯").fluentPut("goodsImage", "").fluentPut("exchangePrice", 100)
                .fluentPut("createTime", "2026-12-02 10:00:00"));
        // Seeded before the mall opens, because the ledger reads the vendor's records when it
        // loads.
        vendor().put("coinGoodsRecords", spent);
        Activity mall = mall();
        Vendor.click(mall, R.id.liquor_shop_task_v);
        Activity mine = Vendor.next(mall);
        Vendor.click(mine, R.id.wine_currency_detail);
        Activity ledger = Vendor.next(mine);
        // The income side shows first and must list the shop-share entry. The expense tab is then
        // opened to find the seeded exchange.
        waitUntil(() -> texts(ledger, R.id.item_liquor_shop_detail_new_name).contains("分享店铺"));
        Vendor.click(ledger, R.id.liquor_shop_detail_new_expend_la);
        waitUntil(() -> texts(ledger, R.id.item_liquor_shop_detail_new_name).contains("品鉴酒杯"));
    }

    @Test
    public void aPromotionIsBoughtForAPickedGoods() {
        Activity mall = mall();
        // The promotion list fills from a reply, and its first row opens the promotion purchase
        // screen.
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) mall.findViewById(R.id.liquor_shop_recycle_generalize)).getChildCount() > 0);
        ((android.support.v7.widget.RecyclerView) mall.findViewById(R.id.liquor_shop_recycle_generalize)).getChildAt(0).performClick();
        Activity promotion = Vendor.next(mall);
        assertEquals(com.norrinix.fjjhshop.activity.ExchangeGeneralizeActivity.class, promotion.getClass());
        waitUntil(() -> Vendor.text(promotion, R.id.exchange_generalize_name).startsWith("首页推荐位"));
        // Buying before a goods is picked is refused with a toast.
        Vendor.click(promotion, R.id.exchange_generalize_but);
        assertToast("请选择商品");
        Vendor.click(promotion, R.id.exchange_generalize_goods_layout);
        Activity picker = Vendor.next(promotion);
        Vendor.awaitReplies(); // every type's page has its goods, so the first goods shown is the first page's
        waitUntil(() -> Vendor.find(picker, R.id.item_exchange_goods_v) != null);
        // The picker's confirm button appears only after a goods is tapped. The picked name is
        // then carried back to the promotion screen.
        org.junit.Assert.assertNull("no confirm before a goods is picked", Vendor.find(picker, R.id.frag_exchange_goods_but));
        Vendor.find(picker, R.id.item_exchange_goods_v).performClick();
        Vendor.find(picker, R.id.frag_exchange_goods_but).performClick();
        waitUntil(() -> "五粮液".equals(Vendor.text(promotion, R.id.exchange_generalize_goods_name)));
        Vendor.click(promotion, R.id.exchange_generalize_but);
        Vendor.tapInDialog(R.id.dialog_exchange_generalize_confirm);
        // The purchase takes the balance down to 0 and stores the picked goods as the first
        // promotion's record.
        waitUntil(() -> vendor().getIntValue("coins") == 0);
        assertEquals("五粮液", vendor().getJSONArray("coinPromotions").getJSONObject(0).getJSONObject("coinPromotionRecord").getString("goodsName"));
    }

    @Test
    public void aBoughtPromotionsGoodsIsChanged() {
        com.alibaba.fastjson.JSONArray bought = new com.alibaba.fastjson.JSONArray();
        bought.add(new JSONObject().fluentPut("type", "1").fluentPut("title", "首页推荐位").fluentPut("exchangePrice", 300)
                .fluentPut("startTime", "2099-12-20 00:00:00").fluentPut("coinPromotionRecord", new JSONObject()
                        .fluentPut("id", "501").fluentPut("goodsName", "飞天茅台").fluentPut("goodsId", "9001").fluentPut("createTime", "2026-12-17 10:00:00")));
        // One bought promotion for a different goods, with a start time far ahead, is seeded
        // before the mall reads it.
        vendor().put("coinPromotions", bought);
        Activity mall = mall();
        Vendor.click(mall, R.id.liquor_shop_new_details);
        Activity records = Vendor.next(mall);
        assertEquals(com.norrinix.fjjhshop.activity.ExchangeRecordActivity.class, records.getClass());
        // The promotions tab of the exchange records lists it, and tapping its goods image opens
        // the same goods picker.
        Vendor.click(records, R.id.exchange_record_generalize_la);
        waitUntil(() -> Vendor.find(records, R.id.item_exchange_record_goods_image) != null);
        Vendor.find(records, R.id.item_exchange_record_goods_image).performClick();
        Activity picker = Vendor.next(records);
        Vendor.awaitReplies(); // every type's page has its goods, so the first goods shown is the first page's
        waitUntil(() -> Vendor.find(picker, R.id.item_exchange_goods_v) != null);
        org.junit.Assert.assertNull("no confirm before a goods is picked", Vendor.find(picker, R.id.frag_exchange_goods_but));
        Vendor.find(picker, R.id.item_exchange_goods_v).performClick();
        Vendor.find(picker, R.id.frag_exchange_goods_but).performClick();
        // Success is checked on the server: the first promotion's record must now name the newly
        // picked goods instead of the seeded one.
        waitUntil(() -> "五粮液".equals(vendor().getJSONArray("coinPromotions").getJSONObject(0).getJSONObject("coinPromotionRecord").getString("goodsName")));
    }

    @Test
    public void aCoinGoodsDetailIsShownAndExchanged() {
        // an exchange on an earlier day leaves the day's limit whole
        vendor().put("coinGoodsRecords", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject().fluentPut("coinGoodsId", "1")
                .fluentPut("goodsName", "品鉴酒杯").fluentPut("goodsImage", "").fluentPut("exchangePrice", 100).fluentPut("createTime", "2026-12-01 10:00:00")));
        // The first coin goods is marked as exchanged once. Even so, the detail must show 10 left
        // and still allow the exchange.
        server.state.getJSONArray("coinGoods").getJSONObject(0).put("exchangedCount", 1);
        Activity mall = mall();
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) mall.findViewById(R.id.liquor_shop_recycle)).getChildCount() > 0);
        ((android.support.v7.widget.RecyclerView) mall.findViewById(R.id.liquor_shop_recycle)).getChildAt(0).performClick();
        Activity detail = Vendor.next(mall);
        assertEquals(com.norrinix.fjjhshop.activity.ExchangeGoodsDetailsActivity.class, detail.getClass());
        waitUntil(() -> "品鉴酒杯".equals(Vendor.text(detail, R.id.exchange_goods_details_name)));
        assertEquals("剩余10件", Vendor.text(detail, R.id.exchange_goods_details_num));
        Vendor.click(detail, R.id.exchange_goods_details_commit);
        Vendor.tapInDialog(R.id.btnConfirm);
        // Exchanging from the detail screen also takes the balance from 300 to 200.
        waitUntil(() -> vendor().getIntValue("coins") == 200);
    }
}
