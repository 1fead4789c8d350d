package gszwfw.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the stand-in of the app's server. Serves every path the app posts to under
 * http://127.0.0.1:port/app-service/ with the envelope {"success","msg","data"}, working over a
 * temporary copy of the data files in stubs/server/data. Files (the update package, pictures,
 * uploads) are served under app-service/files/. One request is handled at a time, so the
 * handlers never race over the data.
 */
public class StandInServer {

	public static final String CONTEXT = "/app-service/";
	/** The TYSB file server's upload path (V3WorkOnline2), served at the root of this server. */
	static final String TYSB_UPLOAD = "/gszwfw-tysb-fileserver/tysb/front/submitFile.do";

	/** One route: answers a request with the object sent back as JSON. */
	interface Route {
		Object answer(Req req) throws Exception;
	}

	private static StandInServer shared;

	private final HttpServer http;
	private final ExecutorService executor;
	private final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final AccountHandler accounts;

	private StandInServer(int port, boolean daemon) throws IOException {
		store = new Store();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(daemon);
			return t;
		});
		http.setExecutor(executor);
		new AppHandler(store).register(routes);
		accounts = new AccountHandler(store);
		accounts.register(routes);
		new CatalogHandler(store).register(routes);
		new QingdanHandler(store).register(routes);
		new WorkHandler(store).register(routes);
		new InteractionHandler(store).register(routes);
		http.createContext(CONTEXT, this::handle);
		http.createContext(TYSB_UPLOAD, this::handle);
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer(port, false);
		server.http.start();
		return server;
	}

	/**
	 * The one server of this JVM, started on a free port at the first call and kept running. Its
	 * threads are daemons, so it never holds the JVM open.
	 */
	public static synchronized StandInServer shared() throws IOException {
		if (shared == null) {
			StandInServer server = new StandInServer(0, true);
			// The dispatcher thread takes its daemon flag from the thread that starts it.
			Thread starter = new Thread(server.http::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shared = server;
		}
		return shared;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + CONTEXT;
	}

	/**
	 * A copy of the rows of a data file as the server holds them now (e.g. "useractions", "users"),
	 * read on the server's own thread, so that a test can see what reached it.
	 */
	public List<Map<String, Object>> rows(String name) throws Exception {
		return executor.submit(() -> new ArrayList<Map<String, Object>>(store.rows(name))).get();
	}

	/** The last SMS code sent to this phone number, as the user reads it there; null if none. */
	public String lastSmsCode(String phone) {
		return accounts.lastCode(phone);
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		store.delete();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		StandInServer server = start(port);
		System.out.println(server.getBaseUrl());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals(TYSB_UPLOAD)) {
				path = "upload/load";
			} else {
				path = path.substring(CONTEXT.length());
			}
			if (path.startsWith("files/")) {
				sendFile(ex, path.substring("files/".length()));
				return;
			}
			Req req = Req.read(ex, path);
			Route route = routes.get(path);
			if (route == null) {
				// Paths that carry a value after a fixed prefix: tysp/submitTysbMsg/{code}, head/put/{uid}.
				for (Map.Entry<String, Route> e : routes.entrySet()) {
					if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
						req.tail = path.substring(e.getKey().length());
						route = e.getValue();
					}
				}
			}
			if (route == null) {
				send(ex, 404, Json.fail("没有该接口: " + path));
			} else {
				send(ex, 200, route.answer(req));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, Json.fail("服务器内部错误: " + e));
		} finally {
			ex.close();
		}
	}

	private void send(HttpExchange ex, int status, Object answer) throws IOException {
		// Absolute links in the data are written as {BASE}, the base URL of this server.
		String text = Json.text(answer).replace("{BASE}", getBaseUrl());
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private void sendFile(HttpExchange ex, String name) throws IOException {
		Path file = store.file(name);
		if (file == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String type = Files.probeContentType(file);
		if (name.endsWith(".apk")) {
			type = "application/vnd.android.package-archive";
		}
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = ex.getResponseBody()) {
			Files.copy(file, out);
		}
	}
}
