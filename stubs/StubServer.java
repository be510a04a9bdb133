/*
 * Stand-in for the library's servers, for tries and tests only; it is not part of the library.
 * It stands in for the web service that NetworkConfig names (the data servlet, the upload servlet
 * and its UploadFile folder) and for the start-up log server (/Handler4.ashx), which always
 * refuses. Tables and uploads live in memory and in a temporary folder.
 *
 * Start: java stubs/StubServer.java [port]   (default 8080)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Path uploadDir;

    private StubServer() throws IOException {
        uploadDir = Files.createTempDirectory("stub").resolve("UploadFile");
        Files.createDirectories(uploadDir);
    }

    public static HttpServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (RuntimeException e) {
                stub.send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("StubServer listening on port " + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (parts.length == 2 && parts[1].equals("Handler4.ashx")) {
            Map<String, String> params = params(exchange, body);
            System.out.println("recordlog " + params);
            sendText(exchange, "{\"code\":-1,\"msg\":\"This application has been stopped by its log server.\"}");
        } else if (parts.length == 4 && parts[2].equals("servlet") && parts[3].equals("UploadServlet")) {
            sendText(exchange, upload(exchange, body));
        } else if (parts.length == 4 && parts[2].equals("servlet")) {
            sendText(exchange, data(params(exchange, body)));
        } else if (parts.length == 4 && parts[2].equals("UploadFile")
                && Files.isRegularFile(uploadDir.resolve(parts[3]))) {
            send(exchange, 200, Files.readAllBytes(uploadDir.resolve(parts[3])));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private synchronized String data(Map<String, String> params) {
        String action = params.remove("Action");
        String table = params.remove("Table");
        if (table == null) {
            return "";
        }
        List<Map<String, String>> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        String id = params.get("ID");
        if ("getOneRow".equals(action)) {
            for (Map<String, String> row : rows) {
                if (id == null || row.get("ID").equals(id)) {
                    return "[" + toJson(row) + "]";
                }
            }
            return "[]";
        }
        if ("Del".equals(action)) {
            int removed = 0;
            for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext();) {
                if (it.next().get("ID").equals(id)) {
                    it.remove();
                    removed++;
                }
            }
            return String.valueOf(removed);
        }
        int newId = nextIds.merge(table, 1, Integer::sum);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("ID", String.valueOf(newId));
        params.remove("ID");
        row.putAll(params);
        rows.add(row);
        return String.valueOf(newId);
    }

    private String upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("filename=\"") + 10;
        String fileName = text.substring(nameAt, text.indexOf('"', nameAt));
        int start = text.indexOf("\r\n\r\n", nameAt) + 4;
        int end = text.indexOf(boundary, start);
        int point = fileName.lastIndexOf('.');
        String stored = UUID.randomUUID().toString().replace("-", "")
                + (point >= 0 ? fileName.substring(point) : "");
        Files.write(uploadDir.resolve(stored), Arrays.copyOfRange(body, start, end));
        return stored;
    }

    private Map<String, String> params(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String form : new String[] { query, new String(body, StandardCharsets.UTF_8) }) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String toJson(Map<String, String> row) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : row.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private void sendText(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
