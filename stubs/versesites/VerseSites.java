/*
 * Each data line holding '|' starts a chapter keyed by /bibles/tel/<field 1>/<field 4>.htm, and
 * each later line adds a verse with its leading number dropped. randomPage draws three nextInt
 * values in turn: chapter, first verse, then up to two extra verses. Paths not in the map get a
 * 404 "Not found".
 */
package versesites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the two verse sites that the app reads, which these machines cannot reach: an HTTP
 * server on this machine that plays the English random-verse site (GET /random-bible-verse) and
 * the Telugu chapter pages (GET /bibles/tel/NN/C.htm), built from a data file such as verses.txt.
 * Run alone: java -cp target/classes versesites.VerseSites PORT [DATA FILE].
 */
public class VerseSites implements HttpHandler {
    private final Map<String, Chapter> chapters = new LinkedHashMap<>();
    private final Random random;

    private static class Chapter {
        String[] head;
        List<String> verses = new ArrayList<>();
    }

    public VerseSites(String data, Random random) {
        this.random = random;
        Chapter chapter = null;
        for (String line : data.split("\n")) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.contains("|")) {
                chapter = new Chapter();
                chapter.head = line.split("\\|");
                chapters.put("/bibles/tel/" + chapter.head[1] + "/" + chapter.head[4] + ".htm", chapter);
            } else {
                chapter.verses.add(line.substring(line.indexOf(' ') + 1));
            }
        }
    }

    /** Serves the sites on 127.0.0.1 at port, or at a free port when it is 0. */
    public static HttpServer start(int port, String data, Random random) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new VerseSites(data, random));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 1 ? args[1] : "stubs/versesites/verses.txt";
        HttpServer server = start(Integer.parseInt(args[0]),
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), new Random());
        System.out.println("Verse sites stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.equals("/random-bible-verse") ? randomPage() : chapterPage(chapters.get(path));
        byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** A single verse or a range of up to three, picked at random, with its English reference. */
    private String randomPage() {
        List<Chapter> all = new ArrayList<>(chapters.values());
        Chapter chapter = all.get(random.nextInt(all.size()));
        int first = random.nextInt(chapter.verses.size());
        int last = first + random.nextInt(Math.min(3, chapter.verses.size() - first));
        String reference = chapter.head[0] + " " + chapter.head[4] + ":" + (first + 1) + (last > first ? "-" + (last + 1) : "");
        return "<html><body><div><div><div><a href=\"/\" class=\"vc\">" + reference
                + "</a><a href=\"/random-bible-verse\">New verse</a></div></div></div><div class=\"b1\"><span class=\"v1\">"
                + String.join(" ", chapter.verses.subList(first, last + 1))
                + "</span><div class=\"vr\"><a href=\"/\">" + reference + "</a></div></div></body></html>";
    }

    private String chapterPage(Chapter chapter) {
        if (chapter == null) {
            return null;
        }
        StringBuilder page = new StringBuilder("<html><head><title>\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 - "
                + chapter.head[2] + " " + chapter.head[4] + ": \u0c2a\u0c35\u0c3f\u0c24\u0c4d\u0c30 \u0c2c\u0c48\u0c2c\u0c3f\u0c32\u0c4d</title></head>\n<body>\n<h1>"
                + chapter.head[3] + "</h1>\n<div class=\"textBody\">\n<span class=\"dimver\">\n</span>\n<p> ");
        for (int verse = 1; verse <= chapter.verses.size(); verse++) {
            page.append(verse == 1 ? "" : "<br />").append("<span class=\"verse\" id=\"").append(verse).append("\">")
                    .append(verse).append(" </span>").append(chapter.verses.get(verse - 1)).append(" \n");
        }
        return page.append("</p> \n</div>\n</body></html>").toString();
    }
}
