/*
 * Stand-in for the app's backends, one small program on the JDK's HTTP server with its state in
 * memory: the auth server (https://auth.example/: SMS codes, accounts, passwords, tokens, device
 * check-ins, usage and stimulation reports, the audio manifest), the payment server
 * (https://api.service.example: orders of its products, the order list, the membership that paid
 * orders buy) and the captcha page (https://captcha.example/brainrelax_captcha.html). The app
 * reaches it through the system property brainrelax.backend (see app.auth.HttpSettings).
 * The activation endpoints and auth/trial stand for a licence server and always refuse. Orders stay
 * unpaid, report tokens unknown and the audio manifest empty until a test's own call (markPaid,
 * addReportToken, publishScheme).
 * Start: java ... server.BackendServer [port]; it prints where it listens and each SMS code.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** The products on sale: id to {membership days, price in cents}. */
    static final Map<String, int[]> PRODUCTS = Map.of("vip_month", new int[] {30, 1800}, "vip_quarter", new int[] {90, 4800}, "vip_year", new int[] {365, 16800});

    final HttpServer http;
    final SecureRandom random = new SecureRandom();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> accessTokens = new HashMap<>();
    final Map<String, Account> refreshTokens = new HashMap<>();
    final List<String> reportTokens = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** device_fp to the report token of its last check-in. */
    public final Map<String, String> checkins = new HashMap<>();
    /** Sessions accepted by auth/usage/report and auth/stim/report. */
    public final List<JSONObject> usageSessions = new ArrayList<>();
    public final List<JSONObject> stimSessions = new ArrayList<>();
    /** The audio schemes that auth/audio/manifest lists; the manifest's version counts them. */
    final JSONArray audioSchemes = new JSONArray();
    long manifestUpdatedAt;

    static final class Account {
        long id;
        String phone;
        String password;
        String createTime = LocalDateTime.now().toString();
        String lastLoginAt = "";
        LocalDate memberUntil;
    }

    static final class Order {
        String orderNo;
        String orderStr;
        Account owner;
        String productId;
        boolean paid;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080));
        System.out.println("Backend stand-in listening on " + server.url() + " (start the app with -D" + "brainrelax.backend=" + server.url() + ")");
    }

    /** Starts listening on 127.0.0.1 at port (0: a free one). */
    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- a test's own calls ----

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void addReportToken(String token) {
        reportTokens.add(token);
    }

    /** Marks the order paid; the membership it buys starts today or extends the one running. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        order.paid = true;
        LocalDate from = order.owner.memberUntil == null || order.owner.memberUntil.isBefore(LocalDate.now()) ? LocalDate.now() : order.owner.memberUntil;
        order.owner.memberUntil = from.plusDays(PRODUCTS.get(order.productId)[0]);
    }

    public synchronized void publishScheme(String id, long version) throws JSONException {
        audioSchemes.put(new JSONObject().put("id", id).put("version", version));
        manifestUpdatedAt = System.currentTimeMillis();
    }

    public synchronized boolean hasSession(String refreshToken) {
        return refreshTokens.containsKey(refreshToken);
    }

    // ---- requests ----

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        String reply;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = text.isBlank() ? new JSONObject() : new JSONObject(text);
            if (path.equals("/brainrelax_captcha.html")) {
                type = "text/html; charset=utf-8";
                reply = captchaPage();
            } else if (path.startsWith("/api/")) {
                Account account = accessTokens.get(bearer(exchange));
                JSONObject out = account == null ? payReply(4010, "登录已过期，请重新登录") : pay(path, in, account);
                status = out.optInt("code") == 4010 ? 401 : out.optInt("code") == 404 ? 404 : 200;
                reply = out.toString();
            } else {
                JSONObject out = auth(path, in, exchange.getRequestURI().getRawQuery());
                status = out.optInt("status", 200);
                out.remove("status");
                reply = out.toString();
            }
        } catch (JSONException e) {
            status = 400;
            reply = authReply(false, "请求格式错误").toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JSONObject auth(String path, JSONObject in, String query) throws JSONException {
        String phone = in.optString("phone");
        String code = in.optString("code");
        Account account = accounts.get(phone);
        switch (path) {
            case "/auth/sms/send":
                if (!PHONE.matcher(phone).matches()) {
                    return authReply(false, "手机号格式不正确");
                }
                if (in.optString("ticket").isBlank() || in.optString("rand_str").isBlank()) {
                    return authReply(false, "请先完成人机验证");
                }
                String sent = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, sent);
                System.out.println("[sms] " + phone + " 验证码 " + sent);
                return authReply(true, "验证码已发送");
            case "/auth/login":
                if (!in.has("code")) {
                    if (account == null || account.password == null) {
                        return authReply(false, "该手机号未注册或未设置密码");
                    }
                    return account.password.equals(in.optString("password")) ? signIn(account, "登录成功") : authReply(false, "密码错误");
                }
                if (!useCode(phone, code)) {
                    return authReply(false, "验证码错误或已过期");
                }
                // A phone signs up by its first SMS login.
                return signIn(account != null ? account : newAccount(phone, null), "登录成功");
            case "/auth/register/sms":
                if (account != null) {
                    return authReply(false, "该手机号已注册，请直接登录");
                }
                if (in.optString("password").length() < 6) {
                    return authReply(false, "密码至少6位");
                }
                if (!useCode(phone, code)) {
                    return authReply(false, "验证码错误或已过期");
                }
                return signIn(newAccount(phone, in.optString("password")), "注册成功");
            case "/auth/password/reset":
                if (account == null) {
                    return authReply(false, "该手机号未注册");
                }
                if (in.optString("new_password").length() < 6) {
                    return authReply(false, "密码至少6位");
                }
                if (!useCode(phone, code)) {
                    return authReply(false, "验证码错误或已过期");
                }
                account.password = in.optString("new_password");
                return authReply(true, "密码已重置");
            case "/auth/logout":
                Account out = refreshTokens.remove(in.optString("refresh_token"));
                accessTokens.values().removeIf(a -> a == out);
                return authReply(out != null, out != null ? "已退出登录" : "登录状态已失效");
            // The licence server's part: never activated, no report token, the trial refused.
            case "/auth/activation/status":
                return query == null || !query.contains("device_id=") ? authReply(false, "缺少设备标识")
                        : authReply(true, "设备未激活").put("activated", false).put("days_left", 0);
            case "/auth/activation/activate":
                return authReply(false, "激活码无效或已被使用");
            case "/auth/trial":
                return authReply(false, "当前设备无法申请试用");
            case "/auth/device/checkin":
                if (in.optString("device_fp").isBlank()) {
                    return authReply(false, "缺少设备指纹").put("status", 400);
                }
                checkins.put(in.getString("device_fp"), in.optString("report_token"));
                return authReply(true, "ok");
            case "/audio/manifest":
                return authReply(true, "ok").put("version", String.valueOf(audioSchemes.length()))
                        .put("updated_at", manifestUpdatedAt).put("items", audioSchemes);
            case "/auth/usage/report":
            case "/auth/stim/report":
                if (!reportTokens.contains(in.optString("report_token"))) {
                    return authReply(false, "上报凭证无效").put("status", 403);
                }
                JSONArray sessions = in.optJSONArray("sessions");
                List<JSONObject> kept = path.contains("usage") ? usageSessions : stimSessions;
                for (int i = 0; sessions != null && i < sessions.length(); i++) {
                    kept.add(sessions.getJSONObject(i));
                }
                return authReply(true, "ok").put("accepted", sessions != null ? sessions.length() : 0);
            default:
                return authReply(false, "not found").put("status", 404);
        }
    }

    JSONObject pay(String path, JSONObject in, Account account) throws JSONException {
        Order order = orders.get(in.optString("orderNo"));
        boolean own = order != null && order.owner == account;
        switch (path) {
            case "/api/pay/create_order":
                String productId = in.optString("productId");
                if (!PRODUCTS.containsKey(productId)) {
                    return payReply(1001, "商品信息有误");
                }
                Order created = new Order();
                created.productId = productId;
                created.orderNo = "BR" + System.currentTimeMillis() + (orders.size() + 1);
                created.orderStr = "out_trade_no=" + created.orderNo + "&product_id=" + productId;
                created.owner = account;
                orders.put(created.orderNo, created);
                return payReply(0, "ok").put("orderNo", created.orderNo).put("orderStr", created.orderStr);
            case "/api/pay/repay":
                if (!own || order.paid) {
                    return payReply(1002, own ? "订单已支付" : "订单不存在");
                }
                return payReply(0, "ok").put("orderNo", order.orderNo).put("orderStr", order.orderStr);
            case "/api/pay/check_status":
                return own ? payReply(0, "ok").put("orderNo", order.orderNo).put("paid", order.paid) : payReply(1002, "订单不存在");
            case "/api/member/info":
                boolean member = account.memberUntil != null && !account.memberUntil.isBefore(LocalDate.now());
                return payReply(0, "ok").put("member", member).put("expireAt", member ? account.memberUntil.toString() : "");
            case "/api/pay/orders":
                List<JSONObject> list = new ArrayList<>();
                for (Order each : orders.values()) {
                    if (each.owner == account) {
                        // Newest first
                        list.add(0, new JSONObject().put("orderNo", each.orderNo).put("productId", each.productId)
                                .put("amount", String.format(Locale.ROOT, "%.2f", PRODUCTS.get(each.productId)[1] / 100.0)).put("paid", each.paid));
                    }
                }
                return payReply(0, "ok").put("orders", new JSONArray(list));
            default:
                return payReply(404, "not found");
        }
    }

    // ---- helpers ----

    boolean useCode(String phone, String code) {
        // A code stays valid until it is used by a successful login, registration or reset.
        return !code.isEmpty() && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    Account newAccount(String phone, String password) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.phone = phone;
        account.password = password;
        accounts.put(phone, account);
        return account;
    }

    JSONObject signIn(Account account, String message) throws JSONException {
        account.lastLoginAt = LocalDateTime.now().toString();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        JSONObject user = new JSONObject().put("id", account.id).put("phone", account.phone)
                .put("nickname", "用户" + account.phone.substring(7)).put("status", 1)
                .put("create_time", account.createTime).put("last_login_at", account.lastLoginAt);
        return authReply(true, message).put("access_token", access).put("refresh_token", refresh).put("user", user);
    }

    static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    static JSONObject authReply(boolean success, String message) {
        return reply("success", success, message);
    }

    static JSONObject payReply(int code, String message) {
        return reply("code", code, message);
    }

    static JSONObject reply(String key, Object value, String message) {
        try {
            return new JSONObject().put(key, value).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The captcha stand-in: hands a fresh ticket back through the app's JavaScript bridge "Android". */
    static String captchaPage() {
        String ticket = "ticket-" + UUID.randomUUID();
        String randStr = UUID.randomUUID().toString().substring(0, 4);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>安全验证</title></head><body>"
                + "<p>安全验证（本机替身）</p><button id=\"verify\" onclick=\"window.Android.onCaptchaResult('"
                + ticket + "', '" + randStr + "')\">点击完成验证</button></body></html>";
    }
}
