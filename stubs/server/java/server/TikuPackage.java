// Stand-in for the app's backend: the question-bank package, written from what the app opens.
// HomeXinRuiOnePresenter.unZip unzips it and records subject<id>.db; the question-bank screens
// read that SQLite file (the greenDAO tables TIKU_CHAPTER, TIKU_SECTION, TIKU_PAPER and the
// tables TIKU_TOPIC, TIKU_PAPER_TOPIC, TIKU_CONFIG that SubjectPaperTypeBaseActivity.SubjectDb names).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds a package's SQLite database from the seed (sqlite-jdbc) and zips it as one entry. */
final class TikuPackage {

    private TikuPackage() {
    }

    /** A zip holding dbName: the package's chapters, sections, papers and topics. */
    static byte[] zip(JsonObject pkg, int subjectId, String dbName) throws IOException, SQLException {
        File file = Files.createTempFile("tiku", ".db").toFile();
        try {
            build(file, pkg, subjectId);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(dbName));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } finally {
            Files.deleteIfExists(file.toPath());
        }
    }

    private static void build(File file, JsonObject pkg, int subjectId) throws SQLException {
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath())) {
            try (Statement s = db.createStatement()) {
                s.execute("CREATE TABLE TIKU_CHAPTER (_id INTEGER PRIMARY KEY AUTOINCREMENT, REMOTE_ID INTEGER NOT NULL,"
                        + " CHAPTER_NAME TEXT, TIKU_SUBJECT_ID INTEGER NOT NULL, CHAPTER_ORDER INTEGER NOT NULL, DEL_FLAG TEXT)");
                s.execute("CREATE TABLE TIKU_SECTION (_id INTEGER PRIMARY KEY AUTOINCREMENT, REMOTE_ID INTEGER NOT NULL,"
                        + " SECTION_NAME TEXT, CHAPTER_ID INTEGER NOT NULL, SECTION_ORDER INTEGER NOT NULL, DEL_FLAG INTEGER NOT NULL)");
                s.execute("CREATE TABLE TIKU_PAPER (_id INTEGER PRIMARY KEY AUTOINCREMENT, REMOTE_ID INTEGER NOT NULL,"
                        + " PAPER_NAME TEXT, PAPER_TYPE TEXT, PAPER_STATUS TEXT, TKU_SUBJECT_ID INTEGER NOT NULL)");
                s.execute("CREATE TABLE TIKU_TOPIC (_id INTEGER PRIMARY KEY AUTOINCREMENT, REMOTE_ID INTEGER NOT NULL,"
                        + " CHAPTER_ID INTEGER NOT NULL DEFAULT 0, SECTION_ID INTEGER NOT NULL DEFAULT 0, TOPIC_TYPE TEXT,"
                        + " PAPER_TYPE TEXT, DEL_FLAG TEXT, TOPIC_ORDER INTEGER NOT NULL DEFAULT 0, CONTENT TEXT, OPTIONS TEXT,"
                        + " ANSWER TEXT, ANALYSIS TEXT)");
                s.execute("CREATE TABLE TIKU_PAPER_TOPIC (_id INTEGER PRIMARY KEY AUTOINCREMENT, PAPER_ID INTEGER NOT NULL,"
                        + " TOPIC_ID INTEGER NOT NULL, TOPIC_ORDER INTEGER NOT NULL DEFAULT 0)");
                s.execute("CREATE TABLE TIKU_CONFIG (NAME TEXT PRIMARY KEY, VALUE TEXT)");
            }
            JsonObject config = pkg.getAsJsonObject("config");
            if (config.has("paperType") && !config.get("paperType").isJsonNull()) {
                insert(db, "INSERT INTO TIKU_CONFIG VALUES (?, ?)", "paperType", config.get("paperType").getAsString());
            }
            StringBuilder range = new StringBuilder();
            for (JsonElement e : config.getAsJsonArray("allowTopicRange")) {
                range.append(range.length() > 0 ? "," : "").append(e.getAsString());
            }
            if (range.length() > 0) {
                insert(db, "INSERT INTO TIKU_CONFIG VALUES (?, ?)", "allowTopicRange", range.toString());
            }
            if (config.has("openSectionInChapter")) {
                insert(db, "INSERT INTO TIKU_CONFIG VALUES (?, ?)", "openSectionInChapter",
                        String.valueOf(config.get("openSectionInChapter").getAsBoolean()));
            }
            for (JsonElement e : array(pkg, "chapters")) {
                JsonObject o = e.getAsJsonObject();
                insert(db, "INSERT INTO TIKU_CHAPTER (REMOTE_ID, CHAPTER_NAME, TIKU_SUBJECT_ID, CHAPTER_ORDER, DEL_FLAG)"
                        + " VALUES (?, ?, ?, ?, '0')", o.get("id").getAsLong(), o.get("name").getAsString(), subjectId, o.get("order").getAsInt());
            }
            for (JsonElement e : array(pkg, "sections")) {
                JsonObject o = e.getAsJsonObject();
                insert(db, "INSERT INTO TIKU_SECTION (REMOTE_ID, SECTION_NAME, CHAPTER_ID, SECTION_ORDER, DEL_FLAG)"
                        + " VALUES (?, ?, ?, ?, 0)", o.get("id").getAsLong(), o.get("name").getAsString(),
                        o.get("chapterId").getAsLong(), o.get("order").getAsInt());
            }
            for (JsonElement e : array(pkg, "papers")) {
                JsonObject o = e.getAsJsonObject();
                insert(db, "INSERT INTO TIKU_PAPER (REMOTE_ID, PAPER_NAME, PAPER_TYPE, PAPER_STATUS, TKU_SUBJECT_ID)"
                        + " VALUES (?, ?, ?, ?, ?)", o.get("id").getAsLong(), o.get("name").getAsString(),
                        o.get("type").getAsString(), o.get("status").getAsString(), subjectId);
                int order = 0;
                for (JsonElement id : o.getAsJsonArray("topicIds")) {
                    insert(db, "INSERT INTO TIKU_PAPER_TOPIC (PAPER_ID, TOPIC_ID, TOPIC_ORDER) VALUES (?, ?, ?)",
                            o.get("id").getAsLong(), id.getAsLong(), order++);
                }
            }
            for (JsonElement e : array(pkg, "topics")) {
                JsonObject o = e.getAsJsonObject();
                insert(db, "INSERT INTO TIKU_TOPIC (REMOTE_ID, CHAPTER_ID, SECTION_ID, TOPIC_TYPE, PAPER_TYPE, DEL_FLAG,"
                                + " TOPIC_ORDER, CONTENT, OPTIONS, ANSWER, ANALYSIS) VALUES (?, ?, ?, ?, ?, '0', ?, ?, ?, ?, ?)",
                        o.get("id").getAsLong(), num(o, "chapterId"), num(o, "sectionId"), o.get("type").getAsString(),
                        o.has("paperType") ? o.get("paperType").getAsString() : null, num(o, "order"),
                        o.get("content").getAsString(), o.has("options") ? o.get("options").toString() : "[]",
                        o.get("answer").getAsString(), o.has("analysis") ? o.get("analysis").getAsString() : "");
            }
        }
    }

    private static com.google.gson.JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new com.google.gson.JsonArray();
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static void insert(Connection db, String sql, Object... values) throws SQLException {
        try (PreparedStatement s = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            s.executeUpdate();
        }
    }
}
