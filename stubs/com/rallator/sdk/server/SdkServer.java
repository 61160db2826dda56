/*
 * Stand-in for the SDK server behind StaticVariable.BASE_URL, for runs and tests on this machine.
 * startAsProxy serves HTTPS on 127.0.0.1 with the certificate for the server's host name that the
 * build makes (target/sdkserver.p12), has the JVM's HTTPS connections trust it and points the JVM's
 * https.proxyHost/https.proxyPort at a tunnel in front of it, so that every request reaches it with
 * its path and Host intact. It keeps accounts, tokens and orders in memory, checks each request's
 * sign (MD5 of the body and the appKey) and answers in the JSON its clients read: errno 1 ok,
 * 2 token unknown, otherwise msg.
 */
package com.rallator.sdk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallator.sdk.tools.DesTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SdkServer implements HttpHandler {
	/** /game/init: 0 the game logs in through YSDK, other values through the union login. */
	public int ysdkCanSwitchLogin = 1;
	/** /game/init: 0 no update, 1 optional, 2 forced. */
	public int update = 0;
	public String updateVersion = "";
	public String updateUrl = "";
	public String updateNotice = "";
	/** /ysdk/payinit: 1 makes the game pay through PayActivity; whether the order is already paid. */
	public int canSwitch = 0;
	public boolean isPaySuccess = false;
	/** /user/checkdatastate: the time of the newest page of each kind. */
	private final int dataTime = (int) (System.currentTimeMillis() / 1000);
	/** The key requests are signed with; another value makes every request fail its sign check. */
	public String appKey;
	/** Every path asked for, in order, and the last body sent to each. */
	public final List<String> paths = new ArrayList<>();
	public final Map<String, String> bodies = new HashMap<>();

	private HttpsServer server;
	private ServerSocket proxy;
	private final Map<String, Account> byName = new HashMap<>();
	private final Map<String, Account> byToken = new HashMap<>();
	private final Map<String, Account> byYsdkUid = new HashMap<>();
	private final Map<String, Account> orders = new HashMap<>();

	private static class Account {
		int userid;
		String username;
		String password;
		String randomId;
		boolean certified;
	}

	public SdkServer(String appKey) {
		this.appKey = appKey;
	}

	/** Serves HTTPS and its tunnel on free loopback ports and routes the JVM's https requests to them. */
	public void startAsProxy() throws Exception {
		char[] password = "sdkserver".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/sdkserver.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this);
		server.start();
		proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			@Override
			public void run() {
				while (!proxy.isClosed()) {
					try {
						tunnel(proxy.accept());
					} catch (IOException e) {
						// stop() closed the proxy, or a client left before its tunnel opened
					}
				}
			}
		});
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	public void stop() throws IOException {
		server.stop(0);
		proxy.close();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** Reads the client's CONNECT up to its blank line, answers it and joins the client to the HTTPS server. */
	private void tunnel(Socket client) throws IOException {
		InputStream in = client.getInputStream();
		for (int ends = 0, b; ends < 4 && (b = in.read()) != -1; ) {
			ends = b == '\r' || b == '\n' ? ends + 1 : 0;
		}
		Socket target = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort());
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
		pipe(in, target);
		pipe(target.getInputStream(), client);
	}

	/** Copies from one side of a tunnel to the other until either side closes, then closes both. */
	private static void pipe(final InputStream from, final Socket to) {
		daemon(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[8192];
				try {
					for (int len; (len = from.read(buffer)) != -1; ) {
						to.getOutputStream().write(buffer, 0, len);
					}
				} catch (IOException e) {
					// the other side closed the tunnel
				}
				try {
					to.close();
				} catch (IOException ignored) {
				}
			}
		});
	}

	private static void daemon(Runnable run) {
		Thread thread = new Thread(run);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/v3", "");
		String query = exchange.getRequestURI().getQuery();
		String body = read(exchange.getRequestBody());
		paths.add(path);
		bodies.put(path, body);
		JsonObject answer;
		if (query == null || !query.equals("sign=" + DesTool.md5(body + appKey))) {
			answer = fail(0, "签名错误");
		} else {
			answer = answer(path, JsonParser.parseString(body).getAsJsonObject(),
					"https://" + exchange.getRequestHeaders().getFirst("Host") + "/v3");
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] out = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private JsonObject answer(String path, JsonObject req, String base) {
		JsonObject data = new JsonObject();
		Account account = byToken.get(text(req, "token"));
		switch (path) {
			case "/game/init":
				data.addProperty("recommend_game_url", base + "/page/recommend");
				data.addProperty("gift_url", base + "/page/gift");
				data.addProperty("activity_url", base + "/page/activity");
				data.addProperty("bbs_url", base + "/page/bbs");
				data.addProperty("message_center_url", base + "/page/message");
				data.addProperty("service_center_url", base + "/page/service");
				data.addProperty("ysdk_can_switch_login", ysdkCanSwitchLogin);
				data.addProperty("update", update);
				data.addProperty("update_version", updateVersion);
				data.addProperty("update_url", updateUrl);
				data.addProperty("update_notice", updateNotice);
				return ok(data);
			case "/user/login": {
				String name = text(req, "username");
				Account known = byName.get(name);
				if (known == null) {
					known = newAccount(name, text(req, "password"), text(req, "random_id"));
				} else if (!known.password.equals(text(req, "password"))) {
					return fail(0, "密码错误");
				}
				return ok(login(known, ""));
			}
			case "/user/deviceuser": {
				JsonArray names = new JsonArray();
				for (Account a : byName.values()) {
					if (a.randomId.equals(text(req, "random_id"))) {
						names.add(a.username);
					}
				}
				data.add("accounts_list", names);
				return ok(data);
			}
			case "/ysdk/login": {
				String uid = text(req, "ysdk_uid");
				if (uid.isEmpty() || text(req, "ysdk_token").isEmpty()) {
					return fail(0, "YSDK登录校验失败");
				}
				Account known = byYsdkUid.get(uid);
				String password = "";
				if (known == null) {
					password = UUID.randomUUID().toString().substring(0, 8);
					known = newAccount("ysdk" + (byName.size() + 10001), password, text(req, "random_id"));
					byYsdkUid.put(uid, known);
					password = encrypt(password);
				}
				return ok(login(known, password));
			}
			default:
				break;
		}
		if (account == null) {
			return path.startsWith("/user/") || path.startsWith("/pay/") || path.startsWith("/ysdk/")
					? fail(2, "登录已过期") : null;
		}
		switch (path) {
			case "/user/creategamerole":
				return ok(data);
			case "/user/checkdatastate":
				for (String key : new String[]{"recommand_time", "last_news", "last_gift", "last_message",
						"last_service_message"}) {
					data.addProperty(key, dataTime);
				}
				return ok(data);
			case "/pay/fcm/identify":
				data.addProperty("is_identify", account.certified ? 1 : 0);
				return ok(data);
			case "/user/setidcard":
				if (text(req, "real_name").isEmpty() || text(req, "id_card").length() != 18) {
					return fail(0, "身份证信息有误");
				}
				account.certified = true;
				return ok(data);
			case "/ysdk/payinit":
			case "/pay/payinit": {
				String orderId = UUID.randomUUID().toString().replace("-", "");
				orders.put(orderId, account);
				data.addProperty("order_id", orderId);
				data.addProperty("can_switch", canSwitch);
				data.addProperty("is_pay_success", isPaySuccess);
				data.addProperty("callback_url", base + "/ysdk/paycallback");
				return ok(data);
			}
			case "/ysdk/paycallback":
				return orders.get(text(req, "order_id")) == account ? ok(data) : fail(0, "订单不存在");
			default:
				return null;
		}
	}

	private Account newAccount(String name, String password, String randomId) {
		Account a = new Account();
		a.userid = byName.size() + 10001;
		a.username = name;
		a.password = password;
		a.randomId = randomId;
		byName.put(name, a);
		return a;
	}

	private JsonObject login(Account a, String password) {
		String token = UUID.randomUUID().toString();
		byToken.put(token, a);
		int tstamp = (int) (System.currentTimeMillis() / 1000);
		JsonObject data = new JsonObject();
		data.addProperty("userid", a.userid);
		data.addProperty("username", a.username);
		data.addProperty("password", password);
		data.addProperty("token", token);
		data.addProperty("tstamp", tstamp);
		data.addProperty("sign", DesTool.md5(a.userid + "" + tstamp + appKey));
		return data;
	}

	private String encrypt(String text) {
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonObject ok(JsonObject data) {
		JsonObject o = fail(1, "ok");
		o.add("data", data);
		return o;
	}

	private static JsonObject fail(int errno, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errno", errno);
		o.addProperty("msg", msg);
		return o;
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}
}
