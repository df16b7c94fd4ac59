/*
 * Part of the vendor API stand-in (see VendorApiServer): customers' wine coupons, looked up by their
 * exchange code and redeemed at the shop once (status "0" open, "1" redeemed).
 */
package vendorapi;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.ok;

class WinecouponRoutes {
    WinecouponRoutes(VendorApiServer server) {
        server.route("winecoupon/detailByCode", r -> needVendor(r, () -> {
            JSONObject coupon = coupon(server, r.get("exchangeCode"));
            return coupon == null ? error("1", "兑换码不存在") : ok(coupon);
        }));
        server.route("winecoupon/exchange", r -> needVendor(r, () -> {
            JSONObject coupon = coupon(server, r.get("exchangeCode"));
            if (coupon == null) {
                return error("1", "兑换码不存在");
            }
            if (!"0".equals(coupon.getString("status"))) {
                return error("1", "商品已被兑换");
            }
            coupon.fluentPut("status", "1").fluentPut("exchangeType", "到店兑换")
                    .fluentPut("exchangeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                    .fluentPut("vendorInfoId", r.vendor.getString("vendorInfoId"));
            return ok(null);
        }));
    }

    private static JSONObject coupon(VendorApiServer server, String code) {
        return VendorApiServer.find(server.state.getJSONArray("winecoupons"), "code", code);
    }
}
