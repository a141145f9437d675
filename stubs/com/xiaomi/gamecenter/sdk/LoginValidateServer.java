package com.xiaomi.gamecenter.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Xiaomi's login validation server, on 127.0.0.1 and an ephemeral port. A POST of
 * appId, session, uid and signature (hex HmacSHA1 of "appId=..&session=..&uid=.." keyed with the
 * app secret) answers errcode 200 when all match an added account, with adult 407 at 18 or more,
 * 406 under 18 and 409 at age 0 (not real-named); anything else answers errcode 401, adult and age 0.
 */
public class LoginValidateServer {
    private final String appId;
    private final String secret;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> ages = new ConcurrentHashMap<>();
    private HttpServer server;

    public LoginValidateServer(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    public void addAccount(String uid, String session, int age) {
        sessions.put(uid, session);
        ages.put(uid, age);
    }

    /** Starts the server and answers its address. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = validate(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String validate(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String uid = form.get("uid");
        String signed = "appId=" + form.get("appId") + "&session=" + form.get("session") + "&uid=" + uid;
        if (appId.equals(form.get("appId")) && sessions.containsKey(uid)
                && sessions.get(uid).equals(form.get("session")) && sign(signed).equals(form.get("signature"))) {
            int age = ages.get(uid);
            int adult = age == 0 ? 409 : age >= 18 ? 407 : 406;
            return "{\"errcode\":200,\"adult\":" + adult + ",\"age\":" + age + "}";
        }
        return "{\"errcode\":401,\"adult\":0,\"age\":0}";
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
