/*
 * Stand-in for the app-grid server behind https://api.example/apps/, on the JDK's HTTP server:
 * GetAppGrid.php?package=P answers the apps of stubs/server/apps.txt (one "name|package" a
 * line) less P, SaveAppCount.php?package=P adds one to P's count and answers it, and icon.png is
 * every app's icon. Run alone from the project's root, on port 8080 or the one given:
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=appgrid.AppGridServer
 */
package appgrid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppGridServer {
    /** The path of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Integer> counts = new HashMap<>();
    private final HttpServer server;

    public AppGridServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String pkg = query != null && query.startsWith("package=") ? URLDecoder.decode(query.substring(8), "UTF-8") : "";
        requests.add(path);
        byte[] body;
        if (path.endsWith("/GetAppGrid.php")) {
            StringBuilder apps = new StringBuilder();
            for (String line : Files.readAllLines(Paths.get("stubs/server/apps.txt"))) {
                String[] app = line.split("\\|");
                if (app.length == 2 && !app[1].equals(pkg)) {
                    apps.append(apps.length() == 0 ? "" : ",").append("{\"appName\":\"").append(app[0])
                            .append("\",\"appIcon\":\"").append(url()).append("icon.png\",\"appPackageName\":\"")
                            .append(app[1]).append("\"}");
                }
            }
            body = ("{\"data\":[" + apps + "]}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/SaveAppCount.php")) {
            synchronized (counts) {
                body = String.valueOf(counts.merge(pkg, 1, Integer::sum)).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.endsWith("/icon.png")) {
            body = Files.readAllBytes(Paths.get("stubs/server/icon.png"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("App grid at " + new AppGridServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }
}
