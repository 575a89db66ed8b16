/*
 * Stand-in for the two servers that can't be had here, on 127.0.0.1 and a free port:
 * the ranking server (/Apps/CupidPuzzle/Bridge.php) and the publisher's ad server
 * (/Apps/PublisherAds/Bridge.php), which also serves its banners (/Banners/<id>.png).
 */
package com.valroren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

public class StandInServer {

	public static final String RANKING_PATH = "/Apps/CupidPuzzle/Bridge.php";
	public static final String ADS_PATH = "/Apps/PublisherAds/Bridge.php";
	public static final int PAGE_SIZE = 10;

	private final HttpServer Server;
	private final Map<String, Map<String, String>> Rankings = new LinkedHashMap<>();
	private final List<Map<String, String>> Ads = new ArrayList<>();
	private final Map<Integer, Integer> Clicks = new HashMap<>();

	public StandInServer() throws IOException {
		Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Server.createContext(RANKING_PATH, exchange -> answer(exchange, "application/json", ranking(form(exchange))));
		Server.createContext(ADS_PATH, exchange -> answer(exchange, "application/json", ads(form(exchange))));
		// Sent as plain bytes: the JVM's URL.getContent() turns image/png into an AWT image, Android's into a stream
		Server.createContext("/Banners/", exchange -> answer(exchange, "application/octet-stream", banner()));
		Server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + Server.getAddress().getPort() + path;
	}

	public void stop() {
		Server.stop(0);
	}

	/* An ad for getAd to hand out: Type is "Web" or "AndroidMarket" */
	public synchronized void addAd(int id, String type, String url) {
		Map<String, String> Ad = new LinkedHashMap<>();
		Ad.put("Id", String.valueOf(id));
		Ad.put("BannerUrl", url("/Banners/" + id + ".png"));
		Ad.put("Type", type);
		Ad.put("Url", url);
		Ads.add(Ad);
	}

	public synchronized int clicks(int adId) {
		return Clicks.getOrDefault(adId, 0);
	}

	private synchronized String ranking(Map<String, String> request) {
		if ("storeRanking".equals(request.get("Action"))) {
			Map<String, String> Entry = new LinkedHashMap<>();
			for (String Field : new String[] { "PlayerID", "Alias", "Avatar", "Country", "Score" }) {
				Entry.put(Field, request.getOrDefault(Field, ""));
			}
			Rankings.put(Entry.get("PlayerID"), Entry);
			return "{\"Response\":true}";
		}
		if ("getRankings".equals(request.get("Action"))) {
			List<Map<String, String>> Sorted = new ArrayList<>(Rankings.values());
			Sorted.sort((a, b) -> Integer.parseInt(b.get("Score")) - Integer.parseInt(a.get("Score")));
			int Pages = Math.max(1, (Sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE);
			int From = (Integer.parseInt(request.getOrDefault("Page", "1")) - 1) * PAGE_SIZE;
			List<Map<String, String>> Page = Sorted.subList(Math.min(From, Sorted.size()), Math.min(From + PAGE_SIZE, Sorted.size()));
			return "{\"Response\":1,\"PageLimit\":" + Pages + ",\"Data\":" + json(Page, "Avatar", "Score") + "}";
		}
		return "{\"Response\":0,\"PageLimit\":0}";
	}

	private synchronized String ads(Map<String, String> request) {
		if ("getAd".equals(request.get("Action")) && !Ads.isEmpty()) {
			return "{\"Response\":1,\"Data\":" + json(Ads, "Id") + "}";
		}
		if ("updateClicks".equals(request.get("Action"))) {
			Clicks.merge(Integer.parseInt(request.get("AdId")), 1, Integer::sum);
			return "{\"Response\":1}";
		}
		return "{\"Response\":0}";
	}

	/* A JSON array of objects; the fields named in numbers are written as numbers */
	private static String json(List<Map<String, String>> items, String... numbers) {
		StringJoiner Array = new StringJoiner(",", "[", "]");
		for (Map<String, String> Item : items) {
			StringJoiner Object = new StringJoiner(",", "{", "}");
			for (Map.Entry<String, String> Field : Item.entrySet()) {
				String Value = Field.getValue().replace("\\", "\\\\").replace("\"", "\\\"");
				Object.add("\"" + Field.getKey() + "\":" + (Arrays.asList(numbers).contains(Field.getKey()) ? Value : "\"" + Value + "\""));
			}
			Array.add(Object.toString());
		}
		return Array.toString();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> Form = new HashMap<>();
		try (InputStream In = exchange.getRequestBody()) {
			String Body = new String(In.readAllBytes(), StandardCharsets.UTF_8);
			for (String Pair : Body.split("&")) {
				String[] Parts = Pair.split("=", 2);
				if (Parts.length == 2) {
					Form.put(URLDecoder.decode(Parts[0], "UTF-8"), URLDecoder.decode(Parts[1], "UTF-8"));
				}
			}
		}
		return Form;
	}

	private static byte[] banner() throws IOException {
		ByteArrayOutputStream Png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(639, 100, BufferedImage.TYPE_INT_RGB), "png", Png);
		return Png.toByteArray();
	}

	private static void answer(HttpExchange exchange, String type, String body) throws IOException {
		answer(exchange, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream Out = exchange.getResponseBody()) {
			Out.write(body);
		}
	}
}
