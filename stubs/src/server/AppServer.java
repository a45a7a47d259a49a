/*
 * Stand-in for the app's backend and its push service: one JDK HttpServer that answers every path the app posts to,
 * computing each reply from the JSON data file it is started with. The app reaches it through the JVM proxy
 * properties http.proxyHost and http.proxyPort.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class AppServer {

    public final JsonObject data;
    public final HttpServer http;
    /** Shares reported per user. */
    public final Map<String, Integer> shares = new HashMap<>();

    public AppServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            try (Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
                for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            JsonObject reply = answer(exchange.getRequestURI().getPath(), params);
            byte[] out = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
    }

    private static JsonObject reply(int errcode, String errmsg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", errcode);
        reply.addProperty("errmsg", errmsg);
        reply.add("data", data);
        return reply;
    }

    /** The items of the array whose key equals value; an empty value keeps them all. */
    private JsonArray filter(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (value == null || value.isEmpty() || item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    synchronized JsonObject answer(String path, Map<String, String> params) {
        String username = params.get("username");
        JsonArray users = filter(data.getAsJsonArray("users"), "username", username == null ? "-" : username);
        JsonObject user = users.size() == 1 ? users.get(0).getAsJsonObject() : null;
        if (user != null && !user.get("password").getAsString().equals(params.get("password"))) {
            return reply(1, "账号或密码错误", null);
        }
        switch (path) {
            case "/apisc/clientVersion":
                return reply(0, "", data.get("version"));
            case "/apisc/loadadsimg":
                return reply(0, "", data.get("ad"));
            case "/apisc/userinfo":
                if (user == null) {
                    return reply(1, "账号或密码错误", null);
                }
                JsonObject info = data.getAsJsonObject("userinfo").deepCopy();
                info.add("exchange_balance", user.get("exchange_balance"));
                info.add("point", user.get("point"));
                return reply(0, "", info);
            case "/xqsl/productclass":
                return reply(0, "", data.get("classes"));
            case "/xqsl/mzproduct":
                return reply(0, "", filter(data.getAsJsonArray("products"), "class_id", params.get("class_id")));
            case "/xqsl/sharesucc":
                shares.merge(username, 1, Integer::sum);
                return reply(0, "", null);
            case "/xqsl/mzacctclass":
                return reply(0, "", data.get("merchant_classes"));
            case "/xqsl/mzacctlist":
                JsonArray merchants = filter(data.getAsJsonArray("merchants"), "type", params.get("type"));
                return reply(0, "", filter(merchants, "class_id", params.get("class_id")));
            case "/api/getpush":
                JsonElement pushAppId = data.getAsJsonObject("push").get(params.get("package_name"));
                if (pushAppId == null) {
                    return reply(404, "未知应用", null);
                }
                JsonObject push = new JsonObject();
                push.add("push_appid", pushAppId);
                return reply(200, "", push);
            default:
                return null;
        }
    }
}
