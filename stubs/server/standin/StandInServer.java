/*
 * Keeps one route table and in-memory seed state. Each request goes to its exact path first, else
 * to the longest registered prefix ending in *, and each handler runs under the server lock. When
 * port 80 already answers, this instance does not listen, and its reset also asks that server to
 * reload.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The one stand-in server for every host the app calls (routed here by the JVM hosts file): http on 127.0.0.1:80 and
 * https on 127.0.0.1:443, state in memory from seed.json. Start: see README.
 */
public final class StandInServer {
    public interface Route {
        Reply handle(Request req) throws Exception;
    }

    private static StandInServer instance;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final boolean listening;
    public volatile JsonObject data;

    private StandInServer(boolean listen) throws Exception {
        listening = listen;
        reset();
        CardRoutes.register(this);
        PosaRoutes.register(this);
        CoreRoutes.register(this);
        MainRoutes.register(this);
        MeRoutes.register(this);
        SaleRoutes.register(this);
        on("/uploads/*", req -> {
            byte[] b = uploads.get(req.path.substring("/uploads/".length()));
            return b == null ? Reply.text(404, "not found") : Reply.bytes(typeOf(req.path), b);
        });
        on("/__standin/reset", req -> {
            reset();
            return Reply.text(200, "{}");
        });
        if (listen) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", this::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
        }
    }

    /** Starts the server in this JVM unless one already answers on port 80. */
    public static synchronized StandInServer startIfNeeded() {
        if (instance == null) {
            try {
                instance = new StandInServer(!answers());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        startIfNeeded();
        System.out.println("stand-in server on http://127.0.0.1:80 and https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** Reloads the seed data (in the server that answers, when that is another process). */
    public synchronized void reset() {
        uploads.clear();
        try (InputStream in = seed()) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (instance != null && !listening) {
                HttpURLConnection c = (HttpURLConnection) new URL("http://localhost/__standin/reset").openConnection();
                c.getResponseCode();
                c.disconnect();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String storeUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return "http://localhost/uploads/" + name;
    }

    private void serve(HttpExchange ex) {
        Reply reply;
        try {
            Request req = new Request(ex);
            Route route = routes.get(req.path);
            if (route == null) {
                String best = null;
                for (String p : routes.keySet()) {
                    if (p.endsWith("*") && req.path.startsWith(p.substring(0, p.length() - 1))
                            && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                route = best == null ? null : routes.get(best);
            }
            if (route == null) {
                System.err.println("standin: no route for " + req.method + " " + req.host + req.path);
                reply = Reply.text(404, "{\"code\":404,\"message\":\"no route\"}");
            } else {
                synchronized (this) {
                    reply = route.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "{\"code\":500,\"message\":\"" + e + "\"}");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            if (reply.location != null) {
                ex.getResponseHeaders().set("Location", reply.location);
            }
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    private static String typeOf(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private static boolean answers() {
        try (Socket s = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static InputStream seed() throws Exception {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        return in != null ? in : new FileInputStream("stubs/server/seed.json");
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("standin.storepass", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
