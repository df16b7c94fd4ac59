/*
 * Part of the vendor API stand-in (see VendorApiServer): the IM relay that the Tencent IM stand-in
 * talks to. Each IM account (a vendor, from getImInfo, or a customer of data.json) has an inbox;
 * a message sent is put into its peer's inbox and fetched from there by the peer.
 */
package vendorapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static vendorapi.VendorApiServer.error;
import static vendorapi.VendorApiServer.ok;

class ImRoutes {
    private final VendorApiServer server;

    ImRoutes(VendorApiServer server) {
        this.server = server;
        server.route("im/login", r -> account(r) == null ? error("1", "签名错误") : ok(null));
        server.route("im/send", r -> {
            JSONObject from = account(r);
            if (from == null) {
                return error("1", "签名错误");
            }
            deliver(from.getString("identifier"), r.get("to"), r.params.getJSONArray("elems"));
            return ok(null);
        });
        server.route("im/receive", r -> {
            JSONObject me = account(r);
            if (me == null) {
                return error("1", "签名错误");
            }
            JSONArray inbox = inbox(me.getString("identifier"));
            JSONArray taken = new JSONArray();
            taken.addAll(inbox);
            inbox.clear();
            return ok(taken);
        });
        server.route("im/profile", r -> {
            JSONObject me = account(r);
            if (me == null) {
                return error("1", "签名错误");
            }
            me.put("nickName", r.get("nickName"));
            me.put("faceUrl", r.get("faceUrl"));
            return ok(null);
        });
    }

    /** The IM account the request's identifier and signature name: a vendor's or a customer's. */
    private JSONObject account(VendorApiServer.Req r) {
        String identifier = r.get("identifier");
        String sig = r.get("userSig");
        if (identifier == null || sig == null) {
            return null;
        }
        if (identifier.startsWith("vendor_")) {
            JSONObject vendor = server.vendorById(identifier.substring("vendor_".length()));
            if (vendor == null || !sig.startsWith(vendor.getString("vendorInfoId") + "-")) {
                return null;
            }
            JSONObject im = vendor.getJSONObject("im");
            if (im == null) {
                im = new JSONObject(true).fluentPut("identifier", identifier)
                        .fluentPut("nickName", vendor.getJSONObject("vendor").getString("name"));
                vendor.put("im", im);
            }
            return im;
        }
        for (Object o : customers()) {
            JSONObject customer = (JSONObject) o;
            if (customer.getString("identifier").equals(identifier) && customer.getString("userSig").equals(sig)) {
                return customer;
            }
        }
        return null;
    }

    private JSONArray customers() {
        JSONArray customers = server.state.getJSONArray("customers");
        if (customers == null) {
            customers = new JSONArray();
            server.state.put("customers", customers);
        }
        return customers;
    }

    private JSONArray inbox(String identifier) {
        JSONObject inboxes = server.state.getJSONObject("inboxes");
        if (inboxes == null) {
            inboxes = new JSONObject();
            server.state.put("inboxes", inboxes);
        }
        JSONArray inbox = inboxes.getJSONArray(identifier);
        if (inbox == null) {
            inbox = new JSONArray();
            inboxes.put(identifier, inbox);
        }
        return inbox;
    }

    /** Puts a message from one account into the other's inbox. */
    void deliver(String from, String to, JSONArray elems) {
        String nick = null;
        String face = null;
        for (Object o : customers()) {
            if (((JSONObject) o).getString("identifier").equals(from)) {
                nick = ((JSONObject) o).getString("nickName");
                face = ((JSONObject) o).getString("faceUrl");
            }
        }
        inbox(to).add(new JSONObject(true).fluentPut("from", from).fluentPut("nickName", nick).fluentPut("faceUrl", face)
                .fluentPut("timestamp", System.currentTimeMillis() / 1000).fluentPut("elems", elems));
    }
}
