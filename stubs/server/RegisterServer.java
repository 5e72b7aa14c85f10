/*
 * Small replacement for the app's push server endpoint (register.php at
 * CommonUtilities.SERVER_URL), which cannot be reached here. It records each imei/regId that
 * ServerUtilities posts to it and answers 200. Runs and tests reach it through the JVM's
 * http.proxyHost/http.proxyPort settings, so the app's address stays as it is.
 * Start it alone with: java stubs/server/RegisterServer.java 18080
 */
package server;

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
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegisterServer {

    /** One registration: the device id and the push registration id it was sent. */
    public static final class Registration {
        public final String imei;
        public final String regId;

        Registration(String imei, String regId) {
            this.imei = imei;
            this.regId = regId;
        }

        @Override
        public String toString() {
            return "imei=" + imei + " regId=" + regId;
        }
    }

    private final HttpServer http;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    /** Listens on the loopback address; port 0 takes a free one. */
    public RegisterServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/gcmmusic/telugu/register.php", this::register);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public List<Registration> registrations() {
        return registrations;
    }

    public void stop() {
        http.stop(0);
    }

    private void register(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String regId = form.get("regId");
            if (regId == null || regId.isEmpty()) {
                status = 400;
            } else {
                Registration registration = new Registration(form.get("imei"), regId);
                registrations.add(registration);
                System.out.println("register.php: " + registration);
                status = 200;
            }
        }
        byte[] answer = (status == 200 ? "OK" : "Refused").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new RegisterServer(port);
        System.out.println("register.php stand-in on 127.0.0.1:" + port
                + "; point http.proxyHost/http.proxyPort here");
    }
}
