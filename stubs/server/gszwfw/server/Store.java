package gszwfw.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Part of the stand-in of the app's server. The data: at start the tracked files of
 * stubs/server/data are copied into a temporary working directory, and every read and write
 * goes there, so a run never changes the tracked files. A JSON file holds either a list of rows
 * or one object; "name" means data/name.json. Seed dates are written relative to the day the
 * server starts: a string "@-3 09:15:00" becomes the date three days ago with that time.
 */
final class Store {

	private static final Pattern DAY = Pattern.compile("\"@(-?\\d+)");

	private final Path work;
	private final Map<String, Object> loaded = new HashMap<String, Object>();
	private int uploads;

	Store() {
		try {
			Path data = findData();
			work = Files.createTempDirectory("gszwfw-stand-in-");
			Runtime.getRuntime().addShutdownHook(new Thread(this::delete));
			try (Stream<Path> all = Files.walk(data)) {
				for (Path from : (Iterable<Path>) all::iterator) {
					Path to = work.resolve(data.relativize(from).toString());
					if (Files.isDirectory(from)) {
						Files.createDirectories(to);
					} else if (from.toString().endsWith(".json")) {
						Files.write(to, withDates(Files.readString(from)).getBytes(StandardCharsets.UTF_8));
					} else {
						Files.copy(from, to);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The rows of a file that holds a list. */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> rows(String name) {
		return (List<Map<String, Object>>) load(name);
	}

	/** A file that holds one object. */
	@SuppressWarnings("unchecked")
	Map<String, Object> doc(String name) {
		return (Map<String, Object>) load(name);
	}

	/** Writes a changed file back to the working directory. */
	void save(String name) {
		try {
			Files.writeString(work.resolve(name + ".json"), Json.pretty(loaded.get(name)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A served file below files/, or null when there is none. */
	Path file(String name) {
		Path root = work.resolve("files").normalize();
		Path file = root.resolve(name).normalize();
		return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
	}

	/** Stores an uploaded file below files/uploads/ and gives its name there. */
	String saveUpload(String fileName, byte[] bytes) {
		String clean = Paths.get(fileName.replace('\\', '/')).getFileName().toString();
		String name = "uploads/" + System.currentTimeMillis() + "_" + (++uploads) + "_" + clean;
		try {
			Path to = work.resolve("files").resolve(name);
			Files.createDirectories(to.getParent());
			Files.write(to, bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return name;
	}

	/** Removes the working directory. */
	void delete() {
		try (Stream<Path> all = Files.walk(work)) {
			all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			// left for the system's temp cleaning
		}
	}

	private Object load(String name) {
		Object value = loaded.get(name);
		if (value == null) {
			try {
				value = Json.parse(Files.readString(work.resolve(name + ".json")));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			loaded.put(name, value);
		}
		return value;
	}

	private static String withDates(String text) {
		Matcher m = DAY.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(out, "\"" + LocalDate.now().plusDays(Long.parseLong(m.group(1))));
		}
		m.appendTail(out);
		return out.toString();
	}

	/**
	 * stubs/server/data, looked for upwards from the working directory and from this class's
	 * location (a class loader may give none).
	 */
	private static Path findData() throws IOException {
		Path rel = Paths.get("stubs", "server", "data");
		List<Path> starts = new ArrayList<Path>();
		starts.add(Paths.get("").toAbsolutePath());
		CodeSource code = Store.class.getProtectionDomain().getCodeSource();
		if (code != null && code.getLocation() != null) {
			try {
				starts.add(Paths.get(code.getLocation().toURI()));
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
		}
		for (Path start : starts) {
			for (Path p = start; p != null; p = p.getParent()) {
				if (Files.isDirectory(p.resolve(rel))) {
					return p.resolve(rel);
				}
			}
		}
		throw new IOException("stubs/server/data not found");
	}
}
