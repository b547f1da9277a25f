// Stand-in for the app's backend: the question bank ("题库"), written from the app's calls.
// Seeded from server/seed-tiku.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Question banks: a bank holds subjects; a free bank is open to everyone, another one to its owners
 * (allowUse). A subject's topics travel as one package (a zip holding the subject's SQLite
 * database, see TikuPackage): tiku/checkTikuVersion names its version and a
 * download URL with a key, tiku/downloadPackage serves it. A course lecture's test (a lecture of
 * the course catalogue whose fileType is "test") is a package too.
 * tiku/submitPaper stores a user's finished exercise with its answers, marked against the package
 * (wrong ones join the user's wrong list); tiku/queryLastExercise and tiku/queryLastAnswer give them
 * back. The wrong and collected topic lists are kept per user and synced per device (uuid): ids the
 * device was given and no longer sends were removed there, ids it sends are added.
 */
final class TikuRoutes {

    private static final int MAX_LAST_EXERCISES = 50;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer server;
    private final JsonObject seed;
    /** Every topic of every package by id: its answer is what submitted answers are marked against. */
    private final Map<Long, JsonObject> topics = new HashMap<>();
    private final Map<Long, Set<Long>> wrong = new HashMap<>();
    private final Map<Long, Set<Long>> collect = new HashMap<>();
    /** "wrong|collect/userId/uuid" → the list that device was last given. */
    private final Map<String, Set<Long>> delivered = new HashMap<>();
    /** userId → exerciseId → exercise (with its answers), oldest submit first. */
    private final Map<Long, LinkedHashMap<Long, JsonObject>> exercises = new HashMap<>();
    /** Download key → the subject or lecture test entry whose package it opens. */
    private final Map<String, JsonObject> packageKeys = new HashMap<>();

    TikuRoutes(BackendServer server) {
        this.server = server;
        try (InputStream in = TikuRoutes.class.getResourceAsStream("/server/seed-tiku.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed-tiku.json is not on the class path");
            }
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject entry : concat(objects(seed, "subjects"), objects(seed, "lectureTests"))) {
            for (JsonObject topic : objects(entry.getAsJsonObject("package"), "topics")) {
                topics.put(topic.get("id").getAsLong(), topic);
            }
        }
        for (JsonObject o : objects(seed, "userWrong")) {
            wrong.put(o.get("userId").getAsLong(), ids(o.getAsJsonArray("topicIds")));
        }
        for (JsonObject o : objects(seed, "userCollect")) {
            collect.put(o.get("userId").getAsLong(), ids(o.getAsJsonArray("topicIds")));
        }
    }

    void register() {
        server.guarded("api/v1/service/upgrade/validate", this::validate);
        server.guarded("tiku/queryTikuList", this::tikuList);
        server.guarded("tiku/checkTikuVersion", this::checkVersion);
        server.open("tiku/downloadPackage", this::downloadPackage);
        server.guarded("tiku/submitPaper", this::submitPaper);
        server.guarded("tiku/queryLastExercise", this::lastExercises);
        server.guarded("tiku/queryLastAnswer", this::lastAnswers);
        server.guarded("tiku/syncUserWrong", r -> syncList(r, "wrong", wrong));
        server.guarded("tiku/syncUserCollect", r -> syncList(r, "collect", collect));
        server.guarded("tiku/queryUserWrong", r -> queryList(r, "wrong", wrong));
        server.guarded("tiku/queryUserCollect", r -> queryList(r, "collect", collect));
    }

    // ---------------------------------------------------------------- question banks

    /** The school's question-bank service is open when its SysConfigService says serviceTiKu 1. */
    private BackendServer.Answer validate(Request r) {
        if (r.num("companyId", -1) != server.seed.getAsJsonObject("company").get("id").getAsLong()) {
            throw new BackendServer.ApiError(1, "机构不存在：" + r.str("companyId"));
        }
        long schoolId = r.num("schoolId", -1);
        if (schoolId > 0) {
            server.school(schoolId);
        }
        JsonElement config = server.seed.get("sysConfig");
        JsonObject first = config.isJsonArray() ? config.getAsJsonArray().get(0).getAsJsonObject() : config.getAsJsonObject();
        if (!first.has("serviceTiKu") || first.get("serviceTiKu").getAsInt() != 1) {
            throw new BackendServer.ApiError(1, "题库服务暂未开通");
        }
        return server.ok(null);
    }

    /** The banks of the school with their subjects; allowUse 1 when the user (or a guest) may use one. */
    private BackendServer.Answer tikuList(Request r) {
        long schoolId = r.num("schoolId", -1);
        if (schoolId > 0) {
            server.school(schoolId);
        }
        return server.ok(banks(schoolId, 0, optionalUser(r)));
    }

    /** TikuListBean rows: the school's banks (all for schoolId 0 or less); with subjectId above 0, those holding it. */
    JsonArray banks(long schoolId, long subjectId, BackendServer.User user) {
        JsonArray list = new JsonArray();
        for (JsonObject bank : objects(seed, "banks")) {
            JsonArray schools = bank.getAsJsonArray("schoolIds");
            if (schoolId > 0 && schools.size() > 0 && !ids(schools).contains(schoolId)
                    || subjectId > 0 && !ids(bank.getAsJsonArray("subjectIds")).contains(subjectId)) {
                continue;
            }
            JsonArray subjects = new JsonArray();
            for (JsonElement id : bank.getAsJsonArray("subjectIds")) {
                JsonObject subject = subject(id.getAsInt());
                JsonObject s = new JsonObject();
                s.add("subjectId", subject.get("subjectId"));
                s.add("subjectName", subject.get("subjectName"));
                s.add("tikuId", bank.get("id"));
                subjects.add(s);
            }
            JsonObject o = new JsonObject();
            o.add("id", bank.get("id"));
            o.add("tikuName", bank.get("tikuName"));
            o.addProperty("allowUse", mayUse(bank, user) ? 1 : 0);
            o.add("subject", subjects);
            list.add(o);
        }
        return list;
    }

    /** {timestamp, url} of a subject's package (subjectId) or of a lecture's test (lectureId, classTypeId). */
    private BackendServer.Answer checkVersion(Request r) {
        BackendServer.User user = optionalUser(r);
        JsonObject entry;
        long lectureId = r.num("lectureId", 0);
        if (lectureId > 0) {
            if (user == null) {
                throw new BackendServer.ApiError(1, "请先登录");
            }
            entry = lectureTest(lectureId, r.num("classTypeId", 0));
        } else {
            entry = subject((int) r.num("subjectId", 0));
            checkMayUse(entry, user);
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        packageKeys.put(key, entry);
        String host = r.header("host") != null ? r.header("host") : "127.0.0.1:" + server.getPort();
        JsonObject data = new JsonObject();
        data.add("timestamp", entry.get("timestamp"));
        data.addProperty("url", "http://" + host + "/appApi/tiku/downloadPackage?key=" + key);
        return server.ok(data);
    }

    /**
     * GET with the key checkTikuVersion gave: the package as a zip holding subject&lt;id&gt;.db (or
     * lecture&lt;id&gt;.db), built from the seed (404 for an unknown key).
     */
    private BackendServer.Answer downloadPackage(Request r) throws Exception {
        JsonObject entry = r.str("key") == null ? null : packageKeys.get(r.str("key"));
        if (entry == null) {
            return new BackendServer.Answer(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        int subjectId = entry.has("subjectId") ? entry.get("subjectId").getAsInt() : 0;
        String name = entry.has("subjectId") ? "subject" + subjectId + ".db" : "lecture" + entry.get("lectureId").getAsLong() + ".db";
        return new BackendServer.Answer(200, "application/zip", TikuPackage.zip(entry.getAsJsonObject("package"), subjectId, name));
    }

    // ---------------------------------------------------------------- exercises

    /**
     * Stores a finished exercise (exerciseId is the app's own id; sending it again replaces it). Each
     * answer must be a topic of the subject (or lecture test) and is marked against its answer;
     * the topics answered wrong join the user's wrong list.
     */
    private BackendServer.Answer submitPaper(Request r) {
        BackendServer.User user = server.sessionUser(r);
        long exerciseId = r.num("exerciseId", 0);
        if (exerciseId <= 0) {
            throw new BackendServer.ApiError(1, "缺少做题记录");
        }
        long lectureId = r.num("lectureId", 0);
        JsonObject entry = lectureId > 0 ? lectureTest(lectureId, r.num("classTypeId", 0)) : subject((int) r.num("subjectId", 0));
        if (lectureId <= 0) {
            checkMayUse(entry, user);
        }
        JsonObject pkg = entry.getAsJsonObject("package");
        for (String[] part : new String[][]{{"paper", "试卷"}, {"chapter", "章"}, {"section", "节"}}) {
            long id = r.num(part[0] + "Id", 0);
            if (id > 0 && !hasId(pkg, part[0] + "s", id)) {
                throw new BackendServer.ApiError(1, "题库中没有该" + part[1] + "：" + id);
            }
        }
        Set<Long> packageTopics = new TreeSet<>();
        for (JsonObject t : objects(pkg, "topics")) {
            packageTopics.add(t.get("id").getAsLong());
        }
        JsonArray answers = new JsonArray();
        Map<Long, JsonObject> byTopic = new LinkedHashMap<>();
        JsonElement sent = r.params.get("answers");
        for (JsonElement e : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            long topicId = a.get("topicId").getAsLong();
            if (!packageTopics.contains(topicId)) {
                throw new BackendServer.ApiError(1, "题目不属于该题库：" + topicId);
            }
            String given = a.has("answer") && !a.get("answer").isJsonNull() ? a.get("answer").getAsString() : "";
            JsonObject row = new JsonObject();
            row.addProperty("exerciseId", exerciseId);
            row.addProperty("topicId", topicId);
            row.addProperty("answer", given);
            row.addProperty("correctFlag", keys(given).equals(keys(topics.get(topicId).get("answer").getAsString())) ? 1 : 0);
            byTopic.put(topicId, row);
        }
        int right = 0;
        for (JsonObject row : byTopic.values()) {
            answers.add(row);
            if (row.get("correctFlag").getAsInt() == 1) {
                right++;
            } else {
                listOf(wrong, user.userId).add(row.get("topicId").getAsLong());
            }
        }
        JsonObject exercise = new JsonObject();
        exercise.addProperty("id", exerciseId);
        exercise.addProperty("subjectId", entry.has("subjectId") ? entry.get("subjectId").getAsInt() : (int) r.num("subjectId", 0));
        exercise.addProperty("exerciseType", r.str("exerciseType"));
        exercise.addProperty("paperId", r.num("paperId", 0));
        exercise.addProperty("chapterId", r.num("chapterId", 0));
        exercise.addProperty("sectionId", r.num("sectionId", 0));
        exercise.addProperty("status", r.str("status"));
        if (lectureId > 0) {
            exercise.addProperty("lectureId", lectureId);
            exercise.addProperty("classTypeId", r.num("classTypeId", 0));
        }
        int topicNum = (int) Math.max(r.num("topicNum", 0), answers.size());
        exercise.addProperty("topicNum", topicNum);
        exercise.addProperty("rightNum", right);
        exercise.addProperty("submitTime", LocalDateTime.now().format(TIME));
        exercise.add("answers", answers);
        LinkedHashMap<Long, JsonObject> mine = exercises.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
        mine.remove(exerciseId);
        mine.put(exerciseId, exercise);

        JsonObject data = new JsonObject();
        data.addProperty("exerciseId", exerciseId);
        data.addProperty("topicNum", topicNum);
        data.addProperty("rightNum", right);
        data.addProperty("wrongNum", answers.size() - right);
        return server.ok(data);
    }

    /** Whether one of the user's stored results of a lecture's test has at least percent of its topics right. */
    boolean passedLectureTest(long userId, long lectureId, long percent) {
        for (JsonObject e : exercises.getOrDefault(userId, new LinkedHashMap<>()).values()) {
            if (e.has("lectureId") && e.get("lectureId").getAsLong() == lectureId) {
                JsonObject test = lectureTest(lectureId, e.get("classTypeId").getAsLong());
                long topicNum = Math.max(e.get("topicNum").getAsLong(), objects(test.getAsJsonObject("package"), "topics").size());
                if (e.get("rightNum").getAsLong() * 100 >= percent * topicNum) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's last submitted exercises, newest first, as TikuUserExerciseNet rows. */
    private BackendServer.Answer lastExercises(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject exercise : lastOf(server.sessionUser(r))) {
            JsonObject o = exercise.deepCopy();
            o.remove("answers");
            list.add(o);
        }
        return server.ok(list);
    }

    /** The answers of those exercises, as TikuUserExerciseAnswerNet rows (exerciseId, topicId, answer, correctFlag). */
    private BackendServer.Answer lastAnswers(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject exercise : lastOf(server.sessionUser(r))) {
            list.addAll(exercise.getAsJsonArray("answers"));
        }
        return server.ok(list);
    }

    private List<JsonObject> lastOf(BackendServer.User user) {
        List<JsonObject> all = new ArrayList<>(exercises.getOrDefault(user.userId, new LinkedHashMap<>()).values());
        List<JsonObject> last = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && last.size() < MAX_LAST_EXERCISES; i--) {
            last.add(all.get(i));
        }
        return last;
    }

    // ---------------------------------------------------------------- wrong and collected topics

    /**
     * topicIds: the device's whole list. Ids the device was given before and no longer holds are
     * removed; the ids it holds (known topics only) are added. Answers the user's list.
     */
    private BackendServer.Answer syncList(Request r, String kind, Map<Long, Set<Long>> lists) {
        BackendServer.User user = server.sessionUser(r);
        Set<Long> device = new LinkedHashSet<>();
        JsonElement sent = r.params.get("topicIds");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (topics.containsKey(e.getAsLong())) {
                    device.add(e.getAsLong());
                }
            }
        }
        Set<Long> list = listOf(lists, user.userId);
        for (Long given : delivered.getOrDefault(deviceKey(kind, user, r), Set.of())) {
            if (!device.contains(given)) {
                list.remove(given);
            }
        }
        list.addAll(device);
        return server.ok(idArray(list));
    }

    /** The user's list, remembered as what this device now holds. */
    private BackendServer.Answer queryList(Request r, String kind, Map<Long, Set<Long>> lists) {
        BackendServer.User user = server.sessionUser(r);
        Set<Long> list = listOf(lists, user.userId);
        delivered.put(deviceKey(kind, user, r), new LinkedHashSet<>(list));
        return server.ok(idArray(list));
    }

    private static String deviceKey(String kind, BackendServer.User user, Request r) {
        return kind + "/" + user.userId + "/" + r.str("uuid");
    }

    // ---------------------------------------------------------------- helpers

    /** The token's user, or null for a guest's token; a userId sent with a user's token must match. */
    private BackendServer.User optionalUser(Request r) {
        BackendServer.Session s = server.session(r);
        return s == null || s.userId() == null ? null : server.sessionUser(r);
    }

    private JsonObject subject(int subjectId) {
        for (JsonObject s : objects(seed, "subjects")) {
            if (s.get("subjectId").getAsInt() == subjectId) {
                return s;
            }
        }
        throw new BackendServer.ApiError(1, "该科目暂无题库");
    }

    private JsonObject lectureTest(long lectureId, long classTypeId) {
        for (JsonObject t : objects(seed, "lectureTests")) {
            if (t.get("lectureId").getAsLong() == lectureId && t.get("classTypeId").getAsLong() == classTypeId) {
                return t;
            }
        }
        throw new BackendServer.ApiError(1, "该课节暂无测验");
    }

    private JsonObject bankOf(JsonObject subject) {
        for (JsonObject bank : objects(seed, "banks")) {
            if (ids(bank.getAsJsonArray("subjectIds")).contains(subject.get("subjectId").getAsLong())) {
                return bank;
            }
        }
        throw new BackendServer.ApiError(1, "该科目暂无题库");
    }

    private static boolean mayUse(JsonObject bank, BackendServer.User user) {
        return bank.get("free").getAsBoolean() || user != null && ids(bank.getAsJsonArray("owners")).contains(user.userId);
    }

    private void checkMayUse(JsonObject subject, BackendServer.User user) {
        if (!mayUse(bankOf(subject), user)) {
            throw new BackendServer.ApiError(1, "您没有做题权限");
        }
    }

    private static boolean hasId(JsonObject pkg, String part, long id) {
        for (JsonObject o : objects(pkg, part)) {
            if (o.get("id").getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** The option keys of an answer ("A,C", "AC" or "a c"), as a set. */
    private static Set<String> keys(String answer) {
        Set<String> keys = new TreeSet<>();
        String text = answer.trim().toUpperCase(Locale.ROOT);
        if (text.matches("[A-Z]+")) {
            for (char c : text.toCharArray()) {
                keys.add(String.valueOf(c));
            }
        } else if (!text.isEmpty()) {
            keys.addAll(List.of(text.split("[,，;；|\\s]+")));
        }
        return keys;
    }

    private static Set<Long> listOf(Map<Long, Set<Long>> lists, long userId) {
        return lists.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private static Set<Long> ids(JsonArray array) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonElement e : array) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private static JsonArray idArray(Set<Long> ids) {
        JsonArray array = new JsonArray();
        ids.forEach(array::add);
        return array;
    }

    private static List<JsonObject> objects(JsonObject o, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (o != null && o.has(name) && o.get(name).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> concat(List<JsonObject> a, List<JsonObject> b) {
        List<JsonObject> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
