/*
 * Replacement of the app's own server, which cannot be had here. One small program on
 * 127.0.0.1:80 (443 for HTTPS) answers every host name the app calls (stubs/hosts maps them to this machine) and
 * dispatches by path. It works on the hotels of stubs/hotels.txt and keeps users, orders,
 * feedback and statistics uploads in memory.
 */
package hotelstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HotelServer {
	/** The newest version that the update check offers. */
	public static volatile String latestVersion = "1.1";
	/** While true every path answers 503, as a server that cannot be reached. */
	public static volatile boolean down;
	/** What the statistics paths received, one map of form fields a request. */
	public static final List<Map<String, String>> statisticUploads = Collections.synchronizedList(new ArrayList<>());

	/** An account: the MD5 of its password, its balance and its contact. */
	public static class User {
		public int id;
		public String password, email, money = "0", contactName, phone, contactEmail, nationality;
	}

	public static final Map<String, User> users = new LinkedHashMap<>();

	/** A booking; status is pending (waiting for its guarantee), booked or cancelled. */
	public static class Order {
		public String id, user, hotelId, roomTypeId, guid, status, guestNames, nationalities, isChange;
		public LocalDate start, end;
		public int rooms, total, isCheckin;
	}

	public static final List<Order> orders = new ArrayList<>();
	public static final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
	static final List<String[]> hotels = new ArrayList<>();
	static final List<String[]> rooms = new ArrayList<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(System.getProperty("hotel.data", "stubs/hotels.txt")))) {
			if (line.startsWith("H|")) {
				hotels.add(line.split("\\|", -1));
			} else if (line.startsWith("R|")) {
				rooms.add(line.split("\\|", -1));
			}
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			throw new IOException("port 80 is taken: is another server replacement running?", e);
		}
		server.createContext("/", HotelServer::handle);
		server.start();
		// passwords and cards come over HTTPS: the same paths on 443, with the certificate of
		// stubs/hotel-api.p12, which the JVM trusts through its trustStore
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(Files.newInputStream(Paths.get("stubs/hotel-api.p12")), "hotelstub".toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "hotelstub".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			https.createContext("/", HotelServer::handle);
			https.start();
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("server replacement on 127.0.0.1:80");
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = params(ex);
			String path = ex.getRequestURI().getPath();
			if (down) {
				ex.sendResponseHeaders(503, -1);
			} else if (!(ex instanceof HttpsExchange) && (p.containsKey("password") || p.containsKey("welrolio_password") || p.containsKey("card_number"))) {
				// passwords and cards are taken over HTTPS alone
				ex.sendResponseHeaders(403, -1);
			} else if (path.equals("/index.php/version")) {
				send(ex, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><android_version>" + latestVersion
						+ "</android_version><android_download_url>http://client.hotelapp.example/download/hotel.apk</android_download_url>"
						+ "<android_updata_description>新版本" + latestVersion + "#地图与订单更流畅</android_updata_description></update>");
			} else if (path.equals("/api/elapi/searchnew.php")) {
				send(ex, JSON, p.get("hotelid") != null ? hotel(p.get("hotelid")) : search(p));
			} else if (path.equals("/api/elapi/hoteldetinfo.php")) {
				send(ex, JSON, offers(p.get("hotelid"), LocalDate.parse(p.get("startDate")), LocalDate.parse(p.get("endDate"))));
			} else if (path.equals("/maps/api/geocode/json")) {
				send(ex, JSON, geocode(p.get("latlng")));
			} else if (path.equals("/index.php/Six/mypublic/reg")) {
				send(ex, "text/xml; charset=utf-8", register(p.get("username"), p.get("email"), p.get("password")));
			} else if (path.equals("/index.php/Six/mypublic/login")) {
				User u = user(p.get("username"), p.get("password"));
				send(ex, "text/xml", u == null ? "<result><message>用户名或密码错误</message></result>" : "<result><user_id>" + u.id + "</user_id></result>");
			} else if (path.equals("/api/elapi/hotel_order.php")) {
				send(ex, JSON, order(p));
			} else if (path.equals("/api/elapi/orderList.php")) {
				send(ex, JSON, orderList(p));
			} else if (path.equals("/api/elapi/profile.php")) {
				send(ex, JSON, profile(p));
			} else if (path.equals("/index.php/feedback")) {
				boolean ok = given(p.get("feedback")) != null;
				if (ok) {
					feedback.add(p);
				}
				send(ex, "text/xml", "<result><msg>" + (ok ? "操作成功" : "意见不能为空") + "</msg></result>");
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

	static final String JSON = "application/json; charset=utf-8";

	public static synchronized String register(String name, String email, String password) {
		if (given(name) == null || given(email) == null || given(password) == null) {
			return "<result><message>用户名、邮箱和密码不能为空</message></result>";
		}
		if (users.containsKey(name)) {
			return "<result><message>用户名已存在</message></result>";
		}
		User u = new User();
		u.id = 10000 + users.size() + 1;
		u.password = password;
		u.email = email;
		users.put(name, u);
		return "<result><email>" + email + "</email><userId>" + u.id + "</userId><money>" + u.money + "</money></result>";
	}

	/** The account with that name and password (MD5), or null. */
	static synchronized User user(String name, String password) {
		User u = name == null ? null : users.get(name);
		return u != null && u.password.equals(password) ? u : null;
	}

	/** newresv books a room or asks for its guarantee, withCard confirms with a card. */
	static synchronized String order(Map<String, String> p) {
		User u = user(p.get("welrolio_username"), p.get("welrolio_password"));
		if (u == null) {
			return refusal("用户名或密码错误，请重新登录");
		}
		String act = p.get("act");
		if ("newresv".equals(act)) {
			return book(p);
		}
		Order o = null;
		for (Order each : orders) {
			if (each.user.equals(p.get("welrolio_username")) && (each.id.equals(p.get("orderId")) || each.guid.equals(p.get("guid")))) {
				o = each;
			}
		}
		if ("withCard".equals(act)) {
			return withCard(o, p);
		}
		if (o == null || !o.status.equals("booked")) {
			return refusal("订单不存在或不能操作");
		}
		if ("cancelResv".equals(act)) {
			o.status = "cancelled";
			return "{\"code\":\"0\"}";
		}
		if ("isCheckin".equals(act)) {
			o.isCheckin = 1;
			return "{\"code\":\"0\"}";
		}
		return refusal("不支持的操作");
	}

	/** The user's booked orders, newest first, with their cashback (8 % of the total). */
	static synchronized String orderList(Map<String, String> p) {
		if (user(p.get("welrolio_username"), p.get("welrolio_password")) == null) {
			return "{\"count\":\"0\",\"data\":[]}";
		}
		List<Order> mine = new ArrayList<>();
		for (Order o : orders) {
			if (o.user.equals(p.get("welrolio_username")) && o.status.equals("booked")) {
				mine.add(0, o);
			}
		}
		int offset = (int) number(p.get("offset"), 0), size = (int) number(p.get("pageSize"), 10);
		StringBuilder data = new StringBuilder();
		for (Order o : mine.subList(Math.min(offset, mine.size()), Math.min(mine.size(), offset + size))) {
			// paid out once a checked-in stay is over
			int paid = o.isCheckin == 1 && o.end.isBefore(LocalDate.now()) ? 1 : 0;
			String json = json(Map.of("orderId", o.id, "HotelId", o.hotelId, "hotelName", hotelOf(o.hotelId)[4],
					"imgurl", "http://hotel-api.example/pic/" + o.hotelId + ".png", "RoomAmount", String.valueOf(o.rooms),
					"CheckInDate", o.start.toString(), "CheckOutDate", o.end.toString(), "TotalPrice", String.valueOf(o.total)));
			data.append(data.length() == 0 ? "" : ",").append(json, 0, json.length() - 1).append(",\"profitStatus\":").append(paid)
					.append(",\"profitRevenue\":").append(o.total * 8 / 100).append(",\"isCheckin\":").append(o.isCheckin).append('}');
		}
		return "{\"count\":\"" + mine.size() + "\",\"data\":[" + data + "]}";
	}

	/** Confirms a pending order with a card of the right form. */
	static String withCard(Order o, Map<String, String> p) {
		if (o == null || !o.status.equals("pending")) {
			return refusal("没有待担保的订单");
		}
		String card = p.getOrDefault("card_number", ""), cvv = p.getOrDefault("card_cvv", ""), id = p.getOrDefault("idNumber", "");
		if (!card.matches("\\d{16}") || !cvv.matches("\\d{3}") || given(p.get("card_name")) == null || (id.length() != 15 && id.length() != 18)) {
			return refusal("信用卡信息不正确");
		}
		o.status = "booked";
		return "{\"code\":\"0\",\"orderId\":\"" + o.id + "\",\"totalPrice\":\"" + o.total + "\"}";
	}

	static String book(Map<String, String> p) {
		String[] room = null;
		for (String[] r : rooms) {
			if (r[1].equals(p.get("hotelId")) && r[2].equals(p.get("roomTypeId"))) {
				room = r;
			}
		}
		if (room == null) {
			return refusal("房型不存在");
		}
		LocalDate start = LocalDate.parse(p.get("startDate")), end = LocalDate.parse(p.get("endDate"));
		int count = (int) number(p.get("rooms"), 1), total = 0;
		for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
			if (room[9].equals("*") || room[9].contains(night.getDayOfWeek().toString().substring(0, 3))) {
				return refusal("所选日期已满房");
			}
			total += rate(room, night) * count;
		}
		if (room[10].contains("NeedGuestName") && !filled(p.get("guestName[]"), count)) {
			return refusal("请填写每间房的客人姓名");
		}
		if (room[10].contains("NeedNationality") && !filled(p.get("guestNationality[]"), count)) {
			return refusal("请填写每位客人的国籍");
		}
		Order o = new Order();
		o.id = String.valueOf(20260000 + orders.size() + 1);
		o.guid = "G" + o.id;
		o.user = p.get("welrolio_username");
		o.hotelId = room[1];
		o.roomTypeId = room[2];
		o.guestNames = p.get("guestName[]");
		o.nationalities = p.get("guestNationality[]");
		o.isChange = p.get("isChange");
		o.start = start;
		o.end = end;
		o.rooms = count;
		o.total = total;
		// the guarantee rule as HotelDestine reads it: an arrival after the hour (until 6 the next
		// morning), or the given number of rooms or more
		String rule = room[11];
		int hour = (int) number(p.getOrDefault("holdTime", "0:00").split(":")[0], 0);
		boolean guarantee = rule.startsWith("arrive:") ? hour > Integer.parseInt(rule.substring(7)) && hour < 30
				: rule.startsWith("rooms:") && count >= Integer.parseInt(rule.substring(6));
		o.status = guarantee ? "pending" : "booked";
		orders.add(o);
		return guarantee ? "{\"code\":\"1\",\"guid\":\"" + o.guid + "\"}"
				: "{\"code\":\"0\",\"orderId\":\"" + o.id + "\",\"totalPrice\":\"" + total + "\"}";
	}

	/** Whether the form gave a non-empty value for each room. */
	static boolean filled(String values, int count) {
		if (values == null) {
			return false;
		}
		String[] each = values.split("\n", -1);
		for (String v : each) {
			if (v.trim().isEmpty()) {
				return false;
			}
		}
		return each.length >= count;
	}

	static String refusal(String msg) {
		return "{\"code\":\"-1\",\"msg\":" + quote(msg) + "}";
	}

	/** act=list: the account's contact; act=add: stores it. */
	static synchronized String profile(Map<String, String> p) {
		User u = user(p.get("welrolio_username"), p.get("welrolio_password"));
		if (u == null) {
			return "{\"code\":\"-1\",\"msg\":\"用户名或密码错误\"}";
		}
		if ("add".equals(p.get("act"))) {
			u.contactName = p.get("lashouname");
			u.phone = p.get("phone");
			u.contactEmail = p.get("email");
			u.nationality = p.get("nationality");
			return "{\"code\":\"0\"}";
		}
		Map<String, String> m = new LinkedHashMap<>();
		m.put("lashouname", u.contactName);
		m.put("phone", u.phone);
		m.put("email", u.contactEmail);
		m.put("money", u.money);
		m.put("nationality", u.nationality);
		return json(m);
	}

	/** The search: filters, order and page of HotelQueryResult's list. */
	static String search(Map<String, String> p) {
		String level = first(p, "starrating", "proptype", "diamondrating");
		double low = number(p.get("lowestRate"), 0), high = number(p.get("highestRate"), Double.MAX_VALUE);
		String keywords = p.get("keywords") == null ? "" : p.get("keywords").trim();
		double[] at = null;
		if (p.get("latlng") != null && p.get("latlng").contains(",")) {
			String[] ll = p.get("latlng").split(",");
			at = new double[] { Double.parseDouble(ll[0]), Double.parseDouble(ll[1]) };
		}
		List<String[]> found = new ArrayList<>();
		for (String[] h : hotels) {
			boolean ok = given(p.get("city")) == null || h[2].equals(p.get("city"));
			ok &= given(p.get("district")) == null || h[3].equals(p.get("district"));
			ok &= level == null || (level.equals("2") ? Integer.parseInt(h[6]) <= 2 : h[6].equals(level));
			ok &= lowestRate(h[1]) >= low && lowestRate(h[1]) <= high;
			ok &= keywords.isEmpty() || h[4].contains(keywords) || h[5].contains(keywords);
			ok &= at == null || distance(at, h[7], h[8]) <= number(p.get("tolerance"), 3000);
			if (ok) {
				found.add(h);
			}
		}
		final double[] from = at;
		Comparator<String[]> order;
		switch (p.getOrDefault("orderBy", "1")) {
		case "2": order = Comparator.comparingInt((String[] h) -> lowestRate(h[1])).reversed(); break;
		case "3": order = Comparator.comparingInt((String[] h) -> Integer.parseInt(h[6])); break;
		case "4": order = Comparator.comparingInt((String[] h) -> -Integer.parseInt(h[6])); break;
		case "5": order = Comparator.comparingDouble((String[] h) -> from == null ? 0 : distance(from, h[7], h[8])); break;
		default: order = Comparator.comparingInt((String[] h) -> lowestRate(h[1]));
		}
		found.sort(order);
		int offset = (int) number(p.get("offset"), 0), size = (int) number(p.get("pageSize"), 15);
		StringBuilder data = new StringBuilder();
		for (int i = offset; i < Math.min(found.size(), offset + size); i++) {
			data.append(data.length() == 0 ? "" : ",").append(hotelJson(found.get(i), false));
		}
		return "{\"count\":\"" + found.size() + "\",\"offset\":" + offset + ",\"data\":[" + data + "]}";
	}

	/** One hotel, as HotelDatel reads it. */
	static String hotel(String id) {
		String[] h = hotelOf(id);
		return h == null ? "{\"count\":\"0\",\"offset\":0,\"data\":[]}" : "{\"count\":\"1\",\"offset\":0,\"data\":[" + hotelJson(h, true) + "]}";
	}

	static String hotelJson(String[] h, boolean detail) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("hotelId", h[1]);
		m.put("hotelName", h[4]);
		m.put("address", h[5]);
		m.put("starrating", h[6]);
		m.put("lowestRate", String.valueOf(lowestRate(h[1])));
		m.put("latitude", h[7]);
		m.put("longitude", h[8]);
		m.put("phone", h[9]);
		m.put("zip", h[10]);
		m.put("totalrooms", h[11]);
		m.put("dateopened", h[12]);
		m.put("introeditor", h[13]);
		m.put("amenities", h[14]);
		m.put("transportation", h[15]);
		m.put("picture", "http://hotel-api.example/pic/" + h[1] + ".png");
		if (detail) {
			m.put("cityName", cityName(h[2]));
			m.put("piclist", "http://hotel-api.example/pic/" + h[1] + "_1.png,http://hotel-api.example/pic/" + h[1] + "_2.png,http://hotel-api.example/pic/" + h[1] + "_3.png");
		}
		return json(m);
	}

	/** The room offers of a hotel for the nights from start to end, as HotelDatel.priceJSON reads them. */
	static String offers(String hotelId, LocalDate start, LocalDate end) {
		StringBuilder out = new StringBuilder();
		for (String[] r : rooms) {
			if (!r[1].equals(hotelId)) {
				continue;
			}
			String[] h = hotelOf(hotelId);
			StringBuilder rates = new StringBuilder();
			int total = 0;
			boolean full = false;
			for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
				total += rate(r, night);
				full |= r[9].equals("*") || r[9].contains(night.getDayOfWeek().toString().substring(0, 3));
				rates.append(rates.length() == 0 ? "" : ",").append("{\"Date\":\"").append(night).append("T00:00:00\",\"MemberRate\":").append(rate(r, night)).append('}');
			}
			StringBuilder booking = new StringBuilder();
			if (r[10].contains("NeedNationality")) {
				booking.append("{\"BookingRuleTypeCode\":\"1\",\"Description\":\"此房型须填写每位客人的国籍\"}");
			}
			if (r[10].contains("NeedGuestName")) {
				booking.append(booking.length() == 0 ? "" : ",").append("{\"BookingRuleTypeCode\":\"2\",\"Description\":\"须填写N位客人的姓名\"}");
			}
			Map<String, String> m = new LinkedHashMap<>();
			m.put("HotelId", hotelId);
			m.put("HotelName", h[4]);
			m.put("RoomTypeId", r[2]);
			m.put("RoomName", r[3]);
			m.put("bedType", r[4]);
			m.put("RoomInvStatusCode", full ? "1" : "0");
			m.put("RatePlanID", r[2] + "1");
			m.put("RatePlanCode", "RP" + r[2]);
			m.put("TotalPrice", String.valueOf(total));
			m.put("RatePlanName", r[3] + (r[5].equals("含早") ? "含早价" : "标准价"));
			m.put("breakfast", r[5]);
			m.put("CurrencyCode", "RMB");
			m.put("DailyPrice", String.valueOf(rate(r, start)));
			m.put("IsBroadband", r[6]);
			String json = json(m);
			out.append(out.length() == 0 ? "" : ",").append(json, 0, json.length() - 1)
					.append(",\"PricePlan\":{\"GuestTypeCode\":\"1\",\"Rates\":[").append(rates)
					.append("],\"AddValueDesc\":[\"").append(r[5]).append("\",\"").append(r[6]).append("\"],\"BookingRules\":[").append(booking)
					.append("],\"GaranteeRules\":[").append(guarantee(r[11])).append("]}}");
		}
		return "[" + out + "]";
	}

	/** The guarantee rule of a room with its RuleValues at the positions HotelDatel reads. */
	static String guarantee(String rule) {
		if (rule.isEmpty()) {
			return "";
		}
		boolean arrive = rule.startsWith("arrive:");
		String limit = rule.substring(rule.indexOf(':') + 1);
		String[] values = new String[17];
		Arrays.fill(values, "");
		values[6] = arrive ? "1" : "0";
		values[7] = arrive ? limit + ":00" : "";
		values[8] = arrive ? "06:00" : "";
		values[9] = arrive ? "1" : "0";
		values[10] = arrive ? "0" : "1";
		values[11] = arrive ? "" : limit;
		values[15] = "1";
		StringBuilder v = new StringBuilder();
		for (String value : values) {
			v.append(v.length() == 0 ? "" : ",").append("{\"Value\":").append(quote(value)).append('}');
		}
		String text = arrive ? limit + "点后到店须信用卡担保" : "预订" + limit + "间及以上须信用卡担保";
		return "{\"Description\":" + quote(text) + ",\"GaranteeRulesTypeCode\":\"" + (arrive ? 1 : 2) + "\",\"RuleValues\":[" + v + "]}";
	}

	static int rate(String[] room, LocalDate night) {
		DayOfWeek day = night.getDayOfWeek();
		return Integer.parseInt(day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY ? room[8] : room[7]);
	}

	static String[] hotelOf(String id) {
		for (String[] h : hotels) {
			if (h[1].equals(id)) {
				return h;
			}
		}
		return null;
	}

	/** The bundled cities (res/raw/newhotel) with the position of their centre. */
	private static final String[][] CITIES = { { "0101", "北京", "39.9042", "116.4074" }, { "0201", "上海", "31.2304", "121.4737" },
			{ "2001", "广州", "23.1291", "113.2644" }, { "1201", "杭州", "30.2741", "120.1551" }, { "0301", "天津", "39.3434", "117.3616" } };

	/** Reverse geocoding: the nearest bundled city as a locality. */
	static String geocode(String latlng) {
		// A latlng that is missing or not two comma-separated numbers throws here, so the handler
		// answers 500, whereas the public geocoding service that this path imitates answers 200
		// with a JSON status such as INVALID_REQUEST. Every query parameter other than latlng,
		// such as a language or a key, is ignored.
		String[] ll = latlng.split(",");
		double[] at = { Double.parseDouble(ll[0]), Double.parseDouble(ll[1]) };
		String[] nearest = CITIES[0];
		for (String[] c : CITIES) {
			if (distance(at, c[2], c[3]) < distance(at, nearest[2], nearest[3])) {
				nearest = c;
			}
		}
		// There is always exactly one result with a single locality component, for whichever of
		// the five bundled cities is nearest, however far away the point lies. The public service
		// instead returns a list of results with all address levels, a formatted address and
		// geometry, or ZERO_RESULTS where nothing is found.
		return "{\"results\":[{\"address_components\":[{\"long_name\":\"" + nearest[1] + "市\",\"short_name\":\"" + nearest[1]
				+ "\",\"types\":[\"locality\",\"political\"]}]}],\"status\":\"OK\"}";
	}

	static String cityName(String id) {
		for (String[] c : CITIES) {
			if (c[0].equals(id)) {
				return c[1];
			}
		}
		return "";
	}

	static int lowestRate(String hotelId) {
		int low = Integer.MAX_VALUE;
		for (String[] r : rooms) {
			if (r[1].equals(hotelId)) {
				low = Math.min(low, Integer.parseInt(r[7]));
			}
		}
		return low;
	}

	/** Metres between two points. */
	static double distance(double[] at, String latitude, String longitude) {
		double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(Double.parseDouble(latitude));
		double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(longitude) - at[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	static String first(Map<String, String> p, String... keys) {
		for (String k : keys) {
			if (given(p.get(k)) != null) {
				return p.get(k);
			}
		}
		return null;
	}

	/** A value the app really chose: not missing, empty or the text "null". */
	static String given(String v) {
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	static double number(String v, double otherwise) {
		try {
			return Double.parseDouble(v);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static String json(Map<String, String> m) {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, String> e : m.entrySet()) {
			b.append(b.length() == 1 ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		}
		return b.append('}').toString();
	}

	static String quote(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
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
			String value = eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
			// as PHP reads a form: a name ending in [] collects its values (one a line), another keeps the last
			p.put(key, key.endsWith("[]") && p.containsKey(key) ? p.get(key) + "\n" + value : value);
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
