/*
 * Stand-in for the store's web servers (shop, store, courses and course-portal hosts, and the app
 * store page that the version check reads), which can't be had here. It serves the catalogue in
 * stubs/store/catalogue.json, pages and searches it, and keeps the orders, enrolments and
 * complaints that it is sent. It listens for https on 443 and http on 80 with the key in
 * stubs/store.p12; stubs/hosts points the app's host names at this machine. A test can make a
 * page fail, as a server in trouble does.
 *
 * Start by hand (as root, from the project root): see README.md.
 */
package store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static boolean started;

    private static JsonObject catalogue;
    private static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, String>>> orderLines = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> enrolments = new LinkedHashMap<>();
    private static final List<Map<String, String>> complaints = new ArrayList<>();
    private static final List<String> requests = new ArrayList<>();
    private static final List<String> plainRequests = new ArrayList<>();
    private static final Set<String> failing = new HashSet<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Store stand-in listening on 80 and 443");
    }

    /** Starts both listeners once per JVM; later calls only make every page answer again. */
    public static synchronized void start() throws Exception {
        failing.clear();
        if (started) {
            return;
        }
        catalogue = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/store/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/store.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StoreServer::handle);
            server.start();
        }
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        String body;
        synchronized (StoreServer.class) {
            requests.add(path + (query == null ? "" : "?" + query));
            if (!(exchange instanceof HttpsExchange)) {
                plainRequests.add(path);
            }
            body = failing.contains(path) ? "" : answer(path, params);
        }
        if (body == null || body.isEmpty()) {
            exchange.sendResponseHeaders(body == null ? 404 : 500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one request, or null for a page that the store doesn't have. */
    private static String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/product_json.asp": {
                String category = p.getOrDefault("catChildId", "");
                String term = p.get("product");
                List<JsonObject> items = new ArrayList<>();
                if ("0".equals(category) && term != null) {
                    for (JsonObject item : products()) {
                        if (item.get("productName").getAsString().toLowerCase().contains(term.trim().toLowerCase())) {
                            items.add(item);
                        }
                    }
                } else {
                    items = inCategory(category);
                }
                String page = p.containsKey("Page") ? p.get("Page") : p.get("page");
                return sub(page == null ? items : page(items, Integer.parseInt(page)));
            }
            case "/catChild_json.asp":
                return sub(catalogue.getAsJsonArray("categories"));
            case "/course_cat_json.asp":
                return sub(catalogue.getAsJsonArray("courseCategories"));
            case "/show_pro.asp": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement id : catalogue.getAsJsonArray("showcase")) {
                    items.add(product(id.getAsString()));
                }
                return sub(items);
            }
            case "/app_popular_insrument.asp":
                // This list's first page is 1.
                return sub(page(inCategory(catalogue.get("instrumentCategory").getAsString()),
                        Integer.parseInt(p.getOrDefault("Page", "1")) - 1));
            case "/product_img_view.asp": {
                JsonArray images = new JsonArray();
                JsonArray urls = catalogue.getAsJsonObject("images").getAsJsonArray(p.getOrDefault("productId", ""));
                for (JsonElement url : urls == null ? new JsonArray() : urls) {
                    JsonObject image = new JsonObject();
                    image.add("id", url);
                    images.add(image);
                }
                return sub(images);
            }
            case "/order_view_json.asp": {
                String id = String.valueOf(orders.size() + 1);
                orders.put(id, p);
                orderLines.put(id, new ArrayList<>());
                return reply("Order", id);
            }
            case "/addProduct_json.asp": {
                List<Map<String, String>> lines = orderLines.get(p.get("orderID"));
                if (lines == null || product(p.get("productId")) == null) {
                    return reply("Order", "Error");
                }
                lines.add(p);
                return reply("Order", "Done");
            }
            case "/mail_script_json.asp": {
                List<Map<String, String>> lines = orderLines.get(p.get("orderID"));
                return reply("Info", lines != null && !lines.isEmpty() ? "True" : "False");
            }
            case "/app_course_json.asp": {
                String id = String.valueOf(enrolments.size() + 1);
                enrolments.put(id, p);
                return reply("Course", id);
            }
            case "/mailcourse.asp":
                return reply("Info", enrolments.containsKey(p.get("id")) ? "True" : "False");
            case "/send_complain.asp":
                complaints.add(p);
                return reply("Info", "True");
            case "/store/apps/details":
                return appPage(p.get("id"));
            default:
                return null;
        }
    }

    /** The app store's page for a package; the version published for it is the eighth detail. */
    private static String appPage(String pkg) {
        JsonElement version = catalogue.getAsJsonObject("versions").get(pkg == null ? "" : pkg);
        if (version == null) {
            return null;
        }
        String[][] details = {{"Updated", "-"}, {"Size", "-"}, {"Installs", "-"}, {"Requires Android", "4.1 and up"},
                {"Content Rating", "Everyone"}, {"Permissions", "-"}, {"Offered By", "-"}, {"Current Version", version.getAsString()}};
        StringBuilder html = new StringBuilder("<html><body><h1>" + pkg + "</h1>");
        for (String[] detail : details) {
            html.append("<div class=\"hAyfc\"><div>").append(detail[0]).append("</div><span class=\"htlgb\">")
                    .append(detail[1]).append("</span></div>");
        }
        return html.append("</body></html>").toString();
    }

    private static List<JsonObject> products() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : catalogue.getAsJsonArray("products")) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private static List<JsonObject> inCategory(String category) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : products()) {
            if (item.get("catchildid").getAsString().equals(category)) {
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject product(String id) {
        for (JsonObject item : products()) {
            if (item.get("productId").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> page(List<JsonObject> items, int page) {
        int size = catalogue.get("pageSize").getAsInt();
        int from = Math.max(0, page * size);
        return from >= items.size() ? Collections.<JsonObject>emptyList() : items.subList(from, Math.min(items.size(), from + size));
    }

    private static String sub(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        JsonObject object = new JsonObject();
        object.add("SUB", array);
        return object.toString();
    }

    private static String reply(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object.toString();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                // As on the store's .asp pages, a name given twice reads as both values joined by ", ".
                params.merge(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"), (a, b) -> a + ", " + b);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(pair, "");
            }
        }
        return params;
    }

    // What the tests read back, and what they set: the version that the app store publishes and the
    // pages that fail.

    public static synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders.values());
    }

    public static synchronized List<Map<String, String>> orderLines(String orderId) {
        return new ArrayList<>(orderLines.get(orderId));
    }

    public static synchronized List<Map<String, String>> enrolments() {
        return new ArrayList<>(enrolments.values());
    }

    public static synchronized List<Map<String, String>> complaints() {
        return new ArrayList<>(complaints);
    }

    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The paths of the requests that came over plain http. */
    public static synchronized List<String> plainRequests() {
        return new ArrayList<>(plainRequests);
    }

    /** Makes a page answer 500 with no body, as a server in trouble does, until the next start(). */
    public static synchronized void fail(String path) {
        failing.add(path);
    }

    public static synchronized void publish(String pkg, String version) {
        catalogue.getAsJsonObject("versions").addProperty(pkg, version);
    }
}
