/*
 * Stand-in for the GIF web service that the app calls at http://www.gifservice.example/, which
 * can't be had here. It listens on 127.0.0.1 on a free port; the app reaches it through the JVM
 * settings http.proxyHost and http.proxyPort, with its URLs left as they are. Every answer is
 * computed from a data folder: categories.tsv (id, name and package name, tab-separated, one
 * category a line) and one folder a category id holding that category's GIFs, named <image id>.gif.
 */
package gifservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class GifServiceStub {
    static final String ROOT = "http://www.gifservice.example/live-app/gif_app/";

    private final File data;
    private final HttpServer server;

    /** Starts serving the given data folder. */
    public GifServiceStub(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            File gif = path.startsWith("/live-app/gif_app/images/") ? gif(path) : null;
            if (path.equals("/live-app/gif_app/service/catagory_list.php")) {
                send(exchange, 200, "application/json", categories().toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/live-app/gif_app/service/image_list.php") && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", images(formField(body, "category_id")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (gif != null) {
                send(exchange, 200, "image/gif", Files.readAllBytes(gif.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"status":true,"data":[{"id":"4","category_name":..,"package_name":..},..]} */
    private JSONObject categories() throws IOException, JSONException {
        JSONArray list = new JSONArray();
        for (String line : Files.readAllLines(new File(data, "categories.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty())
                continue;
            String[] fields = line.split("\t", -1);
            list.put(new JSONObject().put("id", fields[0]).put("category_name", fields[1]).put("package_name", fields[2]));
        }
        return new JSONObject().put("status", true).put("data", list);
    }

    /** That category's GIFs as {"status":true,"data":[{"id":..,"image":..},..]}, or status false. */
    private JSONObject images(String categoryId) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        for (String gif : gifNames(categoryId)) {
            String id = gif.substring(0, gif.length() - ".gif".length());
            list.put(new JSONObject().put("id", id).put("image", ROOT + "images/" + categoryId + "/" + gif));
        }
        if (list.length() == 0)
            return new JSONObject().put("status", false).put("message", "No images found for this category");
        return new JSONObject().put("status", true).put("data", list);
    }

    /** The GIF file names of a category that categories.tsv lists, in name order. */
    private List<String> gifNames(String categoryId) throws IOException {
        for (String line : Files.readAllLines(new File(data, "categories.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.split("\t", -1)[0].equals(categoryId)) {
                String[] names = new File(data, categoryId).list((dir, name) -> name.endsWith(".gif"));
                if (names == null)
                    break;
                Arrays.sort(names);
                return Arrays.asList(names);
            }
        }
        return List.of();
    }

    /** The file behind an image URL that images() handed out, or null. */
    private File gif(String path) throws IOException {
        String[] parts = path.substring("/live-app/gif_app/images/".length()).split("/");
        if (parts.length == 2 && gifNames(parts[0]).contains(parts[1]))
            return new File(new File(data, parts[0]), parts[1]);
        return null;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8).equals(name))
                return URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
