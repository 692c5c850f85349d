/* A stand-in for the app's servers API (paths list and get-setting?key=last_update): a small HTTP
 * server on 127.0.0.1 that answers from a JSON data file, read again on every request. */
package servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ServersApiServer {
    private static final String PREFIX = "/api/v1/";

    private final HttpServer server;
    private final Path dataFile;

    private ServersApiServer(HttpServer server, Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    public static ServersApiServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ServersApiServer api = new ServersApiServer(http, dataFile);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (get && (PREFIX + "list").equals(path)) {
                send(exchange, 200, Files.readAllBytes(dataFile));
            } else if (get && (PREFIX + "get-setting").equals(path)
                    && "last_update".equals(queryParam(exchange.getRequestURI().getRawQuery(), "key"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("data", lastUpdate());
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "{\"error\":\"cannot read the data file\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String lastUpdate() throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        JsonElement value = new JsonParser().parse(text).getAsJsonObject().get("last_update");
        if (value == null || value.isJsonNull()) {
            throw new IllegalStateException("no last_update in " + dataFile);
        }
        return value.getAsString();
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/servers.json");
        ServersApiServer api = start(port, file);
        System.out.println(api.baseUrl());
    }
}
