// Stand-in for the app's backend: courses and what hangs off them (home page, course list and
// categories, detail, directory, lessons and schedule, recorded chapters, materials, live checks,
// comments, favourites, my courses, packages, one-to-one booking, protocols, news). Written from
// the app's requests and the beans that parse the answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * State is in memory, loaded from server/seed-course.json: categories, teachers, courses (recorded,
 * live, face-to-face, one-to-one), their modules, lessons, chapters and materials, packages, news,
 * and per user what was bought, favourited, booked, commented, signed and watched. Dates in the
 * seed are day offsets from the day the server starts, so lessons always fall around "now".
 * Buying happens elsewhere (payOrder/makeOrderZero for free items), through {@link #grantCourse}.
 */
final class CourseRoutes {

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter YMDHMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int LESSON_NOT_STARTED = 0, LESSON_LIVE = 1, LESSON_ENDED = 2;

    private record Purchase(LocalDate day, long orderId) {
    }

    private final BackendServer server;
    private final JsonObject seed;
    private final LocalDate startDay = LocalDate.now();
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Long, JsonObject> teachers = new LinkedHashMap<>();
    private final Map<Long, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Long, JsonObject> modules = new LinkedHashMap<>();
    private final Map<Long, JsonObject> lessons = new LinkedHashMap<>();
    private final Map<Long, JsonObject> chapters = new LinkedHashMap<>();
    /** Lecture id → lecture, each with "chapterId" and "courseId" added. */
    private final Map<Long, JsonObject> lectures = new LinkedHashMap<>();
    private final Map<Long, JsonObject> materials = new LinkedHashMap<>();
    private final Map<Long, JsonObject> meetHours = new LinkedHashMap<>();
    private final Map<Long, JsonObject> packages = new LinkedHashMap<>();
    private final Map<Long, JsonObject> protocols = new LinkedHashMap<>();
    private final Map<Long, JsonObject> openCourses = new LinkedHashMap<>();
    private final Map<Long, JsonObject> news = new LinkedHashMap<>();
    /** userId → course or package id → purchase, in order of purchase. */
    private final Map<Long, Map<Long, Purchase>> purchases = new HashMap<>();
    private final Map<Long, Set<Long>> favouriteCourses = new HashMap<>();
    private final Map<Long, Set<Long>> favouritePackages = new HashMap<>();
    /** Meet hour id → the user who booked it. */
    private final Map<Long, Long> bookings = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** "userId/lectureId" → {studyLength ms, totalMills}. */
    private final Map<String, long[]> progress = new HashMap<>();
    /** "userId/lessonId" → the replay segment record the player keeps. */
    private final Map<String, String> segments = new HashMap<>();
    /** "userId/lectureId" → the plays (playUUIDs) course/submitStudyProgress reported. */
    private final Map<String, Set<Long>> plays = new HashMap<>();
    /** "userId/lessonId" of replays the user signed in to. */
    private final Set<String> recordSigns = new HashSet<>();
    /** "userId/protocolId/productType/productId" of signed protocols. */
    private final Set<String> signedProtocols = new HashSet<>();
    private long nextCommentId = 1;

    CourseRoutes(BackendServer server) {
        this.server = server;
        try (InputStream in = CourseRoutes.class.getResourceAsStream("/server/seed-course.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed-course.json is not on the class path");
            }
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        index("categories", categories);
        index("teachers", teachers);
        index("courses", courses);
        index("modules", modules);
        index("lessons", lessons);
        index("chapters", chapters);
        index("meetHours", meetHours);
        index("packages", packages);
        index("protocols", protocols);
        index("openCourses", openCourses);
        index("news", news);
        for (JsonElement e : seed.getAsJsonArray("materials")) {
            materials.put(num(e.getAsJsonObject(), "fileId"), e.getAsJsonObject());
        }
        for (JsonObject chapter : chapters.values()) {
            for (JsonElement e : chapter.getAsJsonArray("lectures")) {
                JsonObject lecture = e.getAsJsonObject();
                lecture.addProperty("chapterId", num(chapter, "id"));
                lecture.addProperty("courseId", num(chapter, "courseId"));
                lectures.put(num(lecture, "id"), lecture);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("purchases")) {
            JsonObject p = e.getAsJsonObject();
            purchases.computeIfAbsent(num(p, "userId"), k -> new LinkedHashMap<>())
                    .put(num(p, "courseId"), new Purchase(startDay.plusDays(num(p, "day")), num(p, "orderId")));
        }
        for (JsonElement e : seed.getAsJsonArray("favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("courseId")) {
                favouriteCourses.computeIfAbsent(num(f, "userId"), k -> new LinkedHashSet<>()).add(num(f, "courseId"));
            } else {
                favouritePackages.computeIfAbsent(num(f, "userId"), k -> new LinkedHashSet<>()).add(num(f, "packageId"));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            bookings.put(num(e.getAsJsonObject(), "hourId"), num(e.getAsJsonObject(), "userId"));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", nextCommentId++);
            comments.add(c);
        }
    }

    private void index(String key, Map<Long, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    void register() {
        server.guarded("company/indexNew", this::homePage);
        server.guarded("system/queryConfigItem", r -> {
            checkSchool(r);
            return server.ok(categoryList());
        });
        server.guarded("company/getStatusByFunctionCode", this::functionStatus);

        server.guarded("course/queryCourseNew", this::courseList);
        server.guarded("user/queryMyCourse", this::myCourses);
        server.guarded("user/queryMyCollection", this::myFavourites);
        server.guarded("course/unCollectionCourse", this::uncollect);

        server.guarded("course/queryCourseDetail", this::courseDetail);
        server.guarded("course/queryMeetConfig", r -> server.ok(seed.get("meetConfig")));
        server.guarded("course/queryCourseVideoListNew", this::videoList);
        server.guarded("course/getClassModulesByClassId", this::modulesOfCourse);
        server.guarded("course/getClassModuleLessonsBymid", this::lessonsOfModule);
        server.guarded("course/getNowLiveing", this::nowLive);
        server.guarded("course/queryCourseLiveAndFaceList", this::liveAndFace);
        server.guarded("course/schedule", this::schedule);

        server.guarded("course/getClassResource", this::courseMaterials);
        server.guarded("course/getLessonDataById", this::lessonMaterials);
        server.guarded("course/getCourseVideoPath", this::filePath);
        server.guarded("course/checkVideoPermission", this::videoPermission);
        server.guarded("course/checkVideoPlayAndCourseTest", this::videoPlayAndTest);
        server.guarded("course/validateCourseValidity", this::validity);
        server.guarded("course/checkLivePermission", this::livePermission);
        server.guarded("course/checkOpenCoursePermission", this::openCoursePermission);
        server.guarded("course/getLivePlayBackRecords", this::replayRecords);
        server.guarded("course/getsegmentinfo", this::segmentInfo);
        server.guarded("course/addhistory", this::addHistory);
        server.guarded("course/addrecordsign", this::recordSign);
        server.guarded("course/submitStudyProgress", this::studyProgress);

        server.guarded("course/getCourseComments", this::commentList);
        server.open("course/getCourseCommentDimension", r -> server.ok(seed.get("commentDimensions")));
        server.guarded("course/addOrUpadteCourseComment", this::saveComment);
        server.guarded("teacher/getMeetClassTeacher", this::courseTeachers);

        server.guarded("course/findTeacherCanMeet", this::meetTeachers);
        server.guarded("course/findMeetHourByOperatTime", r -> freeHours(r, h -> date(h).toString().equals(r.str("operatTime"))));
        server.guarded("course/findMeetHourByTacherId", r -> freeHours(r, h -> num(h, "teacherId") == r.num("teacherId", -1)));
        server.guarded("course/findStuHasMeetHour", this::bookedHours);
        server.guarded("course/saveMeetHour", this::book);

        server.guarded("course/getSignProtocol", this::protocolText);
        server.guarded("course/insertProtocol", this::signProtocol);

        server.guarded("coursePackage/classPackageDetail", this::packageDetail);
        server.guarded("coursePackage/queryMyClassPackage", this::myPackages);
        server.guarded("coursePackage/queryMyCollClassPackage", this::myFavouritePackages);
        server.guarded("coursePackage/collClassPackage", this::collectPackage);
        server.guarded("coursePackage/delCollClassPackage", this::uncollectPackage);

        server.guarded("news/queryNewsList", this::newsList);
        server.guarded("news/queryNewsDetail", this::newsDetail);

        server.open("course/image", this::image);
        for (JsonObject m : materials.values()) {
            server.open("course/file/" + num(m, "fileId") + str(m, "format"), r -> ".docx".equals(str(m, "format")) ? docx(m) : pdf(m));
        }
    }

    // ---------------------------------------------------------------- for other route modules

    /** Makes a course (or a package with its courses) bought by the user with that order: payOrder/makeOrderZero. */
    void grantCourse(long userId, long courseId, long orderId) {
        if (item(courseId) == null) {
            throw new BackendServer.ApiError(1, "商品不存在：" + courseId);
        }
        purchases.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                .putIfAbsent(courseId, new Purchase(LocalDate.now(), orderId));
    }

    /** The course or package sold as commodity comId (what the app sends to payOrder), or -1. */
    long idOfCommodity(long comId) {
        for (Map<Long, JsonObject> items : List.of(courses, packages)) {
            for (JsonObject item : items.values()) {
                if (comId(item) == comId) {
                    return num(item, "id");
                }
            }
        }
        return -1;
    }

    /** The real price of a course or package, or null when there is none. */
    Double priceOf(long id) {
        return item(id) == null ? null : dbl(item(id), "realPrice");
    }

    /** The name of a course or package, or null. */
    String nameOf(long id) {
        return item(id) == null ? null : str(item(id), "name");
    }

    boolean isPackage(long id) {
        return packages.containsKey(id);
    }

    /** The protocol (id, name, type, status, useTime, content) buyers of a course or package sign, or null. */
    JsonObject protocolOf(long id) {
        return protocols.get(num(item(id), "protocolId"));
    }

    /** Whether the user signed the protocol of the course or package (course/insertProtocol). */
    boolean protocolSigned(long userId, long id) {
        JsonObject p = protocolOf(id);
        return p != null && signedProtocols.contains(userId + "/" + num(p, "id") + "/"
                + (isPackage(id) ? "classPackage" : "course") + "/" + id);
    }

    /** The course as the user (or a guest, u null) sees it in lists (CourseBean). */
    JsonObject courseBean(long id, BackendServer.User u) {
        return courseJson(course(id), u);
    }

    private JsonObject item(long id) {
        return courses.containsKey(id) ? courses.get(id) : packages.get(id);
    }

    // ---------------------------------------------------------------- home

    /** MainPageBean: banners, headlines, course sections, packages, open courses and categories; VIP courses and banks per subjectId. */
    private BackendServer.Answer homePage(Request r) {
        checkSchool(r);
        BackendServer.User u = viewer(r);
        JsonObject home = seed.getAsJsonObject("home");
        JsonObject page = new JsonObject();
        page.add("alias", home.get("alias"));
        page.add("sequences", home.get("sequences"));
        page.addProperty("imagePrefix", "");
        page.addProperty("displayClassification", 0);
        page.addProperty("templateStyle", "0");
        JsonArray cycle = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = new JsonObject();
            b.addProperty("picUrl", image(str(e.getAsJsonObject(), "color"), 750, 386));
            b.addProperty("url", str(e.getAsJsonObject(), "url"));
            cycle.add(b);
        }
        page.add("cycle", cycle);
        page.add("headLineList", map(filter(news.values(), n -> num(n, "headline") == 1), this::newsJson));
        page.add("newsList", map(news.values(), this::newsJson));
        page.add("recomCourse", map(filter(courses.values(), c -> num(c, "recommendFlag") == 1), c -> courseJson(c, u)));
        List<JsonObject> hot = new ArrayList<>(courses.values());
        hot.sort(Comparator.comparingLong(this::learners).reversed());
        page.add("hotCourse", map(hot.subList(0, Math.min(4, hot.size())), c -> courseJson(c, u)));
        page.add("course", map(courses.values(), c -> courseJson(c, u)));
        long subjectId = r.num("subjectId", 0);
        page.add("vipCourse", map(filter(courses.values(), c -> isVip(c, subjectId)), c -> courseJson(c, u)));
        page.add("classPackage", map(packages.values(), p -> packageJson(p, u)));
        page.add("recomClassPackage", map(packages.values(), p -> packageJson(p, u)));
        page.add("openCourse", map(openCourses.values(), this::openCourseJson));
        JsonArray topCategories = map(filter(categories.values(), c -> num(c, "parentId") == 0), c -> c);
        page.add("itemList", topCategories);
        page.add("courseItemList", topCategories);
        page.add("packageItemList", new JsonArray());
        page.add("courseModuleList", new JsonArray());
        page.add("teachers", map(teachers.values(), this::teacherJson));
        page.add("questions", new JsonArray());
        page.add("tikuList", server.tikuRoutes.banks(r.num("schoolId", 0), subjectId, u));
        return server.ok(page);
    }

    /** A member course of the subject (of any subject for subjectId 0 or less), as seeded in vipCourses. */
    private boolean isVip(JsonObject course, long subjectId) {
        for (JsonElement e : seed.getAsJsonArray("vipCourses")) {
            JsonObject vip = e.getAsJsonObject();
            if ((subjectId <= 0 || num(vip, "subjectId") == subjectId) && vip.getAsJsonArray("courseIds").contains(course.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The client reads the status of a function switch from the envelope's flag (1 = on). */
    private BackendServer.Answer functionStatus(Request r) {
        JsonObject statuses = seed.getAsJsonObject("functionStatus");
        String code = r.str("code");
        if (code == null || !statuses.has(code)) {
            throw new BackendServer.ApiError(1, "未知的功能编码：" + code);
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", statuses.get(code).getAsInt());
        o.addProperty("msg", "操作成功");
        o.add("data", statuses.get(code));
        return server.json(o);
    }

    private JsonArray categoryList() {
        return map(categories.values(), c -> c);
    }

    // ---------------------------------------------------------------- course lists

    /**
     * name (part of the name), itemOneId, itemSecondId, cusorder (1 recommended first, 2 price low
     * to high, 3 high to low, 4 most learners), page, pageSize.
     */
    private BackendServer.Answer courseList(Request r) {
        checkSchool(r);
        BackendServer.User u = viewer(r);
        String name = trim(r.str("name"));
        long one = r.num("itemOneId", -1);
        long second = r.num("itemSecondId", -1);
        List<JsonObject> found = filter(courses.values(), c -> (name.isEmpty() || str(c, "name").contains(name))
                && (one <= 0 || num(c, "itemOneId") == one) && (second <= 0 || num(c, "itemSecondId") == second));
        switch ((int) r.num("cusorder", 1)) {
            case 2 -> found.sort(Comparator.comparingDouble(c -> dbl(c, "realPrice")));
            case 3 -> found.sort(Comparator.comparingDouble((JsonObject c) -> dbl(c, "realPrice")).reversed());
            case 4 -> found.sort(Comparator.comparingLong(this::learners).reversed());
            default -> found.sort(Comparator.comparingLong((JsonObject c) -> num(c, "recommendFlag")).reversed());
        }
        int page = (int) Math.max(1, r.num("page", 1));
        int size = (int) Math.max(1, r.num("pageSize", 20));
        JsonArray rows = map(page(found, page, size), c -> courseJson(c, u));
        for (JsonElement row : rows) {
            row.getAsJsonObject().addProperty("page", page);
            row.getAsJsonObject().addProperty("pageSize", size);
            row.getAsJsonObject().addProperty("totalRecords", found.size());
        }
        return server.ok(rows);
    }

    /** The user's courses, bought directly or through a package, last bought first. */
    private BackendServer.Answer myCourses(Request r) {
        BackendServer.User u = server.sessionUser(r);
        List<Long> ids = new ArrayList<>();
        for (Long id : purchases.getOrDefault(u.userId, Map.of()).keySet()) {
            ids.addAll(packages.containsKey(id) ? longs(packages.get(id), "courseIds") : List.of(id));
        }
        List<JsonObject> mine = new ArrayList<>();
        for (Long id : new LinkedHashSet<>(ids)) {
            mine.add(0, courses.get(id));
        }
        return server.ok(map(page(mine, r, 20), c -> courseJson(c, u)));
    }

    private BackendServer.Answer myFavourites(Request r) {
        BackendServer.User u = server.sessionUser(r);
        List<JsonObject> favs = new ArrayList<>();
        for (Long id : favouriteCourses.getOrDefault(u.userId, Set.of())) {
            favs.add(0, courses.get(id));
        }
        return server.ok(map(page(favs, r, 20), c -> courseJson(c, u)));
    }

    private BackendServer.Answer uncollect(Request r) {
        BackendServer.User u = server.sessionUser(r);
        long id = r.num("classTypeId", -1);
        if (!favouriteCourses.getOrDefault(u.userId, new HashSet<>()).remove(id)) {
            throw new BackendServer.ApiError(1, "未收藏该课程");
        }
        return server.ok(null);
    }

    // ---------------------------------------------------------------- detail and directory

    private BackendServer.Answer courseDetail(Request r) {
        JsonObject c = courses.get(r.num("classTypeId", -1));
        if (c == null) {
            throw new BackendServer.ApiError(1, "课程不存在或已下架");
        }
        return server.ok(courseJson(c, viewer(r)));
    }

    /** VideoListResult: the course's chapters with their lectures (and the user's progress), imgHost. */
    private BackendServer.Answer videoList(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        BackendServer.User u = viewer(r);
        JsonArray list = new JsonArray();
        for (JsonObject chapter : filter(chapters.values(), ch -> num(ch, "courseId") == num(c, "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(chapter, "id"));
            o.addProperty("moduleId", num(chapter, "moduleId"));
            o.addProperty("name", str(chapter, "name"));
            o.add("lectures", map(filter(lectures.values(), l -> num(l, "chapterId") == num(chapter, "id")), l -> lectureJson(l, u)));
            list.add(o);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("flag", 0);
        envelope.addProperty("msg", "操作成功");
        envelope.add("data", list);
        envelope.addProperty("imgHost", server.getApiRoot() + "course/file");
        return server.json(envelope);
    }

    /** MeetLiveModuleBean; the client lists the modules only when msg is "成功". */
    private BackendServer.Answer modulesOfCourse(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        long method = r.num("teachMethod", 0);
        List<JsonObject> found = filter(modules.values(), m -> num(m, "courseId") == num(c, "id") && num(m, "teachMethod") == method);
        int page = (int) Math.max(1, r.num("page", 1));
        int size = (int) Math.max(1, r.num("pageSize", 10));
        int pageCount = (found.size() + size - 1) / size;
        JsonObject data = new JsonObject();
        data.addProperty("pageCount", pageCount);
        data.addProperty("hasNext", page < pageCount);
        data.add("data", map(page(found, page, size), m -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(m, "id"));
            o.addProperty("name", str(m, "name"));
            return o;
        }));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("flag", 0);
        envelope.addProperty("msg", "成功");
        envelope.add("data", data);
        return server.json(envelope);
    }

    /** MeetLiveLessonBean: one page of a module's lessons and totalCount. */
    private BackendServer.Answer lessonsOfModule(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        JsonObject m = modules.get(r.num("moduleId", -1));
        if (m == null || num(m, "courseId") != num(c, "id")) {
            throw new BackendServer.ApiError(1, "该课程没有这个模块");
        }
        List<JsonObject> found = filter(lessons.values(), l -> num(l, "moduleId") == num(m, "id"));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("flag", 0);
        envelope.addProperty("msg", "成功");
        envelope.addProperty("totalCount", found.size());
        envelope.add("data", map(page(found, r, 10), this::lessonJson));
        return server.json(envelope);
    }

    /** The course's live lessons that have not ended, the next first. */
    private BackendServer.Answer nowLive(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        List<JsonObject> found = filter(lessonsOf(c), l -> isLive(l) && lessonStatus(l) != LESSON_ENDED);
        found.sort(Comparator.comparing(l -> at(l, "start")));
        return server.ok(map(found, this::lessonJson));
    }

    /**
     * The course's live and face-to-face lessons, or only lessonId's when it is given; lessonId may
     * be a one-to-one hour the user booked (the schedule lists it under the hour's id).
     */
    private BackendServer.Answer liveAndFace(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        long lessonId = r.num("lessonId", -1);
        JsonObject h = meetHours.get(lessonId);
        if (h != null && num(h, "courseId") == num(c, "id")) {
            if (!Objects.equals(bookings.get(lessonId), server.sessionUser(r).userId)) {
                throw new BackendServer.ApiError(1, "未预约该课时");
            }
            JsonArray one = new JsonArray();
            one.add(bookedHourJson(h, c));
            return server.ok(one);
        }
        return server.ok(map(filter(lessonsOf(c), l -> lessonId <= 0 || num(l, "id") == lessonId), this::lessonJson));
    }

    /** CourseScheduleBean rows of stuId's bought courses and booked hours between startTime and endTime. */
    private BackendServer.Answer schedule(Request r) {
        BackendServer.User u = server.sessionUser(r);
        if (r.num("stuId", u.stuId) != u.stuId) {
            throw new BackendServer.ApiError(-2, "登录已失效，请重新登录");
        }
        LocalDate from = parseDay(r.str("startTime"));
        LocalDate to = parseDay(r.str("endTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : lessons.values()) {
            JsonObject c = courseOfLesson(l);
            if (bought(u, num(c, "id")) && !date(l).isBefore(from) && !date(l).isAfter(to)) {
                JsonObject m = modules.get(num(l, "moduleId"));
                rows.add(scheduleRow(l, c, num(m, "id"), str(m, "name"), str(l, "lessonName"),
                        isLive(l) ? "live" : "face", str(l, "classroomName")));
            }
        }
        for (JsonObject h : meetHours.values()) {
            if (Objects.equals(bookings.get(num(h, "id")), u.userId) && !date(h).isBefore(from) && !date(h).isAfter(to)) {
                JsonObject c = courses.get(num(h, "courseId"));
                JsonObject m = modules.get(num(c, "meet_moduleNoId"));
                rows.add(scheduleRow(h, c, num(m, "id"), str(m, "name"), str(c, "name"), "face", "线上一对一"));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")));
        return server.ok(map(rows, o -> o));
    }

    private JsonObject scheduleRow(JsonObject timed, JsonObject c, long moduleId, String moduleName, String name,
                                   String type, String classroom) {
        JsonObject teacher = teachers.get(num(timed, "teacherId"));
        JsonObject o = new JsonObject();
        o.addProperty("lessonId", num(timed, "id"));
        o.addProperty("classTypeId", num(c, "id"));
        o.addProperty("commodityId", String.valueOf(num(c, "id")));
        o.addProperty("classModuleId", moduleId);
        o.addProperty("classModuleName", moduleName);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("startTime", at(timed, "start").format(YMDHMS));
        o.addProperty("endTime", at(timed, "end").format(YMDHMS));
        o.addProperty("classroom", classroom);
        o.addProperty("teacherName", teacher == null ? "" : str(teacher, "name"));
        o.addProperty("teacherPic", teacher == null ? "" : image(str(teacher, "color"), 120, 120));
        return o;
    }

    // ---------------------------------------------------------------- files and permissions

    private BackendServer.Answer courseMaterials(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        return server.ok(map(filter(materials.values(), m -> num(m, "courseId") == num(c, "id")), this::materialJson));
    }

    private BackendServer.Answer lessonMaterials(Request r) {
        JsonObject l = lessons.get(r.num("lessonId", -1));
        if (l == null) {
            throw new BackendServer.ApiError(1, "课次不存在");
        }
        return server.ok(map(filter(materials.values(), m -> num(m, "lessonId") == num(l, "id")), this::materialJson));
    }

    /** filePath of a material or a document lecture; free lectures open to all, the rest to buyers. */
    private BackendServer.Answer filePath(Request r) {
        long fileId = r.num("fileId", -1);
        JsonObject m = materials.get(fileId);
        if (m == null) {
            throw new BackendServer.ApiError(1, "文件不存在");
        }
        BackendServer.User u = viewer(r);
        JsonObject lecture = first(filter(lectures.values(), l -> num(l, "fileId") == fileId));
        boolean free = r.num("lessonData", 0) != 1 && lecture != null && num(lecture, "freeFlag") != 0
                && (u != null || !"LAND_USERS".equals(str(courses.get(num(m, "courseId")), "user_see_auth")));
        if (!free && !bought(u, num(m, "courseId"))) {
            throw new BackendServer.ApiError(1, u == null ? "请先登录" : "购买课程后才能查看资料");
        }
        JsonObject data = new JsonObject();
        data.addProperty("filePath", server.getApiRoot() + "course/file/" + fileId + str(m, "format"));
        return server.ok(data);
    }

    /** data {flag, reason}: buyers watch every lecture, others the free (1) and trial (2) ones. */
    private BackendServer.Answer videoPermission(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        JsonObject lecture = lectures.get(r.num("lectureId", -1));
        if (lecture == null || num(lecture, "courseId") != num(c, "id")) {
            throw new BackendServer.ApiError(1, "课时不存在");
        }
        BackendServer.User u = viewer(r);
        String auth = str(c, num(lecture, "freeFlag") == 2 ? "test_listen_auth" : "user_see_auth");
        String reason = bought(u, num(c, "id")) ? null
                : num(lecture, "freeFlag") == 0 ? "请购买后观看"
                : u == null && "LAND_USERS".equals(auth) ? "请先登录" : null;
        if (reason == null && !isValid(c, u)) {
            reason = "课程已过期";
        }
        return server.ok(permission(reason));
    }

    /**
     * allowContinue: for a buyer, each test lecture (fileType "test", its topics in seed-tiku) before
     * this one in the course that sets a passPercent has a stored result of the user that reaches it.
     */
    private BackendServer.Answer videoPlayAndTest(Request r) {
        JsonObject lecture = lectures.get(r.num("id", -1));
        if (lecture == null || num(lecture, "chapterId") != r.num("chapterId", num(lecture, "chapterId"))) {
            throw new BackendServer.ApiError(1, "课时不存在");
        }
        BackendServer.User u = viewer(r);
        boolean buyer = bought(u, num(lecture, "courseId"));
        boolean allow = true;
        for (JsonObject earlier : lectures.values()) {
            if (earlier == lecture) {
                break;
            }
            if (buyer && num(earlier, "courseId") == num(lecture, "courseId")
                    && earlier.has("passPercent") && !server.tikuRoutes.passedLectureTest(u.userId, num(earlier, "id"), num(earlier, "passPercent"))) {
                allow = false;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("allowContinue", allow);
        data.addProperty("lectureName", str(lecture, "lectureName"));
        data.addProperty("lectureId", num(lecture, "id"));
        return server.ok(data);
    }

    /**
     * courseStatus 0 valid / 1 expired or not bought; residueDegree: the plays left of a lecture whose
     * seed sets playTimes, null = no limit on plays.
     */
    private BackendServer.Answer validity(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = course(r.num("courseId", -1));
        JsonObject data = new JsonObject();
        data.addProperty("courseStatus", bought(u, num(c, "id")) && isValid(c, u) ? 0 : 1);
        JsonArray out = new JsonArray();
        JsonElement ids = r.params.get("lessonIds");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject l = new JsonObject();
            l.addProperty("lessonId", id.getAsLong());
            JsonObject lecture = lectures.get(id.getAsLong());
            if (lecture != null && lecture.has("playTimes")) {
                l.addProperty("residueDegree", Math.max(0, num(lecture, "playTimes")
                        - plays.getOrDefault(u.userId + "/" + id.getAsLong(), Set.of()).size()));
            } else {
                l.add("residueDegree", JsonNull.INSTANCE);
            }
            out.add(l);
        }
        data.add("lessons", out);
        return server.ok(data);
    }

    /**
     * CheckLivePermissionBean for a lesson of the course, live (status 0/1) or replay (2); for a
     * booked one-to-one hour, a refusal that names where to come.
     */
    private BackendServer.Answer livePermission(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        JsonObject h = meetHours.get(r.num("lessonId", -1));
        if (h != null && num(h, "courseId") == num(c, "id")) {
            BackendServer.User booker = viewer(r);
            return server.ok(permission(booker != null && Objects.equals(bookings.get(num(h, "id")), booker.userId)
                    ? "面授课次请按时到线上一对一上课" : "未预约该课时"));
        }
        JsonObject l = lessons.get(r.num("lessonId", -1));
        if (l == null || courseOfLesson(l) != c) {
            throw new BackendServer.ApiError(1, "课次不存在");
        }
        BackendServer.User u = viewer(r);
        boolean replay = r.num("status", 0) == LESSON_ENDED;
        String reason = null;
        if (u == null && "LAND_USERS".equals(str(c, "user_see_auth"))) {
            reason = "请先登录";
        } else if (!bought(u, num(c, "id")) && num(l, "freeFlag") != 1) {
            reason = "请购买后观看";
        } else if (replay && (lessonStatus(l) != LESSON_ENDED || num(l, "hasReplay") != 1)) {
            reason = "该课次暂无回放";
        } else if (!isLive(l)) {
            reason = "面授课次请按时到" + str(l, "classroomName") + "上课";
        } else if (!replay && lessonStatus(l) == LESSON_ENDED) {
            reason = "直播已结束";
        }
        return server.ok(liveGrant(reason, u, l, replay));
    }

    private BackendServer.Answer openCoursePermission(Request r) {
        JsonObject o = openCourses.get(r.num("lessonId", -1));
        if (o == null) {
            throw new BackendServer.ApiError(1, "公开课不存在");
        }
        boolean replay = lessonStatus(o) == LESSON_ENDED;
        String reason = replay && num(o, "hasReplay") != 1 ? "该公开课暂无回放" : null;
        return server.ok(liveGrant(reason, viewer(r), o, replay));
    }

    /** A replay lists one record per room of the lesson's "recordings", else its own room: .../<room>?lessonId=<id>. */
    private JsonObject liveGrant(String reason, BackendServer.User u, JsonObject lesson, boolean replay) {
        JsonObject data = permission(reason);
        String room = str(lesson, "liveroomNo");
        if (reason == null) {
            String nick = u == null ? "游客" : u.nickName;
            JsonObject zs = new JsonObject();
            zs.addProperty("uid", u == null ? 0 : 1_000_000_000L + u.userId);
            zs.addProperty("k", room + "-" + (u == null ? "guest" : u.userId));
            zs.addProperty("nickname", nick);
            data.add("zsAuth", zs);
            data.addProperty("publicUserName", nick);
            if (replay) {
                JsonArray rooms = lesson.has("recordings") ? lesson.getAsJsonArray("recordings") : new JsonArray();
                if (rooms.size() == 0) {
                    rooms.add(room);
                }
                JsonArray list = new JsonArray();
                for (JsonElement recorded : rooms) {
                    JsonObject record = new JsonObject();
                    record.addProperty("url", "https://replay.school.example/" + recorded.getAsString() + "?lessonId=" + num(lesson, "id"));
                    list.add(record);
                }
                JsonObject all = new JsonObject();
                all.add("zsRecordList", list);
                data.add("allReplayUrl", all);
                data.addProperty("replayUrl", str(list.get(0).getAsJsonObject(), "url"));
            }
        }
        return data;
    }

    /** Replays of the bought course's ended lessons, by module (LivePlayBean / LessonsBean). */
    private BackendServer.Answer replayRecords(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = course(r.num("classTypeId", -1));
        if (!bought(u, num(c, "id"))) {
            throw new BackendServer.ApiError(1, "购买课程后才能下载回放");
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : filter(modules.values(), m -> num(m, "courseId") == num(c, "id"))) {
            List<JsonObject> ended = filter(lessons.values(), l -> num(l, "moduleId") == num(m, "id")
                    && isLive(l) && lessonStatus(l) == LESSON_ENDED && num(l, "hasReplay") == 1);
            if (ended.isEmpty()) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("moduleId", num(m, "id"));
            group.addProperty("moduleName", str(m, "name"));
            group.add("lessons", map(ended, l -> {
                JsonObject o = new JsonObject();
                o.addProperty("lessonId", num(l, "id"));
                o.addProperty("moduleId", num(m, "id"));
                o.addProperty("moduleName", str(m, "name"));
                o.addProperty("lessonName", str(l, "lessonName"));
                o.addProperty("liveType", "zs");
                o.addProperty("liveRoomNo", str(l, "liveroomNo"));
                o.addProperty("address", str(l, "address"));
                o.addProperty("watchPassword", str(l, "watchPassword"));
                o.addProperty("courseImage", image(str(c, "color"), 320, 180));
                o.addProperty("CourseId", String.valueOf(num(c, "id")));
                o.addProperty("CourseName", str(c, "name"));
                return o;
            }));
            out.add(group);
        }
        return server.ok(out);
    }

    private BackendServer.Answer segmentInfo(Request r) {
        BackendServer.User u = server.sessionUser(r);
        return server.ok(segment(segments.getOrDefault(u.userId + "/" + lesson(r, "lessonId"), "")));
    }

    private BackendServer.Answer addHistory(Request r) {
        BackendServer.User u = server.sessionUser(r);
        String info = trim(r.str("segmentInfo"));
        if (info.isEmpty()) {
            throw new BackendServer.ApiError(1, "缺少观看记录");
        }
        segments.put(u.userId + "/" + lesson(r, "lessonId"), info);
        return server.ok(segment(info));
    }

    /** A replay's "study sign" (the lesson id travels as leeonId). */
    private BackendServer.Answer recordSign(Request r) {
        BackendServer.User u = server.sessionUser(r);
        recordSigns.add(u.userId + "/" + lesson(r, "leeonId"));
        return server.ok(null);
    }

    /** studyLength is the position reached in ms, totalMills the video's length. */
    private BackendServer.Answer studyProgress(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject lecture = lectures.get(r.num("lectureId", -1));
        if (lecture == null || num(lecture, "courseId") != r.num("classTypeId", -1)) {
            throw new BackendServer.ApiError(1, "课时不存在");
        }
        long length = Math.max(0, r.num("studyLength", 0));
        long total = r.num("totalMills", 0) > 0 ? r.num("totalMills", 0) : num(lecture, "seconds") * 1000;
        progress.put(u.userId + "/" + num(lecture, "id"), new long[]{length, total});
        if (r.num("playUUID", 0) != 0) {
            plays.computeIfAbsent(u.userId + "/" + num(lecture, "id"), k -> new HashSet<>()).add(r.num("playUUID", 0));
        }
        return server.ok(null);
    }

    // ---------------------------------------------------------------- comments and teachers

    /** CourseCommetnsBean: 10 comments from firstIndex, newest first; myCommentFlag 1 = the user's own. */
    private BackendServer.Answer commentList(Request r) {
        JsonObject c = course(r.num("classTypeId", -1));
        BackendServer.User u = viewer(r);
        boolean mine = r.num("myCommentFlag", 0) == 1;
        List<JsonObject> found = filter(comments, o -> num(o, "courseId") == num(c, "id")
                && (!mine || u != null && num(o, "userId") == u.userId));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        int from = (int) Math.max(0, r.num("firstIndex", 0));
        return server.ok(map(found.subList(Math.min(from, found.size()), Math.min(from + 10, found.size())), this::commentJson));
    }

    /** A buyer's comment on the course: a new one, or the update of commentId (the user's own). */
    private BackendServer.Answer saveComment(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = course(r.num("classTypeId", -1));
        if (!bought(u, num(c, "id"))) {
            throw new BackendServer.ApiError(1, "购买此课程才能评论哟~~");
        }
        String text = trim(r.str("comment"));
        long score = r.num("avgscore", 0);
        if (text.isEmpty()) {
            throw new BackendServer.ApiError(1, "请输入评论内容");
        }
        if (score < 1 || score > 5) {
            throw new BackendServer.ApiError(1, "请为课程打分");
        }
        JsonObject comment;
        if (r.has("commentId")) {
            comment = first(filter(comments, o -> num(o, "id") == r.num("commentId", -1)));
            if (comment == null || num(comment, "userId") != u.userId) {
                throw new BackendServer.ApiError(1, "评论不存在");
            }
        } else {
            comment = new JsonObject();
            comment.addProperty("id", nextCommentId++);
            comment.addProperty("courseId", num(c, "id"));
            comment.addProperty("userId", u.userId);
            comments.add(comment);
        }
        long teacherId = r.num("teacherId", 0);
        if (teacherId > 0 && !longs(c, "teacherIds").contains(teacherId)) {
            throw new BackendServer.ApiError(1, "该老师不是本课程的老师");
        }
        comment.addProperty("teacherId", teacherId);
        comment.addProperty("comment", text);
        comment.addProperty("hideUser", r.num("hideUser", 0) == 1 ? 1 : 0);
        comment.addProperty("avgscore", String.valueOf(score));
        comment.addProperty("commentDetailStr", trim(r.str("commentDetailStr")));
        comment.addProperty("createTime", LocalDateTime.now().format(YMDHMS));
        return server.ok(null);
    }

    /** The course's teachers; without classTypeId all teachers. */
    private BackendServer.Answer courseTeachers(Request r) {
        if (!r.has("classTypeId")) {
            return server.ok(map(teachers.values(), this::teacherJson));
        }
        JsonObject c = course(r.num("classTypeId", -1));
        return server.ok(map(longs(c, "teacherIds"), id -> teacherJson(teachers.get(id))));
    }

    // ---------------------------------------------------------------- one-to-one booking

    /** The meet course's teachers that still have a free hour, for a buyer. */
    private BackendServer.Answer meetTeachers(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = boughtMeetCourse(r, u);
        List<JsonObject> hours = freeHoursOf(c, u);
        List<JsonObject> withHours = new ArrayList<>();
        for (Long id : longs(c, "teacherIds")) {
            if (hours.stream().anyMatch(h -> num(h, "teacherId") == id)) {
                withHours.add(teachers.get(id));
            }
        }
        return server.ok(map(withHours, this::teacherJson));
    }

    /** Hours of the bought meet course that are still ahead and not booked by someone else. */
    private BackendServer.Answer freeHours(Request r, Predicate<JsonObject> which) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = boughtMeetCourse(r, u);
        return server.ok(map(filter(freeHoursOf(c, u), which), this::hourJson));
    }

    private List<JsonObject> freeHoursOf(JsonObject c, BackendServer.User u) {
        return filter(meetHours.values(), h -> num(h, "courseId") == num(c, "id") && at(h, "start").isAfter(LocalDateTime.now())
                && (!bookings.containsKey(num(h, "id")) || bookings.get(num(h, "id")) == u.userId));
    }

    /** data.hasMeetHour: the hours the user booked in the course (TeacherHourBean). */
    private BackendServer.Answer bookedHours(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = course(r.num("classTypeId", -1));
        JsonArray booked = new JsonArray();
        for (JsonObject h : filter(meetHours.values(), h -> num(h, "courseId") == num(c, "id")
                && Objects.equals(bookings.get(num(h, "id")), u.userId))) {
            JsonObject o = new JsonObject();
            o.addProperty("classTypeId", num(c, "id"));
            o.addProperty("classModuleNoId", num(c, "meet_moduleNoId"));
            o.addProperty("lessonId", num(h, "id"));
            o.addProperty("teacherId", num(h, "teacherId"));
            booked.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("hasMeetHour", booked);
        return server.ok(data);
    }

    /** meetHours [{lessonId (the hour), teacherId, classModuleNoId}]: all free, within the hours left. */
    private BackendServer.Answer book(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject c = boughtMeetCourse(r, u);
        JsonElement picked = r.params.get("meetHours");
        if (picked == null || !picked.isJsonArray() || picked.getAsJsonArray().isEmpty()) {
            throw new BackendServer.ApiError(1, "请先选择课时");
        }
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : picked.getAsJsonArray()) {
            JsonObject h = meetHours.get(num(e.getAsJsonObject(), "lessonId"));
            if (h == null || num(h, "courseId") != num(c, "id") || num(h, "teacherId") != num(e.getAsJsonObject(), "teacherId")) {
                throw new BackendServer.ApiError(1, "课时不存在");
            }
            if (bookings.containsKey(num(h, "id")) || !at(h, "start").isAfter(LocalDateTime.now())) {
                throw new BackendServer.ApiError(1, "课时 " + date(h) + " " + str(h, "start") + " 已不可预约");
            }
            ids.add(num(h, "id"));
        }
        long total = num(c, "meet_totalClassHour");
        if (total > 0 && bookedCount(c, u) + ids.size() > total) {
            throw new BackendServer.ApiError(1, "剩余课时不足，还可预约" + (total - bookedCount(c, u)) + "个课时");
        }
        ids.forEach(id -> bookings.put(id, u.userId));
        return server.ok(null);
    }

    private JsonObject boughtMeetCourse(Request r, BackendServer.User u) {
        JsonObject c = course(r.num("classTypeId", -1));
        if (num(c, "meetFlag") != 1) {
            throw new BackendServer.ApiError(1, "该课程不是约课课程");
        }
        if (!bought(u, num(c, "id"))) {
            throw new BackendServer.ApiError(1, "购买课程后才能预约");
        }
        return c;
    }

    private long bookedCount(JsonObject c, BackendServer.User u) {
        return u == null ? 0 : filter(meetHours.values(), h -> num(h, "courseId") == num(c, "id")
                && Objects.equals(bookings.get(num(h, "id")), u.userId)).size();
    }

    // ---------------------------------------------------------------- protocols

    /** GetProtocalBean {name, content} of protocolId, filled in for the user and the product. */
    private BackendServer.Answer protocolText(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject p = protocol(r);
        String product = productName(r);
        JsonObject data = new JsonObject();
        data.addProperty("name", str(p, "name"));
        data.addProperty("content", str(p, "content").replace("{name}", u.name == null ? u.nickName : u.name)
                .replace("{mobile}", u.mobile == null ? "" : u.mobile).replace("{product}", product));
        return server.ok(data);
    }

    private BackendServer.Answer signProtocol(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonObject p = protocol(r);
        productName(r);
        signedProtocols.add(u.userId + "/" + num(p, "id") + "/" + r.str("productType") + "/" + r.num("productId", -1));
        return server.ok(null);
    }

    private JsonObject protocol(Request r) {
        JsonObject p = protocols.get(r.num("protocolId", -1));
        if (p == null) {
            throw new BackendServer.ApiError(1, "协议不存在");
        }
        return p;
    }

    private String productName(Request r) {
        long id = r.num("productId", -1);
        JsonObject item = "classPackage".equals(r.str("productType")) ? packages.get(id) : courses.get(id);
        if (item == null) {
            throw new BackendServer.ApiError(1, "商品不存在：" + id);
        }
        return str(item, "name");
    }

    // ---------------------------------------------------------------- packages

    private BackendServer.Answer packageDetail(Request r) {
        JsonObject p = packages.get(r.num("classPackageId", -1));
        if (p == null) {
            throw new BackendServer.ApiError(1, "课程包不存在");
        }
        BackendServer.User u = viewer(r);
        JsonObject o = packageJson(p, u);
        o.add("courses", map(longs(p, "courseIds"), id -> courseJson(courses.get(id), u)));
        return server.ok(o);
    }

    private BackendServer.Answer myPackages(Request r) {
        BackendServer.User u = server.sessionUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (Long id : purchases.getOrDefault(u.userId, Map.of()).keySet()) {
            if (packages.containsKey(id)) {
                mine.add(0, packages.get(id));
            }
        }
        return server.ok(map(page(mine, r, 20), p -> packageJson(p, u)));
    }

    private BackendServer.Answer myFavouritePackages(Request r) {
        BackendServer.User u = server.sessionUser(r);
        List<JsonObject> favs = new ArrayList<>();
        for (Long id : favouritePackages.getOrDefault(u.userId, Set.of())) {
            favs.add(0, packages.get(id));
        }
        return server.ok(map(page(favs, r, 20), p -> packageJson(p, u)));
    }

    private BackendServer.Answer collectPackage(Request r) {
        BackendServer.User u = server.sessionUser(r);
        long id = r.num("cpId", -1);
        if (!packages.containsKey(id)) {
            throw new BackendServer.ApiError(1, "课程包不存在");
        }
        if (!favouritePackages.computeIfAbsent(u.userId, k -> new LinkedHashSet<>()).add(id)) {
            throw new BackendServer.ApiError(1, "已收藏该课程包");
        }
        return server.ok(null);
    }

    /** cpId: an array of package ids (a single number is taken too); all must be favourites. */
    private BackendServer.Answer uncollectPackage(Request r) {
        BackendServer.User u = server.sessionUser(r);
        JsonElement cpId = r.params.get("cpId");
        JsonArray ids = cpId != null && cpId.isJsonArray() ? cpId.getAsJsonArray() : new JsonArray();
        if (cpId != null && cpId.isJsonPrimitive()) {
            ids.add(cpId);
        }
        Set<Long> favs = favouritePackages.getOrDefault(u.userId, new LinkedHashSet<>());
        if (ids.isEmpty()) {
            throw new BackendServer.ApiError(1, "请选择要取消收藏的课程包");
        }
        for (JsonElement id : ids) {
            if (!favs.contains(id.getAsLong())) {
                throw new BackendServer.ApiError(1, "未收藏该课程包");
            }
        }
        ids.forEach(id -> favs.remove(id.getAsLong()));
        return server.ok(null);
    }

    // ---------------------------------------------------------------- news

    /** NewsBean rows, newest first, of newsType when given; 12 a page by default. */
    private BackendServer.Answer newsList(Request r) {
        checkSchool(r);
        long type = r.num("newsType", -1);
        List<JsonObject> found = filter(news.values(), n -> type <= 0 || num(n, "newsType") == type);
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "publishTime")).reversed());
        return server.ok(map(page(found, r, 12), this::newsJson));
    }

    /** The news with its content; each view counts. */
    private BackendServer.Answer newsDetail(Request r) {
        JsonObject n = news.get(r.num("newsId", -1));
        if (n == null) {
            throw new BackendServer.ApiError(1, "资讯不存在");
        }
        n.addProperty("clickCount", num(n, "clickCount") + 1);
        JsonObject o = newsJson(n);
        o.addProperty("newsContent", str(n, "newsContent"));
        return server.ok(o);
    }

    // ---------------------------------------------------------------- images and files

    /** A solid PNG of the given colour (hex, no #) and size: covers, banners, pictures. */
    private BackendServer.Answer image(Request r) throws IOException {
        int w = (int) Math.min(1200, Math.max(1, r.num("w", 320)));
        int h = (int) Math.min(1200, Math.max(1, r.num("h", 180)));
        Color color;
        try {
            color = new Color(Integer.parseInt(trim(r.str("color")), 16));
        } catch (NumberFormatException e) {
            color = Color.LIGHT_GRAY;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new BackendServer.Answer(200, "image/png", out.toByteArray());
    }

    /** A one-page PDF naming the material. */
    private BackendServer.Answer pdf(JsonObject material) {
        String text = "Course material " + num(material, "fileId") + " (course " + num(material, "courseId") + ")";
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new BackendServer.Answer(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A Word (Office Open XML) document of one paragraph naming the material. */
    private BackendServer.Answer docx(JsonObject material) throws IOException {
        String text = "Course material " + num(material, "fileId") + " (course " + num(material, "courseId") + ")";
        String[][] parts = {
                {"[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/word/document.xml\" "
                        + "ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
                {"_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" "
                        + "Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>"},
                {"word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                        + "<w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>"}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (String[] part : parts) {
                zip.putNextEntry(new java.util.zip.ZipEntry(part[0]));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + part[1]).getBytes(StandardCharsets.UTF_8));
            }
        }
        return new BackendServer.Answer(200, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", out.toByteArray());
    }

    // ---------------------------------------------------------------- beans

    /** The CourseBean / CourseNewBean fields of a course, as the user (or a guest, u null) sees it. */
    private JsonObject courseJson(JsonObject c, BackendServer.User u) {
        long id = num(c, "id");
        boolean bought = bought(u, id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("classTypeId", id);
        o.addProperty("comId", comId(c));
        o.addProperty("name", str(c, "name"));
        o.addProperty("cover", image(str(c, "color"), 320, 180));
        o.addProperty("coverUrl", image(str(c, "color"), 320, 180));
        o.addProperty("itemOneId", num(c, "itemOneId"));
        o.addProperty("itemSecondId", num(c, "itemSecondId"));
        for (String flag : new String[]{"faceFlag", "liveFlag", "videoFlag", "remoteFlag", "meetFlag"}) {
            o.addProperty(flag, num(c, flag));
        }
        o.addProperty("type", courseType(c));
        o.addProperty("courseTagName", str(c, "courseTagName"));
        o.addProperty("courseDescription", str(c, "courseDescription"));
        o.addProperty("detailDesc", str(c, "detailDesc"));
        o.addProperty("courseHour", dbl(c, "courseHour"));
        o.addProperty("recommendFlag", num(c, "recommendFlag"));
        o.addProperty("realPrice", dbl(c, "realPrice"));
        o.addProperty("originalPrice", dbl(c, "originalPrice"));
        o.addProperty("currentPrice", dbl(c, "realPrice"));
        long buyers = buyers(id);
        o.addProperty("buyNum", buyers);
        o.addProperty("actualNum", buyers);
        o.addProperty("baseNum", num(c, "baseNum"));
        o.addProperty("baseNums", num(c, "baseNum"));
        o.addProperty("buyNumMax", 0);
        o.addProperty("buyFlag", bought ? 1 : 0);
        o.addProperty("onlyVipFlag", 0);
        o.addProperty("userIsVip", u == null ? 0 : u.vipFlag);
        long days = num(c, "validDays");
        Holding p = purchase(u, id);
        o.addProperty("yxq", days <= 0 ? "无限期" : p != null ? p.day().plusDays(days).format(YMD) : String.valueOf(days));
        o.addProperty("is_vali_day", days > 0 && p == null ? 1 : 0);
        o.addProperty("validityDay", days);
        o.addProperty("orderId", p == null ? 0 : p.orderId());
        o.addProperty("classPackageId", p == null ? 0 : p.viaPackage());
        o.addProperty("meet_totalClassHour", num(c, "meet_totalClassHour"));
        o.addProperty("meet_lessonPlan", bookedCount(c, u));
        o.addProperty("meet_moduleNoId", num(c, "meet_moduleNoId"));
        o.addProperty("user_see_auth", str(c, "user_see_auth"));
        o.addProperty("test_listen_auth", str(c, "test_listen_auth"));
        JsonObject protocol = protocols.get(num(c, "protocolId"));
        o.addProperty("protocolId", num(c, "protocolId"));
        o.addProperty("protocolConfig", protocol == null ? 0 : 1);
        o.addProperty("protocolIsAgree", u != null && protocolSigned(u.userId, id) ? 1 : 0);
        if (protocol != null) {
            JsonObject config = new JsonObject();
            config.addProperty("type", num(protocol, "type"));
            config.addProperty("status", num(protocol, "status"));
            config.addProperty("useTime", num(protocol, "useTime"));
            o.add("courseProtocolConfig", config);
        }
        o.addProperty("over_flow_time", num(c, "over_flow_time"));
        o.addProperty("over_flow_info", "试看结束，购买后可观看完整课程");
        o.addProperty("studyCountPercent", str(c, "studyCountPercent"));
        o.addProperty("studyFinishPercent", str(c, "studyFinishPercent"));
        List<Long> teacherIds = longs(c, "teacherIds");
        o.addProperty("teacherId", teacherIds.isEmpty() ? 0 : teacherIds.get(0));
        o.add("relatedTeachers", map(teacherIds, t -> teacherJson(teachers.get(t))));
        o.addProperty("countLesson", lessonsOf(c).size() + filter(lectures.values(), l -> num(l, "courseId") == id).size());
        o.addProperty("courseNum", num(o, "countLesson"));
        return o;
    }

    /** A live or face-to-face lesson as LiveFace / MeetLiveLessonBean.DataBean. */
    private JsonObject lessonJson(JsonObject l) {
        JsonObject m = modules.get(num(l, "moduleId"));
        JsonObject teacher = teachers.get(num(l, "teacherId"));
        boolean live = isLive(l);
        JsonObject o = new JsonObject();
        o.addProperty("id", num(l, "id"));
        o.addProperty("lessonId", String.valueOf(num(l, "id")));
        o.addProperty("lessonName", str(l, "lessonName"));
        o.addProperty("lessonDate", date(l).format(YMD));
        o.addProperty("lessonTimeStart", str(l, "start"));
        o.addProperty("lessonTimeEnd", str(l, "end"));
        o.addProperty("moduleName", str(m, "name"));
        o.addProperty("classModuleName", str(m, "name"));
        o.addProperty("teachType", live ? "TEACH_METHOD_LIVE" : "TEACH_METHOD_FACE");
        o.addProperty("status", lessonStatus(l));
        o.addProperty("freeFlag", num(l, "freeFlag"));
        o.addProperty("delFlag", 0);
        o.addProperty("materialFlag", filter(materials.values(), x -> num(x, "lessonId") == num(l, "id")).isEmpty() ? 0 : 1);
        o.addProperty("hasReplay", live && lessonStatus(l) == LESSON_ENDED ? num(l, "hasReplay") : 0);
        o.addProperty("classroomName", str(l, "classroomName"));
        if (live) {
            o.addProperty("liveCompanyType", "zs");
            o.addProperty("liveroomNo", str(l, "liveroomNo"));
            o.addProperty("liveRoom", str(l, "liveroomNo"));
            o.addProperty("serviceType", "training");
            o.addProperty("address", str(l, "address"));
            o.addProperty("watchPassword", str(l, "watchPassword"));
        }
        JsonArray names = new JsonArray();
        if (teacher != null) {
            names.add(str(teacher, "name"));
        }
        o.add("teacherNames", names);
        return o;
    }

    private JsonObject lectureJson(JsonObject l, BackendServer.User u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "fileId", "freeFlag"}) {
            o.addProperty(key, num(l, key));
        }
        for (String key : new String[]{"lectureName", "fileType", "storageType", "webVideoId", "videoCcId"}) {
            o.addProperty(key, str(l, key));
        }
        long seconds = num(l, "seconds");
        o.addProperty("videoTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        long[] seen = u == null ? null : progress.get(u.userId + "/" + num(l, "id"));
        long percent = seen == null || seen[1] <= 0 ? 0 : Math.min(100, seen[0] * 100 / seen[1]);
        double finish = dbl(courses.get(num(l, "courseId")), "studyFinishPercent");
        o.addProperty("studyLength", seen == null ? 0 : seen[0] / 1000);
        o.addProperty("videoLeanPercent", percent + "%");
        o.addProperty("studyStatus", seen == null ? 0 : percent >= (finish > 0 ? finish : 100) ? 2 : 1);
        return o;
    }

    private JsonObject packageJson(JsonObject p, BackendServer.User u) {
        long id = num(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("comId", comId(p));
        o.addProperty("name", str(p, "name"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("realPrice", dbl(p, "realPrice"));
        o.addProperty("delFlag", 0);
        o.addProperty("hasColl", u != null && favouritePackages.getOrDefault(u.userId, Set.of()).contains(id) ? 1 : 0);
        o.addProperty("buyFlag", purchase(u, id) != null ? 1 : 0);
        o.addProperty("courseNum", longs(p, "courseIds").size());
        return o;
    }

    /** A booked one-to-one hour as LiveFace: a meet lesson whose status follows the hour's time. */
    private JsonObject bookedHourJson(JsonObject h, JsonObject c) {
        JsonObject m = modules.get(num(c, "meet_moduleNoId"));
        JsonObject teacher = teachers.get(num(h, "teacherId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(h, "id"));
        o.addProperty("lessonId", String.valueOf(num(h, "id")));
        o.addProperty("lessonName", str(c, "name"));
        o.addProperty("lessonDate", date(h).format(YMD));
        o.addProperty("lessonTimeStart", str(h, "start"));
        o.addProperty("lessonTimeEnd", str(h, "end"));
        o.addProperty("moduleName", str(m, "name"));
        o.addProperty("classModuleName", str(m, "name"));
        o.addProperty("teachType", "TEACH_METHOD_MEET");
        o.addProperty("status", lessonStatus(h));
        o.addProperty("classroomName", "线上一对一");
        JsonArray names = new JsonArray();
        names.add(str(teacher, "name"));
        o.add("teacherNames", names);
        return o;
    }

    private JsonObject hourJson(JsonObject h) {
        JsonObject teacher = teachers.get(num(h, "teacherId"));
        JsonObject c = courses.get(num(h, "courseId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(h, "id"));
        o.addProperty("lessonId", num(h, "id"));
        o.addProperty("teacherId", num(h, "teacherId"));
        o.addProperty("teacherName", str(teacher, "name"));
        o.addProperty("meetDate", date(h).format(YMD));
        o.addProperty("startTime", str(h, "start"));
        o.addProperty("endTime", str(h, "end"));
        o.addProperty("classModuleNoId", num(c, "meet_moduleNoId"));
        o.addProperty("booked", bookings.containsKey(num(h, "id")) ? 1 : 0);
        return o;
    }

    private JsonObject teacherJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(t, "id"));
        o.addProperty("name", str(t, "name"));
        o.addProperty("introduce", str(t, "introduce"));
        o.addProperty("headPic", image(str(t, "color"), 120, 120));
        o.addProperty("headPicUrl", image(str(t, "color"), 120, 120));
        return o;
    }

    /** OpenCourseBean; playStatus -1 before, 1 during, 0 after the broadcast. */
    private JsonObject openCourseJson(JsonObject oc) {
        int status = lessonStatus(oc);
        JsonObject o = new JsonObject();
        o.addProperty("id", num(oc, "id"));
        o.addProperty("itemOneId", num(oc, "itemOneId"));
        o.addProperty("openCourseName", str(oc, "openCourseName"));
        o.addProperty("teacherName", str(oc, "teacherName"));
        o.addProperty("startOpenData", date(oc).format(YMD));
        o.addProperty("startTime", str(oc, "start"));
        o.addProperty("endTime", str(oc, "end"));
        o.addProperty("cover", image("5B8DEF", 320, 180));
        o.addProperty("liveroomNo", str(oc, "liveroomNo"));
        o.addProperty("address", str(oc, "address"));
        o.addProperty("watchPassword", str(oc, "watchPassword"));
        o.addProperty("liveServiceProvider", "zs");
        o.addProperty("playStatus", status == LESSON_NOT_STARTED ? -1 : status == LESSON_LIVE ? 1 : 0);
        o.addProperty("hasReplay", num(oc, "hasReplay"));
        return o;
    }

    private JsonObject newsJson(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(n, "id"));
        o.addProperty("newsType", num(n, "newsType"));
        o.addProperty("newsTitle", str(n, "newsTitle"));
        o.addProperty("newsPic", image(str(n, "color"), 240, 160));
        o.addProperty("recommendFlag", num(n, "recommendFlag"));
        o.addProperty("clickCount", num(n, "clickCount"));
        o.addProperty("publishTimeStr", str(n, "publishTime").substring(0, 10));
        return o;
    }

    private JsonObject materialJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("fileId", num(m, "fileId"));
        o.addProperty("name", str(m, "name"));
        o.addProperty("format", str(m, "format"));
        return o;
    }

    /** A comment as CourseCommetnsBean.DataBean; a user's name and picture are read at answer time. */
    private JsonObject commentJson(JsonObject c) {
        BackendServer.User author = server.users.get(num(c, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        o.addProperty("hideUser", num(c, "hideUser"));
        o.addProperty("nickName", author != null ? author.nickName : str(c, "nickName"));
        o.addProperty("headImg", author != null && author.headPicMax != null ? author.headPicMax : "");
        o.addProperty("createTime", str(c, "createTime"));
        o.addProperty("comment", str(c, "comment"));
        o.addProperty("avgscore", str(c, "avgscore"));
        return o;
    }

    private static JsonObject permission(String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("flag", reason == null ? 0 : 1);
        data.addProperty("reason", reason == null ? "" : reason);
        return data;
    }

    private static JsonObject segment(String info) {
        JsonObject data = new JsonObject();
        data.addProperty("segmentInfo", info);
        return data;
    }

    // ---------------------------------------------------------------- course state

    /** The user of the request's token, or null for a guest token. */
    private BackendServer.User viewer(Request r) {
        BackendServer.Session s = server.session(r);
        return s == null || s.userId() == null ? null : server.users.get(s.userId());
    }

    private JsonObject course(long id) {
        JsonObject c = courses.get(id);
        if (c == null) {
            throw new BackendServer.ApiError(1, "课程不存在或已下架");
        }
        return c;
    }

    private long lesson(Request r, String key) {
        long id = r.num(key, -1);
        if (!lessons.containsKey(id)) {
            throw new BackendServer.ApiError(1, "课次不存在");
        }
        return id;
    }

    /** How the user has the course: bought itself, or through a bought package (viaPackage). */
    private record Holding(LocalDate day, long orderId, long viaPackage) {
    }

    private Holding purchase(BackendServer.User u, long id) {
        if (u == null) {
            return null;
        }
        Map<Long, Purchase> mine = purchases.getOrDefault(u.userId, Map.of());
        if (mine.containsKey(id)) {
            return new Holding(mine.get(id).day(), mine.get(id).orderId(), 0);
        }
        for (Map.Entry<Long, Purchase> e : mine.entrySet()) {
            if (packages.containsKey(e.getKey()) && longs(packages.get(e.getKey()), "courseIds").contains(id)) {
                return new Holding(e.getValue().day(), e.getValue().orderId(), e.getKey());
            }
        }
        return null;
    }

    /** The commodity id a course or package is sold under: "comId" in the seed, else its own id. */
    private static long comId(JsonObject item) {
        return item.has("comId") ? num(item, "comId") : num(item, "id");
    }

    /** Whether the user has the course or package, bought itself or through a package. */
    boolean bought(BackendServer.User u, long courseId) {
        return purchase(u, courseId) != null;
    }

    /** Bought and within its validity (validDays from the purchase; 0 = no end). */
    private boolean isValid(JsonObject c, BackendServer.User u) {
        Holding p = purchase(u, num(c, "id"));
        long days = num(c, "validDays");
        return p == null || days <= 0 || !LocalDate.now().isAfter(p.day().plusDays(days));
    }

    private long buyers(long courseId) {
        return server.users.values().stream().filter(u -> bought(u, courseId)).count();
    }

    private long learners(JsonObject c) {
        return num(c, "baseNum") + buyers(num(c, "id"));
    }

    /** CourseBean type: 0 face, 1 live, 2 recorded, 3 remote, 5 meet, 4 more than one of them. */
    private static int courseType(JsonObject c) {
        String[] flags = {"faceFlag", "liveFlag", "videoFlag", "remoteFlag", "", "meetFlag"};
        int type = -1;
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i].isEmpty() && num(c, flags[i]) == 1) {
                type = type == -1 ? i : 4;
            }
        }
        return Math.max(type, 0);
    }

    private List<JsonObject> lessonsOf(JsonObject c) {
        return filter(lessons.values(), l -> courseOfLesson(l) == c);
    }

    private JsonObject courseOfLesson(JsonObject l) {
        return courses.get(num(modules.get(num(l, "moduleId")), "courseId"));
    }

    private boolean isLive(JsonObject l) {
        return num(modules.get(num(l, "moduleId")), "teachMethod") == 0;
    }

    private LocalDate date(JsonObject timed) {
        return startDay.plusDays(num(timed, "day"));
    }

    private LocalDateTime at(JsonObject timed, String key) {
        return date(timed).atTime(LocalTime.parse(str(timed, key), HM));
    }

    private int lessonStatus(JsonObject timed) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(at(timed, "start")) ? LESSON_NOT_STARTED : now.isAfter(at(timed, "end")) ? LESSON_ENDED : LESSON_LIVE;
    }

    private void checkSchool(Request r) {
        long id = r.num("schoolId", -1);
        if (id > 0) {
            server.school(id);
        }
    }

    private String image(String color, int w, int h) {
        String hex = color == null ? "CCCCCC" : color.replace("#", "");
        return server.getApiRoot() + "course/image?color=" + hex + "&w=" + w + "&h=" + h;
    }

    // ---------------------------------------------------------------- small helpers

    private static LocalDate parseDay(String text) {
        try {
            return LocalDate.parse(trim(text).length() >= 10 ? trim(text).substring(0, 10) : trim(text), YMD);
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(1, "日期格式错误：" + text);
        }
    }

    private static <T> List<T> page(List<T> all, Request r, int defaultSize) {
        return page(all, (int) Math.max(1, r.num("page", 1)), (int) Math.max(1, r.num("pageSize", defaultSize)));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    private static <T> JsonArray map(Iterable<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (T item : items) {
            out.add(f.apply(item));
        }
        return out;
    }

    private static <T> T first(List<T> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    private static List<Long> longs(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        if (o != null && o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> out.add(e.getAsLong()));
        }
        return out;
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (long) e.getAsDouble();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
