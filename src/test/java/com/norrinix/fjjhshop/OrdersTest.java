/*
 * Robolectric tests of order management, reached from grid entry 4 of the main screen: per-state
 * tabs, paging after returning from an order, keyword search, and the order detail's step button,
 * refund, goods rows and comment. numbers() walks the whole view tree and collects the
 * order-number texts that are actually shown, so tab and search assertions compare exactly what is
 * visible. details() waits for the list to load and then opens ActOrderDetails directly with an
 * orderId extra. Several tests edit the server's vendor record first, so later replies carry extra
 * orders or goods.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.fjjhshop.activity.ActOrderAdminNew;
import com.norrinix.fjjhshop.activity.ActOrderAdminSeek;
import com.norrinix.fjjhshop.activity.ActOrderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.text;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** Orders by state, the search, and an order's detail with its steps. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends VendorTest {
    private static Activity orders() {
        Activity main = loginAs("13800000001");
        // Grid entry 4 must open ActOrderAdminNew, which the next line checks.
        Activity orders = Vendor.fromGrid(main, 4);
        assertEquals(ActOrderAdminNew.class, orders.getClass());
        return orders;
    }

    /** The order numbers the shown list holds. */
    static List<String> numbers(View root) {
        // Depth-first in child order, so the list follows layout order. It is empty while nothing
        // is loaded.
        List<String> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // isShown also requires every ancestor to be visible, so number views in hidden parts of
        // the screen are left out.
        if (view.getId() == R.id.item_order_admin_number && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static Activity details(String orderId) {
        Activity orders = orders();
        // Waits until the list shows an order, so the list's reply has arrived before the detail
        // screen opens.
        waitUntil(() -> !numbers(orders.getWindow().getDecorView()).isEmpty());
        // Builds the intent by hand rather than tapping a row, so any order id can be opened
        // whichever tab lists it.
        android.content.Intent intent = new android.content.Intent(orders, ActOrderDetails.class).putExtra("orderId", orderId);
        return Vendor.open(ActOrderDetails.class, intent);
    }

    @Test
    public void eachTabListsTheOrdersOfItsState() {
        Activity orders = orders();
        View root = orders.getWindow().getDecorView();
        // The default tab lists only order 001 at ￥258. Each radio button then switches to the
        // single order of its own state.
        waitUntil(() -> numbers(root).equals(List.of("No.20261217001")));
        assertEquals("￥258", ((android.widget.TextView) Vendor.find(orders, R.id.item_order_admin_money)).getText().toString());
        click(orders, R.id.order_admin_rad_already);
        waitUntil(() -> numbers(root).equals(List.of("No.20261217002")));
        click(orders, R.id.order_admin_rad_evaluate);
        waitUntil(() -> numbers(root).equals(List.of("No.20261217003")));
    }

    @Test
    public void comingBackFromAnOrderShowsTheFirstPageAgain() {
        com.alibaba.fastjson.JSONArray all = server.vendorByPhone("13800000001").getJSONArray("orders");
        // Adds 12 copies of the first order with ids 5101 to 5112, giving the list enough orders
        // to page. The clone is cast because clone returns Object.
        for (int i = 0; i < 12; i++) {
            all.add(((com.alibaba.fastjson.JSONObject) all.getJSONObject(0).clone()).fluentPut("orderId", String.valueOf(5101 + i)));
        }
        Activity orders = orders();
        Vendor.awaitReplies();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) Vendor.find(orders, R.id.frag_order_admin_recycle);
        int first = list.getAdapter().getItemCount();
        Vendor.loadMore(list);
        // Loading more adds 3 rows. Going into an order and back must drop the count back to the
        // first page's size.
        assertEquals(first + 3, list.getAdapter().getItemCount());
        Vendor.find(orders, R.id.item_order_admin_lat).performClick();
        Vendor.back(Vendor.next(orders), orders);
        Vendor.awaitReplies();
        assertEquals(first, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsAnOrderByItsGoods() {
        Activity orders = orders();
        click(orders, R.id.order_admin_seek);
        Activity seek = Vendor.next(orders);
        assertEquals(ActOrderAdminSeek.class, seek.getClass());
        // Searching with an empty keyword only shows the toast.
        click(seek, R.id.tv_order_admin_seek);
        assertToast("请输入关键字");
        type(seek, R.id.order_admin_seek_edt, "汾酒");
        click(seek, R.id.tv_order_admin_seek);
        waitUntil(() -> numbers(seek.getWindow().getDecorView()).equals(List.of("No.20261217005")));
    }

    @Test
    public void receivingThenConfirmingMovesTheOrderAlong() {
        Activity order = details("5001");
        Vendor.awaitReplies(); // the layout's button already reads 接单
        assertEquals("接单", text(order, R.id.but_order_details_step));
        assertEquals("实付：￥258", text(order, R.id.tv_order_details_money));
        // The first tap moves the button to its second step. The second tap hides it, and the
        // server's first order (5001) gets completeState "1".
        click(order, R.id.but_order_details_step);
        waitUntil(() -> "接单去发货".equals(text(order, R.id.but_order_details_step)));
        click(order, R.id.but_order_details_step);
        waitUntil(() -> order.findViewById(R.id.but_order_details_step).getVisibility() == View.GONE);
        assertEquals("1", server.vendorByPhone("13800000001").getJSONArray("orders").getJSONObject(0).getString("completeState"));
    }

    @Test
    public void anOrderOfTwoGoodsShowsBoth() {
        com.alibaba.fastjson.JSONArray goods = server.vendorByPhone("13800000001").getJSONArray("orders")
                .getJSONObject(0).getJSONArray("orderGoodsItemPOS");
        // Gives order 5001 a second goods, a copy of the first with another name.
        goods.add(((com.alibaba.fastjson.JSONObject) goods.getJSONObject(0).clone()).fluentPut("goodsName", "五粮液 500ml"));
        Activity order = details("5001");
        ViewGroup rows = order.findViewById(R.id.lat_order_details_goods);
        // Also waits for the second row to be laid out, since the width comparison below means
        // nothing at width 0.
        waitUntil(() -> rows.getChildCount() == 2 && rows.getChildAt(1).getWidth() > 0);
        // The row shows the name followed by " x1", the copied quantity.
        assertEquals("五粮液 500ml x1", ((TextView) rows.getChildAt(1).findViewById(R.id.item_order_admin_commodity_name)).getText().toString());
        assertEquals(rows.getChildAt(0).getWidth(), rows.getChildAt(1).getWidth());
    }

    @Test
    public void refundingShowsTheReasonAndClosesTheOrder() {
        // Order 5005 is the refunding one. Its step button closes the order.
        Activity order = details("5005");
        waitUntil(() -> "退款原因：买错了".equals(text(order, R.id.tv_order_details_reason)));
        click(order, R.id.but_order_details_step);
        waitUntil(() -> "已关闭".equals(text(order, R.id.tv_order_details_state)));
    }

    @Test
    public void aCommentedOrderShowsItsCommentAndRating() {
        // Order 5004 carries a comment, and its rating view must be visible.
        Activity order = details("5004");
        waitUntil(() -> "评价：送货很快，酒是真的".equals(text(order, R.id.tv_order_details_comment)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_details_evaluate).getVisibility());
    }
}
