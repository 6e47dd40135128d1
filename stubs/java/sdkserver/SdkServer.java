/*
 * Stand-in for the game's SDK server (a game's server is not rebuilt here). It listens on
 * 127.0.0.1 and answers the six urls that the SDK calls, in the JSON shape that JSONParse reads,
 * computing each answer from the request:
 *   FusionInit  a fresh token and sessid
 *   FusionLogin the channel sid becomes an account (the same sid, the same uid and uniqid),
 *               with a new gametoken and the time; the account's session starts
 *   FusionPay   a new order id, a sign over the order's fields, the uid and payself "0";
 *               result false with the session-timeout message for an account with no session
 *   SdkUpdate   newversion with the type, url and text the server was started with; false without
 *   Roleinfo    keeps and prints the role it was sent
 *   Loginout    ends the uid's session
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer {

    public static final String SESSION_TIMEOUT = "会话信息超时，请重新登录游戏";

    private final HttpServer server;
    private final String updateType;
    private final String updateUrl;
    private final String updateText;
    private final String secret = UUID.randomUUID().toString();
    private final Map<String, String[]> accountsBySid = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    /** The roles that Roleinfo was sent, oldest first. */
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    private int nextUid = 100001;
    private int nextOrder = 1;

    /** Listens on 127.0.0.1:port (0 picks a free port); updateType null means no update. */
    public SdkServer(int port, String updateType, String updateUrl, String updateText) throws IOException {
        this.updateType = updateType;
        this.updateUrl = updateUrl;
        this.updateText = updateText;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String action, Map<String, String> p) throws JSONException {
        JSONObject data = new JSONObject();
        switch (action) {
            case "FusionInit":
                data.put("token", random()).put("sessid", random()).put("qq", "").put("phone", "").put("fpwd", "");
                return ok(data);
            case "FusionLogin": {
                String sid = p.containsKey("data") ? new JSONObject(p.get("data")).optString("sid") : "";
                if (sid.isEmpty()) {
                    return fail("sid 为空");
                }
                String[] account = accountsBySid.get(sid);
                if (account == null) {
                    account = new String[] {String.valueOf(nextUid++), md5(sid).substring(0, 16)};
                    accountsBySid.put(sid, account);
                }
                sessions.add(account[0]);
                data.put("uid", account[0]).put("uniqid", account[1]).put("uname", "uc" + account[0])
                        .put("gametoken", random()).put("time", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("userurl", "").put("orderurl", "").put("pwd", "").put("libaourl", "");
                return ok(data);
            }
            case "FusionPay": {
                String uid = null;
                for (String[] account : accountsBySid.values()) {
                    if (account[1].equals(p.get("uniqid")) && sessions.contains(account[0])) {
                        uid = account[0];
                    }
                }
                if (uid == null) {
                    return fail(SESSION_TIMEOUT);
                }
                String orderid = String.format("%d%06d", System.currentTimeMillis() / 1000, nextOrder++);
                String sign = md5("orderid=" + orderid + "&billno=" + p.get("billno") + "&amount=" + p.get("amount")
                        + "&uid=" + uid + "&roleid=" + p.get("roleid") + "&serverid=" + p.get("serverid") + secret);
                data.put("uid", uid).put("orderid", orderid).put("payself", "0").put("purl", "").put("sign", sign);
                return ok(data);
            }
            case "SdkUpdate":
                data.put("newversion", updateType != null).put("updatetype", updateType == null ? "" : updateType)
                        .put("versionurl", updateUrl == null ? "" : updateUrl)
                        .put("updatecontent", updateText == null ? "" : updateText)
                        .put("announcemenstatus", false).put("announcementurl", "");
                return ok(data);
            case "Roleinfo":
                roles.add(p);
                System.out.println("[sdk-server] Roleinfo " + p);
                return ok(data);
            case "Loginout":
                sessions.remove(p.get("uid"));
                return ok(data);
            default:
                return null;
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("result", true).put("msg", "success").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", false).put("msg", msg);
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
