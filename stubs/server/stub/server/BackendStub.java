/*
 * Stand-in for the e-learning backend that the app talks to (it cannot be had here). An HTTPS
 * server on this machine, on the JDK's com.sun.net.httpserver, answering the app's fixed config
 * address with the interface map (every endpoint an address on itself) and each endpoint with
 * JSON computed from stubs/server/seed.json and from what the app sent earlier in the run.
 *
 * It checks what the app's protocol requires: each request's signature (UrlUtil: MD5 hex of the
 * parameters "k=v" joined by "&" in their order, without the signature), the token header of a
 * logged-in call (unknown: status -1) and the login name and password as Encryptor hides them
 * (AES/ECB under the shared key, Base64, then Base64 again). Its SMS gateway is its log: a code
 * it "sends" is written there as "SMS to <mobile>: <code>".
 *
 * Started by the tests and the start command (start()), or alone: java stub.server.BackendStub.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStub {
    static final String HOST = "https://portal.example";
    static final int PAGE_SIZE = 10;
    /**
     * Courses completed by this many people are hot.
     */
    static final int HOT = 500;
    static final byte[] KEY = "cloudclassroom16".getBytes(StandardCharsets.UTF_8);

    /**
     * All the run's state lives in this parsed seed in memory and is never written back to the
     * seed file, so registrations, elections, comments and notes end with the process, where a
     * real backend keeps its data.
     */
    final JsonObject seed;
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /**
     * Numbers the comments and notes made in the run.
     */
    int counter;
    /**
     * The files uploaded in the run, by name.
     */
    final Map<String, byte[]> uploads = new HashMap<>();
    final String logPath;

    BackendStub(JsonObject seed, String logPath) {
        this.seed = seed;
        this.logPath = logPath;
    }

    /**
     * Starts the server, in a process of its own (the tests' sandboxes would alter its TLS), on
     * port 443 unless one answers there already, and waits until it answers. Key store:
     * javax.net.ssl.trustStore; seed: stub.seed; log: stub.log.
     */
    public static synchronized void start() throws Exception {
        if (answers()) return;
        final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore", "target/stub.jks"),
                "-Djavax.net.ssl.trustStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword", "changeit"),
                "-Djava.awt.headless=true",
                "-Dstub.seed=" + System.getProperty("stub.seed", "stubs/server/seed.json"),
                "-Dstub.log=" + System.getProperty("stub.log", "target/stub-server.log"),
                BackendStub.class.getName()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(100);
    }

    static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("stub.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        BackendStub backend = new BackendStub(seed, System.getProperty("stub.log", "target/stub-server.log"));
        // Listens on the loopback address only, so just this machine can reach it, unlike a
        // backend that the app reaches over the network.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.start();
        backend.log("started on " + HOST);
    }

    synchronized void log(String line) {
        try (PrintWriter out = new PrintWriter(new FileWriter(logPath, true))) {
            out.println(line);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // An upload (multipart) comes unsigned, as the app sends it.
        boolean upload = type != null && type.startsWith("multipart/form-data");
        if (upload) {
            parseParts(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        log(exchange.getRequestMethod() + " " + path + " " + params);
        if (path.startsWith("/files/")) {
            sendFile(exchange, path.substring(7));
            return;
        }
        if (path.startsWith("/media/")) {
            sendMedia(exchange, path.substring(7));
            return;
        }
        JsonObject reply;
        if (path.startsWith("/mobile/") && path.endsWith(".json")) {
            reply = interfaceMap();
        } else if (path.startsWith("/api/")) {
            reply = api(path.substring(5), params, exchange.getRequestHeaders().getFirst("token"), upload);
        } else {
            reply = fail("没有这个地址：" + path);
        }
        byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /**
     * A file uploaded in the run, or one the seed names (seed "files"): a small image the server
     * draws in the colour given there; any other name is not found, and a method other than GET is
     * not allowed.
     */
    void sendFile(HttpExchange exchange, String name) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        if (uploads.containsKey(name)) {
            exchange.sendResponseHeaders(200, uploads.get(name).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(uploads.get(name));
            }
            return;
        }
        JsonElement colour = seed.getAsJsonObject("files").get(name);
        if (colour == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(88, 34, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(colour.getAsString(), 16)));
        graphics.fillRect(0, 0, 88, 34);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * A course item's media (/media/<sco_id>, with or without an extension): its seed "length" in
     * bytes, which the player stand-in takes for milliseconds; other names are not found.
     */
    void sendMedia(HttpExchange exchange, String name) throws IOException {
        JsonObject item = findSco(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
        if (item == null || !item.has("length")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // Every byte of this body is zero: it has the item's length but no audio or video in it,
        // unlike a real media file.
        byte[] body = new byte[item.get("length").getAsInt()];
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The fields of a multipart body; a file is kept (as /files/<n>_<its name>, which this server
     * then serves) and its field holds that address.
     */
    void parseParts(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String file = (++counter) + "_" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                uploads.put(file, value.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name, "/files/" + file);
            } else {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    JsonObject interfaceMap() {
        JsonObject interfaces = new JsonObject();
        for (JsonElement name : seed.getAsJsonArray("interfaces")) {
            interfaces.addProperty(name.getAsString(), HOST + "/api/" + name.getAsString());
        }
        JsonObject reply = ok("");
        reply.add("interfaces", interfaces);
        return reply;
    }

    JsonObject api(String name, Map<String, String> params, String token, boolean upload) {
        if (!upload && !signatureOk(params)) {
            return fail("签名错误");
        }
        boolean isPublic = false;
        for (JsonElement open : seed.getAsJsonArray("public")) isPublic |= open.getAsString().equals(name);
        JsonObject user = token == null ? null : tokens.get(token);
        if (!isPublic && user == null) {
            JsonObject reply = fail("登录已失效，请重新登录");
            reply.addProperty("status", -1);
            return reply;
        }
        switch (name) {
            case "login":
                return login(params);
            case "get_sms":
                return sendSms(params.get("mobile"));
            case "user_detail":
                JsonObject detail = ok("");
                detail.add("user", publicUser(user, token));
                return detail;
            case "user_info":
                return userInfo(user);
            case "user_status":
                return seed.get("maintenance").getAsBoolean() || user.has("maintenance") ? status(2, "系统维护中") : ok("");
            case "user":
                for (String field : new String[]{"email", "mobile", "position", "sex", "department"}) {
                    if (params.containsKey(field)) user.addProperty(field, params.get(field));
                }
                return ok("修改成功");
            case "password_getback":
                return resetPassword(params.get("mobile"), params.get("sms"), params.get("password"));
            case "register_sms":
                return findUser(params.get("mobile")) != null ? fail("该手机号已注册") : sendCode(params.get("mobile"));
            case "register":
                return registerUser(params);
            case "notice":
                return notices(params.get("notice_id"));
            case "clazz":
                return classes(user, params.get("type"));
            case "clazz_detail":
                return classDetail(user, params.get("class_id"));
            case "clazz_register":
                return register(user, params.get("class_id"), params.get("secret_key"));
            case "class_course":
                return classCourses(user, params.get("class_id"), params.get("type"), params.get("complete"));
            case "toolbox":
                return toolbox(params.get("class_id"));
            case "toolbox_schoolwork_list":
                JsonObject schoolwork = ok("");
                JsonElement works = seed.getAsJsonObject("schoolwork").get(params.get("tool_id"));
                schoolwork.add("schoolWork", works == null ? new JsonArray() : works.deepCopy());
                return schoolwork;
            case "toolbox_certificate":
                return certificate(user, params.get("class_id"));
            case "toolbox_class_staff":
                return withSeed(ok(""), "staff");
            case "toolbox_class_student":
                return students(params.get("course_id"));
            case "clazz_learning_situation":
                return learningSituation(user, params.get("class_id"));
            case "toolbox_group_discuss":
                JsonObject groups = ok("");
                groups.add("discuss", seed.get("group_discussions").deepCopy());
                return groups;
            case "toolbox_faq_list":
                JsonObject questions = ok("");
                JsonArray asked = new JsonArray();
                for (JsonElement question : seed.getAsJsonArray("questions")) {
                    if (question.getAsJsonObject().get("tool_id").getAsString().equals(params.get("tool_id"))) asked.add(question);
                }
                questions.add("question", asked);
                return questions;
            case "toolbox_faq_create":
                return ask(user, params);
            case "toolbox_faq_delete":
                return seed.getAsJsonArray("questions").remove(mine(user, "questions", "id", params.get("question_id"))) ? ok("已删除") : fail("只能删除自己的提问");
            case "toolbox_discuss_list":
                return discussions(params.get("tool_id"));
            case "toolbox_discuss_detail":
                return discussion(params.get("discuss_id"));
            case "toolbox_discuss_create":
                return discussion(user, params.get("tool_id"), params.get("subject"), params.get("content"));
            case "toolbox_discuss_reply":
                return reply(user, params.get("subject_id"), params.get("content"));
            case "toolbox_discuss_user":
                return discussionMembers(params.get("tool_id"));
            case "toolbox_album":
                return album(user, params.get("tool_id"));
            case "toolbox_album_upload":
                return upload(user, params);
            case "toolbox_album_zan":
                return like(user, params.get("album_id"));
            case "toolbox_album_delete":
                return seed.getAsJsonArray("photos").remove(mine(user, "photos", "id", params.get("album_id"))) ? ok("已删除") : fail("只能删除自己的照片");
            case "toolbox_class_sign":
                for (JsonElement clazz : seed.getAsJsonArray("classes")) {
                    if (clazz.getAsJsonObject().has("sign_code") && clazz.getAsJsonObject().get("sign_code").getAsString().equals(params.get("qrcode"))
                            && user.getAsJsonArray("classes").contains(clazz.getAsJsonObject().get("id"))) {
                        return ok("签到成功：" + clazz.getAsJsonObject().get("class_name").getAsString());
                    }
                }
                return fail("签到码无效");
            case "login_checkCodeLogin":
                return seed.getAsJsonArray("web_logins").remove(new JsonPrimitive(params.get("qrcode"))) ? ok("已确认网页登录") : fail("二维码已失效");
            case "toolbox_resource":
                JsonObject resources = ok("");
                resources.add("data", seed.get("resources").deepCopy());
                return findClass(params.get("class_id")) == null ? fail("班级不存在") : resources;
            case "clazz_training":
                return trainings(user, params.get("type"), false);
            case "clazz_training_party_school":
                return trainings(user, null, true);
            case "clazz_training_detail":
                return trainingDetail(user, params.get("training_id"));
            case "reject":
                return reject(user);
            case "course":
                return courseDetail(user, Integer.parseInt(params.get("course_id")));
            case "course_elective":
                return elect(user, Integer.parseInt(params.get("course_id")));
            case "course_favorite":
                JsonPrimitive favorite = new JsonPrimitive(Integer.parseInt(params.get("course_id")));
                if (!user.getAsJsonArray("favorites").contains(favorite)) user.getAsJsonArray("favorites").add(favorite);
                return ok("收藏成功");
            case "user_course_update_study_course":
                String session = UUID.randomUUID().toString();
                user.addProperty("study_course", session);
                return studyData(session, 1, "");
            case "user_course_checkout_study_course":
                boolean current = params.get("study_course").equals(user.has("study_course") ? user.get("study_course").getAsString() : null);
                return studyData(params.get("study_course"), current ? 1 : 0, current ? "" : "您的账号已在其他设备上学习，本设备的学习已停止");
            case "course_authentication_url":
                return authenticationUrl(user, params.get("sco_id"), params.get("course_id"));
            case "study_sync":
                return studySync(user, params.get("data"));
            case "course_comment_list":
            case "toolbox_evaluate":
                return comments(user, params.get("course_id"), params.get("currentPage"));
            case "course_comment_send":
                return sendComment(user, params);
            case "course_comment_delete":
                return seed.getAsJsonArray("comments").remove(mine(user, "comments", "id", params.get("comment_id"))) ? ok("删除成功") : fail("只能删除自己的评价");
            case "course_note_list":
                return notes(user, params.get("course_id"), params.get("currentPage"));
            case "course_note_update":
                return saveNote(user, params);
            case "course_note_delete":
                return seed.getAsJsonArray("notes").remove(mine(user, "notes", "id", params.get("note_id"))) ? ok("删除成功") : fail("笔记不存在");
            case "course_type":
                return myCourses(user, course -> course.get("elective_type").getAsString().equals(params.get("type"))
                        && thisYear(course, params.get("course_type")), params.get("currentPage"), "");
            case "course_uncomplete":
                return myCourses(user, course -> course.get("elective_type").getAsInt() == 3 && course.get("is_completed").getAsInt() == 0,
                        params.get("currentPage"), "您的限选课已全部完成");
            case "course_complete":
                return completedCourses(user, params.get("year"), params.get("currentPage"));
            case "user_record":
                return myCourses(user, course -> !course.get("last_study").getAsString().isEmpty(), params.get("currentPage"), "");
            case "course_collect":
                return courseList(courses(course -> user.getAsJsonArray("favorites").contains(course.get("id")), params.get("currentPage")));
            case "course_unelective":
                return unelect(user, params.get("user_course_id"));
            case "course_unfavorite":
                return user.getAsJsonArray("favorites").remove(new JsonPrimitive(Integer.parseInt(params.get("course_id")))) ? ok("已取消收藏") : fail("该课程未收藏");
            case "course_newest":
                return courseList(page(sorted(courses(course -> newest(course, params.get("type"), params.get("date")), null), "online_date"), params.get("currentPage")));
            case "course_home_recommend":
                return courseList(courses(course -> course.get("recommend").getAsBoolean()
                        && (user.getAsJsonArray("interests").size() == 0 || user.getAsJsonArray("interests").contains(course.get("category"))), params.get("currentPage")));
            case "course_hot":
                return courseList(page(sorted(courses(course -> course.get("completed_count").getAsInt() >= HOT, null), "completed_count"), params.get("currentPage")));
            case "course_list":
                return subjectList(params.get("subject_id"), params.get("year"), params.get("currentPage"));
            case "course_search":
                return courseList(courses(course -> course.get("course_name").getAsString().contains(params.get("keyword")), params.get("currentPage")));
            case "subject_search":
                JsonObject found = ok("");
                JsonArray subjects = new JsonArray();
                for (JsonElement subject : seed.getAsJsonArray("subjects")) {
                    if (subject.getAsJsonObject().get("subject_name").getAsString().contains(params.get("keyword"))) subjects.add(subject);
                }
                found.add("subject", subjects);
                return found;
            case "learning_interest":
                return interests(user);
            case "learning_interest_select":
                JsonArray chosen = new JsonArray();
                for (String id : params.get("interest").split(",")) if (!id.isEmpty()) chosen.add(id);
                user.add("interests", chosen);
                user.addProperty("interest", chosen.size() > 0 ? 1 : 0);
                return ok("保存成功");
            case "teacher":
                return lecturers(params.get("lecturer_type"), params.get("currentPage"));
            case "teacher_course":
                return courseList(courses(course -> course.get("lecturer_id").getAsString().equals(params.get("lecturer_id")), params.get("currentPage")));
            case "cpc":
                return withSeed(ok(""), "cpc", "recommend_big");
            case "category":
                return withSeed(ok(""), "category_group");
            case "supervise_law":
                return superviseLaw();
            case "subject":
                return subjectCourses(params.get("subject_id"), params.get("currentPage"));
            case "live_room":
                return liveRoom(params.get("course_id"));
            case "recommend":
                return recommend(user);
            default:
                return fail("服务端替身尚未提供该接口：" + name);
        }
    }

    /**
     * A request that carries parameters must carry their signature.
     */
    boolean signatureOk(Map<String, String> params) {
        if (params.isEmpty()) return true;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().equals("signature")) continue;
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(params.get("signature"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String reveal(String sent) {
        try {
            String once = new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(once.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * By user name and password, or by mobile and the SMS code last sent to it (used once).
     */
    JsonObject login(Map<String, String> params) {
        String account = reveal(params.getOrDefault("username", ""));
        String secret = reveal(params.getOrDefault("password", ""));
        if (account == null || secret == null) {
            return fail("账号或密码格式不正确");
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            boolean byPassword = account.equals(user.get("username").getAsString()) && secret.equals(user.get("password").getAsString());
            boolean byCode = account.equals(user.get("mobile").getAsString()) && secret.equals(smsCodes.get(account));
            if (byPassword || byCode) {
                if (byCode) smsCodes.remove(account);
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                JsonObject reply = ok("登录成功");
                reply.add("user", publicUser(user, token));
                reply.add("url", seed.getAsJsonObject("portal").get("url"));
                reply.add("url_title", seed.getAsJsonObject("portal").get("title"));
                return reply;
            }
        }
        return fail(account.matches("1\\d{10}") ? "验证码错误或已失效" : "用户名或密码错误");
    }

    JsonObject sendSms(String mobile) {
        return findUser(mobile) == null ? fail("该手机号未注册") : sendCode(mobile);
    }

    JsonObject sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    JsonObject findUser(String mobile) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * Takes the code last sent to the mobile, once.
     */
    boolean codeOk(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile)) && smsCodes.remove(mobile) != null;
    }

    JsonObject resetPassword(String mobile, String code, String password) {
        JsonObject user = findUser(mobile);
        if (user == null || !codeOk(mobile, code)) return fail("验证码错误或已失效");
        user.addProperty("password", password);
        return ok("密码已重置，请用新密码登录");
    }

    /**
     * A new user, who logs in with the mobile as user name.
     */
    JsonObject registerUser(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (findUser(mobile) != null) return fail("该手机号已注册");
        if (!codeOk(mobile, params.get("sms"))) return fail("验证码错误或已失效");
        JsonObject user = seed.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        for (String field : new String[]{"idcard", "email", "position", "position_class", "department", "org_name", "avatar", "certificate_period_url"}) {
            user.addProperty(field, "");
        }
        user.addProperty("user_id", String.valueOf(1001 + seed.getAsJsonArray("users").size()));
        user.addProperty("username", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("realname", params.get("realname"));
        user.addProperty("password", params.get("password"));
        user.addProperty("completed_period", "0");
        for (String list : new String[]{"classes", "trainings", "my_courses", "favorites", "interests"}) user.add(list, new JsonArray());
        seed.getAsJsonArray("users").add(user);
        return ok("注册成功，请登录");
    }

    /**
     * The notices newest first, a page of PAGE_SIZE after the notice whose id is given.
     */
    JsonObject notices(String after) {
        JsonArray page = new JsonArray();
        JsonArray all = seed.getAsJsonArray("notices");
        for (int i = all.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            int id = all.get(i).getAsJsonObject().get("id").getAsInt();
            if (after.isEmpty() || id < Integer.parseInt(after)) page.add(all.get(i));
        }
        JsonObject reply = ok("");
        reply.add("notice", page);
        return reply;
    }

    /**
     * The user as the app may see it: without the password and the seed's links.
     */
    JsonObject publicUser(JsonObject user, String token) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("classes");
        copy.remove("my_courses");
        copy.remove("favorites");
        copy.remove("interests");
        copy.remove("maintenance");
        copy.remove("trainings");
        copy.remove("reject");
        if (token != null) copy.addProperty("token", token);
        return copy;
    }

    JsonObject userInfo(JsonObject user) {
        JsonObject reply = publicUser(user, null);
        int joined = user.getAsJsonArray("classes").size();
        reply.addProperty("user_statistics", "已学 <b>" + user.get("completed_period").getAsString() + "</b> 学时，应学 "
                + user.get("ask_period").getAsString() + " 学时，参加培训班 " + joined + " 个");
        reply.add("recommend_big", seed.get("recommend_big").deepCopy());
        reply.addProperty("status", 1);
        reply.addProperty("message", "");
        return reply;
    }

    /**
     * Type 0: the user's classes; 3: those the user has not completed; 1: the classes open to
     * the user; 2: every class (the recommended ones).
     */
    JsonObject classes(JsonObject user, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("classes")) {
            JsonObject clazz = classFor(user, element.getAsJsonObject());
            boolean joined = clazz.get("register_status").getAsInt() == 2;
            if ("2".equals(type) || ("1".equals(type) ? !joined : joined && ("0".equals(type) || "0".equals(clazz.get("is_completed").getAsString())))) {
                list.add(clazz);
            }
        }
        JsonObject reply = ok("");
        reply.add("class", list);
        return reply;
    }

    /**
     * A class by its id, or a training by its training_id (its courses and tools are asked for
     * under class_id too).
     */
    JsonObject findClass(String id) {
        for (String list : new String[]{"classes", "trainings"}) {
            for (JsonElement element : seed.getAsJsonArray(list)) {
                if (element.getAsJsonObject().get(list.equals("classes") ? "id" : "training_id").getAsString().equals(id)) return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A training as this user sees it: registered (status 2) once the user is in it, else as the
     * seed opens it.
     */
    JsonObject trainingFor(JsonObject user, JsonObject seedTraining) {
        JsonObject training = seedTraining.deepCopy();
        training.remove("modules");
        training.remove("toolbox");
        training.remove("party_school");
        if (user.getAsJsonArray("trainings").contains(seedTraining.get("training_id"))) {
            training.addProperty("register_status", 2);
            training.addProperty("register_status_name", "已报名");
        }
        return training;
    }

    /**
     * Type 0: the user's trainings; 1: the others; party: the party school's.
     */
    JsonObject trainings(JsonObject user, String type, boolean party) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("trainings")) {
            JsonObject training = trainingFor(user, element.getAsJsonObject());
            boolean joined = training.get("register_status").getAsInt() == 2;
            if (party ? element.getAsJsonObject().get("party_school").getAsBoolean() : joined == "0".equals(type)) list.add(training);
        }
        JsonObject reply = ok("");
        reply.add("training", list);
        return reply;
    }

    JsonObject trainingDetail(JsonObject user, String id) {
        JsonObject training = findClass(id);
        if (training == null || !training.has("training_id")) return fail("培训不存在");
        JsonObject reply = ok("");
        reply.add("training", trainingFor(user, training));
        return reply;
    }

    /**
     * The user's refused registration, where the seed holds one (reject).
     */
    JsonObject reject(JsonObject user) {
        JsonObject reply = ok(user.has("reject") ? user.get("reject").getAsString() : "");
        reply.addProperty("reject_status", user.has("reject") ? 1 : 0);
        return reply;
    }

    /**
     * A class as this user sees it: registered (status 2) once joined, with the periods the
     * completed courses of its compulsory (course_type 1) and optional modules give; else as the
     * seed opens it. The key, modules and tools stay on the server.
     */
    JsonObject classFor(JsonObject user, JsonObject seedClass) {
        JsonObject clazz = seedClass.deepCopy();
        clazz.remove("secret_key");
        clazz.remove("sign_code");
        clazz.remove("modules");
        clazz.remove("toolbox");
        if (user.getAsJsonArray("classes").contains(seedClass.get("id"))) {
            clazz.addProperty("register_status", 2);
            clazz.addProperty("register_status_name", "已报名");
            double[] obtained = new double[3];
            for (JsonElement module : seedClass.getAsJsonArray("modules")) {
                for (JsonElement id : module.getAsJsonObject().getAsJsonArray("courses")) {
                    if (completed(user, id.getAsInt())) {
                        obtained[module.getAsJsonObject().get("course_type").getAsInt()] += findCourse(id.getAsInt()).get("learning_hour").getAsDouble();
                    }
                }
            }
            clazz.addProperty("obtain_required_period", String.valueOf(obtained[1]));
            clazz.addProperty("obtain_optional_period", String.valueOf(obtained[2]));
        }
        return clazz;
    }

    JsonObject findCourse(int id) {
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("id").getAsInt() == id) return course.getAsJsonObject();
        }
        return null;
    }

    JsonObject classDetail(JsonObject user, String id) {
        JsonObject clazz = findClass(id);
        if (clazz == null) return fail("班级不存在");
        JsonObject reply = ok("");
        reply.add("class", classFor(user, clazz));
        return reply;
    }

    /**
     * Registers the user, when the class takes registrations (is_register 1) in an open state
     * (0, or 3 after a refusal) and, for a class with a key, the key matches.
     */
    JsonObject register(JsonObject user, String id, String key) {
        JsonObject clazz = findClass(id);
        if (clazz == null) return fail("班级不存在");
        int state = classFor(user, clazz).get("register_status").getAsInt();
        if (clazz.get("is_register").getAsInt() == 0 || (state != 0 && state != 3)) return fail("该班级当前不能报名");
        if (clazz.get("is_secret_key").getAsInt() == 1 && !clazz.get("secret_key").getAsString().equals(key)) return fail("秘钥错误");
        user.getAsJsonArray("classes").add(clazz.get("id"));
        JsonObject reply = ok("报名成功");
        reply.add("class", classFor(user, clazz));
        return reply;
    }

    /**
     * The class's modules with their courses, filtered by course type (1 compulsory, 2 optional)
     * and by completion (0 not completed, 1 completed) where those are given; empty modules are
     * left out. Each course carries the user's completion.
     */
    JsonObject classCourses(JsonObject user, String id, String type, String complete) {
        JsonObject clazz = findClass(id);
        if (clazz == null) return fail("班级不存在");
        JsonArray modules = new JsonArray();
        for (JsonElement element : clazz.getAsJsonArray("modules")) {
            JsonObject module = element.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(module.get("course_type").getAsString())) continue;
            JsonArray courses = new JsonArray();
            for (JsonElement courseId : module.getAsJsonArray("courses")) {
                boolean completed = completed(user, courseId.getAsInt());
                if (complete.isEmpty() || complete.equals(completed ? "1" : "0")) {
                    JsonObject course = withRecord(user, asText(findCourse(courseId.getAsInt()).deepCopy(), "manifest"));
                    course.addProperty("is_completed", completed ? 1 : 0);
                    course.addProperty("completed_status", completed ? 1 : 0);
                    courses.add(course);
                }
            }
            if (courses.size() == 0) continue;
            JsonObject row = new JsonObject();
            row.add("category", module.get("category"));
            row.add("course", courses);
            modules.add(row);
        }
        JsonObject reply = ok("");
        reply.add("class_unit_course", modules);
        return reply;
    }

    /**
     * The tools of a class (class_id), of the seed's "toolbox" by id.
     */
    JsonObject toolbox(String classId) {
        JsonObject owner = findClass(classId);
        if (owner == null) return fail("工具箱不存在");
        JsonArray tools = new JsonArray();
        for (JsonElement tool : seed.getAsJsonArray("toolbox")) {
            if (owner.getAsJsonArray("toolbox").contains(tool.getAsJsonObject().get("id"))) tools.add(tool);
        }
        JsonObject reply = ok("");
        reply.add("toolbox", tools);
        return reply;
    }

    /**
     * The reply with the seed's entries of these names.
     */
    JsonObject withSeed(JsonObject reply, String... names) {
        for (String name : names) reply.add(name, seed.get(name).deepCopy());
        return reply;
    }

    /**
     * The subjects, grouped by their category in the order the categories first appear.
     */
    JsonObject superviseLaw() {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement subject : seed.getAsJsonArray("subjects")) {
            String category = subject.getAsJsonObject().get("category").getAsString();
            groups.computeIfAbsent(category, name -> new JsonArray()).add(subject);
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("category_name", group.getKey());
            category.add("subject", group.getValue());
            categories.add(category);
        }
        JsonObject reply = ok("");
        reply.add("category", categories);
        return reply;
    }

    /**
     * The courses for which the test holds, one page of PAGE_SIZE at a time (currentPage from 1).
     */
    JsonArray courses(Predicate<JsonObject> test, String currentPage) {
        JsonArray all = new JsonArray();
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            if (test.test(course.getAsJsonObject())) all.add(asText(course.getAsJsonObject().deepCopy(), "manifest"));
        }
        return currentPage == null ? all : page(all, currentPage);
    }

    /**
     * The course with the list in that field as the JSON text the app reads ("" when empty).
     */
    static JsonObject asText(JsonObject course, String field) {
        JsonArray list = course.has(field) ? course.getAsJsonArray(field) : new JsonArray();
        course.addProperty(field, list.size() == 0 ? "" : list.toString());
        return course;
    }

    /**
     * The courses by the field, highest first.
     */
    static JsonArray sorted(JsonArray courses, String field) {
        List<JsonElement> list = new ArrayList<>();
        courses.forEach(list::add);
        list.sort((a, b) -> {
            JsonPrimitive x = a.getAsJsonObject().getAsJsonPrimitive(field), y = b.getAsJsonObject().getAsJsonPrimitive(field);
            return x.isNumber() ? Integer.compare(y.getAsInt(), x.getAsInt()) : y.getAsString().compareTo(x.getAsString());
        });
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    /**
     * Page currentPage (from 1; empty: the first) of PAGE_SIZE.
     */
    static JsonArray page(JsonArray all, String currentPage) {
        int first = (currentPage.isEmpty() ? 0 : Integer.parseInt(currentPage) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(all.size(), first + PAGE_SIZE); i++) page.add(all.get(i));
        return page;
    }

    /**
     * Whether the user has completed the course (my_courses).
     */
    boolean completed(JsonObject user, int courseId) {
        JsonObject mine = myCourse(user, courseId);
        return mine != null && mine.get("is_completed").getAsInt() == 1;
    }

    JsonObject myCourse(JsonObject user, int courseId) {
        for (JsonElement mine : user.getAsJsonArray("my_courses")) {
            if (mine.getAsJsonObject().get("course_id").getAsInt() == courseId) return mine.getAsJsonObject();
        }
        return null;
    }

    /**
     * The course with the user's record of it (elected, completed, time studied, the items' study
     * records as JSON text), where the user has one.
     */
    JsonObject withRecord(JsonObject user, JsonObject course) {
        JsonObject mine = myCourse(user, course.get("id").getAsInt());
        if (mine != null) {
            for (Map.Entry<String, JsonElement> field : mine.entrySet()) course.add(field.getKey(), field.getValue().deepCopy());
        }
        return asText(course, "sco");
    }

    static JsonObject courseList(JsonArray page) {
        JsonObject reply = ok("");
        reply.add("course", page);
        return reply;
    }

    /**
     * Course type 1: elected this year; 2: in another year; empty: any.
     */
    static boolean thisYear(JsonObject course, String courseType) {
        boolean now = course.get("elective_create").getAsString().startsWith(String.valueOf(LocalDate.now().getYear()));
        return courseType.isEmpty() || now == courseType.equals("1");
    }

    /**
     * Range type 2: online within the last date days; 1: in the month (or year) date names.
     */
    static boolean newest(JsonObject course, String rangeType, String date) {
        String online = course.get("online_date").getAsString();
        return "2".equals(rangeType) ? !LocalDate.parse(online).isBefore(LocalDate.now().minusDays(Integer.parseInt(date))) : online.startsWith(date);
    }

    /**
     * A page of the user's own courses (the course with the user's study of it) for which the
     * test holds; an empty first page carries the tips.
     */
    JsonObject myCourses(JsonObject user, Predicate<JsonObject> test, String currentPage, String tips) {
        JsonArray page = courses(course -> {
            JsonObject mine = myCourse(user, course.get("id").getAsInt());
            return mine != null && test.test(mine);
        }, currentPage);
        for (JsonElement course : page) {
            withRecord(user, course.getAsJsonObject());
            course.getAsJsonObject().add("completed_status", course.getAsJsonObject().get("is_completed"));
        }
        JsonObject reply = courseList(page);
        reply.addProperty("tips", page.size() == 0 ? tips : "");
        return reply;
    }

    /**
     * The courses the user completed in the year, with the year's count, periods and hours.
     */
    JsonObject completedCourses(JsonObject user, String year, String currentPage) {
        Predicate<JsonObject> inYear = mine -> mine.get("is_completed").getAsInt() == 1 && mine.get("complete_time").getAsString().startsWith(year);
        JsonObject reply = myCourses(user, inYear, currentPage, "");
        int count = 0;
        double periods = 0;
        int seconds = 0;
        for (JsonElement mine : user.getAsJsonArray("my_courses")) {
            if (!inYear.test(mine.getAsJsonObject())) continue;
            JsonObject course = findCourse(mine.getAsJsonObject().get("course_id").getAsInt());
            count++;
            periods += course.get("learning_hour").getAsDouble();
            seconds += course.get("duration").getAsInt();
        }
        reply.addProperty("completedCourseNum", String.valueOf(count));
        reply.addProperty("completedLearningHour", String.valueOf(periods));
        reply.addProperty("completedDuration", String.format("%.1f", seconds / 3600.0));
        return reply;
    }

    /**
     * Drops the user's elected course, unless the unit assigned it (locked).
     */
    JsonObject unelect(JsonObject user, String userCourseId) {
        for (JsonElement mine : user.getAsJsonArray("my_courses")) {
            if (mine.getAsJsonObject().get("user_course_id").getAsString().equals(userCourseId)) {
                if (mine.getAsJsonObject().get("locked").getAsBoolean()) return fail("该课程为单位指定课程，不能退选");
                user.getAsJsonArray("my_courses").remove(mine);
                return ok("退选成功");
            }
        }
        return fail("未选该课程");
    }

    /**
     * The courses of a subject, or of a category and its sub-categories, in a year if one is
     * given; with the years they came online in, newest first.
     */
    JsonObject subjectList(String id, String year, String currentPage) {
        List<String> categories = new ArrayList<>();
        for (JsonElement group : seed.getAsJsonArray("category_group")) {
            addCategories(group.getAsJsonObject().getAsJsonArray("category"), id, false, categories);
        }
        Predicate<JsonObject> inList = course -> course.get("subject_id").getAsString().equals(id) || categories.contains(course.get("category").getAsString());
        TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
        for (JsonElement course : courses(inList, null)) {
            years.add(course.getAsJsonObject().get("online_date").getAsString().substring(0, 4));
        }
        JsonObject reply = courseList(courses(course -> inList.test(course) && course.get("online_date").getAsString().startsWith(year), currentPage));
        JsonArray yearList = new JsonArray();
        for (String each : years) yearList.add(each);
        reply.add("years", yearList);
        return reply;
    }

    static void addCategories(JsonArray categories, String id, boolean inside, List<String> into) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            boolean in = inside || category.get("id").getAsString().equals(id);
            if (in) into.add(category.get("id").getAsString());
            addCategories(category.getAsJsonArray("category"), id, in, into);
        }
    }

    /**
     * The interests to choose from, each with whether the user chose it.
     */
    JsonObject interests(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("interests")) {
            JsonObject interest = element.getAsJsonObject().deepCopy();
            interest.addProperty("is_select", user.getAsJsonArray("interests").contains(interest.get("id")) ? 1 : 0);
            list.add(interest);
        }
        JsonObject reply = ok("");
        reply.add("interest", list);
        return reply;
    }

    /**
     * The lecturer categories and a page of the lecturers of one (the first when none is named),
     * each with the number of its courses.
     */
    JsonObject lecturers(String type, String currentPage) {
        String category = type.isEmpty() ? seed.getAsJsonArray("lecturer_category").get(0).getAsJsonObject().get("id").getAsString() : type;
        JsonArray all = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("lecturers")) {
            JsonObject lecturer = element.getAsJsonObject().deepCopy();
            if (!lecturer.get("type").getAsString().equals(category)) continue;
            lecturer.addProperty("course_num", String.valueOf(courses(course -> course.get("lecturer_id").equals(lecturer.get("lecturer_id")), null).size()));
            all.add(lecturer);
        }
        JsonObject reply = withSeed(ok(""), "lecturer_category");
        reply.add("category", reply.remove("lecturer_category"));
        reply.add("lecturer", page(all, currentPage));
        return reply;
    }

    /**
     * The manifest item with that sco_id, in any course.
     */
    JsonObject findSco(String scoId) {
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            for (JsonElement item : course.getAsJsonObject().getAsJsonArray("manifest")) {
                JsonArray children = item.getAsJsonObject().has("children") ? item.getAsJsonObject().getAsJsonArray("children") : new JsonArray();
                for (JsonElement each : children) {
                    if (each.getAsJsonObject().get("sco_id").getAsString().equals(scoId)) return each.getAsJsonObject();
                }
                if (item.getAsJsonObject().get("sco_id").getAsString().equals(scoId)) return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A course as this user sees it: its manifest and the user's study records as the JSON texts
     * the app reads, the user's election and study, and whether it is a favourite.
     */
    JsonObject courseDetail(JsonObject user, int id) {
        JsonObject seedCourse = findCourse(id);
        if (seedCourse == null) return fail("课程不存在");
        JsonObject course = asText(seedCourse.deepCopy(), "manifest");
        JsonObject mine = myCourse(user, id);
        if (mine != null) {
            for (Map.Entry<String, JsonElement> field : mine.entrySet()) course.add(field.getKey(), field.getValue().deepCopy());
        }
        course.addProperty("user_course_id", mine == null ? 0 : mine.get("user_course_id").getAsInt());
        asText(course, "sco");
        course.addProperty("is_favorite", user.getAsJsonArray("favorites").contains(new JsonPrimitive(id)) ? 1 : 0);
        JsonArray list = new JsonArray();
        list.add(course);
        return courseList(list);
    }

    JsonObject elect(JsonObject user, int id) {
        if (findCourse(id) == null) return fail("课程不存在");
        if (myCourse(user, id) != null) return fail("已选过该课程");
        JsonObject mine = new JsonObject();
        mine.addProperty("course_id", id);
        mine.addProperty("user_course_id", 7000 + id * 10 + seed.getAsJsonArray("users").size());
        mine.addProperty("elective_type", 2);
        mine.addProperty("elective_create", LocalDate.now().toString());
        mine.addProperty("is_completed", 0);
        mine.addProperty("complete_time", "");
        mine.addProperty("study_duration", "0秒");
        mine.addProperty("last_study", "");
        mine.addProperty("locked", false);
        mine.add("sco", new JsonArray());
        user.getAsJsonArray("my_courses").add(mine);
        return ok("选课成功");
    }

    JsonObject studyData(String session, int checkoutStatus, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("study_course", session);
        data.addProperty("checkout_status", checkoutStatus);
        data.addProperty("msg", message);
        JsonObject reply = ok("");
        reply.add("data", data);
        return reply;
    }

    /**
     * The address of a video or audio item of a course the user elected.
     */
    JsonObject authenticationUrl(JsonObject user, String scoId, String courseId) {
        JsonObject item = findSco(scoId);
        if (item == null || myCourse(user, Integer.parseInt(courseId)) == null || !item.has("length")) return fail("无权播放该课件");
        JsonObject reply = ok("");
        reply.addProperty("video_url", HOST + "/media/" + scoId);
        return reply;
    }

    /**
     * Takes the app's study records (data: a JSON list of sco_id, course_id, lesson_location,
     * session_time, scorm_status 2 for completed, last_learn_time) into the user's courses: a
     * course is completed once each of its playable items is; the study time adds up. Replies
     * with each touched course's study_duration and completion.
     */
    JsonObject studySync(JsonObject user, String data) {
        Map<Integer, JsonObject> touched = new LinkedHashMap<>();
        for (JsonElement element : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject study = element.getAsJsonObject();
            JsonObject mine = myCourse(user, study.get("course_id").getAsInt());
            if (mine == null) continue;
            if (!mine.has("sco")) mine.add("sco", new JsonArray());
            JsonObject record = null;
            for (JsonElement sco : mine.getAsJsonArray("sco")) {
                if (sco.getAsJsonObject().get("sco_id").equals(study.get("sco_id"))) record = sco.getAsJsonObject();
            }
            if (record == null) {
                record = new JsonObject();
                record.add("sco_id", study.get("sco_id"));
                record.addProperty("seconds", 0);
                mine.getAsJsonArray("sco").add(record);
            }
            record.add("last_learn_time", study.get("last_learn_time"));
            record.addProperty("completed", study.get("scorm_status").getAsInt() == 2 ? 2 : 1);
            record.add("lesson_location", study.get("lesson_location"));
            // time on a page as counted, on a video or audio item as far as it has played
            JsonObject item = findSco(study.get("sco_id").getAsString());
            int played = item == null || !item.has("length") ? 0 : study.get("scorm_status").getAsInt() == 2
                    ? item.get("length").getAsInt() / 1000 : study.get("lesson_location").getAsInt() / 1000;
            record.addProperty("seconds", Math.max(record.get("seconds").getAsInt(), Math.max(study.get("session_time").getAsInt(), played)));
            mine.addProperty("last_study", study.get("last_learn_time").getAsString());
            touched.put(mine.get("course_id").getAsInt(), mine);
        }
        JsonArray courses = new JsonArray();
        for (JsonObject mine : touched.values()) {
            int seconds = 0;
            boolean all = true;
            for (JsonElement item : playable(findCourse(mine.get("course_id").getAsInt()))) {
                JsonObject record = null;
                for (JsonElement sco : mine.getAsJsonArray("sco")) {
                    if (sco.getAsJsonObject().get("sco_id").equals(item.getAsJsonObject().get("sco_id"))) record = sco.getAsJsonObject();
                }
                all &= record != null && record.get("completed").getAsInt() == 2;
                seconds += record == null ? 0 : record.get("seconds").getAsInt();
            }
            if (all && mine.get("is_completed").getAsInt() == 0) {
                mine.addProperty("is_completed", 1);
                mine.addProperty("complete_time", mine.get("last_study").getAsString());
            }
            mine.addProperty("study_duration", (seconds / 3600 > 0 ? seconds / 3600 + "小时" : "") + seconds % 3600 / 60 + "分" + seconds % 60 + "秒");
            JsonObject row = new JsonObject();
            row.add("course_id", mine.get("course_id"));
            row.add("study_duration", mine.get("study_duration"));
            row.add("is_completed", mine.get("is_completed"));
            courses.add(row);
        }
        return courseList(courses);
    }

    /**
     * The items of a course that are studied (not groups).
     */
    static JsonArray playable(JsonObject course) {
        JsonArray items = new JsonArray();
        for (JsonElement item : course.getAsJsonArray("manifest")) {
            if (item.getAsJsonObject().get("is_child").getAsInt() == 1) items.addAll(item.getAsJsonObject().getAsJsonArray("children"));
            else items.add(item);
        }
        return items;
    }

    /**
     * The user's own entry of the seed list with that key's value (null: none).
     */
    JsonElement mine(JsonObject user, String list, String key, String value) {
        for (JsonElement entry : seed.getAsJsonArray(list)) {
            JsonObject each = entry.getAsJsonObject();
            if (each.get(key).getAsString().equals(value) && each.get("user_id").equals(user.get("user_id"))) return entry;
        }
        return null;
    }

    /**
     * The comments on a course, class or training (by its id): everyone's approved ones
     * (verify_status 1) and the user's own, newest first, a page of PAGE_SIZE; with the user's
     * comment, whether the user may comment (a completed course, a class or training the user is
     * in) and, for a course, the items it is rated by.
     */
    JsonObject comments(JsonObject user, String target, String currentPage) {
        JsonArray list = new JsonArray();
        JsonObject own = null;
        JsonArray all = seed.getAsJsonArray("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject comment = all.get(i).getAsJsonObject().deepCopy();
            if (!comment.get("target").getAsString().equals(target)) continue;
            boolean isMine = comment.get("user_id").equals(user.get("user_id"));
            if (isMine) own = comment;
            if (isMine || comment.get("verify_status").getAsInt() == 1) {
                comment.addProperty("is_mine", isMine ? 1 : 0);
                comment.addProperty("my_comment_like", comment.get("like").getAsInt());
                list.add(comment);
            }
        }
        boolean course = target.matches("\\d+");
        JsonObject mine = course ? myCourse(user, Integer.parseInt(target)) : null;
        boolean completed = course ? mine != null && mine.get("is_completed").getAsInt() == 1
                : user.getAsJsonArray("classes").contains(new JsonPrimitive(target)) || user.getAsJsonArray("trainings").contains(new JsonPrimitive(target));
        JsonObject reply = ok("");
        reply.addProperty("my_comment", own == null ? "" : own.get("comment").getAsString());
        reply.addProperty("my_comment_like", own == null ? 0 : own.get("like").getAsInt());
        reply.addProperty("verify_status", own == null ? 0 : own.get("verify_status").getAsInt());
        reply.addProperty("comment_size", list.size());
        reply.addProperty("is_completed", completed ? 1 : 0);
        reply.addProperty("comment_message", completed ? "" : course ? "学完课程后才能评价" : "报名后才能评价");
        JsonObject userComment = new JsonObject();
        userComment.addProperty("comment", own == null ? "" : own.get("comment").getAsString());
        userComment.addProperty("max_score", 5);
        JsonArray ratings = new JsonArray();
        for (JsonElement item : course ? seed.getAsJsonArray("rating_items") : new JsonArray()) {
            JsonObject rating = item.getAsJsonObject().deepCopy();
            rating.addProperty("score", 0);
            for (JsonElement given : own == null ? new JsonArray() : own.getAsJsonArray("rating")) {
                if (given.getAsJsonObject().get("rating_option").equals(rating.get("rating_option"))) rating.add("score", given.getAsJsonObject().get("score"));
            }
            ratings.add(rating);
        }
        userComment.add("rating", ratings);
        reply.add("user_comment", userComment);
        reply.add("comment", page(list, currentPage));
        return reply;
    }

    /**
     * The user's comment on the course, class or training, in place of an earlier one: liked (1)
     * or disliked (2), or rated by item (rating, a JSON list); it waits for approval.
     */
    JsonObject sendComment(JsonObject user, Map<String, String> params) {
        if (comments(user, params.get("course_id"), "1").get("is_completed").getAsInt() == 0) return fail("暂不能评价");
        seed.getAsJsonArray("comments").remove(mine(user, "comments", "target", params.get("course_id")));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "m" + (++counter));
        comment.addProperty("target", params.get("course_id"));
        comment.add("user_id", user.get("user_id"));
        comment.add("realname", user.get("realname"));
        comment.add("avatar", user.get("avatar"));
        comment.addProperty("comment", params.get("comment"));
        comment.addProperty("like", Integer.parseInt(params.get("like")));
        comment.add("rating", params.get("rating").isEmpty() ? new JsonArray() : JsonParser.parseString(params.get("rating")));
        comment.addProperty("create_time", LocalDate.now().toString());
        comment.addProperty("verify_status", 0);
        seed.getAsJsonArray("comments").add(comment);
        return ok("评价已提交，审核后公开");
    }

    JsonObject notes(JsonObject user, String courseId, String currentPage) {
        JsonArray list = new JsonArray();
        for (JsonElement note : seed.getAsJsonArray("notes")) {
            JsonObject each = note.getAsJsonObject();
            if (each.get("course_id").getAsString().equals(courseId) && each.get("user_id").equals(user.get("user_id"))) list.add(each);
        }
        JsonObject reply = ok("");
        reply.addProperty("note_size", String.valueOf(list.size()));
        reply.add("note", page(list, currentPage));
        return reply;
    }

    /**
     * A new note (no note_id) or the user's note changed.
     */
    JsonObject saveNote(JsonObject user, Map<String, String> params) {
        JsonElement old = mine(user, "notes", "id", params.get("note_id"));
        JsonObject note = old == null ? new JsonObject() : old.getAsJsonObject();
        if (old == null) {
            if (!params.get("note_id").isEmpty()) return fail("笔记不存在");
            note.addProperty("id", "n" + (++counter));
            note.add("user_id", user.get("user_id"));
            note.addProperty("course_id", params.get("course_id"));
            seed.getAsJsonArray("notes").add(note);
        }
        note.addProperty("notes", params.get("note"));
        note.addProperty("create_time", LocalDate.now().toString());
        return ok("笔记已保存");
    }

    /**
     * The user's certificate of the class or training, or why there is none.
     */
    JsonObject certificate(JsonObject user, String classId) {
        JsonObject certificate = null;
        for (JsonElement each : seed.getAsJsonArray("certificates")) {
            JsonObject one = each.getAsJsonObject();
            if (one.get("class_id").getAsString().equals(classId) && one.get("user_id").equals(user.get("user_id"))) certificate = one.deepCopy();
        }
        if (certificate == null) {
            certificate = new JsonObject();
            certificate.addProperty("is_completed", 0);
            certificate.addProperty("message", "尚未完成培训，暂无证书");
        } else {
            certificate.addProperty("is_completed", 1);
        }
        JsonObject reply = ok("");
        reply.add("certificate", certificate);
        return reply;
    }

    /**
     * The class's students, grouped by their organisation (as the staff are by their role).
     */
    JsonObject students(String classId) {
        Map<String, JsonArray> byOrg = new LinkedHashMap<>();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.getAsJsonArray("classes").contains(new JsonPrimitive(classId))) continue;
            JsonObject person = new JsonObject();
            for (String field : new String[]{"user_id", "realname", "avatar", "position", "mobile", "org_name"}) person.add(field, user.get(field));
            byOrg.computeIfAbsent(user.get("org_name").getAsString(), name -> new JsonArray()).add(person);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> org : byOrg.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("staff_type", groups.size() + 1);
            group.addProperty("type_name", org.getKey());
            group.add("user", org.getValue());
            groups.add(group);
        }
        JsonObject reply = ok("");
        reply.add("staff", groups);
        return reply;
    }

    /**
     * Each course of the class with the user's election and completion of it.
     */
    JsonObject learningSituation(JsonObject user, String classId) {
        JsonObject clazz = findClass(classId);
        if (clazz == null) return fail("班级不存在");
        JsonArray courses = new JsonArray();
        for (JsonElement module : clazz.getAsJsonArray("modules")) {
            for (JsonElement id : module.getAsJsonObject().getAsJsonArray("courses")) {
                JsonObject course = findCourse(id.getAsInt());
                JsonObject mine = myCourse(user, id.getAsInt());
                JsonObject row = new JsonObject();
                row.add("course_name", course.get("course_name"));
                row.add("lecturer", course.get("lecturer"));
                row.add("period", course.get("learning_hour"));
                row.addProperty("course_type", module.getAsJsonObject().get("course_type").getAsInt() == 1 ? "必修" : "选修");
                row.addProperty("select_time", mine == null ? "" : mine.get("elective_create").getAsString());
                row.addProperty("is_completed", mine == null ? 0 : mine.get("is_completed").getAsInt());
                row.addProperty("completed_time", mine == null ? "" : mine.get("complete_time").getAsString());
                courses.add(row);
            }
        }
        JsonObject reply = ok("");
        reply.add("course", courses);
        return reply;
    }

    /**
     * The user's question to the tool's teachers, not answered yet.
     */
    JsonObject ask(JsonObject user, Map<String, String> params) {
        if (params.get("content").trim().isEmpty()) return fail("请输入问题");
        JsonObject question = new JsonObject();
        question.addProperty("id", "q" + (++counter));
        question.addProperty("tool_id", params.get("tool_id"));
        question.add("user_id", user.get("user_id"));
        question.add("question_user_id", user.get("user_id"));
        question.add("question_user", user.get("realname"));
        question.addProperty("question_subject", params.get("subject"));
        question.addProperty("question", params.get("content"));
        question.addProperty("post_time", LocalDate.now().toString());
        question.addProperty("is_answered", 2);
        question.addProperty("is_answered_name", "待回复");
        seed.getAsJsonArray("questions").add(question);
        return ok("提问成功");
    }

    /**
     * The topics of a discussion tool, newest first, each with its number of replies.
     */
    JsonObject discussions(String toolId) {
        JsonArray topics = new JsonArray();
        JsonArray all = seed.getAsJsonArray("discussions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject topic = all.get(i).getAsJsonObject().deepCopy();
            if (!topic.get("tool_id").getAsString().equals(toolId)) continue;
            topic.addProperty("reply_count", String.valueOf(topic.getAsJsonArray("faq").size()));
            topics.add(topic);
        }
        JsonObject reply = ok("");
        reply.add("discuss", topics);
        return reply;
    }

    JsonObject findDiscussion(String id) {
        for (JsonElement topic : seed.getAsJsonArray("discussions")) {
            if (topic.getAsJsonObject().get("subject_id").getAsString().equals(id)) return topic.getAsJsonObject();
        }
        return null;
    }

    /**
     * A topic with its replies and how many replied.
     */
    JsonObject discussion(String id) {
        JsonObject topic = findDiscussion(id);
        if (topic == null) return fail("讨论不存在");
        JsonObject reply = ok("");
        reply.add("discussbean", topic.deepCopy());
        reply.add("faq", topic.get("faq").deepCopy());
        reply.addProperty("reply_size", topic.getAsJsonArray("faq").size());
        return reply;
    }

    JsonObject discussion(JsonObject user, String toolId, String subject, String content) {
        if (subject.trim().isEmpty() || content.trim().isEmpty()) return fail("请输入主题和内容");
        JsonObject topic = new JsonObject();
        topic.addProperty("subject_id", 900 + (++counter));
        topic.addProperty("tool_id", toolId);
        topic.add("realname", user.get("realname"));
        topic.addProperty("subject", subject);
        topic.addProperty("content", content);
        topic.addProperty("post_time", LocalDate.now().toString());
        topic.add("faq", new JsonArray());
        seed.getAsJsonArray("discussions").add(topic);
        return ok("发布成功");
    }

    JsonObject reply(JsonObject user, String subjectId, String content) {
        JsonObject topic = findDiscussion(subjectId);
        if (topic == null) return fail("讨论不存在");
        if (content.trim().isEmpty()) return fail("请输入回复内容");
        JsonObject answer = new JsonObject();
        answer.add("realname", user.get("realname"));
        answer.add("avatar", user.get("avatar"));
        answer.addProperty("content", content);
        answer.addProperty("reply_time", LocalDate.now().toString());
        topic.getAsJsonArray("faq").add(answer);
        return ok("回复成功");
    }

    /**
     * Who took part in the tool's topics, once each.
     */
    JsonObject discussionMembers(String toolId) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement topic : seed.getAsJsonArray("discussions")) {
            if (!topic.getAsJsonObject().get("tool_id").getAsString().equals(toolId)) continue;
            names.add(topic.getAsJsonObject().get("realname").getAsString());
            for (JsonElement answer : topic.getAsJsonObject().getAsJsonArray("faq")) names.add(answer.getAsJsonObject().get("realname").getAsString());
        }
        JsonArray members = new JsonArray();
        for (String name : names) {
            JsonObject member = new JsonObject();
            member.addProperty("realname", name);
            members.add(member);
        }
        JsonObject reply = ok("");
        reply.add("faq", members);
        reply.addProperty("reply_size", members.size());
        return reply;
    }

    /**
     * The tool's photos, newest first, each with its likes and whether the user liked it.
     */
    JsonObject album(JsonObject user, String toolId) {
        JsonArray list = new JsonArray();
        JsonArray all = seed.getAsJsonArray("photos");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject photo = all.get(i).getAsJsonObject().deepCopy();
            if (!photo.get("tool_id").getAsString().equals(toolId)) continue;
            JsonArray likers = photo.getAsJsonArray("likers");
            photo.addProperty("likes", likers.size());
            photo.addProperty("like", likers.contains(user.get("user_id")) ? 1 : 0);
            photo.remove("likers");
            list.add(photo);
        }
        JsonObject reply = ok("");
        reply.add("photo", list);
        return reply;
    }

    JsonObject upload(JsonObject user, Map<String, String> params) {
        String file = null;
        for (String value : params.values()) {
            if (value.startsWith("/files/")) file = value;
        }
        if (file == null) return fail("请选择照片");
        JsonObject photo = new JsonObject();
        photo.addProperty("id", String.valueOf(500 + (++counter)));
        photo.addProperty("tool_id", params.get("tool_id"));
        photo.addProperty("title", new File(file).getName().replaceFirst("^\\d+_", ""));
        photo.addProperty("photo", HOST + file);
        photo.addProperty("user_id", user.get("user_id").getAsString());
        photo.add("realname", user.get("realname"));
        photo.addProperty("create_time", LocalDate.now().toString());
        photo.add("likers", new JsonArray());
        seed.getAsJsonArray("photos").add(photo);
        return ok("上传成功");
    }

    /**
     * Likes the photo, or takes the like back.
     */
    JsonObject like(JsonObject user, String id) {
        for (JsonElement photo : seed.getAsJsonArray("photos")) {
            if (!photo.getAsJsonObject().get("id").getAsString().equals(id)) continue;
            JsonArray likers = photo.getAsJsonObject().getAsJsonArray("likers");
            if (!likers.remove(user.get("user_id"))) likers.add(user.get("user_id"));
            return ok("");
        }
        return fail("照片不存在");
    }

    JsonObject subjectCourses(String subjectId, String currentPage) {
        for (JsonElement subject : seed.getAsJsonArray("subjects")) {
            if (subject.getAsJsonObject().get("subject_id").getAsString().equals(subjectId)) {
                JsonObject reply = ok("");
                reply.add("subject", subject);
                reply.add("course", courses(course -> subjectId.equals(course.get("subject_id").getAsString()), currentPage));
                return reply;
            }
        }
        return fail("专题不存在");
    }

    JsonObject liveRoom(String courseId) {
        for (JsonElement room : seed.getAsJsonArray("live_rooms")) {
            if (room.getAsJsonObject().get("course_id").getAsString().equals(courseId)) {
                JsonObject reply = room.getAsJsonObject().deepCopy();
                reply.addProperty("status", 1);
                reply.addProperty("message", "");
                return reply;
            }
        }
        return fail("直播间不存在");
    }

    /**
     * The home page: the banner, the classes, each first-level category's courses and the
     * subjects.
     */
    JsonObject recommend(JsonObject user) {
        JsonObject reply = withSeed(ok(""), "recommend_big");
        JsonObject classList = new JsonObject();
        classList.addProperty("class_name", "推荐培训班");
        classList.add("class", classes(user, "2").get("class"));
        reply.add("class_list", classList);
        JsonArray byCategory = new JsonArray();
        for (JsonElement group : seed.getAsJsonArray("category_group")) {
            for (JsonElement element : group.getAsJsonObject().getAsJsonArray("category")) {
                JsonObject category = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("category", category.get("category_name").getAsString());
                row.add("category_type", group.getAsJsonObject().get("type"));
                row.add("course", courses(course -> course.get("category").equals(category.get("id")), "1"));
                byCategory.add(row);
            }
        }
        reply.add("recommend_category", byCategory);
        JsonObject subjects = new JsonObject();
        subjects.addProperty("subject_name", "专题");
        subjects.add("subject", seed.get("subjects").deepCopy());
        JsonArray subjectRows = new JsonArray();
        subjectRows.add(subjects);
        reply.add("recommend_subject", subjectRows);
        return reply;
    }

    static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject ok(String message) {
        return status(1, message);
    }

    static JsonObject fail(String message) {
        return status(0, message);
    }
}
