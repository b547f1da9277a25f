// Stand-in for the app's backend (the HTTP JSON API that UrlList addresses under "/appApi/"),
// written from the app's calls: the requests the screens build and the beans they parse.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves the app's API paths with the envelope {flag, msg, data} (flag 0 = success). State is in
 * memory, loaded from server/seed.json at start: the company and its schools, users, configs.
 * Tokens come from company/getUserToken; a JSON request to a token-protected path with an unknown
 * token answers flag 100, which the app's TokenOutTimeInterceptor answers by fetching a new token
 * and sending the request again.
 */
public class BackendServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** One request as the server saw it: body is the JSON object when the body was JSON. */
    public record Received(String path, String method, Map<String, String> headers, JsonObject body,
                           JsonObject params) {
    }

    private static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** RegisterAccountActivity.usernameValid and PhoneChangeActivity use this pattern. */
    private static final Pattern USERNAME = Pattern.compile("^[a-zA-Z]+[a-zA-Z0-9_]\\w{2,14}$");
    private static final String USERNAME_RULE = "用户名只能以字母、数字、下划线的4~16个字符组成，并以字母开头";
    private static final String LOGIN_LAPSED = "登录已失效，请重新登录";

    /** A user as stored; the field names are those of UserInfoBean, plus userId, stuId and password. */
    static final class User {
        long userId;
        long stuId;
        String username;
        String password;
        String mobile;
        String nickName;
        String name;
        String email;
        String sex;
        String birthday;
        String headPicMax;
        String userSign;
        String cardType;
        String cardNo;
        String address;
        int vipFlag;
        int integralRemaining;
        double recharge;
        int memberId;
        int memberStatus;
        String memberLevel;
        String vipIsOverdue;
        String userVipConfigIco;
        /** Lets company/getUserToken bind a token to this user; given out by user/login. */
        String sign;
    }

    record Session(long companyId, Long userId) {
    }

    private record Sms(String code, long sentAt) {
    }

    private record Upload(String contentType, byte[] bytes) {
    }

    record Answer(int status, String contentType, byte[] body) {
    }

    interface Handler {
        Answer handle(Request r) throws Exception;
    }

    private record Route(boolean tokenRequired, Handler handler) {
    }

    /** A refusal: becomes {flag, msg}. */
    static final class ApiError extends RuntimeException {
        final int flag;

        ApiError(int flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }

    /** The course catalogue, which the order module asks about commodities and purchases. */
    CourseRoutes courseRoutes;
    /** The question banks: the home page lists them per subject, the course catalogue asks for lecture test results. */
    TikuRoutes tikuRoutes;

    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Rsa rsa = new Rsa();
    private final HttpServer http;
    private final ExecutorService executor;
    final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private long nextUserId = 1;
    private long nextStuId = 1;
    private int uploadCount;

    public BackendServer(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, u.userId + 1);
            nextStuId = Math.max(nextStuId, u.stuId + 1);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        registerRoutes();
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getApiRoot() {
        return "http://127.0.0.1:" + getPort() + "/appApi/";
    }

    /** Every request so far, oldest first. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last SMS code sent to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The captcha text currently shown to the device with this uuid, or null. */
    public synchronized String captchaCode(String uuid) {
        return captchas.get(uuid);
    }

    /** Sets the registration switches that user/registerConfig answers and user/register follows. */
    public synchronized void setRegisterConfig(boolean closeRegister, boolean mobileRegister, boolean usernameRegister) {
        JsonObject config = seed.getAsJsonObject("registerConfig");
        config.addProperty("closeRegister", closeRegister);
        config.addProperty("mobileRegister", mobileRegister);
        config.addProperty("usernameRegister", usernameRegister);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(port);
        server.start();
        System.out.println(server.getApiRoot());
        new CountDownLatch(1).await();
    }

    private void registerRoutes() {
        open("company/getCurrtCompany", this::currentCompany);
        open("company/getCurrtCompanyById", this::companyById);
        open("company/welcome", this::welcome);
        open("app/version/info", this::versionInfo);
        open("app/version/apk", this::apkFile);
        open("company/getUserToken", this::userToken);
        open("user/captcha", this::captcha);
        open("user/registerAgreementNew", this::agreement);
        open("user/modifyUserHeadPic", this::headPicture); // multipart: checks its token itself
        guarded("user/registerConfig", r -> {
            checkSchoolIfGiven(r);
            return ok(seed.get("registerConfig"));
        });
        guarded("user/v3/sendSms", this::sendSms);
        guarded("user/login", this::login);
        guarded("user/getCurrentUser", r -> ok(userJson(sessionUser(r))));
        guarded("user/register", this::register);
        guarded("user/changePwd", this::changePassword);
        guarded("user/bindMobile", this::bindMobile);
        guarded("user/modifyUser", this::modifyUser);
        guarded("user/queryIdentityType", r -> ok(seed.get("identityTypes")));
        guarded("user/logOffAccount", this::logOff);
        guarded("company/contact/config", r -> ok(seed.get("contacts")));
        guarded("company/querySysConfigService", r -> ok(seed.get("sysConfig")));
        guarded("company/loadMenuBar", this::menuBar);
        guarded("company/marquee", r -> ok(seed.get("marquee")));
        guarded("invite/student/config", r -> ok(seed.get("inviteConfig")));
        guarded("tiku/getTikuConfig", r -> ok(seed.get("tikuConfig")));
        new InviteRoutes(this).register();
        new MeRoutes(this).register();
        tikuRoutes = new TikuRoutes(this);
        tikuRoutes.register();
        // Registered last: the course catalogue owns the course/* paths the other modules also know.
        courseRoutes = new CourseRoutes(this);
        courseRoutes.register();
        guarded("tiku/getSubjectBySpecified", r -> {
            school(r.num("schoolId", -1));
            return ok(seed.get("subjects"));
        });
    }

    /** The update check (YdAppUpdateBean): the seeded release of the package the app names. */
    private Answer versionInfo(Request r) throws IOException {
        JsonObject release = release(r.str("packageName"));
        if (release == null) {
            throw new ApiError(1, "未找到该应用：" + r.str("packageName"));
        }
        String host = r.header("host") != null ? r.header("host") : "127.0.0.1:" + getPort();
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", String.valueOf(release.get("versionCode").getAsInt()));
        data.addProperty("downloadPath", "http://" + host + "/appApi/app/version/apk?packageName=" + r.str("packageName"));
        data.addProperty("size", String.format(Locale.ROOT, "%.1fKB", apk(release).length / 1024.0));
        data.addProperty("updateLog", text(release, "updateLog"));
        return ok(data);
    }

    /** GET: the release's APK (a stand-in archive naming the release), 404 for an unknown package. */
    private Answer apkFile(Request r) throws IOException {
        JsonObject release = release(r.str("packageName"));
        return release == null ? new Answer(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8))
                : new Answer(200, "application/vnd.android.package-archive", apk(release));
    }

    /** The seeded release of a package (packageName, versionCode, updateLog, forceUpdate), or null; tests may change it. */
    public synchronized JsonObject release(String packageName) {
        for (JsonElement e : seed.getAsJsonArray("releases")) {
            if (e.getAsJsonObject().get("packageName").getAsString().equals(packageName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static byte[] apk(JsonObject release) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            // The served package is a zip that holds only the release's JSON as release.json, so
            // it cannot be installed. The real update download is the app's installable APK.
            zip.putNextEntry(new java.util.zip.ZipEntry("release.json"));
            zip.write(release.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    void open(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    void guarded(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request r = new Request(exchange);
            received.add(new Received(r.path, r.method, Collections.unmodifiableMap(r.headers), r.json, r.params));
            synchronized (this) {
                answer = answer(r);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            answer = new Answer(500, "application/json;charset=UTF-8", envelope(1, "服务器错误：" + e).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType());
        exchange.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body());
        }
        exchange.close();
    }

    private Answer answer(Request r) throws Exception {
        if (r.path.startsWith("upload/") && r.method.equals("GET")) {
            Upload upload = uploads.get(r.path);
            return upload == null ? new Answer(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8))
                    : new Answer(200, upload.contentType(), upload.bytes());
        }
        Route route = routes.get(r.path);
        if (route == null) {
            System.out.println("[backend] unknown path " + r.path);
            return fail(1, "unknown path " + r.path);
        }
        try {
            if (route.tokenRequired() && session(r) == null) {
                // The interceptor re-reads only JSON bodies, so only those get the "token expired" flag.
                return r.isJson() ? fail(100, "token已失效") : fail(-2, LOGIN_LAPSED);
            }
            return route.handler().handle(r);
        } catch (ApiError e) {
            return fail(e.flag, e.getMessage());
        }
    }

    private JsonObject envelope(int flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o;
    }

    Answer ok(JsonElement data) {
        JsonObject o = envelope(0, "操作成功");
        if (data != null) {
            o.add("data", data);
        }
        return json(o);
    }

    Answer fail(int flag, String msg) {
        return json(envelope(flag, msg));
    }

    Answer json(JsonObject o) {
        return new Answer(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        String file = System.getProperty("server.seed");
        if (file != null) {
            return JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
        }
        throw new IllegalStateException("server/seed.json is not on the class path (or pass -Dserver.seed=<file>)");
    }

    // ---------------------------------------------------------------- company and startup

    private Answer currentCompany(Request r) {
        String domain = firstNonEmpty(r.str("domain"), r.header("domain"));
        if (!normalDomain(domain).equals(normalDomain(text(seed.getAsJsonObject("company"), "domain")))) {
            throw new ApiError(1, "未找到该网校：" + (domain == null ? "" : domain));
        }
        long schoolId = 0;
        String suffix = r.str("schoolSuffix");
        if (!isEmpty(suffix)) {
            JsonObject school = null;
            for (JsonElement e : seed.getAsJsonArray("schools")) {
                if (suffix.equalsIgnoreCase(text(e.getAsJsonObject(), "suffix"))) {
                    school = e.getAsJsonObject();
                }
            }
            if (school == null) {
                throw new ApiError(1, "未找到该分校：" + suffix);
            }
            schoolId = school.get("id").getAsLong();
        }
        return ok(mechanism(schoolId));
    }

    private Answer companyById(Request r) {
        checkCompany(r);
        long schoolId = r.num("schoolId", 0);
        return ok(mechanism(findSchool(schoolId) == null ? 0 : schoolId));
    }

    /** Mechanism: company {id, domain}, school [{id, schoolName}], schoolId (0 = none named), defaultSchool. */
    private JsonObject mechanism(long schoolId) {
        JsonObject company = new JsonObject();
        company.addProperty("id", companyId());
        company.addProperty("domain", text(seed.getAsJsonObject("company"), "domain"));
        JsonArray schools = new JsonArray();
        JsonObject defaultSchool = null;
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            JsonObject s = new JsonObject();
            s.add("id", e.getAsJsonObject().get("id"));
            s.add("schoolName", e.getAsJsonObject().get("schoolName"));
            schools.add(s);
            if (s.get("id").getAsLong() == seed.get("defaultSchoolId").getAsLong()) {
                defaultSchool = s;
            }
        }
        JsonObject m = new JsonObject();
        m.add("company", company);
        m.add("school", schools);
        m.addProperty("schoolId", schoolId);
        m.add("defaultSchool", defaultSchool);
        return m;
    }

    private Answer welcome(Request r) {
        checkCompany(r);
        JsonObject bean = seed.getAsJsonObject("welcome").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("releases")) {
            if (e.getAsJsonObject().get("forceUpdate").getAsInt() == 1) {
                bean.addProperty("forceUpdate", 1); // a forced release of the company's app
            }
        }
        bean.addProperty("rsapublickey", rsa.publicKeyBase64());
        return ok(bean);
    }

    /** A token for the company; bound to the user when userId and that user's sign match. */
    private Answer userToken(Request r) {
        checkCompany(r);
        Long userId = null;
        User u = users.get(r.num("userId", -1));
        if (u != null && u.sign != null && u.sign.equals(r.str("sign"))) {
            userId = u.userId;
        }
        String token = newSecret();
        sessions.put(token, new Session(companyId(), userId));
        return ok(new JsonPrimitive(token));
    }

    private Answer menuBar(Request r) {
        school(r.num("schoolId", -1));
        return ok(seed.get("menuBar"));
    }

    private Answer agreement(Request r) {
        JsonObject agreements = seed.getAsJsonObject("agreements");
        String companyId = r.str("companyId");
        String html = companyId != null && agreements.has(companyId) ? agreements.get(companyId).getAsString()
                : "<html><body><p>未找到该机构的用户协议</p></body></html>";
        return new Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- codes

    private Answer captcha(Request r) throws IOException {
        String uuid = r.str("uuid");
        if (isEmpty(uuid)) {
            throw new ApiError(1, "缺少设备编号");
        }
        String code = Captcha.newCode(random);
        captchas.put(uuid, code);
        return new Answer(200, "image/png", Captcha.png(code, random));
    }

    private Answer sendSms(Request r) {
        String mobile = trim(plain(r, "mobile"));
        String type = r.str("type");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(1, "请输入合法的手机号");
        }
        if (!List.of("regist", "findPwd", "updatePhone").contains(type)) {
            throw new ApiError(1, "未知的短信类型：" + type);
        }
        String uuid = r.str("uuid");
        if (r.has("captcha")) {
            String expected = uuid == null ? null : captchas.get(uuid);
            String typed = trim(r.str("captcha"));
            if (typed.isEmpty()) {
                throw new ApiError(8, "请输入图形验证码");
            }
            if (expected == null) {
                throw new ApiError(8, "图形验证码已失效，请点击图片刷新");
            }
            if (!expected.equalsIgnoreCase(typed)) {
                throw new ApiError(8, "图形验证码错误");
            }
        }
        boolean registered = userByAccount(mobile) != null;
        if (type.equals("regist") && registered) {
            throw new ApiError(1, "该手机号已注册");
        }
        if (type.equals("findPwd") && !registered) {
            throw new ApiError(1, "该手机号未注册");
        }
        if (type.equals("updatePhone") && registered) {
            throw new ApiError(1, "该手机号已被绑定");
        }
        if (r.has("captcha")) {
            captchas.remove(uuid);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "/" + type, new Sms(code, System.currentTimeMillis()));
        lastSms.put(mobile, code);
        // The code is only printed to standard output and kept for lastSmsCode, so no text message
        // reaches the phone. The real sendSms delivers the code to the mobile by SMS.
        System.out.println("SMS to " + mobile + " (" + type + "): " + code);
        return ok(new JsonObject());
    }

    /** Checks the SMS code sent to mobile for this type, and uses it up. */
    private void useSms(String mobile, String type, String code) {
        if (isEmpty(code)) {
            throw new ApiError(1, "请输入短信验证码");
        }
        Sms sms = smsCodes.get(mobile + "/" + type);
        if (sms == null || System.currentTimeMillis() - sms.sentAt() > SMS_VALID_MILLIS) {
            throw new ApiError(1, "短信验证码已失效，请重新获取");
        }
        if (!sms.code().equals(code.trim())) {
            throw new ApiError(1, "短信验证码错误");
        }
        smsCodes.remove(mobile + "/" + type);
    }

    // ---------------------------------------------------------------- accounts

    private Answer login(Request r) {
        checkSchoolIfGiven(r);
        String account = trim(plain(r, "mobile"));
        String password = plain(r, "password");
        if (account.isEmpty() || isEmpty(password)) {
            throw new ApiError(1, "请输入账号和密码");
        }
        User u = userByAccount(account);
        if (u == null || !password.equals(u.password)) {
            throw new ApiError(1, "账号或密码错误");
        }
        if (u.sign == null) {
            u.sign = newSecret();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", u.userId);
        bean.addProperty("stuId", u.stuId);
        bean.addProperty("vipFlag", u.vipFlag);
        bean.addProperty("sign", u.sign);
        return ok(bean);
    }

    /** Which rows are required follows RegisterAccountActivity: both, mobile only, else username only. */
    private Answer register(Request r) {
        checkSchoolIfGiven(r);
        JsonObject config = seed.getAsJsonObject("registerConfig");
        if (config.get("closeRegister").getAsBoolean()) {
            throw new ApiError(1, "暂未开放注册");
        }
        boolean needMobile = config.get("mobileRegister").getAsBoolean();
        boolean needUsername = config.get("usernameRegister").getAsBoolean() || !needMobile;
        String mobile = trim(plain(r, "mobile"));
        String username = trim(r.str("username"));
        String password = plain(r, "password");
        if (password == null || password.length() < 6) {
            throw new ApiError(1, "密码最少为6位数字或英文字母");
        }
        if (needMobile) {
            if (!MOBILE.matcher(mobile).matches()) {
                throw new ApiError(1, "请输入合法的手机号");
            }
            if (userByAccount(mobile) != null) {
                throw new ApiError(1, "该手机号已注册");
            }
        }
        if (needUsername || !username.isEmpty()) {
            if (!USERNAME.matcher(username).matches()) {
                throw new ApiError(1, USERNAME_RULE);
            }
            if (userByAccount(username) != null) {
                throw new ApiError(1, "该用户名已存在");
            }
        }
        if (needMobile) {
            useSms(mobile, "regist", r.str("smsCode"));
        }
        User u = new User();
        u.userId = nextUserId++;
        u.stuId = nextStuId++;
        u.mobile = needMobile ? mobile : null;
        u.username = username.isEmpty() ? null : username;
        u.password = password;
        u.nickName = u.username != null ? u.username : mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.vipIsOverdue = "0";
        users.put(u.userId, u);
        JsonObject data = new JsonObject();
        data.addProperty("userId", u.userId);
        data.addProperty("stuId", u.stuId);
        return ok(data);
    }

    /** With smsCode: reset by a findPwd code (ForgotPassWord → SetPassword). Without: oldPwd of the token's user. */
    private Answer changePassword(Request r) {
        String newPassword = plain(r, "newPwd");
        if (newPassword == null || newPassword.length() < 6) {
            throw new ApiError(1, "密码最少为6位数字或英文字母");
        }
        User u;
        if (!isEmpty(r.str("smsCode"))) {
            String mobile = trim(plain(r, "mobile"));
            u = userByMobile(mobile);
            if (u == null) {
                throw new ApiError(1, "该手机号未注册");
            }
            useSms(mobile, "findPwd", r.str("smsCode"));
            // A reset signs the account out everywhere: old signs no longer give user tokens.
            long id = u.userId;
            u.sign = null;
            sessions.values().removeIf(s -> Objects.equals(s.userId(), id));
        } else {
            u = sessionUser(r);
            if (!Objects.equals(plain(r, "oldPwd"), u.password)) {
                throw new ApiError(1, "原密码错误");
            }
        }
        u.password = newPassword;
        return ok(null);
    }

    private Answer bindMobile(Request r) {
        User u = sessionUser(r);
        String mobile = trim(plain(r, "mobile"));
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(1, "请输入合法的手机号");
        }
        if (mobile.equals(u.mobile)) {
            throw new ApiError(1, "新手机号不能与原手机号相同");
        }
        if (userByAccount(mobile) != null) {
            throw new ApiError(1, "该手机号已被绑定");
        }
        useSms(mobile, "updatePhone", r.str("smsCode"));
        u.mobile = mobile;
        return ok(null);
    }

    /** username (bindUser=1: setting a first user name, from PhoneChangeActivity) and plain profile fields. */
    private Answer modifyUser(Request r) {
        User u = sessionUser(r);
        if (r.has("username")) {
            String username = trim(r.str("username"));
            if (r.num("bindUser", 0) == 1 && !isEmpty(u.username) && !u.username.equals(username)) {
                throw new ApiError(1, "已设置用户名，不能再修改");
            }
            if (!USERNAME.matcher(username).matches()) {
                throw new ApiError(1, USERNAME_RULE);
            }
            User other = userByAccount(username);
            if (other != null && other != u) {
                throw new ApiError(1, "该用户名已存在");
            }
        }
        if (r.has("nickName") && trim(r.str("nickName")).isEmpty()) {
            throw new ApiError(1, "昵称不能为空");
        }
        if (r.has("cardType") && !seed.getAsJsonArray("identityTypes").contains(new JsonPrimitive(r.str("cardType")))) {
            throw new ApiError(1, "证件类型不存在");
        }
        if (r.has("username")) {
            u.username = trim(r.str("username"));
        }
        if (r.has("nickName")) {
            u.nickName = trim(r.str("nickName"));
        }
        if (r.has("name")) {
            u.name = r.str("name");
        }
        if (r.has("email")) {
            u.email = r.str("email");
        }
        if (r.has("sex")) {
            u.sex = r.str("sex");
        }
        if (r.has("birthday")) {
            u.birthday = r.str("birthday");
        }
        if (r.has("userSign")) {
            u.userSign = r.str("userSign");
        }
        if (r.has("cardType")) {
            u.cardType = r.str("cardType");
        }
        if (r.has("cardNo")) {
            u.cardNo = trim(r.str("cardNo"));
        }
        if (r.has("address")) {
            u.address = r.str("address");
        }
        return ok(userJson(u));
    }

    /** Multipart: "token" field and the picture file (any field name). Answers the picture's URL. */
    private Answer headPicture(Request r) {
        Session session = session(r);
        User u = session == null || session.userId() == null ? null : users.get(session.userId());
        if (u == null) {
            throw new ApiError(-2, LOGIN_LAPSED);
        }
        if (r.files.isEmpty()) {
            throw new ApiError(1, "请选择要上传的图片");
        }
        Request.FilePart file = r.files.get(0);
        String fileName = file.fileName() == null ? "" : file.fileName().toLowerCase(Locale.ROOT);
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "jpg";
        String type = file.contentType() != null ? file.contentType()
                : ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg";
        String path = "upload/head/" + u.userId + "-" + (++uploadCount) + "." + ext;
        uploads.put(path, new Upload(type, file.bytes()));
        u.headPicMax = "http://127.0.0.1:" + getPort() + "/" + path;
        return ok(new JsonPrimitive(u.headPicMax));
    }

    private Answer logOff(Request r) {
        User u = sessionUser(r);
        users.remove(u.userId);
        sessions.values().removeIf(s -> Objects.equals(s.userId(), u.userId));
        JsonObject data = new JsonObject();
        data.addProperty("flag", 1);
        return ok(data);
    }

    /** The UserInfoBean fields of the user (never the password); id is the user id. */
    private JsonObject userJson(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.addProperty("id", u.userId);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    Session session(Request r) {
        String token = r.str("token");
        return token == null ? null : sessions.get(token);
    }

    /** The user the token was issued to; a userId in the request must be that user. */
    User sessionUser(Request r) {
        Session s = session(r);
        User u = s == null || s.userId() == null ? null : users.get(s.userId());
        if (u == null || r.num("userId", u.userId) != u.userId) {
            throw new ApiError(-2, LOGIN_LAPSED);
        }
        return u;
    }

    /** The field, RSA-decrypted when the request marks encryption and the value is cipher text. */
    String plain(Request r, String key) {
        String value = r.str(key);
        boolean marked = r.num("encryption", 0) == 1 || r.num("accountEncryption", 0) == 1;
        if (marked && rsa.looksEncrypted(value)) {
            try {
                return rsa.decrypt(value);
            } catch (GeneralSecurityException | RuntimeException e) {
                throw new ApiError(1, "数据解密失败，请重启应用后再试");
            }
        }
        return value;
    }

    private User userByAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.mobile) || account.equals(u.username)) {
                return u;
            }
        }
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private long companyId() {
        return seed.getAsJsonObject("company").get("id").getAsLong();
    }

    private void checkCompany(Request r) {
        if (r.num("companyId", -1) != companyId()) {
            throw new ApiError(1, "机构不存在：" + r.str("companyId"));
        }
    }

    private JsonObject findSchool(long id) {
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject school(long id) {
        JsonObject s = findSchool(id);
        if (s == null) {
            throw new ApiError(1, "网校不存在：" + id);
        }
        return s;
    }

    private void checkSchoolIfGiven(Request r) {
        long id = r.num("schoolId", -1);
        if (id > 0) {
            school(id);
        }
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static String normalDomain(String domain) {
        String d = trim(domain).toLowerCase(Locale.ROOT).replaceFirst("^https?://", "");
        return d.endsWith("/") ? d.substring(0, d.length() - 1) : d;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String firstNonEmpty(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
