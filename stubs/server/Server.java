/*
 * Stand-in for the app's backend, serving http://127.0.0.1:PORT/GaoXiao/ from DATADIR:
 *   POST interface/getUpdateInfo  the record in DATADIR/update.json with code 0, or code 1 and a msg
 *   POST interface/upload         form fields name and pic (Base64 of the file): stores DATADIR/upload/NAME
 *   GET  anything else            the file under DATADIR, with its Content-Length; 404 when missing
 * Run: java stubs/server/Server.java PORT DATADIR
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class Server {
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/GaoXiao/", exchange -> {
            try {
                handle(exchange, data, exchange.getRequestURI().getPath().substring("/GaoXiao/".length()));
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, Path data, String path) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("interface/getUpdateInfo")) {
            Path record = data.resolve("update.json");
            String body = "{\"code\":1,\"msg\":\"暂无更新信息\"}";
            if (Files.exists(record)) {
                String rest = Files.readString(record).trim().substring(1).trim();
                body = "{\"code\":0" + (rest.startsWith("}") ? "" : ",") + rest;
            }
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("interface/upload")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String name = form.get("name"), pic = form.get("pic");
            String answer = "{\"code\":1,\"msg\":\"缺少文件\"}";
            if (name != null && pic != null) {
                Path upload = Files.createDirectories(data.resolve("upload"));
                Files.write(upload.resolve(Paths.get(name).getFileName()), Base64.getMimeDecoder().decode(pic));
                answer = "{\"code\":0,\"msg\":\"上传成功\"}";
            }
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
        } else {
            Path file = data.resolve(path).normalize();
            if (file.startsWith(data) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]).toAbsolutePath().normalize());
        System.out.println("serving http://127.0.0.1:" + args[0] + "/GaoXiao/ from " + args[1]);
    }
}
