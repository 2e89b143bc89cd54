/*
 * Stand-in for the game's log server. It listens on 127.0.0.1 at the given port, prints each body
 * it gets, and answers a POST that carries X-Mtc-ClientVersion and a body with 200 {"code":0};
 * anything else gets 400.
 *
 * Start it by itself: java -cp target/classes logserver.LogServer 8080
 */
package logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LogServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LogServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("LogServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        boolean accepted = exchange.getRequestMethod().equals("POST")
                && exchange.getRequestHeaders().getFirst("X-Mtc-ClientVersion") != null
                && !body.isEmpty();
        byte[] answer = (accepted ? "{\"code\":0}" : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(accepted ? 200 : 400, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("LogServer: listening on 127.0.0.1:" + port);
    }
}
