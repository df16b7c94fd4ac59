/*
 * Part of the vendor API stand-in (see VendorApiServer): the shop's profile, its QR code (drawn by
 * zxing), WeChat binding, balance, the home statistics computed from the orders held, message
 * counts, group-buy state and the app's version.
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.ok;
import static vendorapi.VendorApiServer.cents;
import static vendorapi.VendorApiServer.page;

class ShopRoutes {
    ShopRoutes(VendorApiServer server) {
        server.route("newVendor/getVendor", r -> needVendor(r, () -> ok(r.vendor.getJSONObject("vendor"))));
        server.route("newVendor/updateVendor", r -> needVendor(r, () -> {
            JSONObject vendor = r.vendor.getJSONObject("vendor");
            if (r.params.containsKey("name") && !r.params.getString("name").equals(vendor.getString("name"))) {
                vendor.put("nameModifyTime", String.valueOf(System.currentTimeMillis()));
            }
            for (String key : r.params.keySet()) {
                vendor.put(key, r.params.get(key));
            }
            r.vendor.put("hasVendorInfo", vendor.getString("name") != null && !vendor.getString("name").isEmpty());
            return ok(null);
        }));
        server.route("newVendor/sendVendorCode", r -> needVendor(r, () -> {
            JSONObject vendor = r.vendor.getJSONObject("vendor");
            if ("1".equals(vendor.getString("sendQrCodeStatus"))) {
                return error("1", "你已经申请过二维码");
            }
            vendor.put("sendQrCodeStatus", "1");
            return ok(null);
        }));
        server.route("newVendor/getVendorImage", r -> needVendor(r, () -> {
            JSONArray byType = new JSONArray();
            for (String type : new String[]{"1", "2", "3"}) {
                JSONArray images = new JSONArray();
                for (Object o : array(r.vendor, "images")) {
                    if (((JSONObject) o).getString("type").equals(type)) {
                        images.add(o);
                    }
                }
                byType.add(new JSONObject().fluentPut("type", type).fluentPut("images", images));
            }
            return ok(byType);
        }));
        server.route("newVendor/uploadSingleImage", r -> needVendor(r, () -> {
            JSONArray images = array(r.vendor, "images");
            String id = server.newId();
            images.add(new JSONObject().fluentPut("id", id).fluentPut("type", r.get("imageType")).fluentPut("image", r.get("image")));
            return ok(id);
        }));
        server.route("newVendor/delVendorImage", r -> needVendor(r, () -> {
            JSONArray images = array(r.vendor, "images");
            for (Object o : images) {
                if (((JSONObject) o).getString("id").equals(r.get("id"))) {
                    images.remove(o);
                    return ok(null);
                }
            }
            return error("1", "图片不存在");
        }));
        server.route("vendor/getVendorQrcode", r -> needVendor(r, () -> ok("/qrcode/" + r.vendor.getString("vendorInfoId") + ".png")));
        // The QR image at that path: it holds the address of the shop's page, which customers scan.
        server.routePrefix("qrcode/", (VendorApiServer.RawHandler) (r, exchange) -> {
            String id = r.path.substring("qrcode/".length()).replace(".png", "");
            byte[] png = server.vendorById(id) == null ? new byte[0] : qrPng(server.baseUrl() + "/shop/" + id);
            exchange.sendResponseHeaders(png.length == 0 ? 404 : 200, png.length == 0 ? -1 : png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.route("newVendor/getWechat", r -> needVendor(r, () -> ok(r.vendor.getJSONObject("wechat"))));
        server.route("newVendor/bindWechat", r -> needVendor(r, () -> {
            r.vendor.put("wechat", new JSONObject(true).fluentPut("id", r.vendor.getString("vendorInfoId"))
                    .fluentPut("third_party_id", r.get("openId")).fluentPut("third_party_nick_name", r.get("nickName"))
                    .fluentPut("third_party_head_image", r.get("headImage")).fluentPut("third_party_status", "1"));
            return ok(null);
        }));
        server.route("user/unbindWXOpenId", r -> {
            JSONObject vendor = server.vendorByPhone(r.get("telephone"));
            JSONObject wechat = vendor == null ? null : vendor.getJSONObject("wechat");
            if (wechat == null || !wechat.getString("third_party_id").equals(r.get("wxOpenId"))) {
                return error("1", "未绑定该微信");
            }
            vendor.remove("wechat");
            return ok(null);
        });
        server.route("newVendor/balanceQuery", r -> needVendor(r, () ->
                ok(new JSONObject().fluentPut("available_amount", r.vendor.getLongValue("balance")))));
        server.route("vendor/message/messageCount", r -> needVendor(r, () -> {
            int unread = 0;
            for (Object o : array(r.vendor, "messages")) {
                if (!((JSONObject) o).getBooleanValue("read")) {
                    unread++;
                }
            }
            return ok(null).fluentPut("count", unread);
        }));
        server.route("vendor/message/getMessage", r -> needVendor(r, () -> {
            JSONArray all = array(r.vendor, "messages");
            JSONArray page = page(all, r);
            for (Object o : page) {
                ((JSONObject) o).put("read", true);
            }
            return ok(page).fluentPut("count", all.size());
        }));
        server.route("vendor/group/checkOpen", r -> needVendor(r, () ->
                ok(new JSONObject().fluentPut("groupBuyState", r.vendor.getIntValue("groupBuyState")))));
        server.route("vendor/order/vendorIndexStatistics", r -> needVendor(r, () -> statistics(r.vendor)));
        server.route("ApkCarrier/getapk", r -> {
            JSONObject apk = server.state.getJSONObject("apk");
            return ok(new JSONObject(true).fluentPut("apk_id", apk.getIntValue("apk_id")).fluentPut("force_update", apk.getIntValue("force_update"))
                    .fluentPut("apk_des", apk.getString("apk_des")).fluentPut("apk_url", server.baseUrl() + "/ApkCarrier/download"));
        });
        server.route("ApkCarrier/download", (VendorApiServer.RawHandler) (r, exchange) -> {
            byte[] bytes = server.state.getJSONObject("apk").getString("content").getBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    static JSONArray array(JSONObject vendor, String key) {
        JSONArray list = vendor.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            vendor.put(key, list);
        }
        return list;
    }

    private static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** Sales and counts over the vendor's orders; money in cents as the orders hold it. */
    private static JSONObject statistics(JSONObject vendor) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long salesAmount = 0, todayAmount = 0;
        int sales = 0, todaySales = 0, waiting = 0, low = 0;
        for (Object o : array(vendor, "orders")) {
            JSONObject order = (JSONObject) o;
            if ("2".equals(order.getString("completeState"))) {
                continue;
            }
            long paid = cents(order);
            salesAmount += paid;
            sales++;
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.getLongValue("updateTime")));
            if (day.equals(today)) {
                todayAmount += paid;
                todaySales++;
            }
            if ("2".equals(order.getString("orderState")) && "0".equals(order.getString("completeState"))) {
                waiting++;
            }
            if ("1".equals(order.getString("commentState")) && order.getIntValue("commentScore") <= 2) {
                low++;
            }
        }
        return ok(new JSONObject(true).fluentPut("salesAmount", String.valueOf(salesAmount)).fluentPut("todaySalesAmount", String.valueOf(todayAmount))
                .fluentPut("volume", String.valueOf(sales)).fluentPut("sales", String.valueOf(salesAmount / 100.0))
                .fluentPut("todaySales", String.valueOf(todayAmount / 100.0)).fluentPut("pageViews", String.valueOf(vendor.getIntValue("pageViews")))
                .fluentPut("waitReceiveOrder", String.valueOf(waiting)).fluentPut("lowerOrder", String.valueOf(low)));
    }
}
