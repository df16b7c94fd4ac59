/*
 * Part of the vendor API stand-in (see VendorApiServer): the vendor's orders, listed by state and
 * keyword a page at a time, and the steps that move an order along: receive (which earns the
 * shop the wine coins of data.json's orderCoins), confirm, refund.
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.UnaryOperator;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.ShopRoutes.array;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.ok;
import static vendorapi.VendorApiServer.page;
import static vendorapi.VendorApiServer.withEntry;

class OrderRoutes {
    OrderRoutes(VendorApiServer server) {
        server.route("vendor/order/getList", r -> needVendor(r, () -> list(r)));
        server.route("vendor/order/orderDetail", r -> needVendor(r, () -> withOrder(r, order -> ok(order))));
        server.route("vendor/order/receiveOrder", r -> needVendor(r, () -> withOrder(r, order ->
                step(order, "2", () -> {
                    order.fluentPut("orderState", "3").fluentPut("showStatus", "已接单");
                    WinecoinRoutes.earn(r.vendor, WinecoinRoutes.ORDER_TYPE, "接单", server.state.getIntValue("orderCoins"));
                }))));
        server.route("vendor/order/confirmOrder", r -> needVendor(r, () -> withOrder(r, order ->
                step(order, "3", () -> order.fluentPut("orderState", "4").fluentPut("completeState", "1").fluentPut("showStatus", "待评价")))));
        server.route("vendor/order/getRefundReason", r -> needVendor(r, () -> withOrder(r, order -> ok(order.getString("refundReason")))));
        server.route("vendor/order/refundOrder", r -> needVendor(r, () -> withOrder(r, order -> {
            if (!"1".equals(order.getString("refundState"))) {
                return error("1", "该订单没有退款申请");
            }
            order.fluentPut("refundState", "2").fluentPut("completeState", "2").fluentPut("showStatus", "已关闭");
            return ok(null);
        })));
        server.route("vendor/order/getComment", r -> needVendor(r, () -> withOrder(r, order -> ok(order.getJSONObject("comment")))));
    }

    private static JSONObject withOrder(VendorApiServer.Req r, UnaryOperator<JSONObject> step) {
        return withEntry(array(r.vendor, "orders"), "orderId", r.get("orderId"), "订单不存在", step);
    }

    private static JSONObject step(JSONObject order, String state, Runnable change) {
        if (!state.equals(order.getString("orderState")) || !"0".equals(order.getString("completeState"))) {
            return error("1", "订单状态已变化");
        }
        change.run();
        order.put("updateTime", System.currentTimeMillis());
        return ok(null);
    }

    private static boolean matches(String filter, String value) {
        return filter == null || "-1".equals(filter) || filter.equals(value);
    }

    /**
     * "-1" leaves a field unfiltered; commentScore "1" keeps the low ratings (1 or 2 stars). Each
     * order of the page is a copy that carries its updateTime as a date and time (realUpdateTime);
     * the stored orders stay as they were.
     */
    private static JSONObject list(VendorApiServer.Req r) {
        String keyword = r.get("keyword");
        JSONArray found = new JSONArray();
        for (Object o : array(r.vendor, "orders")) {
            JSONObject order = (JSONObject) o;
            boolean low = "1".equals(order.getString("commentState")) && order.getIntValue("commentScore") <= 2;
            if (matches(r.get("orderState"), order.getString("orderState"))
                    && matches(r.get("completeState"), order.getString("completeState"))
                    && matches(r.get("refundState"), order.getString("refundState"))
                    && matches(r.get("commentState"), order.getString("commentState"))
                    && (!"1".equals(r.get("commentScore")) || low)
                    && (keyword == null || keyword.isEmpty() || order.toJSONString().contains(keyword))) {
                found.add(order);
            }
        }
        JSONArray page = new JSONArray();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Object o : page(found, r)) {
            JSONObject copy = (JSONObject) ((JSONObject) o).clone();
            page.add(copy.fluentPut("realUpdateTime", time.format(new Date(copy.getLongValue("updateTime")))));
        }
        return ok(page);
    }
}
