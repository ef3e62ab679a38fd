/*
 * Stand-in for the e-course server that the app talks to (the real one can't be had here): on 127.0.0.1 it answers
 * the POST endpoints of the app's HomeApi, LearningProgressApi and VideoApi with {"code":200,"msg":"success","data":...}
 * (code 500 and a message for a bad request), from a data file of subjects, teachers, topics, courses, papers and
 * accounts in the shapes of the app's beans. Collecting is kept in memory. GET /files/<name> serves the files/ folder
 * next to the data file; GET /images/<name> answers a plain placeholder picture, a small PNG of one solid colour
 * computed from the name. A search for the last N months counts back from the data file's "today" (else the real date),
 * so that the answers to the same data stay the same.
 * Run: java -cp <test classes>:<gson jar> stubserver.StubServer --port 18080 --data stubs/server/data.json
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.util.stream.Collectors.toList;

public final class StubServer {

    /** The shipped data file, relative to the project root. */
    public static final Path DEFAULT_DATA = Paths.get("stubs/server/data.json");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path files;
    private final JsonObject db;
    private final Map<String, String> subjects = new LinkedHashMap<>();
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject> papers = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new HashMap<>();
    private final Map<String, JsonObject> videoCourse = new HashMap<>();

    /** A bad request: answered with code 500 and this message. */
    private static final class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    private StubServer(int port, Path dataFile) throws IOException {
        db = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        files = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        for (JsonObject s : list(db, "subjects")) subjects.put(s(s, "typecode"), s(s, "typename"));
        for (JsonObject e : list(db, "papers")) {
            e.addProperty("typename", subjects.get(s(e, "typecode")));
            papers.put(s(e, "examid"), e);
        }
        for (JsonObject c : list(db, "courses")) {
            c.addProperty("typename", subjects.get(s(c, "coursetype")));
            courses.put(s(c, "courseid"), c);
            for (JsonObject v : list(c, "videos")) {
                videos.put(s(v, "videocode"), v);
                videoCourse.put(s(v, "videocode"), c);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port with the data of dataFile (state is per instance). */
    public static StubServer start(int port, Path dataFile) {
        try {
            StubServer server = new StubServer(port, dataFile);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Arguments: --port N (default 18080) --data FILE (default DEFAULT_DATA). */
    public static void main(String[] args) {
        int port = 18080;
        Path data = DEFAULT_DATA;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--data")) data = Paths.get(args[i + 1]);
        }
        start(port, data);
        System.out.println("e-course stub server on http://127.0.0.1:" + port + "/ with " + data);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                Path f = files.resolve(path.substring(6)).normalize();
                if (f.getParent().equals(files) && Files.isRegularFile(f)) {
                    send(ex, 200, f.toString().endsWith(".pdf") ? "application/pdf" : "application/octet-stream", Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("images/")) {
                BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                int rgb = path.hashCode() * 0x9E3779B1 & 0xFFFFFF;
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
                return;
            }
            JsonObject out;
            try {
                Object data = "POST".equals(ex.getRequestMethod()) ? route(path, params(ex.getRequestBody())) : null;
                out = data != null ? obj("code", 200, "msg", "success", "data", data)
                        : obj("code", 404, "msg", "no such endpoint: " + ex.getRequestMethod() + " /" + path, "data", null);
            } catch (RuntimeException e) {
                out = obj("code", 500, "msg", e instanceof Bad ? e.getMessage() : e.toString(), "data", null);
            }
            // only an unknown endpoint changes the HTTP status
            int status = out.get("code").getAsInt() == 404 ? 404 : 200;
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** The form fields, plus the fields of the JSON object in a "data" field (some endpoints pass all in it). */
    private static Map<String, String> params(InputStream in) throws IOException {
        Map<String, String> p = new HashMap<>();
        try {
            for (Scanner body = new Scanner(in, "UTF-8").useDelimiter("&"); body.hasNext(); ) {
                String kv = body.next();
                int i = kv.indexOf('=');
                String value = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), value);
            }
        } catch (IllegalArgumentException e) {
            throw new Bad("bad form encoding");
        }
        if (p.containsKey("data")) {
            JsonObject json;
            try {
                json = GSON.fromJson(p.get("data"), JsonObject.class);
            } catch (RuntimeException e) {
                json = null;
            }
            if (json == null) throw new Bad("data is not a JSON object");
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return p;
    }

    /** The answer's data for a POST to path, or null when the app has no such endpoint. */
    private synchronized Object route(String path, Map<String, String> p) {
        switch (path) {
            case "staticResource/getStaticResourceList.action":
                return db.get("config");
            case "module/topics.action":
                return topics(num(p, "num"));
            case "web/getIndexAll.action":
                return home();
            case "app/getCourseType":
                return list(db, "subjects");
            case "VideoDetail/getVideoListByZ": {
                String topic = arg(p, "topicname");
                return obj("data", page(p, entries(c -> topic.equals(s(c, "topic")))));
            }
            case "web/getDsCourseByType": {
                String code = arg(p, "typecode");
                if (!subjects.containsKey(code)) throw new Bad("unknown subject: " + code);
                return page(p, entries(c -> code.equals(s(c, "coursetype"))));
            }
            case "web/getDsCourse":
                return courses.values().stream().sorted(Comparator.comparing((JsonObject c) -> s(c, "updatetime")).reversed())
                        .limit(num(p, "num")).map(StubServer::entry).collect(toList());
            case "VideoDetail/TeacherAll.action":
                arg(p, "data");
                return p.containsKey("page") ? page(p, list(db, "teachers")) : list(db, "teachers");
            case "plan/showPlan.action":
                return page(p, list(account(p), "plans"));
            case "VideoDetail/StudyProgress":
                return progress(p);
            case "VideoDetail/getVideoDetail":
                return detail(course(p), collected(p));
            case "VideoDetail/getCatalog":
                return obj("data", list(course(p), "videos").stream().map(v -> pick(v, "videoname", "videocode")).collect(toList()));
            case "collect/addCollect": {
                JsonArray ids = collected(p);
                JsonElement id = course(p).get("courseid");
                if (!ids.contains(id)) ids.add(id);
                return "收藏成功";
            }
            case "collect/cancelCollect":
                collected(p).remove(course(p).get("courseid"));
                return "取消成功";
            case "collect/getCollectList": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement id : collected(p)) mine.add(entry(courses.get(id.getAsString())));
                return page(p, mine);
            }
            case "VideoDetail/startPlay": {
                JsonObject v = find(videos, arg(p, "videoCode"), "视频不存在: ");
                return obj("soliciturl", db.get("soliciturl"), "videoList", v.get("videoList"));
            }
            case "VideoDetail/getPdfList":
                return page(p, list(course(p), "pdfs"));
            case "VideoDetail/getRelevantCourse": {
                JsonObject c = course(p);
                return entries(o -> o != c && s(o, "coursetype").equals(s(c, "coursetype")));
            }
            case "exam/getRelevantPapers": {
                List<JsonObject> related = new ArrayList<>();
                for (JsonElement id : array(course(p), "papers")) related.add(find(papers, id.getAsString(), "试卷不存在: "));
                return obj("examList", page(p, related));
            }
            case "exam/getExamDetail":
                return find(papers, arg(p, "examid"), "试卷不存在: ");
            case "search/searchCourse":
                return page(p, entries(search(p, "video", "kcmc", "coursename", "zjmc", "videos", "zjjs", "coursespeakname",
                        "kclx", "typename")));
            case "search/searchExam": {
                Predicate<JsonObject> match = search(p, "exam", "1", "examname", "2", "typename", "3", "examtype");
                return page(p, papers.values().stream().filter(match).collect(toList()));
            }
            default:
                return null;
        }
    }

    /** The first num topics, each with its first four courses. */
    private List<JsonObject> topics(int num) {
        List<JsonObject> topics = list(db, "topics");
        for (JsonObject t : topics) {
            t.add("list", GSON.toJsonTree(courses.values().stream().filter(c -> s(t, "topic_name").equals(s(c, "topic"))).limit(4)
                    .map(c -> obj("course_id", s(c, "courseid"), "course_image", s(c, "courseimage"), "course_name", s(c, "coursename"),
                            "update_time", s(c, "updatetime"))).collect(toList())));
        }
        return topics.subList(0, Math.min(num, topics.size()));
    }

    /** HomeListBean; a subject with fewer than four courses repeats them to fill its four cards. */
    private JsonObject home() {
        List<JsonObject> rows = new ArrayList<>();
        subjects.forEach((code, name) -> {
            List<JsonObject> cs = entries(c -> code.equals(s(c, "coursetype")));
            if (cs.isEmpty()) return;
            List<JsonObject> cards = new ArrayList<>();
            for (int i = 0; i < 4; i++) cards.add(cs.get(i % cs.size()));
            rows.add(obj("typecode", code, "typename", name, "videolist", cards));
        });
        List<JsonObject> recommended = entries(c -> c.has("recommend") && c.get("recommend").getAsBoolean());
        return obj("data", rows, "hostlist", recommended.subList(0, Math.min(4, recommended.size())), "lecturelist", list(db, "teachers"),
                "remlist", courses.values().stream().sorted(Comparator.comparingInt((JsonObject c) -> c.get("clickcount").getAsInt()).reversed())
                        .limit(4).map(StubServer::entry).collect(toList()));
    }

    private JsonObject detail(JsonObject c, JsonArray collected) {
        JsonObject o = pick(c, "coursename", "courseimage", "updatetime", "coursecount", "courselength", "courseintro",
                "teachingobjectives", "referencematerials", "courskeywords");
        JsonObject teacher = list(db, "teachers").stream().filter(t -> s(t, "speakername").equals(s(c, "coursespeakname")))
                .findFirst().orElse(new JsonObject());
        for (String key : new String[]{"speakername", "positiontitle", "speakerintrodufirst"}) o.addProperty(key, s(teacher, key));
        o.addProperty("iscollect", collected.contains(c.get("courseid")) ? 1 : 0);
        return o;
    }

    /** LearningProgressBean: the records paged, the video counts per subject over all of them. */
    private JsonObject progress(Map<String, String> p) {
        JsonObject acc = account(p);
        List<JsonObject> vs = new ArrayList<>(), es = new ArrayList<>();
        List<String> watched = new ArrayList<>();
        for (JsonObject r : list(acc, "videos")) {
            JsonObject v = videos.get(s(r, "videocode")), c = videoCourse.get(s(r, "videocode"));
            vs.add(obj("videoname", s(v, "videoname"), "parentname", s(c, "coursename"), "videotime", s(r, "videotime")));
            watched.add(s(c, "coursetype"));
        }
        for (JsonObject r : list(acc, "exams")) {
            JsonObject e = find(papers, s(r, "examid"), "试卷不存在: ");
            es.add(obj("examname", s(e, "examname"), "score", s(r, "score"), "testdate", s(r, "testdate")));
        }
        JsonObject data = obj("video", page(p, vs), "exam", page(p, es));
        for (String code : subjects.keySet()) data.addProperty(code + "videocount", Collections.frequency(watched, code));
        return obj("data", data);
    }

    /**
     * Which courses or papers match: keyword in the member of field (fieldKeys: field, member, ...; like: contains,
     * precise: equals), subject in "subjects" (comma list), date within "time": months back, or "start,stop".
     */
    private Predicate<JsonObject> search(Map<String, String> p, String type, String... fieldKeys) {
        if (!type.equals(p.get("searchtype"))) throw new Bad("searchtype must be " + type);
        String keyword = arg(p, "keyword"), field = arg(p, "field"), matching = arg(p, "matching"), time = arg(p, "time");
        int i = Arrays.asList(fieldKeys).indexOf(field);
        if (i < 0 || i % 2 != 0) throw new Bad("bad field: " + field);
        String key = fieldKeys[i + 1];
        if (!matching.equals("like") && !matching.equals("precise")) throw new Bad("bad matching: " + matching);
        Set<String> names = new HashSet<>();
        for (String s : arg(p, "subjects").split(",")) {
            if (s.trim().isEmpty()) continue;
            if (!subjects.containsValue(s.trim())) throw new Bad("unknown subject: " + s);
            names.add(s.trim());
        }
        if (names.isEmpty()) throw new Bad("missing subjects");
        LocalDate from, to;
        LocalDate today = db.has("today") ? LocalDate.parse(db.get("today").getAsString()) : LocalDate.now();
        try {
            String[] range = time.split(",");
            from = time.contains(",") ? LocalDate.parse(range[0].trim(), YMD) : today.minusMonths(Integer.parseInt(time.trim()));
            to = time.contains(",") ? LocalDate.parse(range[1].trim(), YMD) : LocalDate.MAX;
        } catch (RuntimeException e) {
            throw new Bad("bad time: " + time);
        }
        return o -> {
            LocalDate date = LocalDate.parse(s(o, "updatetime"), YMD);
            if (!names.contains(s(o, "typename")) || date.isBefore(from) || date.isAfter(to)) return false;
            // a course's videos are searched by name
            List<String> values = key.equals("videos") ? list(o, key).stream().map(v -> s(v, "videoname")).collect(toList())
                    : Arrays.asList(s(o, key));
            return values.stream().anyMatch(v -> matching.equals("like") ? v.contains(keyword) : v.equals(keyword));
        };
    }

    private JsonObject account(Map<String, String> p) {
        String name = p.get("account");
        if (name == null) throw new Bad("missing account");
        JsonObject acc = db.getAsJsonObject("accounts").getAsJsonObject(name);
        if (acc == null) throw new Bad("unknown account: " + name);
        return acc;
    }

    /** The ids of the account's collected courses, changed in place by collecting. */
    private JsonArray collected(Map<String, String> p) {
        JsonObject acc = account(p);
        if (!acc.has("collect")) acc.add("collect", new JsonArray());
        return acc.getAsJsonArray("collect");
    }

    private JsonObject course(Map<String, String> p) {
        return find(courses, arg(p, "courseid"), "课程不存在: ");
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String unknown) {
        if (!map.containsKey(id)) throw new Bad(unknown + id);
        return map.get(id);
    }

    private List<JsonObject> entries(Predicate<JsonObject> test) {
        return courses.values().stream().filter(test).map(StubServer::entry).collect(toList());
    }

    /** A course in lists and home cards. */
    private static JsonObject entry(JsonObject course) {
        return pick(course, "courseid", "coursename", "coursetype", "coursespeakname", "courseimage", "updatetime");
    }

    /** A non-empty parameter. */
    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Bad("missing " + key);
        return v;
    }

    /** A whole-number parameter of at least 1. */
    private static int num(Map<String, String> p, String key) {
        try {
            int n = Integer.parseInt(arg(p, key).trim());
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Bad("bad " + key + ": " + p.get(key));
    }

    /** Page "page" (from 1) of "limit" entries. */
    private static List<?> page(Map<String, String> p, List<?> all) {
        long from = (long) (num(p, "page") - 1) * num(p, "limit");
        return all.subList((int) Math.min(from, all.size()), (int) Math.min(from + num(p, "limit"), all.size()));
    }

    /**
     * The rows of a table as objects with its fields; null and missing cells are left out. A field {"name": [fields]}
     * holds the rows of a table of its own.
     */
    private static List<JsonObject> rows(JsonArray fields, JsonArray rows) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = new JsonObject();
            JsonArray values = row.getAsJsonArray();
            for (int i = 0; i < values.size(); i++) {
                JsonElement field = fields.get(i), value = values.get(i);
                if (field.isJsonObject()) {
                    Map.Entry<String, JsonElement> table = field.getAsJsonObject().entrySet().iterator().next();
                    o.add(table.getKey(), GSON.toJsonTree(rows(table.getValue().getAsJsonArray(), value.getAsJsonArray())));
                } else if (!value.isJsonNull()) {
                    o.add(field.getAsString(), value);
                }
            }
            objects.add(o);
        }
        return objects;
    }

    /** The given members of o as strings, "" for those it lacks. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) copy.addProperty(key, s(o, key));
        return copy;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A string member, "" when absent. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The objects of o's member key: an array of them, or a table {"fields": [...], "rows": [[...], ...]}. */
    private static List<JsonObject> list(JsonObject o, String key) {
        if (o.has(key) && o.get(key).isJsonObject()) {
            return rows(o.getAsJsonObject(key).getAsJsonArray("fields"), o.getAsJsonObject(key).getAsJsonArray("rows"));
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(o, key)) l.add(e.getAsJsonObject());
        return l;
    }
}
