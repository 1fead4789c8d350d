package gszwfw.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in of the app's server. One request: its path below app-service/, the form
 * fields (query string, application/x-www-form-urlencoded body or multipart text parts, all
 * UTF-8) and the files of a multipart body.
 */
final class Req {

	/** A file part of a multipart body. */
	static final class Upload {
		final String name;
		final byte[] bytes;

		Upload(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}
	}

	final String path;
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, Upload> files = new HashMap<String, Upload>();
	/** What follows a prefix route, e.g. the code of tysp/submitTysbMsg/{code}. */
	String tail = "";

	private Req(String path) {
		this.path = path;
	}

	static Req read(HttpExchange ex, String path) throws IOException {
		Req req = new Req(path);
		req.form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0];
			req.multipart(body, boundary.replace("\"", "").trim());
		} else {
			req.form(new String(body, StandardCharsets.UTF_8));
		}
		return req;
	}

	/** The field's value, "" when absent. */
	String get(String key) {
		String value = params.get(key);
		return value == null ? "" : value.trim();
	}

	/** The first of the keys that has a non-empty value. */
	String first(String... keys) {
		for (String key : keys) {
			if (!get(key).isEmpty()) {
				return get(key);
			}
		}
		return "";
	}

	/** A whole number field; the app sends some as "12.0". */
	int num(String key, int fallback) {
		try {
			return (int) Double.parseDouble(get(key));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** An id field without the ".0" the app appends to ids it held as doubles. */
	String id(String key) {
		String value = get(key);
		return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
	}

	private void form(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2; // past the CRLF after the boundary
			int next = indexOf(body, mark, start);
			if (next < 0 || start > body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // without the CRLF before the boundary
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (fileName != null) {
				files.put(name, new Upload(fileName, content));
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attribute(String head, String key) {
		int at = head.indexOf("; " + key + "=\"");
		if (at < 0) {
			return null;
		}
		int start = at + key.length() + 4;
		return head.substring(start, head.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
