/*
 * Part of the vendor API stand-in (see VendorApiServer): the platform promotions (特价 type 1,
 * 9块9 type 2): their rules, and the shop's goods submitted to them, by audit state (0 under
 * review, 1 passed, 2 refused).
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.function.UnaryOperator;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.ShopRoutes.array;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.find;
import static vendorapi.VendorApiServer.ok;
import static vendorapi.VendorApiServer.page;
import static vendorapi.VendorApiServer.withEntry;

class SpecialRoutes {
    SpecialRoutes(VendorApiServer server) {
        server.route("vendor/special/getSpecial", r -> {
            JSONObject special = find(server.state.getJSONArray("specials"), "type", r.get("type"));
            return special == null ? error("1", "活动不存在") : ok(special);
        });
        server.route("vendor/special/specialGoodsList", r -> needVendor(r, () -> {
            JSONArray list = new JSONArray();
            for (Object o : array(r.vendor, "specialGoods")) {
                JSONObject goods = (JSONObject) o;
                if (goods.getString("auditState").equals(r.get("auditState")) && goods.getString("activityType").equals(r.get("specialType"))
                        && goods.getString("goodsTypeId").equals(r.get("goodsType"))) {
                    list.add(goods);
                }
            }
            return ok(new JSONObject().fluentPut("count", list.size()).fluentPut("list", page(list, r)));
        }));
        server.route("vendor/special/soldOut", r -> needVendor(r, () -> withSpecial(r, goods -> {
            array(r.vendor, "specialGoods").remove(goods);
            return ok(null);
        })));
        server.route("vendor/special/addSpecialGoods", r -> needVendor(r, () -> {
            JSONObject goods = GoodsRoutes.goods(r.vendor, r.get("goodsId"));
            if (goods == null) {
                return error("1", "商品不存在");
            }
            JSONArray specials = array(r.vendor, "specialGoods");
            JSONObject special = (JSONObject) goods.clone();
            special.fluentPut("id", Long.parseLong(server.newId())).fluentPut("auditState", "0").fluentPut("activityType", r.get("specialType"))
                    .fluentPut("activityPrice", r.get("activityPrice")).fluentPut("buyLimit", r.get("buyLimit")).fluentPut("stock", r.get("stock"));
            specials.add(special);
            return ok(null);
        }));
        server.route("vendor/special/getSpecialGoodsDetail", r -> needVendor(r, () -> withSpecial(r, goods -> {
            JSONObject detail = (JSONObject) goods.clone();
            detail.put("goodsImages", new JSONArray().fluentAdd(new JSONObject().fluentPut("imageUrl", goods.getString("goodsImage"))));
            return ok(detail);
        })));
        server.route("vendor/special/updateSpecialGoodsOnSale", r -> needVendor(r, () -> {
            for (Object o : array(r.vendor, "specialGoods")) {
                JSONObject goods = (JSONObject) o;
                if (goods.getString("goodsId").equals(r.get("goodsId"))) {
                    goods.put("stock", r.get("stock"));
                    return ok(null);
                }
            }
            return error("1", "活动商品不存在");
        }));
        server.route("vendor/special/updateSpecialGoods", r -> needVendor(r, () -> withSpecial(r, goods -> {
            goods.fluentPut("activityPrice", r.get("activityPrice")).fluentPut("buyLimit", r.get("buyLimit")).fluentPut("stock", r.get("stock"))
                    .fluentPut("auditState", "0");
            return ok(null);
        })));
    }

    private static JSONObject withSpecial(VendorApiServer.Req r, UnaryOperator<JSONObject> step) {
        return withEntry(array(r.vendor, "specialGoods"), "id", r.get("id"), "活动商品不存在", step);
    }
}
