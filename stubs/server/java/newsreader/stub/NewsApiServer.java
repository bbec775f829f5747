/*
 * Stand-in for the maker's news API (app/news/v1/), its health check (app/healthcheck) and the
 * analytics collection endpoint, which can't be had here. JDK only; every answer is computed from
 * the JSON files in the data folder and the request. Run alone:
 *   java stubs/server/java/newsreader/stub/NewsApiServer.java PORT DATA_DIR
 * or in-process with NewsApiServer.start(0, dataDir). While the file DATA_DIR/maintenance exists,
 * the health check answers 503.
 */
package newsreader.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public final class NewsApiServer {
    private static final String API = "/app/news/v1/";

    private final HttpServer server;
    private final Path dataDir;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private NewsApiServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts serving on 127.0.0.1; port 0 picks a free port. */
    public static NewsApiServer start(int port, Path dataDir) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            NewsApiServer stub = new NewsApiServer(server, dataDir);
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        NewsApiServer stub = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("News API stand-in at " + stub.baseUrl() + " (health check " + stub.healthCheckUrl()
                + ", events " + stub.eventsUrl() + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String baseUrl() {
        return root() + API.substring(1);
    }

    public String healthCheckUrl() {
        return root() + "app/healthcheck";
    }

    public String eventsUrl() {
        return root() + "analytics/events";
    }

    /** The bodies POSTed to eventsUrl(), oldest first. */
    public List<String> receivedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("/analytics/events")) {
                if (exchange.getRequestMethod().equals("POST")) {
                    String event = new String(body, StandardCharsets.UTF_8);
                    System.out.println(event);
                    events.add(event);
                }
                send(exchange, 200, "text/plain", "OK");
            } else if (path.equals("/app/healthcheck")) {
                boolean down = Files.exists(dataDir.resolve("maintenance"));
                send(exchange, down ? 503 : 200, "text/plain", down ? "maintenance" : "OK");
            } else if (path.matches("/images/[\\w-]+\\.png") && Files.exists(dataDir.resolve(path.substring(1)))) {
                byte[] image = Files.readAllBytes(dataDir.resolve(path.substring(1)));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
            } else {
                Object answer = path.startsWith(API) && exchange.getRequestMethod().equals("GET")
                        ? api(path.substring(API.length()).split("/"), query(exchange.getRequestURI().getRawQuery()))
                        : null;
                StringBuilder json = new StringBuilder();
                write(answer != null ? answer : Map.of("error", "not found"), json);
                send(exchange, answer != null ? 200 : 404, "application/json; charset=UTF-8", json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The answer to a GET under the API base, or null for 404. */
    private Object api(String[] path, Map<String, String> q) throws IOException {
        List<Map<String, Object>> articles = articles();
        String what = path[0] + "/" + path.length;
        if (what.equals("articles/2")) {
            return find(articles, "articleId", path[1]);
        } else if (what.equals("articles/3") && path[2].equals("related-articles")) {
            Map<String, Object> article = find(articles, "articleId", path[1]);
            if (article == null) {
                return null;
            }
            List<Map<String, Object>> related = articles.stream()
                    .filter(a -> a != article && a.get("firstGenreEnglish").equals(article.get("firstGenreEnglish")))
                    .sorted(Comparator.comparing((Map<String, Object> a) -> date(a)).reversed())
                    .collect(Collectors.toList());
            return page(related, q);
        } else if (what.equals("articles/1")) {
            return page(filter(articles, q), q);
        } else if (what.equals("topics/1")) {
            List<Map<String, Object>> topics = new ArrayList<>();
            Object list = ((Map<?, ?>) read("topics.json")).get(q.getOrDefault("listGenre", "all"));
            for (Object entry : list == null ? List.of() : (List<?>) list) {
                Map<String, Object> topic = new LinkedHashMap<>((Map<String, Object>) entry);
                topic.put("article", find(articles, "articleId", (String) topic.remove("articleId")));
                topics.add(topic);
            }
            return page(topics, q);
        } else if (what.equals("publishers/1")) {
            List<Map<String, Object>> publishers = new ArrayList<>((List<Map<String, Object>>) read("publishers.json"));
            if ("true".equals(q.get("onlyShowableInList"))) {
                publishers.removeIf(p -> !Boolean.TRUE.equals(p.get("showableInList")));
            }
            return page(publishers, q);
        } else if (what.equals("notices/2")) {
            return find((List<Map<String, Object>>) read("notices.json"), "name", path[1]);
        } else if (what.equals("discover-apps/1")) {
            return read("discover_apps.json");
        }
        return null;
    }

    /** The articles of the data, each joined with its publisher's name, logo, site and copyright. */
    private List<Map<String, Object>> articles() throws IOException {
        List<Map<String, Object>> publishers = (List<Map<String, Object>>) read("publishers.json");
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> article : (List<Map<String, Object>>) read("articles.json")) {
            Map<String, Object> publisher = find(publishers, "publisherId", String.valueOf(article.get("publisherId")));
            if (publisher != null) {
                article.put("publisherName", publisher.get("name"));
                article.put("publisherLogoUrl", publisher.get("logoUrl"));
                article.put("publisherWebsiteUrl", publisher.get("websiteUrl"));
                article.put("publisherCopyright", publisher.get("copyright"));
            }
            StringBuilder links = new StringBuilder();
            article.putIfAbsent("relatedLinks", new ArrayList<>());
            for (Map<?, ?> link : (List<Map<?, ?>>) article.get("relatedLinks")) {
                links.append("<li><a href=\"").append(link.get("url")).append("\">").append(link.get("title")).append("</a></li>");
            }
            article.put("contentsRelatedLinks", links.length() == 0 ? "" : "<ul>" + links + "</ul>");
            articles.add(article);
        }
        return articles;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> articles, Map<String, String> q) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (q.containsKey("articleIds")) {
            for (String id : q.get("articleIds").split(",")) {
                Map<String, Object> article = find(articles, "articleId", id);
                if (article != null) {
                    result.add(article);
                }
            }
        } else {
            result.addAll(articles);
        }
        if (q.containsKey("firstGenre")) {
            result.removeIf(a -> !a.get("firstGenreEnglish").equals(q.get("firstGenre")));
        }
        if (q.containsKey("publisherIds")) {
            List<String> ids = Arrays.asList(q.get("publisherIds").split(","));
            result.removeIf(a -> !ids.contains(String.valueOf(a.get("publisherId"))));
        }
        if (q.containsKey("searchAll")) {
            // Every keyword must occur in the title or in the text of the contents.
            for (String keyword : q.get("searchAll").split(",")) {
                String word = keyword.trim().toLowerCase();
                result.removeIf(a -> !(a.get("title") + " " + String.valueOf(a.get("contents")).replaceAll("<[^>]*>", ""))
                        .toLowerCase().contains(word));
            }
        }
        // whitelist= and blacklist= name the client's lists; the stand-in accepts and ignores them.
        String sort = q.getOrDefault("sort", "");
        if (sort.endsWith("publishDate")) {
            Comparator<Map<String, Object>> byDate = Comparator.comparing(NewsApiServer::date);
            result.sort(sort.startsWith("-") ? byDate.reversed() : byDate);
        }
        return result;
    }

    private static OffsetDateTime date(Map<String, Object> article) {
        return OffsetDateTime.parse((String) article.get("publishDate"));
    }

    /** Applies offset=, limit= and fields= to a list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Map<String, String> q) {
        int from = Math.min(items.size(), Integer.parseInt(q.getOrDefault("offset", "0")));
        int to = q.containsKey("limit") ? Math.min(items.size(), from + Integer.parseInt(q.get("limit"))) : items.size();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items.subList(from, to)) {
            Map<String, Object> trimmed = new LinkedHashMap<>(item);
            if (q.containsKey("fields")) {
                trimmed.keySet().retainAll(Arrays.asList(q.get("fields").split(",")));
            }
            result.add(trimmed);
        }
        return result;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Reads a JSON file of the data folder; image paths in it ("images/...") become URLs of this server. */
    private Object read(String name) throws IOException {
        return new Json(Files.readString(dataDir.resolve(name)), root()).value();
    }

    // A small JSON reader (objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double).
    private static final class Json {
        private final String text;
        private final String root;
        private int at;

        Json(String text, String root) {
            this.text = text;
            this.root = root;
        }

        Object value() {
            char c = skip();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    at++; // ':'
                    map.put(key, value());
                    if (skip() == ',') {
                        at++;
                    }
                }
                at++;
                return map;
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            } else if (c == '"') {
                StringBuilder s = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        ch = text.charAt(++at);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if ("bfnrt".indexOf(ch) >= 0) {
                            ch = "\b\f\n\r\t".charAt("bfnrt".indexOf(ch));
                        }
                    }
                    s.append(ch);
                }
                at++;
                String string = s.toString();
                return string.startsWith("images/") ? root + string : string;
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return word.matches("-?\\d+") ? (Object) Long.parseLong(word) : (Object) Double.parseDouble(word);
            }
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                write(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                out.append(sep);
                write(item, out);
                sep = ",";
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }
}
