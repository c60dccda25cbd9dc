/*
 * Each request body is split on & and =, URL-decoded as UTF-8 into a map and printed to standard
 * output. Each request gets a fixed short answer. The email check is an exact, case-sensitive
 * string comparison, and port 0 lets the system choose a free port.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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

/**
 * Stand-in for the demo registration server (registerAddress) and the push back end (pushAddress),
 * which can't be had here. POST /api/demoRegister records the posted form and answers 200, or 400
 * when its email is already registered; POST /android-push/getdevice.php records the posted regid.
 * Run: java stubs/stubserver/StubServer.java PORT
 */
public class StubServer {

	public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<Map<String, String>>();
	public final List<String> deviceIds = new CopyOnWriteArrayList<String>();
	public final HttpServer server;

	public StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/demoRegister", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = form(exchange);
				boolean known = false;
				for (Map<String, String> registration : registrations) {
					known |= registration.get("email").equals(form.get("email"));
				}
				if (!known) {
					registrations.add(form);
				}
				answer(exchange, known ? 400 : 200);
			}
		});
		server.createContext("/android-push/getdevice.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				deviceIds.add(form(exchange).get("regid"));
				answer(exchange, 200);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
		}
		System.out.println(exchange.getRequestURI() + " " + form);
		return form;
	}

	private static void answer(HttpExchange exchange, int status) throws IOException {
		byte[] body = (status == 200 ? "OK" : "Already registered").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Stand-in server on port " + new StubServer(Integer.parseInt(args[0])).port());
	}
}
