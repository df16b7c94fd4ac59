/*
 * Part of the vendor API stand-in (see VendorApiServer): settlement of the completed orders,
 * the settlement account (bank card) and withdrawals from the balance. Money is held in cents.
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.ShopRoutes.array;
import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.find;
import static vendorapi.VendorApiServer.ok;
import static vendorapi.VendorApiServer.cents;
import static vendorapi.VendorApiServer.page;

class MoneyRoutes {
    MoneyRoutes(VendorApiServer server) {
        server.route("vendor/settlement/getWaitSettlementInfo", r -> needVendor(r, () -> waiting(r)));
        server.route("vendor/settlement/getSettlementInfo", r -> needVendor(r, () -> {
            JSONArray records = array(r.vendor, "settlements");
            long total = 0;
            JSONArray list = new JSONArray();
            for (Object o : records) {
                JSONObject s = (JSONObject) o;
                total += s.getLongValue("settleAmount");
                list.add(new JSONObject(true).fluentPut("id", s.getString("id")).fluentPut("settleTime", s.getString("settleTime"))
                        .fluentPut("settleAmount", s.getLongValue("settleAmount")));
            }
            return ok(page(list, r)).fluentPut("extendMessage", String.valueOf(total / 100.0));
        }));
        server.route("vendor/settlement/getSettlementDetail", r -> needVendor(r, () -> {
            for (Object o : array(r.vendor, "settlements")) {
                JSONObject s = (JSONObject) o;
                if (s.getString("id").equals(r.get("settlementId"))) {
                    JSONArray info = new JSONArray();
                    for (Object id : s.getJSONArray("orderIds")) {
                        JSONObject order = order(r.vendor, (String) id);
                        info.add(new JSONObject(true).fluentPut("orderId", id).fluentPut("orderNo", order.getString("orderNo"))
                                .fluentPut("settleAmount", cents(order)));
                    }
                    return ok(info);
                }
            }
            return error("1", "结算记录不存在");
        }));
        server.route("vendor/wallet/getAccountInfo", r -> needVendor(r, () -> ok(r.vendor.getJSONObject("account"))));
        server.route("vendor/wallet/delAccountInfo", r -> needVendor(r, () -> {
            JSONObject account = r.vendor.getJSONObject("account");
            JSONObject bank = account == null ? null : account.getJSONObject("bankInfo");
            if (bank == null || !bank.getString("id").equals(r.get("id"))) {
                return error("1", "银行卡不存在");
            }
            account.remove("bankInfo");
            return ok(null);
        }));
        server.route("vendor/wallet/validateBankCard", r -> needVendor(r, () -> {
            String card = r.get("cardNo");
            for (Object o : server.state.getJSONArray("cardBins")) {
                JSONObject bin = (JSONObject) o;
                if (card != null && card.matches("\\d{16,19}") && card.startsWith(bin.getString("prefix"))) {
                    return ok(new JSONObject().fluentPut("validated", true).fluentPut("bank", bin.getString("bank")).fluentPut("cardType", bin.getString("cardType")));
                }
            }
            return ok(new JSONObject().fluentPut("validated", false));
        }));
        server.route("vendor/wallet/addAccountInfo", r -> needVendor(r, () -> saveCard(server, r, null)));
        server.route("vendor/wallet/updateAccountInfo", r -> needVendor(r, () -> saveCard(server, r, r.get("id"))));
        server.route("city/getProvinceList", r -> ok(regions(server, "0")));
        server.route("city/getCityByParent", r -> ok(regions(server, r.get("parent"))));
        server.route("seller/withdraw/bankInfo", r -> needVendor(r, () -> {
            JSONObject account = r.vendor.getJSONObject("account");
            JSONObject bank = account == null ? null : account.getJSONObject("bankInfo");
            return ok(bank == null ? null : new JSONObject().fluentPut("accountNumber", bank.getString("account")).fluentPut("accountBank", bank.getString("bank")));
        }));
        server.route("seller/withdraw/withdraw", r -> needVendor(r, () -> {
            long amount = Long.parseLong(r.get("amount"));
            long balance = r.vendor.getLongValue("balance");
            if (amount <= 0 || amount > balance) {
                return error("1", "可提现金额不足");
            }
            r.vendor.put("balance", balance - amount);
            array(r.vendor, "withdrawals").add(0, new JSONObject(true)
                    .fluentPut("applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                    .fluentPut("name", "提现").fluentPut("moneyStr", "-" + String.format("%.2f", amount / 100.0))
                    .fluentPut("hasReson", false).fluentPut("reason", ""));
            return ok(null);
        }));
        server.route("seller/withdraw/withdrawRecordList", r -> needVendor(r, () -> {
            JSONArray list = array(r.vendor, "withdrawals");
            return ok(new JSONObject().fluentPut("list", page(list, r)).fluentPut("count", list.size()));
        }));
    }

    private static JSONArray regions(VendorApiServer server, String parent) {
        JSONArray list = new JSONArray();
        for (Object o : server.state.getJSONArray("regions")) {
            if (((JSONObject) o).getString("parent").equals(parent)) {
                list.add(new JSONObject(true).fluentPut("code", ((JSONObject) o).getString("code")).fluentPut("name", ((JSONObject) o).getString("name")));
            }
        }
        return list;
    }

    /** Binds the card (id null) or changes the bound one, once the SMS code sent for "account" is right. */
    private static JSONObject saveCard(VendorApiServer server, VendorApiServer.Req r, String id) {
        JSONObject account = r.vendor.getJSONObject("account");
        if (account == null) {
            account = new JSONObject(true);
            r.vendor.put("account", account);
        }
        JSONObject bank = account.getJSONObject("bankInfo");
        if (id != null && (bank == null || !bank.getString("id").equals(id))) {
            return error("1", "银行卡不存在");
        }
        if (!server.checkCode(r.vendor.getString("telephone"), "account", r.get("code"))) {
            return error("1", "验证码错误");
        }
        JSONObject card = new JSONObject(true).fluentPut("id", id != null ? id : server.newId());
        for (String key : new String[]{"account", "bank", "bankBranch", "bankShortname", "provinceCode", "provinceName", "cityCode", "cityName", "districtCode", "districtName"}) {
            card.put(key, r.get(key));
        }
        account.put("bankInfo", card);
        return ok(null);
    }

    private static JSONObject order(JSONObject vendor, String id) {
        JSONObject order = find(array(vendor, "orders"), "orderId", id);
        return order == null ? new JSONObject() : order;
    }

    /** Completed, unsettled orders updated from startTime through endTime (days, inclusive). */
    private static JSONObject waiting(VendorApiServer.Req r) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long from = day.parse(r.get("startTime")).getTime();
        long to = day.parse(r.get("endTime")).getTime() + 24L * 3600 * 1000;
        JSONArray list = new JSONArray();
        long sum = 0;
        for (Object o : array(r.vendor, "orders")) {
            JSONObject order = (JSONObject) o;
            long time = order.getLongValue("updateTime");
            if ("1".equals(order.getString("completeState")) && !order.getBooleanValue("settled") && time >= from && time < to) {
                long paid = cents(order);
                sum += paid;
                list.add(new JSONObject(true).fluentPut("createTime", String.valueOf(time)).fluentPut("orderNo", order.getString("orderNo"))
                        .fluentPut("realPayPrice", paid).fluentPut("settleAmount", paid));
            }
        }
        return ok(new JSONObject(true).fluentPut("pageCount", list.size()).fluentPut("allAmounts", String.valueOf(sum / 100.0))
                .fluentPut("willBalenceAmounts", sum / 100.0).fluentPut("list", page(list, r)));
    }
}
