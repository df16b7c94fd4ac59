/*
 * Part of the vendor API stand-in (see VendorApiServer): the shop's wine coins. The balance follows
 * from what was earned (daily sign-in, shares and orders taken, listed in givenList) and spent
 * (goods and promotion exchanges, listed in records); the mall's goods and promotions come from
 * data.json, and a goods' daily limit counts the exchanges of the day.
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.ShopRoutes.array;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.find;
import static vendorapi.VendorApiServer.ok;

class WinecoinRoutes {
    private static final int[] SIGN_IN = {5, 5, 10, 10, 15, 15, 20};
    /** The give types that the ledger shows: 0 sign-in, 1 share, 2 recommend, 3 order. */
    static final String SIGN_IN_TYPE = "0", SHARE_TYPE = "1", ORDER_TYPE = "3";

    WinecoinRoutes(VendorApiServer server) {
        server.route("winecoin/amount", r -> needVendor(r, () -> ok(new JSONObject()
                .fluentPut("totalAmount", String.valueOf(r.vendor.getIntValue("coins"))).fluentPut("isComplete", signedToday(r.vendor) ? "1" : "0"))));
        server.route("winecoin/attendRecords", r -> needVendor(r, () -> {
            JSONArray week = new JSONArray();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -3);
            for (int i = 0; i < 7; i++) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                JSONObject record = new JSONObject(true).fluentPut("amount", String.valueOf(SIGN_IN[i])).fluentPut("createTime", date + " 00:00:00");
                JSONArray signed = given(r.vendor, SIGN_IN_TYPE, date);
                if (!signed.isEmpty()) {
                    record.fluentPut("vendorId", r.vendor.getString("vendorInfoId"))
                            .fluentPut("amount", signed.getJSONObject(signed.size() - 1).getString("amount"));
                }
                week.add(record);
                day.add(Calendar.DATE, 1);
            }
            return ok(week);
        }));
        server.route("winecoin/vendorAttend", r -> needVendor(r, () -> {
            if (signedToday(r.vendor)) {
                return error("1", "今天已签到");
            }
            int amount = Integer.parseInt(r.get("coinAmount"));
            earn(r.vendor, SIGN_IN_TYPE, "每日签到", amount);
            return ok(null);
        }));
        server.route("winecoin/givenList", r -> needVendor(r, () -> {
            String time = r.get("time");
            return ok(given(r.vendor, r.get("type"), time == null || time.length() < 10 ? null : time.substring(0, 10)));
        }));
        server.route("winecoin/share", r -> needVendor(r, () -> {
            array(r.vendor, "shares").add(r.get("type"));
            earn(r.vendor, SHARE_TYPE, "0".equals(r.get("type")) ? "分享店铺" : "分享商品", server.state.getIntValue("shareCoins"));
            return ok(null);
        }));
        server.route("winecoin/records", r -> needVendor(r, () -> ok(new JSONObject()
                .fluentPut("coinGoodsRecordList", array(r.vendor, "coinGoodsRecords")).fluentPut("coinPromotionList", array(r.vendor, "coinPromotions")))));
        server.route("winecoin/goods/list", r -> {
            for (Object o : server.state.getJSONArray("coinGoods")) {
                countToday(server, (JSONObject) o);
            }
            return ok(server.state.getJSONArray("coinGoods"));
        });
        server.route("winecoin/goods/detail", r -> {
            JSONObject goods = find(server.state.getJSONArray("coinGoods"), "coinGoodsId", r.get("coinGoodsId"));
            return goods == null ? error("1", "商品不存在") : ok(countToday(server, goods));
        });
        server.route("winecoin/goods/exchange", r -> needVendor(r, () -> {
            JSONObject goods = find(server.state.getJSONArray("coinGoods"), "coinGoodsId", r.get("coinGoodsId"));
            if (goods == null) {
                return error("1", "商品不存在");
            }
            int price = goods.getIntValue("exchangePrice");
            if (r.vendor.getIntValue("coins") < price) {
                return error("1", "酒币不足");
            }
            if (countToday(server, goods).getIntValue("exchangedCount") >= goods.getIntValue("dayLimit")) {
                return error("1", "商品已被抢光");
            }
            r.vendor.put("coins", r.vendor.getIntValue("coins") - price);
            array(r.vendor, "coinGoodsRecords").add(0, new JSONObject(true).fluentPut("coinGoodsId", goods.getString("coinGoodsId"))
                    .fluentPut("goodsName", goods.getString("goodsName"))
                    .fluentPut("goodsImage", goods.getString("goodsImage")).fluentPut("exchangePrice", price).fluentPut("createTime", now()));
            server.state.getJSONArray("rollMessages").add(0, new JSONObject().fluentPut("vendorName", r.vendor.getJSONObject("vendor").getString("name"))
                    .fluentPut("goodsName", goods.getString("goodsName")));
            return ok(null);
        }));
        server.route("winecoin/promotion/detail", r -> {
            JSONObject promotion = find(server.state.getJSONArray("coinPromotions"), "coinPromotionId", r.get("coinPromotionId"));
            return promotion == null ? error("1", "推广不存在") : ok(promotion);
        });
        server.route("winecoin/promotion/exchange", r -> needVendor(r, () -> {
            JSONObject promotion = find(server.state.getJSONArray("coinPromotions"), "coinPromotionId", r.get("coinPromotionId"));
            if (promotion == null) {
                return error("1", "推广不存在");
            }
            int price = promotion.getIntValue("exchangePrice");
            if (r.vendor.getIntValue("coins") < price) {
                return error("1", "酒币不足");
            }
            r.vendor.put("coins", r.vendor.getIntValue("coins") - price);
            JSONArray bought = array(r.vendor, "coinPromotions");
            bought.add(0, new JSONObject(true).fluentPut("type", promotion.getString("type")).fluentPut("title", promotion.getString("title"))
                    .fluentPut("exchangePrice", price).fluentPut("startTime", promotion.getString("startTime"))
                    .fluentPut("coinPromotionRecord", new JSONObject(true).fluentPut("id", server.newId())
                            .fluentPut("goodsName", r.get("goodsName")).fluentPut("goodsId", r.get("goodsId")).fluentPut("createTime", now())));
            return ok(null);
        }));
        server.route("winecoin/promotion/updateGoods", r -> needVendor(r, () -> {
            for (Object o : array(r.vendor, "coinPromotions")) {
                JSONObject record = ((JSONObject) o).getJSONObject("coinPromotionRecord");
                if (record.getString("id").equals(r.get("id"))) {
                    record.fluentPut("goodsId", r.get("goodsId")).fluentPut("goodsName", r.get("goodsName"));
                    return ok(null);
                }
            }
            return error("1", "推广记录不存在");
        }));
        server.route("winecoin/promotion/list", r -> ok(server.state.getJSONArray("coinPromotions")));
        server.route("winecoin/rollMessage", r -> ok(server.state.getJSONArray("rollMessages")));
        server.route("newVendor/getVendorPushState", r -> needVendor(r, () -> ok(new JSONObject().fluentPut("pushState", r.vendor.getIntValue("pushState")))));
        server.route("newVendor/updateVendorPushState", r -> needVendor(r, () -> {
            r.vendor.put("pushState", Integer.parseInt(r.get("pushState")));
            return ok(null);
        }));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Sets the goods' exchangedCount to the exchanges of it that all shops made today. */
    private static JSONObject countToday(VendorApiServer server, JSONObject goods) {
        String today = today();
        int count = 0;
        for (Object v : server.vendors()) {
            for (Object o : array((JSONObject) v, "coinGoodsRecords")) {
                JSONObject record = (JSONObject) o;
                if (goods.getString("coinGoodsId").equals(record.getString("coinGoodsId")) && record.getString("createTime").startsWith(today)) {
                    count++;
                }
            }
        }
        return goods.fluentPut("exchangedCount", count);
    }

    private static String today() {
        return now().substring(0, 10);
    }

    /** The shop's gives of the type on the day (yyyy-MM-dd); a null or empty type or a null day leaves that unfiltered. */
    private static JSONArray given(JSONObject vendor, String type, String day) {
        JSONArray found = new JSONArray();
        for (Object o : array(vendor, "given")) {
            JSONObject given = (JSONObject) o;
            if ((type == null || type.isEmpty() || type.equals(given.getString("giveType")))
                    && (day == null || given.getString("createTime").startsWith(day))) {
                found.add(given);
            }
        }
        return found;
    }

    private static boolean signedToday(JSONObject vendor) {
        return !given(vendor, SIGN_IN_TYPE, today()).isEmpty();
    }

    static void earn(JSONObject vendor, String type, String remark, int amount) {
        vendor.put("coins", vendor.getIntValue("coins") + amount);
        array(vendor, "given").add(0, new JSONObject(true).fluentPut("giveType", type).fluentPut("giveRemark", remark)
                .fluentPut("amount", amount).fluentPut("createTime", now()));
    }

}
