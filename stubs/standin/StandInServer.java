// Stand-in for the servers this project talks to and that can't be had here: the SJ server's
// sign-in (/sj/login) and billing (/sj/pay), and the bugless report server (/bugless/). A small HTTP
// server on this machine's loopback, on the JDK's com.sun.net.httpserver. Run it by itself with
// `java -cp target/classes standin.StandInServer <port>`, or start it from a test.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Integer> userIDs = new HashMap<String, Integer>();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    /** The body of each report received, in order. */
    public final List<String> reports = new CopyOnWriteArrayList<String>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Billing answers unpaid for every order but one that the caller marks paid here. */
    public void markPaid(String orderID) {
        paidOrders.add(orderID);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String answer = null;
        if (path.equals("/sj/login")) {
            answer = login(form(body));
        } else if (path.equals("/sj/pay")) {
            answer = pay(form(body));
        } else if (path.startsWith("/bugless/")) {
            reports.add(body);
            answer = "report received, " + reports.size() + " in all";
        }
        byte[] out = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A new name signs up with its password; a known name must give the same one. */
    private synchronized String login(Map<String, String> form) {
        String name = form.getOrDefault("userName", "");
        String password = form.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) {
            return "{\"state\":2,\"msg\":\"empty user name or password\"}";
        }
        String known = passwords.putIfAbsent(name, password);
        if (known != null && !known.equals(password)) {
            return "{\"state\":3,\"msg\":\"wrong password\"}";
        }
        userIDs.putIfAbsent(name, 10000 + userIDs.size() + 1);
        return "{\"state\":1,\"data\":{\"userID\":" + userIDs.get(name) + ",\"sdkUserID\":" + quote("sj_" + name)
                + ",\"token\":" + quote(UUID.randomUUID().toString())
                + ",\"extension\":" + quote("login at " + System.currentTimeMillis()) + "}}";
    }

    private String pay(Map<String, String> form) {
        String orderID = form.get("orderID");
        if (orderID != null && paidOrders.contains(orderID)) {
            return "{\"msg_code\":200,\"msg_content\":" + quote("order " + orderID + " paid " + form.get("money")) + "}";
        }
        return "{\"msg_code\":402,\"msg_content\":" + quote("order " + orderID + " unpaid") + "}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
