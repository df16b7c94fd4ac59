/*
 * Stand-in for the mall's vendor API server, which cannot be had here: a small HTTP server on this
 * machine that answers the paths HttpRequest calls with the JSON the app's beans read. Its state
 * starts from data.json beside this file and every write changes it, so what one screen saves the
 * next one reads. The SMS gateway is stood in for too: a code asked for is made up, kept and written
 * to the log. Tests and the start command run it; the app finds it through the system property
 * fjjh.base.url.
 */
package vendorapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

public class VendorApiServer {
    /** One request: its query, form or JSON fields together, and the vendor its token names. */
    public static class Req {
        public final String path;
        public final JSONObject params = new JSONObject(true);
        public final String token;
        public JSONObject vendor;
        public byte[] body = new byte[0];

        Req(String path, String token) {
            this.path = path;
            this.token = token;
        }

        public String get(String key) {
            return params.getString(key);
        }
    }

    public interface Handler {
        JSONObject handle(Req req) throws Exception;
    }

    public static final String PREFIX = "/fjjh/";
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    public final JSONObject state;
    private ImRoutes im;
    private StoreRoutes store;
    private final String initial;
    private HttpServer server;

    public VendorApiServer() {
        this(VendorApiServer.class.getResourceAsStream("data.json"));
    }

    public VendorApiServer(InputStream data) {
        try {
            initial = new String(readAll(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        state = JSON.parseObject(initial);
        new LoginRoutes(this);
        new ShopRoutes(this);
        new OrderRoutes(this);
        new MoneyRoutes(this);
        new CouponRoutes(this);
        new GoodsRoutes(this);
        im = new ImRoutes(this);
        store = new StoreRoutes(this);
        new SpecialRoutes(this);
        new WinecouponRoutes(this);
        new WinecoinRoutes(this);
    }

    /** A text message from one IM account to another, as its sender's app would send it. */
    public synchronized void imText(String from, String to, String text) {
        im.deliver(from, to, new JSONArray().fluentAdd(new JSONObject().fluentPut("type", "Text").fluentPut("text", text)));
    }

    /** The texts waiting in an IM account's inbox, e.g. what the app sent to a customer. */
    public synchronized String inboxText(String identifier) {
        JSONObject inboxes = state.getJSONObject("inboxes");
        return inboxes == null || inboxes.getJSONArray(identifier) == null ? "" : inboxes.getJSONArray(identifier).toJSONString();
    }

    /** The bytes kept in the object store under the URL it handed out, or null. */
    public byte[] stored(String url) {
        synchronized (store.objects) {
            return store.objects.get(url.substring(url.indexOf(PREFIX) + PREFIX.length()));
        }
    }

    /** Back to the state of data.json, with no codes or sessions. */
    public synchronized void reset() {
        state.clear();
        state.putAll(JSON.parseObject(initial));
        codes.clear();
        tokens.clear();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A handler for every path that starts so, e.g. "user/send/". */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    public synchronized VendorApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/fjjh";
    }

    public void stop() {
        server.stop(0);
    }

    // ----- replies

    public static JSONObject ok(Object data) {
        return new JSONObject(true).fluentPut("status", "200").fluentPut("message", "成功").fluentPut("data", data);
    }

    public static JSONObject error(String status, String message) {
        return new JSONObject(true).fluentPut("status", status).fluentPut("message", message);
    }

    // ----- state

    public JSONArray vendors() {
        return state.getJSONArray("vendors");
    }

    /** The first entry of the list whose key holds the value, or null. */
    public static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Hands the step the entry of the list whose key holds the value; with no such entry, an error saying so. */
    public static JSONObject withEntry(JSONArray list, String key, String value, String missing, UnaryOperator<JSONObject> step) {
        JSONObject entry = find(list, key, value);
        return entry == null ? error("1", missing) : step.apply(entry);
    }

    /** A number that no entry has had: data.json's nextId, counted on. */
    public synchronized String newId() {
        long id = state.getLongValue("nextId");
        state.put("nextId", id + 1);
        return String.valueOf(id);
    }

    /** The page of the list that the request asks for (pageIndex from 1, pageSize), or all of it when it asks for none. */
    public static JSONArray page(JSONArray all, Req r) {
        int size = r.params.getIntValue("pageSize");
        if (size <= 0) {
            return all;
        }
        int from = (Math.max(1, r.params.getIntValue("pageIndex")) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** An order's amount in cents; orders hold it in yuan, as the app shows it. */
    public static long cents(JSONObject order) {
        return Math.round(order.getDoubleValue("realPayPrice") * 100);
    }

    public synchronized JSONObject vendorByPhone(String telephone) {
        return find(vendors(), "telephone", telephone);
    }

    public synchronized JSONObject vendorById(String vendorInfoId) {
        return find(vendors(), "vendorInfoId", vendorInfoId);
    }

    /** A new session token for the vendor. */
    public synchronized String newToken(JSONObject vendor) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, vendor.getString("vendorInfoId"));
        return token;
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Makes, keeps and logs a 6-digit SMS code for the phone and purpose. */
    public synchronized String sendCode(String telephone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(telephone + "/" + type, code);
        System.out.println("[sms] " + telephone + " " + type + " code " + code);
        return code;
    }

    /** The last code sent for the phone and purpose, or null. */
    public synchronized String lastCode(String telephone, String type) {
        return codes.get(telephone + "/" + type);
    }

    /** Whether the code is the one sent; a used code is spent. */
    public synchronized boolean checkCode(String telephone, String type, String code) {
        String sent = codes.get(telephone + "/" + type);
        if (sent != null && sent.equals(code)) {
            codes.remove(telephone + "/" + type);
            return true;
        }
        return false;
    }

    // ----- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                reply = error("404", "no such path");
            } else {
                Req req = new Req(path.substring(PREFIX.length()), exchange.getRequestHeaders().getFirst("access_token"));
                parse(exchange, req);
                reply = dispatch(req, exchange);
                if (reply == null) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error("500", String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject dispatch(Req req, HttpExchange exchange) throws Exception {
        Handler handler = routes.get(req.path);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (req.path.startsWith(e.getKey())) {
                    handler = e.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            return error("404", "no such path: " + req.path);
        }
        if (req.token != null && !req.token.isEmpty()) {
            String id;
            synchronized (this) {
                id = tokens.get(req.token);
            }
            if (id == null && !req.path.startsWith("user/send/") && !req.path.startsWith("user/vendor/login")) {
                return error("-100", "登录已失效");
            }
            req.vendor = id == null ? null : vendorById(id);
        }
        if (handler instanceof RawHandler) {
            ((RawHandler) handler).serve(req, exchange);
            return null;
        }
        synchronized (this) {
            return handler.handle(req);
        }
    }

    /** A handler that writes its own reply, e.g. a file. */
    public interface RawHandler extends Handler {
        void serve(Req req, HttpExchange exchange) throws IOException;

        default JSONObject handle(Req req) {
            throw new UnsupportedOperationException();
        }
    }

    private static void parse(HttpExchange exchange, Req req) throws IOException {
        addForm(req.params, exchange.getRequestURI().getRawQuery());
        req.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(req.body, StandardCharsets.UTF_8);
        if (type != null && type.contains("json") && !text.isEmpty()) {
            req.params.putAll(JSON.parseObject(text));
        } else if (type != null && type.contains("form")) {
            addForm(req.params, text);
        }
    }

    private static void addForm(JSONObject into, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone on the port given (default 8090) until stopped. */
    public static void main(String[] args) throws IOException {
        VendorApiServer server = new VendorApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("vendor API replacement at " + server.baseUrl());
    }
}
