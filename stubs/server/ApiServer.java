/*
 * Stand-in for the app's API server (http://api.example:8023, not to be had here): answers, on
 * 127.0.0.1:8023, the calls the app makes from the data file stubs/server/api.json, and serves
 * the images under stubs/server/img. stubs/hosts points api.example at this machine.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final File DIR = new File("stubs/server");
    private static HttpServer server;
    /** What the server answers from, read anew by each start(). */
    public static JSONObject data;

    public static synchronized void start() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "api.json").toPath()), "UTF-8"));
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8023), 0);
        route("/index.php/home/index/start", ApiServer::start);
        route("/index.php/user/user/get_info", ApiServer::userInfo);
        server.createContext("/img/", ApiServer::image);
        server.start();
    }

    private interface Call {
        JSONObject answer(Map<String, String> form) throws JSONException;
    }

    /** Answers a POSTed form at the path with the call's JSON. */
    private static void route(String path, Call call) {
        server.createContext(path, exchange -> {
            try {
                byte[] body = call.answer(form(exchange)).toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, body);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    /** The splash screen's ad and share data, for a screen that gives its resolution. */
    private static JSONObject start(Map<String, String> form) throws JSONException {
        if (form.getOrDefault("resolution", "").isEmpty()) {
            return new JSONObject().put("code", "400").put("msg", "no resolution");
        }
        return new JSONObject().put("code", "200").put("data", data.getJSONObject("start"));
    }

    /** A user's public profile, for a caller whose token and secret are a user's. */
    private static JSONObject userInfo(Map<String, String> form) throws JSONException {
        JSONObject users = data.getJSONObject("users");
        boolean signedIn = false;
        for (Iterator<String> ids = users.keys(); ids.hasNext(); ) {
            JSONObject user = users.getJSONObject(ids.next());
            signedIn |= user.getString("token").equals(form.get("token")) && user.getString("secret").equals(form.get("secret"));
        }
        if (!signedIn) {
            return new JSONObject().put("code", "401").put("msg", "token invalid");
        }
        JSONObject user = users.optJSONObject(form.getOrDefault("user_id", ""));
        if (user == null) {
            return new JSONObject().put("code", "404").put("msg", "no such user");
        }
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"nickname", "sex", "avatar", "hospital_name"}) {
            profile.put(key, user.getString(key));
        }
        return new JSONObject().put("code", "200").put("data", profile);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void image(HttpExchange exchange) throws IOException {
        File file = new File(DIR, "img/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
