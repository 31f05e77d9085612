/*
 * Replacement of the app's own server, which cannot be had here. One small program on
 * 127.0.0.1:80 answers every host name the app calls (stubs/hosts maps them to this machine) and
 * dispatches by path. It works on the hotels of stubs/hotels.txt and keeps users, orders,
 * feedback and statistics uploads in memory.
 */
package hotelstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class HotelServer {
	/** The newest version that the update check offers. */
	public static volatile String latestVersion = "1.1";
	/** What the statistics paths received, one map of form fields a request. */
	public static final List<Map<String, String>> statisticUploads = Collections.synchronizedList(new ArrayList<>());

	static final List<String[]> hotels = new ArrayList<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(System.getProperty("hotel.data", "stubs/hotels.txt")))) {
			if (line.startsWith("H|")) {
				hotels.add(line.split("\\|", -1));
			}
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			throw new IOException("port 80 is taken: is another server replacement running?", e);
		}
		server.createContext("/", HotelServer::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("server replacement on 127.0.0.1:80");
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = params(ex);
			String path = ex.getRequestURI().getPath();
			if (path.equals("/index.php/version")) {
				send(ex, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><android_version>" + latestVersion
						+ "</android_version><android_download_url>http://client.hotelapp.example/download/hotel.apk</android_download_url>"
						+ "<android_updata_description>新版本" + latestVersion + "#地图与订单更流畅</android_updata_description></update>");
			} else if (path.equals("/api/v3/index.php")) {
				statistic(ex, p);
			} else if (path.startsWith("/pic/") && path.endsWith(".png")) {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				byte[] png = png(path.hashCode());
				ex.sendResponseHeaders(200, png.length);
				ex.getResponseBody().write(png);
			} else {
				ex.sendResponseHeaders(404, -1);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static final String[] REGISTER_FIELDS = { "appkey", "version", "registertime", "deviceidentifier",
			"devicename", "devicesystem", "devicemodel", "source" };
	private static final String[] UPLOAD_FIELDS = { "appkey", "version", "launchtime", "deviceidentifier",
			"staysecond", "apicount", "pagesta", "registerinfo", "consumeinfo" };

	/** register and uploaddetail: keeps what arrives; code 8 when the fields are all there. */
	private static void statistic(HttpExchange ex, Map<String, String> p) throws IOException {
		String action = p.get("action");
		String[] fields = "register".equals(action) ? REGISTER_FIELDS : "uploaddetail".equals(action) ? UPLOAD_FIELDS : null;
		boolean ok = fields != null;
		for (int i = 0; ok && i < fields.length; i++) {
			ok = p.containsKey(fields[i]);
		}
		ok = ok && p.get("appkey") != null && p.get("deviceidentifier") != null && !p.get("deviceidentifier").isEmpty();
		if (ok) {
			statisticUploads.add(p);
		}
		send(ex, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><code>" + (ok ? 8 : 1)
				+ "</code><message>" + (ok ? "ok" : "missing fields") + "</message></result>");
	}

	/** Query string and form body, decoded as UTF-8. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&+")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
			p.put(key, eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	/** UTF-8 text; the type carries no charset, so the app reads it as ISO-8859-1 and transcodes. */
	static void send(HttpExchange ex, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
	}

	/** A 64x48 photo of one solid colour, taken from the seed. */
	static byte[] png(int seed) throws IOException {
		int w = 64, h = 48;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int at = y * (1 + w * 3) + 1 + x * 3;
				raw[at] = (byte) (0x60 + (seed & 0x7f));
				raw[at + 1] = (byte) (0x60 + ((seed >> 8) & 0x7f));
				raw[at + 2] = (byte) (0x60 + ((seed >> 16) & 0x7f));
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buf = new byte[raw.length + 64];
		byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length });
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(t);
		out.write(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
