// Stands in for the store's download hosts: serves a folder over HTTP on loopback.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the files under a folder at the same paths the download hosts use. While it runs, the
 * system property download.server holds its address, which points the download hosts at it.
 */
public class FileServer {
    public static final String PROPERTY = "download.server";

    private final HttpServer server;

    private FileServer(HttpServer server) {
        this.server = server;
    }

    public static FileServer start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return new FileServer(server);
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }
}
