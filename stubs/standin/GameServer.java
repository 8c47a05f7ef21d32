/*
 * Stand-in for the game's servers, which can't be had (a game's server is not rebuilt): one plain
 * HTTP server on 127.0.0.1 answering, in the shapes the app parses,
 * <ul>
 * <li>the SOAP 1.1 service (POST .../Service1.svc, namespace http://tempuri.org/, contract
 * IService1);</li>
 * <li>the points and level REST service (POST .../Over/cricket/get_LSP/ and .../Validate_User/,
 * form field userid);</li>
 * <li>the OTP REST service (GET .../whatanotp/Service.svc/SendOtp/{user}/{mobile} and
 * .../UpdateMobileStatus/{user}/{mobile}).</li>
 * </ul>
 * Teams, matches, balls, scorecards, the points table and seeded users come from a data file
 * (stubs/standin/matches.txt by default); users, OTPs and predictions it is told are kept in
 * memory. Command line: {@code java standin.GameServer PORT [DATA_FILE]}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GameServer {

	static class Team {
		String id, name, abbr;
	}

	static class Match {
		String id, date, time, overs, code, venue, text;
		Team team1, team2;
	}

	static class User {
		String id, name, email, password, mobile = "", fbId, regId;
		boolean verified;
		int level = 1, points = 5000;
	}

	private final HttpServer http;
	private String series = "";
	private final Map<String, Team> teams = new LinkedHashMap<String, Team>();
	private final Map<String, Match> matches = new LinkedHashMap<String, Match>();
	/** Deliveries per "match|team", each {over, runs or WKT, RUN/WID/NBL/WKT}. */
	private final Map<String, List<String[]>> balls = new HashMap<String, List<String[]>>();
	private final Map<String, List<String>> batting = new HashMap<String, List<String>>();
	private final Map<String, List<String>> bowling = new HashMap<String, List<String>>();
	private final List<String> pointsTable = new ArrayList<String>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	/** The OTP sent to each "user|mobile". */
	private final Map<String, String> otps = new HashMap<String, String>();
	/** Picks and points (12 values) per "user|match|team id", then per over. */
	private final Map<String, TreeMap<Integer, String[]>> predictions = new HashMap<String, TreeMap<Integer, String[]>>();
	private int nextUserId = 1000;
	private final Random random = new Random();

	public static void main(String[] args) throws IOException {
		GameServer server = start(Integer.parseInt(args[0]),
				new File(args.length > 1 ? args[1] : "stubs/standin/matches.txt"));
		System.out.println("Stand-in game server on http://127.0.0.1:" + server.port());
	}

	public static GameServer start(int port, File dataFile) throws IOException {
		return new GameServer(port, dataFile);
	}

	private GameServer(int port, File dataFile) throws IOException {
		load(dataFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void load(File dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("series")) {
				series = f[1];
			} else if (f[0].equals("team")) {
				Team team = new Team();
				team.id = f[1];
				team.name = f[2];
				team.abbr = f[3];
				teams.put(team.id, team);
			} else if (f[0].equals("match")) {
				Match match = new Match();
				match.id = f[1];
				match.date = f[2];
				match.time = f[3];
				match.overs = f[4];
				match.code = f[5];
				match.team1 = teams.get(f[6]);
				match.team2 = teams.get(f[7]);
				match.venue = f[8];
				match.text = f[9];
				matches.put(match.id, match);
			} else if (f[0].equals("balls")) {
				for (String ball : f[4].trim().split("\\s+")) {
					String type = ball.endsWith("wd") ? "WID" : ball.endsWith("nb") ? "NBL" : ball.equals("W") ? "WKT" : "RUN";
					String runs = ball.equals("W") ? "WKT" : ball.replaceAll("[a-z]", "");
					list(balls, f[1] + "|" + f[2]).add(new String[] { f[3], runs, type });
				}
			} else if (f[0].equals("bat")) {
				list(batting, f[1] + "|" + f[2]).add(f[3]);
			} else if (f[0].equals("bowl")) {
				list(bowling, f[1] + "|" + f[2]).add(f[3]);
			} else if (f[0].equals("points")) {
				pointsTable.add(f[1]);
			} else if (f[0].equals("pick")) {
				String[] values = (f[5] + "," + f[6]).split(",", -1);
				predictionsOf(f[1], f[2], f[3]).put(Integer.valueOf(f[4]), values);
			} else if (f[0].equals("user")) {
				User user = new User();
				user.id = f[1];
				user.name = f[2];
				user.email = f[3];
				user.password = f[4];
				user.mobile = f[5];
				user.verified = f[6].equals("1");
				user.level = Integer.parseInt(f[7]);
				user.points = Integer.parseInt(f[8]);
				users.put(user.id, user);
				nextUserId = Math.max(nextUserId, Integer.parseInt(user.id) + 1);
			}
		}
	}

	private static <T> List<T> list(Map<String, List<T>> map, String key) {
		if (!map.containsKey(key)) {
			map.put(key, new ArrayList<T>());
		}
		return map.get(key);
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		int status = 200;
		String type = "application/json";
		String reply;
		try {
			if (path.endsWith(".svc") && exchange.getRequestMethod().equals("POST")) {
				type = "text/xml; charset=utf-8";
				reply = soap(body);
			} else if (path.contains("/Over/cricket/")) {
				reply = rest(path, form(new String(body, StandardCharsets.UTF_8)).get("userid"));
			} else if (path.contains("/whatanotp/Service.svc/")) {
				reply = otp(path.substring(path.indexOf("/Service.svc/") + 13).split("/"));
			} else {
				status = 404;
				reply = "not found";
			}
		} catch (Exception e) {
			status = 500;
			type = "text/xml; charset=utf-8";
			reply = envelope("<s:Fault><faultcode>s:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></s:Fault>");
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	// ---------------------------------------------------------------- SOAP

	private String soap(byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element call = firstElement(firstElement(envelope, "Body"), null);
		Map<String, String> p = new HashMap<String, String>();
		for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				Element e = (Element) child;
				p.put(e.getLocalName(), "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
						? null : e.getTextContent());
			}
		}
		String method = call.getLocalName();
		Object result = answer(method, p);
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(method).append("Response xmlns=\"http://tempuri.org/\">");
		write(xml, method + "Result", result);
		xml.append("</").append(method).append("Response>");
		return envelope(xml.toString());
	}

	private Object answer(String method, Map<String, String> p) {
		if (method.equals("CheckLogin")) {
			User user = "1".equals(p.get("flg")) ? byFacebookId(p.get("uName")) : byEmail(p.get("uName"));
			boolean ok = user != null && ("1".equals(p.get("flg")) || user.password.equals(p.get("uPass")));
			return ok ? user.id : "0";
		} else if (method.equals("CheckStatus")) {
			User user = "1".equals(p.get("flg")) ? byFacebookId(p.get("uName")) : byEmail(p.get("uName"));
			return user != null && user.verified ? "VERIFIED" : "UNVERIFIED";
		} else if (method.equals("ForgotPassword")) {
			return byEmail(p.get("email")) != null ? "1" : "0";
		} else if (method.equals("CreateNewUser")) {
			if (blank(p.get("uName")) || blank(p.get("uPass")) || blank(p.get("uEmail"))) {
				return "0,0";
			}
			if (byEmail(p.get("uEmail")) != null) {
				return "3,0";
			}
			User user = newUser(p.get("uName"));
			user.email = p.get("uEmail");
			user.password = p.get("uPass");
			return "1," + user.id;
		} else if (method.equals("CreateFBUser")) {
			User user = byFacebookId(p.get("FB_Id"));
			if (user == null) {
				user = newUser(p.get("FBuName"));
				user.fbId = p.get("FB_Id");
			}
			return "1," + user.id;
		} else if (method.equals("SendOtp")) {
			return sendOtp(p.get("userID"), p.get("mobile"));
		} else if (method.equals("UpdateMobileStatus")) {
			return verifyMobile(p.get("userID"), p.get("mobile")) ? "1" : "0";
		} else if (method.equals("UpdateUserRegID")) {
			User user = users.get(p.get("userID"));
			if (user == null) {
				return "0";
			}
			user.regId = p.get("regID");
			return "1";
		} else if (method.equals("match_details_newNV")) {
			List<Object> result = new ArrayList<Object>();
			for (Match m : matches.values()) {
				result.add(Arrays.asList(join(",", m.id, m.date, m.time, m.overs, m.text, m.team1.abbr, m.team1.name,
						m.team2.abbr, m.team2.name, m.team1.id, m.team2.id, m.venue, m.code)));
			}
			User user = users.get(p.get("id"));
			result.add(Arrays.asList(user != null ? user.name : "Guest"));
			return result;
		} else if (method.equals("GetLiveScore") || method.equals("GetLiveScoreNV")) {
			List<Object> result = new ArrayList<Object>();
			if (method.equals("GetLiveScoreNV")) {
				result.add("Total points: " + totalPoints(users.get(p.get("userID"))));
			}
			for (Match m : matches.values()) {
				int[] score = matchScore(p.get("userID"), m);
				if (score != null) {
					result.add(m.team1.name + " vs " + m.team2.name + ": " + score[0] + " points");
				}
			}
			return result;
		} else if (method.equals("PointsDetail") || method.equals("PointsDetailNV")) {
			List<Object> result = new ArrayList<Object>();
			for (String row : pointsTable) {
				result.add(method.equals("PointsDetailNV") ? row + "," + series : row);
			}
			return result;
		} else if (method.equals("GetMatchFixtures")) {
			List<Object> result = new ArrayList<Object>();
			for (Match m : matches.values()) {
				result.add(join(",", "Match " + m.id, m.date, m.time, m.team1.abbr + " vs " + m.team2.abbr, m.venue, m.text,
						m.team1.name, m.team2.name, m.date));
			}
			return result;
		} else if (method.equals("MatchNewShortScoreCardNV")) {
			return shortScoreCard(matches.get(p.get("matchID")), users.get(p.get("userid")));
		} else if (method.equals("MatchNewScoreCardNV")) {
			Match m = matches.get(p.get("matchID"));
			Team team = team(p.get("t1"));
			Team[] sides = sides(m);
			String totals = sides[0].name + "#" + total(m, sides[0]) + "," + sides[1].name + "#" + total(m, sides[1]);
			return Arrays.asList(Arrays.asList(totals), rows(batting, m.id + "|" + team.id), rows(bowling, m.id + "|" + team.id));
		} else if (method.equals("OverWiseRun")) {
			List<Object> result = new ArrayList<Object>();
			for (String[] ball : rows(balls, p.get("matchID") + "|" + team(p.get("teamID")).id)) {
				result.add(join(",", ball));
			}
			return result;
		} else if (method.equals("SubmitUserGame")) {
			int saved = 0;
			for (String record : p.get("predVals").split(",")) {
				String[] f = record.split("#", -1);
				String[] values = new String[12];
				System.arraycopy(f, 4, values, 0, 6);
				System.arraycopy(f, 11, values, 6, 6);
				User user = users.get(f[0]);
				if (user == null || user.level < 5) {
					Arrays.fill(values, 6, 12, "0"); // bets are laid from level 5 only
				}
				predictionsOf(f[0], f[1], f[2]).put(Integer.valueOf(f[3]), values);
				saved++;
			}
			return String.valueOf(saved);
		} else if (method.equals("GetUserPredictionDetails")) {
			List<Object> result = new ArrayList<Object>();
			TreeMap<Integer, String[]> picks = predictionsOf(p.get("user"), p.get("matchId"), team(p.get("teamId")).id);
			for (Map.Entry<Integer, String[]> over : picks.entrySet()) {
				String[] v = over.getValue();
				result.add(join(",", String.valueOf(over.getKey()), v[0], v[1], v[2], v[3], v[4], v[5], "0", "0", v[6], v[7],
						v[8], v[9], v[10], v[11]));
			}
			return result;
		} else if (method.equals("CheckOverWisePredictionScore")) {
			Match m = matches.get(p.get("matchId"));
			return String.valueOf(overScore(p.get("userid"), m, team(p.get("teamID")), Integer.parseInt(p.get("over")))[0]);
		} else if (method.equals("GetOverWiseNV")) {
			Match m = matches.get(p.get("mtID"));
			Team team = team(p.get("btTmId"));
			int over = Integer.parseInt(p.get("over"));
			int[] score = overScore(p.get("userID"), m, team, over);
			String[] picks = predictionsOf(p.get("userID"), m.id, team.id).get(over);
			List<String> prediction = new ArrayList<String>(Arrays.asList("OVER " + over, "" + score[0], "" + score[1], "" + score[2]));
			List<String> actual = legalBalls(m, team, over);
			for (int i = 0; i < 6; i++) {
				prediction.add(picks == null || blank(picks[i]) ? "-" : picks[i]);
				if (actual.size() <= i) {
					actual.add("-");
				}
			}
			return Arrays.asList(join("#", prediction.toArray(new String[0])), join("#", actual.toArray(new String[0])));
		}
		throw new IllegalArgumentException("Unknown method " + method);
	}

	/** The side batting now (or last, in a finished match) first, then the other: team 2 bats once it has deliveries. */
	private Team[] sides(Match m) {
		return rows(balls, m.id + "|" + m.team2.id).isEmpty() ? new Team[] { m.team1, m.team2 } : new Team[] { m.team2, m.team1 };
	}

	private List<Object> shortScoreCard(Match m, User user) {
		Team[] sides = sides(m);
		Team batting = sides[0];
		List<String> batsmen = rows(this.batting, m.id + "|" + batting.id);
		List<String> bowlers = rows(bowling, m.id + "|" + batting.id);
		String teams = batting.name + "#" + total(m, batting) + "#" + batting.id + "#" + runRate(m, batting) + ","
				+ sides[1].name + "#" + total(m, sides[1]) + "#" + sides[1].id + "#" + (batting == m.team2 ? "2" : "1") + ","
				+ m.text;
		return Arrays.<Object>asList(Arrays.asList(teams),
				batsmen.subList(Math.max(0, batsmen.size() - 2), batsmen.size()),
				bowlers.subList(Math.max(0, bowlers.size() - 1), bowlers.size()),
				Arrays.asList(m.code + "#" + m.text + "#" + totalPoints(user)));
	}

	/** "runs#wickets#overs" of a team's innings. */
	private String total(Match m, Team team) {
		int[] innings = innings(m, team);
		return innings[0] + "#" + innings[1] + "#" + innings[2] / 6 + "." + innings[2] % 6;
	}

	private String runRate(Match m, Team team) {
		int[] innings = innings(m, team);
		return innings[2] == 0 ? "0.00" : String.format(java.util.Locale.ROOT, "%.2f", innings[0] * 6.0 / innings[2]);
	}

	/** {runs, wickets, legal deliveries} of a team's innings, counted from its deliveries. */
	private int[] innings(Match m, Team team) {
		int[] innings = new int[3];
		for (String[] ball : rows(balls, m.id + "|" + team.id)) {
			if (ball[1].equals("WKT")) {
				innings[1]++;
			} else {
				innings[0] += Integer.parseInt(ball[1]);
			}
			if (!ball[2].equals("WID") && !ball[2].equals("NBL")) {
				innings[2]++;
			}
		}
		return innings;
	}

	/** The over's legal deliveries in order: runs, or WKT. */
	private List<String> legalBalls(Match m, Team team, int over) {
		List<String> result = new ArrayList<String>();
		for (String[] ball : rows(balls, m.id + "|" + team.id)) {
			if (ball[0].equals(String.valueOf(over)) && !ball[2].equals("WID") && !ball[2].equals("NBL")) {
				result.add(ball[1]);
			}
		}
		return result;
	}

	/**
	 * {score, bets laid, gain} of a user's predictions for one over: a correct run scores 10, a
	 * correct wicket 50; the bets on correct balls are won and those on wrong bowled balls lost.
	 */
	private int[] overScore(String userId, Match m, Team team, int over) {
		int[] score = new int[3];
		String[] picks = predictionsOf(userId, m.id, team.id).get(over);
		List<String> actual = legalBalls(m, team, over);
		for (int i = 0; picks != null && i < 6; i++) {
			if (blank(picks[i])) {
				continue;
			}
			int bet = blank(picks[i + 6]) ? 0 : Integer.parseInt(picks[i + 6]);
			score[1] += bet;
			if (i < actual.size()) {
				boolean right = picks[i].equalsIgnoreCase(actual.get(i));
				score[0] += right ? (actual.get(i).equals("WKT") ? 50 : 10) : 0;
				score[2] += right ? bet : -bet;
			}
		}
		return score;
	}

	/** {score, gain} over all of a user's predictions in a match, or null when there are none. */
	private int[] matchScore(String userId, Match m) {
		int[] score = null;
		for (Team team : Arrays.asList(m.team1, m.team2)) {
			for (Integer over : predictionsOf(userId, m.id, team.id).keySet()) {
				int[] o = overScore(userId, m, team, over);
				score = score == null ? new int[2] : score;
				score[0] += o[0];
				score[1] += o[2];
			}
		}
		return score;
	}

	/** The user's record points plus all that the user's predictions scored and gained. */
	private int totalPoints(User user) {
		if (user == null) {
			return 0;
		}
		int points = user.points;
		for (Match m : matches.values()) {
			int[] score = matchScore(user.id, m);
			points += score == null ? 0 : score[0] + score[1];
		}
		return points;
	}

	// ---------------------------------------------------------------- REST

	private String rest(String path, String userId) {
		User user = users.get(userId);
		if (path.contains("/get_LSP")) {
			int score = 0;
			for (Match m : matches.values()) {
				int[] s = user == null ? null : matchScore(user.id, m);
				score += s == null ? 0 : s[0];
			}
			return "{\"get_LSP\":[{\"level\":\"" + (user == null ? 1 : user.level) + "\",\"points\":\"" + totalPoints(user)
					+ "\",\"score\":\"" + score + "\"}]}";
		}
		if (path.contains("/Validate_User")) {
			return "{\"Validate_User\":[{\"status\":\"" + (user != null && user.verified ? 1 : 0) + "\"}]}";
		}
		throw new IllegalArgumentException("Unknown path " + path);
	}

	private String otp(String[] call) {
		if (call[0].equals("SendOtp")) {
			return "{\"SendOtpResult\":\"" + sendOtp(call[1], call[2]) + "\"}";
		}
		if (call[0].equals("UpdateMobileStatus")) {
			return "{\"UpdateMobileStatusResult\":\"" + (verifyMobile(call[1], call[2]) ? "success" : "0") + "\"}";
		}
		throw new IllegalArgumentException("Unknown OTP call " + call[0]);
	}

	private String sendOtp(String userId, String mobile) {
		String otp = String.valueOf(1000 + random.nextInt(9000));
		otps.put(userId + "|" + mobile, otp);
		return otp;
	}

	/** Accepted only for a user and number that an OTP was sent to; the user is then verified. */
	private boolean verifyMobile(String userId, String mobile) {
		User user = users.get(userId);
		if (user == null || otps.remove(userId + "|" + mobile) == null) {
			return false;
		}
		user.mobile = mobile;
		user.verified = true;
		return true;
	}

	// ---------------------------------------------------------------- helpers

	private User newUser(String name) {
		User user = new User();
		user.id = String.valueOf(nextUserId++);
		user.name = name;
		users.put(user.id, user);
		return user;
	}

	private User byEmail(String email) {
		for (User user : users.values()) {
			if (email != null && email.trim().equalsIgnoreCase(user.email)) {
				return user;
			}
		}
		return null;
	}

	private User byFacebookId(String fbId) {
		for (User user : users.values()) {
			if (fbId != null && fbId.equals(user.fbId)) {
				return user;
			}
		}
		return null;
	}

	/** A team by id or by name. */
	private Team team(String idOrName) {
		for (Team team : teams.values()) {
			if (team.id.equals(idOrName) || team.name.equalsIgnoreCase(idOrName)) {
				return team;
			}
		}
		throw new IllegalArgumentException("Unknown team " + idOrName);
	}

	private TreeMap<Integer, String[]> predictionsOf(String userId, String matchId, String teamId) {
		String key = userId + "|" + matchId + "|" + teamId;
		if (!predictions.containsKey(key)) {
			predictions.put(key, new TreeMap<Integer, String[]>());
		}
		return predictions.get(key);
	}

	private static <T> List<T> rows(Map<String, List<T>> map, String key) {
		return map.containsKey(key) ? map.get(key) : new ArrayList<T>();
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static String join(String separator, String... parts) {
		return String.join(separator, parts);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** A string becomes one element; a list becomes an element of "string" or "ArrayOfstring" items. */
	private static void write(StringBuilder xml, String name, Object value) {
		xml.append('<').append(name).append('>');
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				write(xml, item instanceof List ? "ArrayOfstring" : "string", item);
			}
		} else {
			xml.append(escape(String.valueOf(value)));
		}
		xml.append("</").append(name).append('>');
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<s:Body>" + body + "</s:Body></s:Envelope>";
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
				return (Element) child;
			}
		}
		throw new IllegalArgumentException("No element " + localName + " in " + parent.getLocalName());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
