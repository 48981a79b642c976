package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the web: one HTTPS server on this machine's port 443, with the key of
 * -Djavax.net.ssl.keyStore. It serves the mod's own site (mod-site.example) from a folder, and
 * the paste service's POST /1/log, which stores the form's content in that folder under a new id.
 */
public class WebServer {
    public static HttpsServer start(File folder) throws Exception {
        folder.mkdirs();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                respond(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                respond(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/1/log", exchange -> {
            String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String content = form.startsWith("content=") ? URLDecoder.decode(form.substring(8), "UTF-8") : "";
            if (content.isEmpty()) {
                respond(exchange, 400, "{\"success\":false,\"error\":\"Required POST argument 'content' is empty.\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String id = UUID.randomUUID().toString().substring(0, 7);
            Files.write(new File(folder, id).toPath(), content.getBytes(StandardCharsets.UTF_8));
            System.out.println("[Web] Stored log " + id);
            // The reply has no raw-text URL, which the paste service's own answer also carries.
            respond(exchange, 200, ("{\"success\":true,\"id\":\"" + id + "\",\"url\":\"https://mclo.gs/" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "site");
        start(folder);
        System.out.println("[Web] Serving " + folder.getAbsolutePath() + " on port 443");
    }
}
