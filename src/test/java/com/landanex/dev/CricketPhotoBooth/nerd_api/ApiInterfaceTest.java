/*
 * Checks that ApiInterface sends each call as a POST with its arguments in the query string, and
 * that Gson fills the response classes. Before each test, a local HttpServer on a free port
 * records every request as method, path and sorted query, and answers with fixed JSON chosen by
 * the path's last segment. Retrofit is pointed at that server, and it is stopped after each test.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_api;

import static org.junit.Assert.assertEquals;

import com.landanex.dev.CricketPhotoBooth.nerd_response.nerd_getFramesByPackageResponse;
import com.landanex.dev.CricketPhotoBooth.nerd_response.nerd_getStickersByCategoryResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInterfaceTest {

    HttpServer server;
    final List<String> requests = new ArrayList<>();
    ApiInterface api;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs do not collide. The real port
        // is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new TreeMap<>();
            // getQuery returns the query already decoded, so values holding spaces are recorded as
            // they were passed.
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                if (!pair.isEmpty()) {
                    query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            // The TreeMap sorts keys, so the recorded line does not depend on the order Retrofit
            // writes parameters. For example, os comes before package.
            requests.add(exchange.getRequestMethod() + " " + path + " " + query);
            // Any path other than the two frame and sticker endpoints gets the last_synced answer,
            // which is what getnewdata reads.
            String json = path.endsWith("getFramesByPackage") ? "{\"frames\":[{\"title\":\"Bat\",\"image\":\"bat.png\"}]}"
                    : path.endsWith("getStickersByCategory") ? "{\"stickers\":[{\"image\":\"cap.png\"},{\"image\":\"ball.png\"}]}"
                    : "{\"last_synced\":\"2026-12-18 10:30:00\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base URL must end with a slash for Retrofit to resolve the interface's relative
        // paths against it.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void eachCallPostsItsArgumentsInTheQueryAndReadsTheAnswer() throws Exception {
        nerd_getFramesByPackageResponse frames = api.getFramesByPackage("com.landanex.dev.CricketPhotoBooth", "android").execute().body();
        // execute is synchronous, so requests.get(0) is already recorded when the assertion runs,
        // and the indexes follow call order.
        assertEquals("POST /getFramesByPackage {os=android, package=com.landanex.dev.CricketPhotoBooth}", requests.get(0));
        assertEquals("Bat", frames.getFrames().get(0).getTitle());
        assertEquals("bat.png", frames.getFrames().get(0).getImage());

        nerd_getStickersByCategoryResponse stickers = api.getStickersByCategory("7").execute().body();
        assertEquals("POST /getStickersByCategory {sticker_cat_id=7}", requests.get(1));
        assertEquals("ball.png", stickers.getStickers().get(1).getImage());

        // The third call is getnewdata with the stored sync value as its second argument. The
        // server's reply value is the one the app stores for the next call.
        String lastSynced = api.getnewdata("com.landanex.dev.CricketPhotoBooth", "2026-12-01 08:15:00", "android")
                .execute().body().getLast_synced();
        assertEquals("POST /getnewdata {last_synced=2026-12-01 08:15:00, os=android, package=com.landanex.dev.CricketPhotoBooth}", requests.get(2));
        assertEquals("2026-12-18 10:30:00", lastSynced);
    }
}
