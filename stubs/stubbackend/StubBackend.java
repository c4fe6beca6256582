// Stands in for the app's real backend (its GolfCourseApp/api PHP server), which cannot be had here: answers the app's calls from seed.json.
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class StubBackend {
    private static final String PATH = "/GolfCourseApp/api/";
    private static HttpServer server;
    private static JsonObject db;
    private static byte[] png;
    private static String base;

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        base = "http://127.0.0.1:" + port + PATH;
        db = JsonParser.parseString(new String(read("seed.json"), StandardCharsets.UTF_8).replace("{BASE}", base)).getAsJsonObject();
        png = read("placeholder.png");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, StubBackend::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(base);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stubbackend/" + name)) {
            return in.readAllBytes();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> p = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), p);
        params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        boolean img = path.equals("placeholder.png");
        JsonElement answer = answer(path, p);
        byte[] out = img ? png : answer != null ? answer.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", img ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(img || answer != null ? 200 : 404, out.length > 0 ? out.length : -1);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void params(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonArray by(String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static JsonObject pub(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        return u;
    }

    private static JsonObject status(int code, String message, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("status_message", message);
        if (user != null) o.add("user", pub(user));
        return o;
    }

    private static JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "get_golf_clubs.php": return db.get("clubs");
            case "get_blogs.php": return db.get("blogs");
            case "get_all_club_golf_pros.php": return by("pros", "club_id", p.get("club_id"));
            case "get_golf_club_events.php": return by("events", "club_id", p.get("club_id"));
            case "get_golf_club_event_slots.php": return by("slots", "event_id", p.get("event_id"));
            case "get_golf_club_green_fees.php": return by("green_fees", "club_id", p.get("club_id"));
            case "get_golf_club_scoreboard.php": return by("scorecard", "club_id", p.get("club_id"));
            case "get_proshop_products.php": return by("products", "club_id", p.get("club_id"));
            case "get_proshop_categories.php": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    JsonArray list = new JsonArray();
                    for (JsonElement pr : by("products", "club_id", p.get("club_id"))) {
                        if (pr.getAsJsonObject().get("category_id").getAsString().equals(c.get("id").getAsString())) list.add(pr);
                    }
                    c.add("list", list);
                    out.add(c);
                }
                return out;
            }
            case "get_blog_comments.php": {
                JsonArray out = new JsonArray();
                for (JsonElement e : by("comments", "blog_id", p.get("blog_id"))) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    JsonArray users = by("users", "id", c.get("user_id").getAsString());
                    if (users.size() > 0) c.add("user", pub(users.get(0).getAsJsonObject()));
                    out.add(c);
                }
                return out;
            }
            case "insert_blog_comment.php": {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(db.getAsJsonArray("comments").size() + 1));
                c.addProperty("user_id", p.get("user_id"));
                c.addProperty("blog_id", p.get("blog_id"));
                c.addProperty("comment", p.get("comment"));
                c.addProperty("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                db.getAsJsonArray("comments").add(c);
                return status(200, "Comment added", null);
            }
            case "login_user.php": {
                for (JsonElement e : by("users", "email_address", p.get("email_address"))) {
                    if (e.getAsJsonObject().get("password").getAsString().equals(p.get("password"))) return status(200, "Login successful", e.getAsJsonObject());
                }
                return status(401, "Wrong email or password", null);
            }
            case "register_user.php": {
                if (by("users", "email_address", p.get("email_address")).size() > 0) return status(409, "Email already taken", null);
                JsonObject u = new JsonObject();
                u.addProperty("id", db.getAsJsonArray("users").size() + 1);
                for (String k : new String[] {"first_name", "last_name", "phone_number", "email_address", "password"}) u.addProperty(k, p.getOrDefault(k, ""));
                u.addProperty("image", base + "placeholder.png");
                db.getAsJsonArray("users").add(u);
                return status(200, "Registered", u);
            }
            case "make_payment.php": return status(402, "Payment not received: unpaid", null);
        }
        return null;
    }
}
