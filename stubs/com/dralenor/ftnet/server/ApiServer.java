// Stands in for the app's API server: register, login, configs, delete account; users in memory,
// configs from apiserver.properties on the class path.
package com.dralenor.ftnet.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class ApiServer {
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Set<String>> features = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    /** Serves on the loopback address; port 0 takes a free one. */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Accounts are unpaid: only this call gives one a feature (e.g. "MAP_VR"). */
    public synchronized void grant(String userName, String feature) {
        features.computeIfAbsent(userName, k -> new HashSet<>()).add(feature);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        byte[] out = gson.toJson(answer(exchange.getRequestURI().getPath(),
                in == null ? new HashMap<>() : in)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> in) throws IOException {
        String user = in.get("userName");
        String password = in.get("password");
        switch (path) {
            case "/register":
                if (passwords.containsKey(user)) return reply(400, "用户名已被注册", null);
                passwords.put(user, password);
                return reply(200, "注册成功", null);
            case "/login":
                if (password == null || !password.equals(passwords.get(user))) {
                    return reply(400, "用户名或密码错误", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                return reply(200, "登录成功", Map.of("token", token, "userName", user,
                        "features", features.getOrDefault(user, Set.of())));
            case "/configs":
                Properties configs = new Properties();
                configs.load(new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver.properties"),
                        StandardCharsets.UTF_8));
                return reply(200, "成功", new HashMap<>(configs));
            case "/deleteAccount":
                user = tokens.remove(in.get("token"));
                if (user == null) return reply(401, "请先登录", null);
                passwords.remove(user);
                features.remove(user);
                tokens.values().removeIf(user::equals);
                return reply(200, "账号已注销", null);
            default:
                return reply(404, "没有这个接口", null);
        }
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on http://localhost:" + server.getPort() + "/");
    }
}
