// Stand-in for the push SDK's configuration server: answers GET /<name> with stubs/config/<name>.json.
// Run from the project's root: java stubs/ConfigServer.java <port>
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            var file = Path.of("stubs/config", exchange.getRequestURI().getPath() + ".json");
            if (Files.isRegularFile(file)) {
                var body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }
}
