/*
 * Part of the vendor API stand-in (see VendorApiServer): the shop's coupons. A coupon's state
 * follows from its times and whether it was ended: 0 not started, 1 running, 2 over, 3 ended.
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.UnaryOperator;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.ShopRoutes.array;
import static vendorapi.VendorApiServer.ok;
import static vendorapi.VendorApiServer.page;
import static vendorapi.VendorApiServer.withEntry;

class CouponRoutes {
    private static final String[] STATES = {"未开始", "进行中", "已结束", "已终止"};

    CouponRoutes(VendorApiServer server) {
        server.route("coupon/vendorList", r -> needVendor(r, () -> {
            JSONArray list = new JSONArray();
            for (Object o : page(array(r.vendor, "coupons"), r)) {
                JSONObject coupon = (JSONObject) o;
                int state = state(coupon);
                list.add(new JSONObject(true).fluentPut("id", coupon.getString("id")).fluentPut("title", coupon.getString("title"))
                        .fluentPut("money", coupon.getString("money")).fluentPut("beginTime", coupon.getString("beginTime"))
                        .fluentPut("endTime", coupon.getString("endTime")).fluentPut("condition", coupon.getString("condition"))
                        .fluentPut("totalCount", coupon.getString("count")).fluentPut("usedCount", String.valueOf(array(coupon, "records").size()))
                        .fluentPut("type", coupon.getString("type") == null ? "CREATE_COUPON_CODE_VENDOR" : coupon.getString("type")).fluentPut("statusCode", state).fluentPut("status", STATES[state]));
            }
            return ok(list);
        }));
        server.route("coupon/addVendorCoupon", r -> needVendor(r, () -> {
            JSONArray coupons = array(r.vendor, "coupons");
            coupons.add(0, new JSONObject(true).fluentPut("id", server.newId())
                    .fluentPut("title", r.get("Title")).fluentPut("money", r.get("Money")).fluentPut("beginTime", r.get("BeginTime"))
                    .fluentPut("endTime", r.get("EndTime")).fluentPut("count", r.get("Count"))
                    .fluentPut("costLimitMoney", r.get("CostLimitMoney")).fluentPut("condition", r.get("Condition")));
            return ok(null);
        }));
        server.route("coupon/endVendorCoupon", r -> needVendor(r, () -> withCoupon(r, c -> {
            c.put("ended", true);
            return ok(null);
        })));
        server.route("coupon/delCoupon", r -> needVendor(r, () -> withCoupon(r, c -> {
            array(r.vendor, "coupons").remove(c);
            return ok(null);
        })));
        server.route("coupon/vendorDetailList", r -> needVendor(r, () -> withCoupon(r, c -> {
            long drive = 0;
            for (Object o : array(c, "records")) {
                drive += Math.round(((JSONObject) o).getDoubleValue("totalMoney") * 100);
            }
            return ok(new JSONObject(true).fluentPut("title", c.getString("title")).fluentPut("beginTime", c.getString("beginTime"))
                    .fluentPut("endTime", c.getString("endTime")).fluentPut("condition", c.getString("condition"))
                    .fluentPut("money", c.getString("money")).fluentPut("costLimitMoney", c.getString("costLimitMoney"))
                    .fluentPut("count", c.getString("count")).fluentPut("usedCont", String.valueOf(array(c, "records").size()))
                    .fluentPut("driveMoney", String.valueOf(drive / 100.0)).fluentPut("couponRecords", page(array(c, "records"), r)));
        })));
        server.route("coupon/editVendorCoupon", r -> needVendor(r, () -> {
            r.params.put("couponId", r.get("Id"));
            return withCoupon(r, c -> {
                c.fluentPut("endTime", r.get("EndTime")).fluentPut("count", r.get("Count"));
                return ok(null);
            });
        }));
    }

    private static JSONObject withCoupon(VendorApiServer.Req r, UnaryOperator<JSONObject> step) {
        return withEntry(array(r.vendor, "coupons"), "id", r.get("couponId"), "优惠券不存在", step);
    }

    /** Compares the times as dates: the app's date picker writes 2026-9-20 as well as 2026-09-20. */
    private static int state(JSONObject coupon) throws ParseException {
        if (coupon.getBooleanValue("ended")) {
            return 3;
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        if (now.before(time.parse(coupon.getString("beginTime")))) {
            return 0;
        }
        return now.after(time.parse(coupon.getString("endTime"))) ? 2 : 1;
    }
}
