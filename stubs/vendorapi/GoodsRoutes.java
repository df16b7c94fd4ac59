/*
 * Part of the vendor API stand-in (see VendorApiServer): the goods types, the shop's goods by
 * type and state ("1" on sale, "0" in the store), the goods it submitted for review, the catalogue
 * goods it takes into stock, and the group-buys made of them (at most 5).
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.function.UnaryOperator;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.ShopRoutes.array;
import static vendorapi.VendorApiServer.cents;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.find;
import static vendorapi.VendorApiServer.ok;
import static vendorapi.VendorApiServer.page;
import static vendorapi.VendorApiServer.withEntry;

class GoodsRoutes {
    GoodsRoutes(VendorApiServer server) {
        server.route("shopsByGoods/listShopsByTypeBrand", r -> ok(server.state.getJSONArray("goodsTypes")));
        server.route("vendorByGoods/listTypeByGoods", r -> needVendor(r, () -> {
            JSONArray found = new JSONArray();
            for (Object o : array(r.vendor, "goods")) {
                JSONObject goods = (JSONObject) o;
                if (goods.getString("goodsTypeId").equals(r.get("brandGoodsType")) && goods.getString("goodsStatus").equals(r.get("type"))) {
                    found.add(goods);
                }
            }
            String order = "goodsPrice".equals(r.get("order")) ? "goodsPrice" : "updateTime";
            Comparator<Object> by = Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue(order));
            found.sort("asc".equals(r.get("orderType")) ? by : by.reversed());
            return ok(page(found, r)).fluentPut("count", found.size());
        }));
        server.route("vendorByGoods/saveChangeVendorByGoods", r -> needVendor(r, () -> {
            JSONObject goods = goods(r.vendor, r.get("goodsId"));
            if (goods == null) {
                JSONObject listed = find(server.state.getJSONArray("catalogue"), "goodsId", r.get("goodsId"));
                if (listed == null) {
                    return error("1", "商品不存在");
                }
                goods = ((JSONObject) listed.clone()).fluentPut("vendorId", r.vendor.getString("vendorInfoId")).fluentPut("goodsStatus", "0");
                array(r.vendor, "goods").add(goods);
            }
            String status = r.get("goodsVendroStatus");
            if ("2".equals(status)) {
                array(r.vendor, "goods").remove(goods);
            } else if ("0".equals(status) || "1".equals(status)) {
                goods.put("goodsStatus", status);
            }
            if (r.get("price") != null && !r.get("price").isEmpty()) {
                goods.put("goodsPrice", r.get("price"));
            }
            if (r.get("major") != null && !r.get("major").isEmpty()) {
                goods.put("major", r.get("major"));
            }
            goods.put("updateTime", System.currentTimeMillis());
            return ok("操作成功");
        }));
        server.route("vendorByGoods/listMatchingGoodsByNameAndBarcode", r -> needVendor(r, () -> {
            String value = r.get("matchingValue");
            JSONArray found = new JSONArray();
            for (Object o : server.state.getJSONArray("catalogue")) {
                JSONObject goods = (JSONObject) o;
                if (goods.getString("goodsName").contains(value) || goods.getString("goodsBarcode").equals(value)) {
                    found.add(goods);
                }
            }
            return ok(page(found, r)).fluentPut("count", found.size());
        }));
        server.route("vendorByGoods/insertGoodsVerifyInfo", r -> needVendor(r, () -> {
            array(r.vendor, "verifyGoods").add(new JSONObject(true).fluentPut("goodsId", server.newId()).fluentPut("goodsName", r.get("verifyGoodsName"))
                    .fluentPut("goodsBarcode", r.get("verifyBarCode")).fluentPut("goodsPrice", r.get("price"))
                    .fluentPut("goodsImage", r.get("verifyGoodsPhoto") == null ? "" : r.get("verifyGoodsPhoto").split("\\^")[0].trim())
                    .fluentPut("verifyGoodsPhoto", r.get("verifyGoodsPhoto")).fluentPut("putaway", r.get("verifyGoodsState"))
                    .fluentPut("verifyState", "0").fluentPut("goodsStatus", "").fluentPut("goodsTypeId", "1").fluentPut("goodsAttr", new JSONArray())
                    .fluentPut("updateTime", System.currentTimeMillis()));
            return ok(null);
        }));
        server.route("vendorByGoods/listGoodsByVerify", r -> needVendor(r, () -> ok(array(r.vendor, "verifyGoods"))));
        server.route("vendorByGoods/delVendorByGoods", r -> needVendor(r, () ->
                withEntry(array(r.vendor, "verifyGoods"), "goodsId", r.get("verifyId"), "商品不存在", goods -> {
                    array(r.vendor, "verifyGoods").remove(goods);
                    return ok(null);
                })));
        server.route("vendorByGoods/getVendorByGoodsDetails", r -> needVendor(r, () -> {
            JSONObject stocked = goods(r.vendor, r.get("goodsId"));
            JSONObject goods = stocked != null ? stocked : find(server.state.getJSONArray("catalogue"), "goodsId", r.get("goodsId"));
            if (goods == null) {
                return error("1", "商品不存在");
            }
            return ok(new JSONObject(true).fluentPut("goodsId", goods.getString("goodsId")).fluentPut("goodsName", goods.getString("goodsName"))
                    .fluentPut("goodsPrice", goods.getString("goodsPrice")).fluentPut("major", goods.getString("major"))
                    .fluentPut("goodsVendorStatus", stocked != null ? goods.getString("goodsStatus") : "0")
                    .fluentPut("goodsImages", new JSONArray().fluentAdd(new JSONObject().fluentPut("imageUrl", goods.getString("goodsImage")))));
        }));
        server.route("vendor/group/updateOpenState", r -> needVendor(r, () -> {
            r.vendor.put("groupBuyState", Integer.parseInt(r.get("state")));
            return ok(null);
        }));
        server.route("vendor/group/list", r -> needVendor(r, () -> ok(array(r.vendor, "groups"))));
        server.route("vendor/group/add", r -> needVendor(r, () -> {
            JSONArray groups = array(r.vendor, "groups");
            if (groups.size() >= 5) {
                return error("1", "你最多可以添加5个拼酒商品");
            }
            JSONObject goods = goods(r.vendor, r.get("goodsId"));
            if (goods == null) {
                return error("1", "商品不存在");
            }
            JSONObject group = new JSONObject(true).fluentPut("groupBuyId", Long.parseLong(server.newId()))
                    .fluentPut("goodsId", goods.getString("goodsId")).fluentPut("goodsName", goods.getString("goodsName"))
                    .fluentPut("goodsImage", goods.getString("goodsImage")).fluentPut("vendorSales", "0")
                    .fluentPut("goodsAttrList", goods.getJSONArray("goodsAttr"));
            groups.add(set(group, r));
            return ok(null);
        }));
        server.route("vendor/group/detail", r -> needVendor(r, () -> withGroup(r, group -> ok(group))));
        server.route("vendor/group/update", r -> needVendor(r, () -> withGroup(r, group -> {
            set(group, r);
            return ok(null);
        })));
        server.route("vendor/group/checkDelete", r -> needVendor(r, () -> withGroup(r, group -> {
            int count = 0;
            long amount = 0;
            for (Object o : array(r.vendor, "orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("isGroupOrder") == 1 && group.getString("groupBuyId").equals(order.getString("groupBuyId"))
                        && "0".equals(order.getString("completeState"))) {
                    count++;
                    amount += cents(order);
                }
            }
            return ok(new JSONObject().fluentPut("activeCount", String.valueOf(count)).fluentPut("activeAmount", String.format("%.2f", amount / 100.0)));
        })));
        server.route("vendor/group/delete", r -> needVendor(r, () -> withGroup(r, group -> {
            array(r.vendor, "groups").remove(group);
            return ok(null);
        })));
    }

    private static JSONObject set(JSONObject group, VendorApiServer.Req r) {
        for (String key : new String[]{"inventoryNum", "personLimit", "originalPrice", "groupPrice", "discount", "vaildDays"}) {
            group.put(key, r.get(key));
        }
        return group;
    }

    static JSONObject goods(JSONObject vendor, String goodsId) {
        return find(array(vendor, "goods"), "goodsId", goodsId);
    }

    private static JSONObject withGroup(VendorApiServer.Req r, UnaryOperator<JSONObject> step) {
        return withEntry(array(r.vendor, "groups"), "groupBuyId", r.get("groupBuyId"), "拼酒商品不存在", step);
    }
}
