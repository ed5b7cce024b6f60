/*
 * Stand-in for the game's credential (STS) server, which can't be had here: a tiny HTTP server on
 * 127.0.0.1 that answers every GET with fresh temporary COS credentials, as JSON,
 * good for half an hour.
 */
package credserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class CredentialServer {

    /** Starts a server on the port, or on a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CredentialServer::answer);
        server.start();
        return server;
    }

    public static void answer(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        reply(exchange, "{\"credentials\":{\"tmpSecretId\":\"" + UUID.randomUUID()
                + "\",\"tmpSecretKey\":\"" + UUID.randomUUID()
                + "\",\"sessionToken\":\"" + UUID.randomUUID()
                + "\"},\"startTime\":" + now + ",\"expiredTime\":" + (now + 1800) + "}");
    }

    public static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
