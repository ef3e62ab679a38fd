/*
 * Stand-in for the e-course server that the app talks to (the real one can't be had here).
 * A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver, Gson for JSON). It reads subjects,
 * teachers, topics, banners, courses (with their videos and segment ids, PDFs and papers), papers and accounts
 * (collected courses, study plans, video and exam records) from a data file, and answers the form-encoded POST
 * endpoints that the app's HomeApi, LearningProgressApi and VideoApi call with {"code":200,"msg":"success","data":...},
 * computed from that data and the request (filters, search, paging, collect state per account, progress counts).
 * A wrong or missing parameter or an unknown account, course, video or paper gets {"code":500,"msg":...,"data":null}.
 * Collect and cancel-collect are kept in memory per instance. GET /files/<name> serves the files/ folder next to
 * the data file (404 for others). A subject with fewer than four courses repeats them so its home row has four cards.
 * Run: java -cp <test classes>:<gson jar> stubserver.StubServer --port 18080 --data stubs/server/data.json
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class StubServer {

    /** The shipped data file, relative to the working directory (the project root). */
    public static final Path DEFAULT_DATA = Paths.get("stubs/server/data.json");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path files;
    private final JsonObject db;
    private final Map<String, JsonObject> subjects = new LinkedHashMap<>();
    private final Map<String, JsonObject> teachers = new LinkedHashMap<>();
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject> papers = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new HashMap<>();
    private final Map<String, JsonObject> videoCourse = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();

    /** A wrong or missing parameter, or an unknown id: answered with code 500 and this message. */
    private static final class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    private StubServer(int port, Path dataFile) throws IOException {
        db = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        files = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        for (JsonObject s : list(db, "subjects")) subjects.put(s(s, "typecode"), s);
        for (JsonObject t : list(db, "teachers")) teachers.put(s(t, "speakercode"), t);
        for (JsonObject e : list(db, "papers")) papers.put(s(e, "examid"), e);
        for (JsonObject c : list(db, "courses")) {
            courses.put(s(c, "courseid"), c);
            for (JsonObject v : list(c, "videos")) {
                videos.put(s(v, "videocode"), v);
                videoCourse.put(s(v, "videocode"), c);
            }
        }
        for (Map.Entry<String, JsonElement> a : db.getAsJsonObject("accounts").entrySet()) {
            Set<String> set = new LinkedHashSet<>();
            for (JsonElement id : array(a.getValue().getAsJsonObject(), "collect")) set.add(id.getAsString());
            collected.put(a.getKey(), set);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port with the data of dataFile, read fresh (state is per instance). */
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
            JsonObject out = new JsonObject();
            int status = 200;
            try {
                JsonElement data = "POST".equals(ex.getRequestMethod()) ? route(path, params(ex.getRequestBody())) : null;
                if (data == null) {
                    status = 404;
                    out.addProperty("code", 404);
                    out.addProperty("msg", "no such endpoint: " + ex.getRequestMethod() + " /" + path);
                } else {
                    out.addProperty("code", 200);
                    out.addProperty("msg", "success");
                }
                out.add("data", data);
            } catch (RuntimeException e) {
                out.addProperty("code", 500);
                out.addProperty("msg", e instanceof Bad ? e.getMessage() : e.toString());
                out.add("data", null);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The form fields, plus the fields of the JSON object in a "data" field (some endpoints pass all in it). */
    private static Map<String, String> params(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> p = new HashMap<>();
        for (String kv : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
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

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Bad("bad form encoding");
        }
    }

    /** The answer's data for a POST to path, or null when the app has no such endpoint. */
    private synchronized JsonElement route(String path, Map<String, String> p) {
        switch (path) {
            case "staticResource/getStaticResourceList.action":
                return db.get("config");
            case "module/topics.action":
                return topics(num(p, "num"));
            case "web/getIndexAll.action":
                return home();
            case "app/getCourseType": {
                JsonArray a = new JsonArray();
                for (JsonObject s : subjects.values()) {
                    a.add(obj("typecode", s(s, "typecode"), "typename", s(s, "typename"), "coursecount", coursesOf(s(s, "typecode")).size()));
                }
                return a;
            }
            case "VideoDetail/getVideoListByZ": {
                String topic = arg(p, "topicname");
                List<JsonObject> cs = courses.values().stream().filter(c -> topic.equals(s(c, "topic"))).collect(Collectors.toList());
                int hours = (int) cs.stream().mapToDouble(c -> c.get("hours").getAsDouble()).sum();
                return obj("hours", hours, "code", "200", "count", cs.size(), "data", page(p, map(cs, this::courseData)), "msg", "success",
                        "period", 0, "positiontitle", 0, "coursename", 0, "resourcetype", 0);
            }
            case "web/getDsCourseByType":
                return page(p, map(coursesOf(s(subject(arg(p, "typecode")), "typecode")), this::courseData));
            case "web/getDsCourse": {
                List<JsonObject> cs = new ArrayList<>(courses.values());
                cs.sort(Comparator.comparing((JsonObject c) -> s(c, "updatetime")).reversed());
                return array(map(cs.subList(0, Math.min(num(p, "num"), cs.size())), this::courseData));
            }
            case "VideoDetail/TeacherAll.action": {
                arg(p, "data");
                List<JsonObject> ts = map(teachers.values(), this::teacher);
                return p.containsKey("page") ? page(p, ts) : array(ts);
            }
            case "plan/showPlan.action":
                return page(p, list(account(p), "plans"));
            case "VideoDetail/StudyProgress":
                return progress(p);
            case "VideoDetail/getVideoDetail":
                return detail(course(p), collectedOf(p));
            case "VideoDetail/getCatalog":
                return obj("data", catalog(course(p)));
            case "collect/addCollect":
                collectedOf(p).add(s(course(p), "courseid"));
                return new JsonPrimitive("收藏成功");
            case "collect/cancelCollect":
                collectedOf(p).remove(s(course(p), "courseid"));
                return new JsonPrimitive("取消成功");
            case "collect/getCollectList":
                return page(p, map(map(collectedOf(p), courses::get), this::courseData));
            case "VideoDetail/startPlay":
                return play(arg(p, "videoCode"));
            case "VideoDetail/getPdfList":
                return page(p, list(course(p), "pdfs"));
            case "VideoDetail/getRelevantCourse": {
                JsonObject c = course(p);
                return array(map(coursesOf(s(c, "typecode")).stream().filter(o -> o != c).collect(Collectors.toList()), this::courseData));
            }
            case "exam/getRelevantPapers":
                return obj("examList", page(p, map(map(strings(array(course(p), "papers")), this::paper), this::paperData)));
            case "exam/getExamDetail":
                return paperData(paper(arg(p, "examid")));
            case "search/searchCourse":
                return page(p, map(search(p, "video", courses.values(), "kcmc", "zjmc", "zjjs", "kclx"), this::courseData));
            case "search/searchExam":
                return page(p, map(search(p, "exam", papers.values(), "1", "2", "3"), this::paperData));
            default:
                return null;
        }
    }

    /** The first num topics, each with its first four courses in list. */
    private JsonArray topics(int num) {
        JsonArray a = new JsonArray();
        List<JsonObject> all = list(db, "topics");
        for (JsonObject t : all.subList(0, Math.min(num, all.size()))) {
            JsonArray cs = new JsonArray();
            courses.values().stream().filter(c -> s(t, "topic_name").equals(s(c, "topic"))).limit(4).forEach(c -> cs.add(topicEntry(t, c)));
            JsonObject o = topicEntry(t, new JsonObject());
            o.add("list", cs);
            a.add(o);
        }
        return a;
    }

    private JsonObject topicEntry(JsonObject t, JsonObject c) {
        return obj("tp_id", s(t, "tp_id"), "isindex", 1, "topic_name", s(t, "topic_name"), "topic_cname", s(t, "topic_cname"),
                "topic_banner", s(t, "topic_banner"), "course_id", s(c, "courseid"), "course_image", s(c, "courseimage"),
                "course_name", s(c, "coursename"), "course_speakname", c.has("speakercode") ? s(teacherOf(c), "speakername") : "",
                "update_time", s(c, "updatetime"), "updatetime", s(c, "updatetime"), "coursetype", s(c, "typecode"),
                "coursetypename", c.has("typecode") ? s(subject(s(c, "typecode")), "typename") : "",
                "isfree", c.has("isfree") && c.get("isfree").getAsBoolean(), "list", new JsonArray());
    }

    /** HomeListBean: one row per subject (four cards), recommended, hot (most clicked), teachers, topics. */
    private JsonObject home() {
        JsonArray rows = new JsonArray();
        int order = 0;
        for (JsonObject s : subjects.values()) {
            order++;
            List<JsonObject> cs = coursesOf(s(s, "typecode"));
            if (cs.isEmpty()) continue;
            JsonArray cards = new JsonArray();
            for (int i = 0; i < 4; i++) cards.add(card(cs.get(i % cs.size())));
            List<JsonObject> vs = cs.stream().flatMap(c -> list(c, "videos").stream()).collect(Collectors.toList());
            rows.add(obj("coursetypelist", "", "curriculumtype", s(s, "typename"), "curriculumtypecode", s(s, "typecode"),
                    "examcountnum", String.valueOf(papers.values().stream().filter(e -> s(e, "typecode").equals(s(s, "typecode"))).count()),
                    "finecoursenum", String.valueOf(cs.size()), "grandtypecode", "", "imageurl", "", "isfree", "1",
                    "islast", order == subjects.size(), "isopen", true, "isvideo", "1", "mapcode", "", "markid", "",
                    "newexambeanlist", "", "ordernum", order, "subjectnum", String.valueOf(cs.size()),
                    "typecode", s(s, "typecode"), "typename", s(s, "typename"), "videocount", String.valueOf(vs.size()),
                    "videolength", String.valueOf(vs.stream().mapToInt(v -> v.get("videolength").getAsInt()).sum()), "videolist", cards));
        }
        List<JsonObject> hot = new ArrayList<>(courses.values());
        hot.sort(Comparator.comparingInt((JsonObject c) -> c.get("clickcount").getAsInt()).reversed());
        List<JsonObject> recommend = courses.values().stream().filter(c -> c.has("recommend") && c.get("recommend").getAsBoolean())
                .limit(4).collect(Collectors.toList());
        return obj("code", "200", "msg", "success", "data", rows, "hostlist", array(map(recommend, this::card)),
                "topicList", topics(Integer.MAX_VALUE), "lecturelist", array(map(teachers.values(), this::teacher)),
                "remlist", array(map(hot.subList(0, Math.min(4, hot.size())), this::card)));
    }

    /** A home card (Hostlist, Remlist, Videolist). */
    private JsonObject card(JsonObject c) {
        return obj("clickcount", c.get("clickcount").getAsInt(), "courseid", s(c, "courseid"), "courseimage", s(c, "courseimage"),
                "coursename", s(c, "coursename"), "coursetype", s(c, "typecode"), "coursetypename", s(subject(s(c, "typecode")), "typename"),
                "isfree", c.get("isfree").getAsBoolean(), "updatetime", s(c, "updatetime"));
    }

    /** A teacher as Lecturelist, with the number and hours of their courses. */
    private JsonObject teacher(JsonObject t) {
        List<JsonObject> cs = courses.values().stream().filter(c -> s(c, "speakercode").equals(s(t, "speakercode"))).collect(Collectors.toList());
        JsonObject o = t.deepCopy();
        o.addProperty("numberofcourses", String.valueOf(cs.size()));
        o.addProperty("classhours", BigDecimal.valueOf(cs.stream().mapToDouble(c -> c.get("hours").getAsDouble()).sum()).stripTrailingZeros().toPlainString());
        return o;
    }

    /** A course as CourseListBean.Data (its first video and PDF stand for videocode, videoname and cpdfurl). */
    private JsonObject courseData(JsonObject c) {
        JsonObject t = teacherOf(c);
        List<JsonObject> vs = list(c, "videos");
        JsonObject v = vs.isEmpty() ? new JsonObject() : vs.get(0);
        List<JsonObject> pdfs = list(c, "pdfs");
        return obj("cjppturl", "", "clickcount", s(c, "clickcount"), "coursecount", c.get("hours").getAsDouble(),
                "coursecountnum", String.valueOf(vs.size()), "courseid", s(c, "courseid"), "videocode", s(v, "videocode"),
                "courseimage", s(c, "courseimage"), "courseintro", s(c, "intro"), "courselength", String.valueOf(minutes(c)),
                "coursename", s(c, "coursename"), "videoname", s(v, "videoname"), "coursespeak", s(t, "speakercode"),
                "coursespeakname", s(t, "speakername"), "coursetype", s(c, "typecode"), "coursetypename", s(subject(s(c, "typecode")), "typename"),
                "courseyearth", s(c, "updatetime").substring(0, 4), "courskeywords", s(c, "keywords"),
                "cpdfurl", pdfs.isEmpty() ? "" : s(pdfs.get(0), "pdfurl"), "cwppturl", "", "isfree", c.get("isfree").getAsBoolean(),
                "parentcode", s(c, "typecode"), "positiontitle", s(t, "positiontitle"), "referencematerials", s(c, "materials"),
                "speakername", s(t, "speakername"), "teachingobjectives", s(c, "objectives"), "updatetime", s(c, "updatetime"));
    }

    /** VideoDetailBean: iscollect says whether the account has collected the course. */
    private JsonObject detail(JsonObject c, Set<String> collect) {
        JsonObject t = teacherOf(c);
        JsonArray vs = catalog(c);
        return obj("code", 200, "msg", "success", "courseintro", s(c, "intro"), "coursename", s(c, "coursename"),
                "coursetype", s(subject(s(c, "typecode")), "typename"), "data", vs, "iscollect", collect.contains(s(c, "courseid")) ? 1 : 0,
                "positiontitle", s(t, "positiontitle"), "speakerintrodufirst", s(t, "speakerintrodufirst"), "speakername", s(t, "speakername"),
                "updatetime", s(c, "updatetime"), "courskeywords", s(c, "keywords"), "courseimage", s(c, "courseimage"),
                "teachingobjectives", s(c, "objectives"), "referencematerials", s(c, "materials"), "videocount", String.valueOf(vs.size()),
                "courselength", String.valueOf(minutes(c)), "coursecount", s(c, "hours"), "videolength", minutes(c));
    }

    /** The course's videos as CourseCatalogBean.Data. */
    private JsonArray catalog(JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonObject v : list(c, "videos")) a.add(obj("videoname", s(v, "videoname"), "videocode", s(v, "videocode"), "type", 0));
        return a;
    }

    /** VideoPlayBean: the video's segment ids in videoList, played as "<soliciturl>/<id>/index.m3u8". */
    private JsonObject play(String code) {
        JsonObject v = videos.get(code);
        if (v == null) throw new Bad("视频不存在: " + code);
        JsonObject c = videoCourse.get(code);
        JsonArray segments = array(v, "segments");
        if (segments.size() == 0) throw new Bad("暂无课程资源");
        String base = s(db, "soliciturl");
        return obj("orderNum", list(c, "videos").indexOf(v) + 1, "parentCode", s(c, "courseid"), "subject_Name", s(subject(s(c, "typecode")), "typename"),
                "updateTime", s(c, "updatetime"), "soliciturl", base, "videoCode", code, "videoLength", s(v, "videolength"),
                "videoList", segments, "url", base + "/" + segments.get(0).getAsString() + "/index.m3u8",
                "videoName", s(v, "videoname"), "videoname", s(v, "videoname"));
    }

    /** ExamListBean: the paper with its subject's name. */
    private JsonObject paperData(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.addProperty("typename", s(subject(s(e, "typecode")), "typename"));
        return o;
    }

    /** LearningProgressBean from the account's records: records paged, counts over all of them. */
    private JsonObject progress(Map<String, String> p) {
        JsonObject acc = account(p);
        String name = p.get("account");
        List<JsonObject> vs = new ArrayList<>();
        for (JsonObject r : list(acc, "videos")) {
            JsonObject v = videos.get(s(r, "videocode")), c = videoCourse.get(s(r, "videocode"));
            vs.add(obj("account", name, "istrue", 1, "parentcode", s(c, "courseid"), "parentname", s(c, "coursename"),
                    "productType", s(subject(s(c, "typecode")), "typename"), "videocode", s(v, "videocode"),
                    "videoname", s(v, "videoname"), "videotime", s(r, "videotime")));
        }
        List<JsonObject> es = new ArrayList<>();
        for (JsonObject r : list(acc, "exams")) {
            JsonObject e = paper(s(r, "examid"));
            int q = e.get("questioncount").getAsInt(), right = r.get("truecount").getAsInt(), wrong = r.get("errorCount").getAsInt();
            es.add(obj("errorCount", wrong, "examid", s(e, "examid"), "examname", s(e, "examname"), "examStyle", s(e, "examtype"),
                    "examTypeCode", s(e, "typecode"), "extField", "", "extField1", "", "id", es.size() + 1, "notAnswer", q - right - wrong,
                    "productType", s(subject(s(e, "typecode")), "typename"), "score", String.valueOf(Math.round(right * e.get("totalscore").getAsDouble() / q)),
                    "sumcount", q, "testdate", s(r, "testdate"), "truecount", right, "userId", name));
        }
        JsonObject data = obj("video", page(p, vs), "count", vs.size(), "exam", page(p, es), "examcount", es.size());
        int i = 0;
        for (String code : subjects.keySet()) {
            List<JsonObject> watched = vs.stream().filter(v -> s(v, "productType").equals(s(subject(code), "typename"))).collect(Collectors.toList());
            data.addProperty(code + (++i == 1 ? "coursenum" : "CourseNum"), watched.stream().map(v -> s(v, "parentcode")).distinct().count());
            data.addProperty(code + "videocount", watched.size());
            data.addProperty(code + "examcount", es.stream().filter(e -> code.equals(s(e, "examTypeCode"))).count());
            data.addProperty(code + "ExamNum", es.stream().filter(e -> code.equals(s(e, "examTypeCode"))).map(e -> s(e, "examid")).distinct().count());
        }
        JsonArray months = new JsonArray(), videoCounts = new JsonArray(), examCounts = new JsonArray();
        for (int m = 9; m >= 0; m--) {
            String month = YearMonth.now().minusMonths(m).toString();
            months.add(month);
            videoCounts.add(vs.stream().filter(v -> s(v, "videotime").startsWith(month)).count());
            examCounts.add(es.stream().filter(e -> s(e, "testdate").startsWith(month)).count());
        }
        return obj("code", 200, "msg", "success", "data", data, "last10coursrcount", videoCounts, "last10examcount", examCounts, "lastmonths", months);
    }

    /**
     * Courses or papers matching keyword in field (like: contains, precise: equals), of the subjects named in
     * "subjects" (comma list), dated within "time": a number of months back from today, or "start,stop" inclusive.
     */
    private List<JsonObject> search(Map<String, String> p, String type, Collection<JsonObject> items, String... fields) {
        if (!type.equals(p.get("searchtype"))) throw new Bad("searchtype must be " + type);
        String keyword = arg(p, "keyword"), field = arg(p, "field"), matching = arg(p, "matching"), time = arg(p, "time");
        if (!Arrays.asList(fields).contains(field)) throw new Bad("bad field: " + field);
        if (!matching.equals("like") && !matching.equals("precise")) throw new Bad("bad matching: " + matching);
        Set<String> names = new HashSet<>();
        for (String s : arg(p, "subjects").split(",")) {
            if (s.trim().isEmpty()) continue;
            if (subjects.values().stream().noneMatch(o -> s(o, "typename").equals(s.trim()))) throw new Bad("unknown subject: " + s);
            names.add(s.trim());
        }
        if (names.isEmpty()) throw new Bad("missing subjects");
        LocalDate from, to;
        try {
            String[] range = time.split(",");
            from = time.contains(",") ? LocalDate.parse(range[0].trim(), YMD) : LocalDate.now().minusMonths(Integer.parseInt(time.trim()));
            to = time.contains(",") ? LocalDate.parse(range[1].trim(), YMD) : LocalDate.MAX;
        } catch (RuntimeException e) {
            throw new Bad("bad time: " + time);
        }
        return items.stream().filter(o -> {
            LocalDate date = LocalDate.parse(s(o, "updatetime"), YMD);
            if (!names.contains(s(subject(s(o, "typecode")), "typename")) || date.isBefore(from) || date.isAfter(to)) return false;
            List<String> values;
            switch (field) {
                case "kcmc": values = Arrays.asList(s(o, "coursename")); break;
                case "zjmc": values = map(list(o, "videos"), v -> s(v, "videoname")); break;
                case "zjjs": values = Arrays.asList(s(teacherOf(o), "speakername")); break;
                case "1": values = Arrays.asList(s(o, "examname")); break;
                case "3": values = Arrays.asList(s(o, "examtype")); break;
                default: values = Arrays.asList(s(subject(s(o, "typecode")), "typename")); // kclx, 2: the subject
            }
            return values.stream().anyMatch(v -> matching.equals("like") ? v.contains(keyword) : v.equals(keyword));
        }).collect(Collectors.toList());
    }

    private JsonObject account(Map<String, String> p) {
        String name = p.get("account");
        if (name == null) throw new Bad("missing account");
        JsonObject acc = db.getAsJsonObject("accounts").getAsJsonObject(name);
        if (acc == null) throw new Bad("unknown account: " + name);
        return acc;
    }

    private Set<String> collectedOf(Map<String, String> p) {
        account(p);
        return collected.get(p.get("account"));
    }

    private JsonObject course(Map<String, String> p) {
        String id = arg(p, "courseid");
        if (!courses.containsKey(id)) throw new Bad("课程不存在: " + id);
        return courses.get(id);
    }

    private JsonObject paper(String id) {
        if (!papers.containsKey(id)) throw new Bad("试卷不存在: " + id);
        return papers.get(id);
    }

    private JsonObject subject(String code) {
        if (!subjects.containsKey(code)) throw new Bad("unknown subject: " + code);
        return subjects.get(code);
    }

    private List<JsonObject> coursesOf(String typecode) {
        return courses.values().stream().filter(c -> typecode.equals(s(c, "typecode"))).collect(Collectors.toList());
    }

    private JsonObject teacherOf(JsonObject c) {
        JsonObject t = teachers.get(s(c, "speakercode"));
        return t == null ? new JsonObject() : t;
    }

    private static int minutes(JsonObject c) {
        return list(c, "videos").stream().mapToInt(v -> v.get("videolength").getAsInt()).sum();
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
    private static JsonArray page(Map<String, String> p, List<? extends JsonElement> all) {
        long from = (long) (num(p, "page") - 1) * num(p, "limit");
        return array(all.subList((int) Math.min(from, all.size()), (int) Math.min(from + num(p, "limit"), all.size())));
    }

    /** A JSON object from name/value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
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

    private static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(o, key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    private static <A, B> List<B> map(Collection<A> items, Function<A, B> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }
}
