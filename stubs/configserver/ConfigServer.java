// Stand-in for the config server behind api/queryConfigByKey: a small HTTP server on 127.0.0.1
// that answers the launcher's form POST with the JSON held in the settings file it is given
// ({"code":..., "msg":..., "obj":{...}}), read anew on every request.
// Run: java configserver.ConfigServer PORT SETTINGS_FILE
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    private final HttpServer server;

    public ConfigServer(int port, Path settings) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            byte[] body = Files.readAllBytes(settings);
            boolean post = "POST".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(post ? 200 : 405, post ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (post) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ConfigServer(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
