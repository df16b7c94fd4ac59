/*
 * Part of the vendor API stand-in (see VendorApiServer): SMS codes, login, passwords, push and IM
 * registration, and the account's type.
 */
package vendorapi;

import com.alibaba.fastjson.JSONObject;

import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.ok;

class LoginRoutes {
    private final VendorApiServer server;

    LoginRoutes(VendorApiServer server) {
        this.server = server;
        server.routePrefix("user/send/", this::sendCode);
        server.route("user/vendor/login", this::loginByCode);
        server.route("user/vendor/loginByPwd", this::loginByPassword);
        server.route("user/vendor/retrievePwd", this::retrievePassword);
        server.route("user/vendor/setPassword", r -> needVendor(r, () -> {
            r.vendor.put("password", r.get("newPwd"));
            r.vendor.put("hasPassword", "1");
            return ok(null);
        }));
        server.route("user/vendor/updatePwd", r -> needVendor(r, () -> {
            if (!r.get("oldPwd").equals(r.vendor.getString("password"))) {
                return error("1", "原密码错误");
            }
            r.vendor.put("password", r.get("newPwd"));
            return ok(null);
        }));
        server.route("user/vendor/updateAccount", r -> needVendor(r, () -> {
            String telephone = r.get("telephone");
            if (server.vendorByPhone(telephone) != null) {
                return error("1", "该手机号码已注册");
            }
            if (!server.checkCode(telephone, "register", r.get("code"))) {
                return error("1", "验证码错误");
            }
            r.vendor.put("telephone", telephone);
            return ok(null);
        }));
        server.route("newVendor/authentication", r -> needVendor(r, () -> {
            if (!server.checkCode(r.vendor.getString("telephone"), "authentication", r.get("code"))) {
                return error("1", "验证码错误");
            }
            for (String key : new String[]{"legalPerson", "legalPersonIdCard", "idInHandImage", "companyName", "creditCode", "businessLicenseImg", "image"}) {
                r.vendor.put(key, r.get(key));
            }
            r.vendor.getJSONObject("vendor").put("legalPerson", r.get("legalPerson"));
            r.vendor.put("authenticationStatus", "10");
            r.vendor.put("failReason", "");
            return ok(null);
        }));
        server.route("push/register", r -> needVendor(r, () -> {
            r.vendor.put("deviceToken", r.get("sign"));
            return ok(null);
        }));
        server.route("push/logout", r -> {
            if (r.vendor != null) {
                r.vendor.put("deviceToken", "");
                server.dropToken(r.token);
            }
            return ok(null);
        });
        server.route("getImInfo", r -> needVendor(r, () -> ok(new JSONObject(true)
                .fluentPut("sdkAppID", "0").fluentPut("accountType", "0")
                .fluentPut("identifier", "vendor_" + r.vendor.getString("vendorInfoId"))
                .fluentPut("identifierNick", r.vendor.getJSONObject("vendor").getString("name"))
                .fluentPut("header", r.vendor.getJSONObject("vendor").getString("image"))
                .fluentPut("userSig", r.vendor.getString("vendorInfoId") + "-" + r.token))));
        server.route("vendor/agent/validateAgent", r -> needVendor(r, () ->
                ok(new JSONObject().fluentPut("agent", r.vendor.getBooleanValue("agent")))));
        // The agent of the district sent as cityCode: an agent's account whose shop lies in it.
        server.route("vendor/agent/getAgentListByCityCode", r -> needVendor(r, () -> {
            for (Object o : server.vendors()) {
                JSONObject agent = (JSONObject) o;
                if (agent.getBooleanValue("agent") && r.get("cityCode").equals(agent.getJSONObject("vendor").getString("districtCode"))) {
                    return ok(new JSONObject(true).fluentPut("id", agent.getString("vendorInfoId"))
                            .fluentPut("agentName", agent.getJSONObject("vendor").getString("name")));
                }
            }
            return ok(null);
        }));
    }

    interface Body {
        JSONObject get() throws Exception;
    }

    static JSONObject needVendor(VendorApiServer.Req r, Body body) throws Exception {
        return r.vendor == null ? error("-100", "登录已失效") : body.get();
    }

    private JSONObject sendCode(VendorApiServer.Req r) {
        String telephone = r.get("telephone");
        if (telephone == null || !telephone.matches("1\\d{10}")) {
            return error("1", "手机号码格式不正确");
        }
        server.sendCode(telephone, r.path.substring("user/send/".length()));
        return ok(null);
    }

    /** The login reply: a new token and where the account stands. */
    private JSONObject session(JSONObject vendor) {
        JSONObject user = new JSONObject(true).fluentPut("id", vendor.getIntValue("userId"))
                .fluentPut("telephone", vendor.getString("telephone"))
                .fluentPut("nickname", vendor.getJSONObject("vendor").getString("name"));
        return ok(new JSONObject(true)
                .fluentPut("token", server.newToken(vendor))
                .fluentPut("user", user)
                .fluentPut("vendorInfoId", vendor.getString("vendorInfoId"))
                .fluentPut("userId", vendor.getString("userId"))
                .fluentPut("authenticationStatus", vendor.getString("authenticationStatus"))
                .fluentPut("hasVendorInfo", vendor.getBooleanValue("hasVendorInfo"))
                .fluentPut("hasPassword", vendor.getString("hasPassword"))
                .fluentPut("failReason", vendor.getString("failReason")));
    }

    private JSONObject loginByCode(VendorApiServer.Req r) {
        String telephone = r.get("telephone");
        if (!server.checkCode(telephone, "register", r.get("code"))) {
            return error("1", "验证码错误");
        }
        JSONObject vendor = server.vendorByPhone(telephone);
        if (vendor == null) {
            vendor = newVendor(telephone);
        }
        return session(vendor);
    }

    private JSONObject newVendor(String telephone) {
        JSONObject vendor = new JSONObject(true).fluentPut("telephone", telephone).fluentPut("password", "")
                .fluentPut("hasPassword", "0").fluentPut("authenticationStatus", "0").fluentPut("hasVendorInfo", false)
                .fluentPut("agent", false).fluentPut("vendorInfoId", server.newId()).fluentPut("userId", server.newId())
                .fluentPut("failReason", "").fluentPut("vendor", new JSONObject(true).fluentPut("name", "").fluentPut("image", "").fluentPut("tradingArea", "").fluentPut("sendQrCodeStatus", "0"));
        server.vendors().add(vendor);
        return vendor;
    }

    private JSONObject loginByPassword(VendorApiServer.Req r) {
        JSONObject vendor = server.vendorByPhone(r.get("telephone"));
        if (vendor == null) {
            return error("1", "账号不存在");
        }
        if (!"1".equals(vendor.getString("hasPassword")) || !vendor.getString("password").equals(r.get("password"))) {
            return error("1", "密码错误");
        }
        return session(vendor);
    }

    private JSONObject retrievePassword(VendorApiServer.Req r) {
        String telephone = r.get("telephone");
        JSONObject vendor = server.vendorByPhone(telephone);
        if (vendor == null) {
            return error("1", "账号不存在");
        }
        if (!server.checkCode(telephone, "retrieve", r.get("code"))) {
            return error("1", "验证码错误");
        }
        vendor.put("password", r.get("password"));
        vendor.put("hasPassword", "1");
        return session(vendor);
    }
}
