/*
 * Part of the vendor API stand-in (see VendorApiServer): the object store the app uploads pictures
 * to. sts/getKey hands out the store's address and a token for the session; a PUT under oss/
 * with that token keeps the bytes, and a GET serves them back at the same URL.
 */
package vendorapi;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static vendorapi.LoginRoutes.needVendor;
import static vendorapi.VendorApiServer.ok;

class StoreRoutes {
    final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    StoreRoutes(VendorApiServer server) {
        server.route("sts/getKey", r -> needVendor(r, () -> {
            String token = UUID.randomUUID().toString();
            synchronized (tokens) {
                tokens.put(token, r.vendor.getString("vendorInfoId"));
            }
            return ok(new JSONObject(true).fluentPut("endpoint", server.baseUrl() + "/oss").fluentPut("bucket", "fjjh")
                    .fluentPut("securityToken", token));
        }));
        server.routePrefix("oss/", (VendorApiServer.RawHandler) (r, exchange) -> {
            int status;
            byte[] body = new byte[0];
            synchronized (objects) {
                if ("PUT".equals(exchange.getRequestMethod())) {
                    boolean allowed;
                    synchronized (tokens) {
                        allowed = tokens.containsKey(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
                    }
                    if (allowed) {
                        objects.put(r.path, r.body);
                        status = 200;
                    } else {
                        status = 403;
                    }
                } else if (objects.containsKey(r.path)) {
                    body = objects.get(r.path);
                    status = 200;
                } else {
                    status = 404;
                }
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
    }
}
