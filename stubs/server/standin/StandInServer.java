// Stand-in for the dealer backend that the app talks to (every URL in http/Constants.java), which can't be had:
// the JDK's HTTP server on 127.0.0.1 serving the app's endpoints under /hankooksale, doing the work on an
// in-memory store seeded from data.json beside this file. What a request adds or changes, later requests see.
// Each area of the app registers its endpoints from its own class (AccountApi, ...).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInServer {
    public static final String ROOT = "/hankooksale";
    static final Gson GSON = new Gson();

    /** One endpoint: returns a JSON tree (or any object Gson writes), or byte[] for a file. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The store: one JSON tree; handlers run one at a time, so they may read and change it freely. */
    public final JsonObject db;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        AccountApi.register(this);
        LogisticsApi.register(this);
        HomeApi.register(this);
        StockApi.register(this);
        OrdersApi.register(this);
        MessagesApi.register(this);
        MeApi.register(this);
        OrderingApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void on(String path, Handler handler) {
        routes.put(ROOT + path, handler);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address as the app's Constants.setNewIP takes it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(8081);
        System.out.println("stand-in server on http://" + server.address() + ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json;charset=utf-8";
        try {
            Handler handler = routes.get(ex.getRequestURI().getPath());
            if (handler == null) {
                code = 404;
                body = "no such endpoint".getBytes(StandardCharsets.UTF_8);
            } else {
                Req req = new Req(ex);
                Object out;
                synchronized (this) {
                    out = handler.handle(req);
                }
                if (out instanceof byte[]) {
                    body = (byte[]) out;
                    type = req.path.endsWith(".html") ? "text/html;charset=utf-8"
                            : req.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                } else {
                    body = (out instanceof JsonElement ? out.toString() : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the app's reply envelope: {"rs":{"status":"success"|"error", ...}} ----

    public static JsonObject success() {
        JsonObject rs = new JsonObject();
        rs.addProperty("status", "success");
        JsonObject reply = new JsonObject();
        reply.add("rs", rs);
        return reply;
    }

    /** success() with one more key in rs, such as "entity" or "dataList". */
    public static JsonObject success(String key, Object value) {
        JsonObject reply = success();
        reply.getAsJsonObject("rs").add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return reply;
    }

    public static JsonObject error(String errcode, String errmsg) {
        JsonObject reply = success();
        JsonObject rs = reply.getAsJsonObject("rs");
        rs.addProperty("status", "error");
        rs.addProperty("errcode", errcode);
        rs.addProperty("errmsg", errmsg);
        return reply;
    }

    /** error() with the text in rs.msg too, for the screens that read msg alone. */
    public static JsonObject failure(String errcode, String text) {
        return withMsg(error(errcode, text), text);
    }

    /** reply with a message in rs.msg, which the screens toast. */
    public static JsonObject withMsg(JsonObject reply, String msg) {
        reply.getAsJsonObject("rs").addProperty("msg", msg);
        return reply;
    }

    // ---- store helpers ----

    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row of a table whose field equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The dealer (kunnr) of the account whose crmkey the app sends, or null. */
    public String kunnrOf(String crmkey) {
        JsonObject acc = find("accounts", "crmkey", crmkey);
        return acc == null ? null : acc.get("kunnr").getAsString();
    }

    /** The time now, in the format that the app reads. */
    public static String now(String format) {
        return daysAgo(0, format);
    }

    /** The time a number of days before now, in the format that the app reads. */
    public static String daysAgo(int days, String format) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(format).format(time.getTime());
    }

    /** A small PNG of one colour: the pictures that the app shows from this server. */
    public static byte[] picture(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A request's parameters (query string, form body or multipart parts) and uploaded files. */
    public static class Req {
        public final String path;
        private final Map<String, List<String>> params = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(buf.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        }

        /** The first value of a parameter, or null. */
        public String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** A parameter, or "" when it was not sent. */
        public String s(String name) {
            String v = p(name);
            return v == null ? "" : v;
        }

        public List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        /** The bytes of an uploaded file part, or null. */
        public byte[] file(String name) {
            return files.get(name);
        }

        private void add(String name, String value) {
            List<String> v = params.get(name);
            if (v == null) params.put(name, v = new ArrayList<>());
            v.add(value);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String sep = "--" + boundary;
            int at = text.indexOf(sep);
            while (at >= 0) {
                int headStart = at + sep.length() + 2;
                int headEnd = text.indexOf("\r\n\r\n", headStart);
                int next = text.indexOf("\r\n" + sep, headEnd < 0 ? headStart : headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = text.substring(headStart, headEnd);
                String name = between(head, "name=\"", "\"");
                byte[] value = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                if (head.contains("filename=")) files.put(name, value);
                else add(name, new String(value, StandardCharsets.UTF_8));
                at = next + 2;
            }
        }

        private static String between(String s, String from, String to) {
            int a = s.indexOf(from) + from.length();
            return s.substring(a, s.indexOf(to, a));
        }
    }
}
