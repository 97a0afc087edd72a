/*
 * The work of the server stand-in (see ClassroomServer), in place of the app's server: an
 * in-memory store seeded from data.json (accounts, WeChat links, the school tree, content, courses,
 * coupons and lesson codes, exercises, notices, help) plus what the app sends (sessions, SMS codes, addresses,
 * favourites, feedback, questions, answers, uploads, study time), with one answer per route the app
 * calls, in the envelope its parsers read: success (boolean), code and message (strings), data (an
 * array; a boolean for WechatIsPayOrNot). Payment answers unpaid: only markPaid, a test's own call,
 * marks something paid.
 */
package com.example.classroom;

import com.example.classroom.ClassroomServer.Upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class ClassroomStore {

    /** The id and name keys of each level of the school tree: province, city, county, school, grade, class. */
    private static final String[][] LEVELS = {{"PRC", "PRN"}, {"CIC", "CIN"}, {"COC", "CON"}, {"SCI", "SCN"},
            {"GRI", "GRN"}, {"CLI", "CLN"}};
    private static final String[] SCHOOL = {"areaCodeProvince", "areaDescProvince", "areaCodeCity", "areaDescCity",
            "areaCodeCounty", "areaDescCounty", "schoolId", "schoolName", "gradeId", "gradeName", "classId", "className"};
    private static final String[] ADDRESS = {"receiveName", "telNo", "address", "areaCodeProvince", "areaDescProvince",
            "areaCodeCity", "areaDescCity", "areaCodeCountry", "areaDescCountry", "isDefault"};
    private static final String[] BANNER = {"createPerson", "createPersonName", "createTime", "endTime", "id", "isEnabled",
            "schoolId", "startTime", "updatePerson", "updatePersonName", "pushUrl", "updateTime", "client", "knockText",
            "knockType", "isKnock", "knockCourseId", "pushContent", "pushImg"};
    private static final String[] NOTICE = {"messageId", "title", "pushTime", "createMode", "pushCourseId", "detailIds",
            "classId", "messageIntroduction"};
    private static final String[] LESSON = {"courseId", "baseOutLineDetailId", "baseOutLineId", "quesIds", "courseCode",
            "freeOfcharge", "createMode", "isNeedAnswerTakePicture", "auto_create_class", "errorPracticeId", "qus_delete",
            "goodsIds"};
    /** Routes that act for an account: without a known session (or userId where only that is sent) they answer 401. */
    private static final Set<String> ACCOUNT = Set.of("bindUserAccountByUnionId", "WechatIsPayOrNot", "logout",
            "changePassword", "getStudenInfoServiceC", "commitStudenInfoServiceC", "commitStudenEmailServiceC",
            "getStudenSchoolAddRC", "setStudentInfoC", "bindClassC", "createUserAddressC", "UpdateUserAddressC", "getUserAddressC",
            "deleteUserAddressC", "delPush", "getAdviceListC", "getAdviceDetailC", "deleteAdvicer", "getFavGoodsC",
            "actFavGoodsC", "getBuyList", "updOrDelCourseCommit", "getMyCourseLearningInfoServiceC", "problemCourseC",
            "commitAnswerPicturesServiceC", "CommitAnswerServiceOfMobile", "getNewMyPreviewByTeacherC", "getMyCourseC",
            "commitAnswerSheetC", "getCourseStudentAllProblemsC", "getCourseOrderInfoC", "getWeixinPayParam", "getRechargeAlipayParam",
            "getCourseOfferInfoC");
    /** The released package can't be had: an empty zip archive stands in for it. */
    private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final Set<String> PATHS = Set.of("login", "oauth2Login", "telphoneRegMsgSendService", "getBuyList");

    private final JSONObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> tickets = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 100000;

    ClassroomStore(JSONObject data) {
        this.data = data;
    }

    /** The reply to an API route, or null when the path is none. */
    JSONObject call(String path, Map<String, String> p, List<Upload> posted) throws JSONException {
        String m = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/mobile/exec")) {
            m = p.getOrDefault("m", "");
        } else if (!PATHS.contains(m)) {
            return null;
        }
        JSONObject u = user(p);
        if (u == null && ACCOUNT.contains(m)) {
            return reply(false, "401", "请先登录", new JSONArray());
        }
        String uid = u == null ? "" : u.getString("userId");
        switch (m) {
            case "login": return login(p);
            case "oauth2Login": return oauth(p);
            case "bindUserAccountByUnionId": return bind(p);
            case "WechatIsPayOrNot": return ok(u.getJSONArray("paid").length() > 0);
            case "logout":
                sessions.remove(p.get("S"));
                return ok(new JSONArray());
            case "validateMobile": return ok(arr(obj("isExist", byPhone(p.get("mobileNum")) != null)));
            case "getVCode": return sendCode(p.getOrDefault("mobileNum", ""));
            case "validateVCode": return ok(arr(obj("validateVCodeFlag", codeOk(p))));
            case "mobileRegister": return register(p);
            case "commiteStudentRegisterServiceC":
                return byPhone(p.get("loginName")) == null ? fail("用户不存在") : reply(true, "200", "注册成功", new JSONArray());
            case "telphoneRegMsgSendService":
                ClassroomServer.log("SMS to " + p.get("telphone") + ": 注册成功，欢迎使用");
                return ok(new JSONArray());
            case "resetPassword": return resetPassword(p);
            case "changePassword": return changePassword(u, p);
            case "getAppVersionUp": return version(p);
            case "getStudenInfoServiceC": return profile(u);
            case "commitStudenInfoServiceC": return saveProfile(u, p, posted);
            case "commitStudenEmailServiceC":
                u.put("email", p.getOrDefault("email", ""));
                return ok(new JSONArray());
            case "getStudenSchoolAddRC": return school(u);
            case "setStudentInfoC": return setClass(u, p.get("classId"), p.get("receiverName"));
            case "bindClassC": return setClass(u, data.getJSONObject("classCodes").optString(p.getOrDefault("classCode", ""), null), null);
            case "getSchoolPackageC":
            case "checkAndUpdSchoolPackageC": return schoolPackage(p.get("vno"));
            case "getSchoolUserProvinceC": return areas(0, null);
            case "getSchoolUserCityC": return areas(1, p.get("adMemberId"));
            case "getSchoolUserCountryC": return areas(2, p.get("adMemberId"));
            case "createUserAddressC":
            case "UpdateUserAddressC": return saveAddress(uid, p, m.startsWith("Update"));
            case "getUserAddressC": return ok(arr(obj("addressList", new JSONArray(rows("addresses", "userId", uid)))));
            case "deleteUserAddressC": return delete("addresses", "id", p.get("Id"), uid, "地址不存在");
            case "getHomepageInfo": return home(u);
            case "getSchoolPushByUserIdNewC": return banners(u);
            case "getPushInfoC": return notices(u);
            case "pushCallBackC": return notice(u, p.get("messageId"));
            case "delPush":
                u.getJSONArray("deletedPushes").put(p.getOrDefault("messageId", ""));
                return ok(new JSONArray());
            case "getQAList": return qaList(p.get("systemKey"));
            case "getQaInfo": return qaInfo(p.get("qaId"));
            case "submitCustomerAdviceC": return advise(u, p);
            case "getAdviceListC": return adviceList(uid);
            case "getAdviceDetailC": return adviceDetail(uid, p.get("adviceId"));
            case "deleteAdvicer": return delete("feedback", "adviceId", p.get("adviceId"), uid, "反馈不存在");
            case "getFavGoodsC": return favourites(uid, p);
            case "actFavGoodsC": return favour(uid, p.get("goodsId"), p.get("type"));
            case "getBuyList": return purchases(u, p);
            case "getGoodsInfoC":
            case "getNewGoodsInfo": return goodsInfo(u, p);
            case "getGoodsResC":
            case "getNewGoodsResC": return goodsRes(u, p.get("goodsId"));
            case "getCourseInfoTradeServiceC": return course(u, p.get("courseCode"));
            case "getCourseCenterC": return ok(courses(u, false));
            case "getMyCourseC": return ok(courses(u, true));
            case "getMyCourseDetailC": return courseDetail(u, p);
            case "getAnswerSheetC": return sheet(uid, p.getOrDefault("baseOutLineDetailId", ""), "1".equals(p.get("wrong")));
            case "commitAnswerSheetC": return commitSheet(uid, p);
            case "getCourseHourQuesCodeServiceC": return lesson(u, "quesCode", p.get("courseHourQuesCode"));
            case "getCourseHourContentCodeServiceC": return lesson(u, "contentCode", p.get("courseHourContentCode"));
            case "getCourseHourContentCodeNewServiceC": return lesson(u, "goodsCode", p.get("courseHourContentCode"));
            case "chooseHomeWorkOfTeacher": return homeworkChoice(u, p.getOrDefault("baseOutlineDetailId", ""));
            case "updOrDelCourseCommit": return commitChoice(u, p);
            case "getQuestionInfo": return practice(uid, p.get("questionCode"));
            case "getMyCourseLearningInfoServiceC": return study(u, p);
            case "problemCourseC": return ask(uid, p, posted);
            case "commitAnswerPicturesServiceC":
            case "CommitAnswerServiceOfMobile": return answer(uid, p, posted);
            case "getNewMyPreviewByTeacherC": return myQuestions(uid, null);
            case "getMyPreviewDetails": return myQuestions(uid, p.getOrDefault("class_outline_detail_id", ""));
            case "getCourseStudentAllProblemsC": return problems(uid, p.getOrDefault("baseOutLineDetailId", ""));
            case "getMyPreviewAllRes": return previews(u, p.getOrDefault("outlineDetailId", ""));
            case "getCourseOfferInfoC": return offer(p);
            case "getCourseOrderInfoC": return order(uid, p);
            case "getWeixinPayParam":
            case "getRechargeAlipayParam": return payParams(uid, p.get("orderId"));
            default: return fail("没有这个接口：" + m);
        }
    }

    /** The HTML of a page the app opens on the server's hosts, in its plainest form, or null. */
    String page(String path) {
        JSONObject page = data.optJSONObject("pages") == null ? null : data.optJSONObject("pages").optJSONObject(path);
        if (page == null) {
            return null;
        }
        String title = page.optString("title");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p id=\"data\"></p>" + page.optString("body") + "<script>function "
                + page.optString("fn", "show") + "(s){document.getElementById('data').textContent=s}</script></body></html>";
    }

    /**
     * A file posted earlier, the app's package at the version's download path, or one the content
     * pages link to (data.json "files": path → its text).
     */
    Upload upload(String path) throws JSONException {
        if (path.equals(URI.create(data.getJSONObject("version").getString("path")).getPath())) {
            return new Upload("apk", "rollclass.apk", APK);
        }
        JSONObject own = data.optJSONObject("files");
        if (own != null && own.has(path)) {
            return new Upload("", path.substring(path.lastIndexOf('/') + 1), own.optString(path).getBytes(StandardCharsets.UTF_8));
        }
        return files.get(path);
    }

    Collection<Upload> uploads() {
        return files.values();
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    void markPaid(String account, String id) throws JSONException {
        JSONObject u = byPhone(account) != null ? byPhone(account) : find("users", "userId", account);
        if (u == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        JSONObject order = find("orders", "orderId", id);
        String orderId = order == null ? newId() : id;
        if (order != null) {
            order.put("orderState", "1");
            id = order.getString("courseId");
        }
        u.getJSONArray("paid").put(obj("id", id, "orderId", orderId, "time", now()));
    }

    void seed(String key, String json) throws JSONException {
        Object value = new JSONTokener(json).nextValue();
        Object old = data.opt(key);
        if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else if (old instanceof JSONObject && value instanceof JSONObject) {
            for (String k : keys((JSONObject) value)) {
                ((JSONObject) old).put(k, ((JSONObject) value).get(k));
            }
        } else {
            data.put(key, value);
        }
    }

    // Accounts, sessions and SMS codes

    /** The account a call acts for: the one its session S names, else its userId where it sends no S. */
    private JSONObject user(Map<String, String> p) throws JSONException {
        String id = p.containsKey("S") ? sessions.get(p.get("S")) : p.getOrDefault("userId", p.get("user_id"));
        return id == null || id.isEmpty() ? null : find("users", "userId", id);
    }

    private JSONObject byPhone(String phone) throws JSONException {
        return phone == null || phone.isEmpty() ? null : find("users", "phone", phone);
    }

    private JSONObject newUser(String phone, String password, String name) throws JSONException {
        JSONObject u = obj("userId", newId(), "phone", phone, "password", password, "studentName", name, "nickname", "",
                "sex", 0, "age", 0, "birthday", "", "email", "", "headPic", "", "schoolAddress", "", "classId", "",
                "errorCount", 0, "learningTime", 0, "studied", new JSONArray(), "paid", new JSONArray(),
                "deletedPushes", new JSONArray(), "choices", new JSONArray());
        list("users").put(u);
        return u;
    }

    /** Opens a session for the account, or points the given one at it, and gives the login row. */
    private JSONObject session(JSONObject u, String s) throws JSONException {
        s = s == null ? UUID.randomUUID().toString().replace("-", "") : s;
        sessions.put(s, u.getString("userId"));
        return obj("S", s, "userId", u.getString("userId"), "userName", u.getString("studentName"),
                "loginName", u.getString("phone"));
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject u = byPhone(p.get("mobileNum"));
        if (u == null || !u.getString("password").equals(p.getOrDefault("mobilePassword", p.get("password")))) {
            return fail("用户名或密码错误");
        }
        return ok(arr(session(u, null)));
    }

    /** WeChat login. There is no WeChat to ask here: a code from the app stands for its unionid. */
    private JSONObject oauth(Map<String, String> p) throws JSONException {
        String union = p.getOrDefault("unionid", "").isEmpty() ? p.getOrDefault("code", "") : p.get("unionid");
        if (union.isEmpty()) {
            return fail("微信授权失败");
        }
        JSONObject link = find("wechat", "unionid", union);
        if (link == null) {
            String id = newUser("", "", "微信用户").getString("userId");
            link = obj("unionid", union, "originUserId", id, "userId", id);
            list("wechat").put(link);
        }
        JSONObject row = session(find("users", "userId", link.getString("userId")), null);
        row.put("oauth", obj("accessToken", "", "oauthFrom", "WEIXIN", "oauthId", union, "openid", union,
                "originUserId", link.getString("originUserId"), "refreshToken", "", "unionid", union,
                "userId", link.getString("userId")));
        return ok(arr(row));
    }

    /** Binds a WeChat unionid to an existing account; the WeChat session now acts for that account. */
    private JSONObject bind(Map<String, String> p) throws JSONException {
        JSONObject link = find("wechat", "unionid", p.getOrDefault("unionid", ""));
        JSONObject target = byPhone(p.get("username"));
        if (link == null) {
            return fail("微信账号不存在");
        }
        if (target == null || !target.getString("password").equals(p.get("password"))) {
            return fail("用户名或密码错误");
        }
        link.put("userId", target.getString("userId"));
        JSONObject row = session(target, p.get("S"));
        row.remove("S");
        return ok(arr(row));
    }

    private JSONObject sendCode(String phone) throws JSONException {
        if (phone.isEmpty()) {
            return fail("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        tickets.put(uuid, new String[]{phone, code});
        lastCodes.put(phone, code);
        // No text message goes out here, unlike the app's server, which texts the code to the
        // phone: the code is only logged and kept, so a test reads it back through lastCode.
        ClassroomServer.log("SMS to " + phone + ": 验证码 " + code);
        return ok(arr(obj("uuid", uuid)));
    }

    private boolean codeOk(Map<String, String> p) {
        String[] ticket = tickets.get(p.getOrDefault("uuid", ""));
        return ticket != null && ticket[0].equals(p.get("mobileNum")) && ticket[1].equals(p.get("vcode"));
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("mobileNum", "");
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!codeOk(p)) {
            return fail("验证码错误");
        }
        if (p.getOrDefault("password", "").isEmpty()) {
            return fail("请输入密码");
        }
        tickets.remove(p.get("uuid"));
        JSONObject u = newUser(phone, p.get("password"), p.getOrDefault("username", ""));
        u.put("sex", (int) number(p.get("mobileSex")));
        return ok(arr(obj("userId", u.getString("userId"))));
    }

    private JSONObject resetPassword(Map<String, String> p) throws JSONException {
        JSONObject u = byPhone(p.get("mobileNum"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeOk(p)) {
            return fail("验证码错误");
        }
        String password = p.getOrDefault("password", "");
        if (password.isEmpty()) {
            return fail("请输入新密码");
        }
        tickets.remove(p.get("uuid"));
        u.put("password", password);
        return ok(arr(obj("password", password)));
    }

    private JSONObject changePassword(JSONObject u, Map<String, String> p) throws JSONException {
        String[] ticket = tickets.get(p.getOrDefault("uuid", ""));
        if (ticket == null || !ticket[0].equals(u.getString("phone")) || !ticket[1].equals(p.get("vCode"))) {
            return fail("验证码错误");
        }
        if (!u.getString("password").equals(p.get("oldPassword"))) {
            return fail("原密码错误");
        }
        if (p.getOrDefault("newPassword", "").isEmpty()) {
            return fail("请输入新密码");
        }
        tickets.remove(p.get("uuid"));
        u.put("password", p.get("newPassword"));
        return ok(new JSONArray());
    }

    private JSONObject version(Map<String, String> p) throws JSONException {
        JSONObject v = data.getJSONObject("version");
        if (number(v.getString("versionNum")) <= number(p.get("versionNum"))) {
            return ok(new JSONArray());
        }
        return ok(arr(obj("versionNum", v.getString("versionNum"), "path", v.getString("path"), "memo", v.optString("memo"),
                "isCoercion", v.optBoolean("isCoercion"), "isFormal", v.optBoolean("isFormal"), "isUpdate", true)));
    }

    // Profile, school and class

    private JSONObject profile(JSONObject u) throws JSONException {
        JSONObject row = pick(u, "nickname", "userId", "birthday", "studentName", "headPic", "email");
        row.put("studentSexCode", u.optInt("sex"));
        row.put("age", u.optInt("age"));
        row.put("loginName", u.getString("phone"));
        return ok(arr(row));
    }

    private JSONObject saveProfile(JSONObject u, Map<String, String> p, List<Upload> posted) throws JSONException {
        if (p.getOrDefault("userName", "").trim().isEmpty()) {
            return fail("请填写真实姓名！");
        }
        u.put("studentName", p.get("userName").trim());
        for (String key : new String[]{"nickname", "birthday", "email", "schoolAddress"}) {
            u.put(key, p.getOrDefault(key, ""));
        }
        u.put("sex", (int) number(p.get("sex")));
        u.put("age", (int) number(p.get("age")));
        for (Upload file : posted) {
            if (file.field().equals("headPic")) {
                u.put("headPic", keep(file));
            }
        }
        return ok(new JSONArray());
    }

    private JSONObject school(JSONObject u) throws JSONException {
        JSONObject row = classRow(u.getString("classId"));
        if (row == null) {
            return ok(new JSONArray());
        }
        row.put("receiverName", u.getString("studentName"));
        return ok(arr(row));
    }

    /** Sets the account's class and, where a name is given, the student's name. */
    private JSONObject setClass(JSONObject u, String classId, String name) throws JSONException {
        JSONObject row = classRow(classId);
        if (row == null) {
            return fail("班级不存在");
        }
        u.put("classId", classId);
        if (name != null && !name.isEmpty()) {
            u.put("studentName", name);
        }
        return ok(arr(row));
    }

    /** The school, grade and class of a class id as getStudenSchoolAddRC gives them, or null. */
    private JSONObject classRow(String classId) throws JSONException {
        JSONObject[] path = new JSONObject[LEVELS.length];
        if (classId == null || classId.isEmpty() || !walk(data.getJSONArray("schools"), 0, classId, path)) {
            return null;
        }
        JSONObject row = new JSONObject();
        for (int i = 0; i < SCHOOL.length; i++) {
            row.put(SCHOOL[i], path[i / 2].getString(LEVELS[i / 2][i % 2]));
        }
        row.put("gradeCode", path[4].optString("GRC"));
        return row;
    }

    private boolean walk(JSONArray nodes, int level, String classId, JSONObject[] path) throws JSONException {
        for (int i = 0; i < nodes.length(); i++) {
            path[level] = nodes.getJSONObject(i);
            if (level == LEVELS.length - 1 ? path[level].getString("CLI").equals(classId)
                    : walk(children(path[level]), level + 1, classId, path)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray children(JSONObject node) {
        return node.optJSONArray("CHL") == null ? new JSONArray() : node.optJSONArray("CHL");
    }

    private JSONObject schoolPackage(String vno) throws JSONException {
        String current = data.getString("schoolVno");
        boolean update = !current.equals(vno);
        return ok(arr(obj("currentVno", current, "needUpdate", update,
                "schools", update ? data.getJSONArray("schools") : new JSONArray())));
    }

    /** Provinces, or the cities or counties under one (the upper levels of the school tree). */
    private JSONObject areas(int level, String parent) throws JSONException {
        List<JSONObject> nodes = new ArrayList<>();
        collect(data.getJSONArray("schools"), 0, level, parent, nodes);
        JSONArray out = new JSONArray();
        for (JSONObject node : nodes) {
            out.put(obj("provinceId", node.getString(LEVELS[level][0]), "provinceName", node.getString(LEVELS[level][1])));
        }
        return ok(out);
    }

    private void collect(JSONArray nodes, int depth, int level, String parent, List<JSONObject> out) throws JSONException {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (depth == level) {
                out.add(node);
            } else if (depth < level - 1 || node.getString(LEVELS[depth][0]).equals(parent)) {
                collect(children(node), depth + 1, level, parent, out);
            }
        }
    }

    // Shipping addresses

    private JSONObject saveAddress(String uid, Map<String, String> p, boolean update) throws JSONException {
        JSONObject a = update ? find("addresses", "id", p.getOrDefault("Id", "")) : obj("id", newId(), "userId", uid,
                "createTime", now());
        if (a == null || !a.getString("userId").equals(uid)) {
            return fail("地址不存在");
        }
        for (String key : ADDRESS) {
            a.put(key, p.getOrDefault(key, ""));
        }
        if (!a.getString("isDefault").equals("1")) {
            a.put("isDefault", "0");
        } else {
            for (JSONObject other : rows("addresses", "userId", uid)) {
                other.put("isDefault", "0");
            }
            a.put("isDefault", "1");
        }
        if (!update) {
            list("addresses").put(a);
        }
        return ok(new JSONArray());
    }

    // Home page, banners and notices

    private JSONObject home(JSONObject u) throws JSONException {
        JSONObject row = obj("weekInfo", "", "homeworkInfo", "", "recommendCourseInfo", courses(u, false));
        if (u != null) {
            String uid = u.getString("userId");
            row.put("weekInfo", obj("answerCount", rows("answers", "userId", uid).size(),
                    "askCount", rows("questions", "userId", uid).size(), "errorCount", u.optInt("errorCount"),
                    "learningTime", u.optInt("learningTime")));
            JSONArray homework = new JSONArray();
            for (JSONObject h : rows("homework", "classId", u.getString("classId"))) {
                JSONObject item = new JSONObject(h.toString());
                item.put("isComplete", answered(uid, h.getString("detailIds")));
                homework.put(item);
            }
            row.put("homeworkInfo", homework);
        }
        return ok(arr(row));
    }

    private JSONObject banners(JSONObject u) throws JSONException {
        JSONObject school = u == null ? null : classRow(u.getString("classId"));
        JSONArray out = new JSONArray();
        for (JSONObject banner : rows("banners", null, null)) {
            String schoolId = banner.optString("schoolId");
            if (schoolId.isEmpty() || school != null && schoolId.equals(school.getString("schoolId"))) {
                out.put(pick(banner, BANNER));
            }
        }
        return ok(out);
    }

    private boolean visible(JSONObject u, JSONObject notice) throws JSONException {
        String classId = notice.optString("classId");
        return u == null ? classId.isEmpty() : (classId.isEmpty() || classId.equals(u.getString("classId")))
                && !has(u.getJSONArray("deletedPushes"), notice.getString("messageId"));
    }

    private JSONObject notices(JSONObject u) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject notice : rows("notices", null, null)) {
            if (visible(u, notice)) {
                out.put(pick(notice, NOTICE));
            }
        }
        return ok(out);
    }

    private JSONObject notice(JSONObject u, String messageId) throws JSONException {
        JSONObject notice = find("notices", "messageId", messageId);
        if (notice == null || !visible(u, notice)) {
            return fail("消息不存在");
        }
        return ok(arr(pick(notice, "messageId", "title", "text", "pushTime", "goodList", "courseList")));
    }

    // Help and feedback

    private JSONObject qaList(String systemKey) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject qa : rows("qa", systemKey == null ? null : "qaOwnedSys", systemKey)) {
            out.put(pick(qa, "qaId", "qaQuestion", "qaType", "qaTitle", "sUrl"));
        }
        return ok(out);
    }

    private JSONObject qaInfo(String qaId) throws JSONException {
        JSONObject qa = find("qa", "qaId", qaId);
        return qa == null ? fail("问题不存在") : ok(arr(pick(qa, "qaId", "qaTitle", "qaType", "qaQuestion", "cmsId", "sUrl",
                "qaOwnedSys", "qaOwnedSysDesc", "qaAnswer")));
    }

    private JSONObject advise(JSONObject u, Map<String, String> p) throws JSONException {
        if (p.getOrDefault("adviceContent", "").trim().isEmpty()) {
            return fail("请填写反馈内容");
        }
        JSONObject advice = obj("adviceId", newId(), "userId", u == null ? "" : u.getString("userId"),
                "adviceContent", p.get("adviceContent"), "telNo", p.getOrDefault("telNo", u == null ? "" : u.getString("phone")),
                "createTime", now(), "handleResult", "", "state", "0");
        list("feedback").put(advice);
        return ok(arr(obj("adviceId", advice.getString("adviceId"))));
    }

    private JSONObject adviceList(String uid) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject advice : rows("feedback", "userId", uid)) {
            out.put(pick(advice, "adviceId", "adviceContent", "state", "createTime", "handleResult"));
        }
        return ok(out);
    }

    private JSONObject adviceDetail(String uid, String adviceId) throws JSONException {
        JSONObject advice = find("feedback", "adviceId", adviceId);
        return advice == null || !advice.getString("userId").equals(uid) ? fail("反馈不存在")
                : ok(arr(pick(advice, "adviceContent", "createTime", "handleResult")));
    }

    // Favourites, purchases, goods and courses

    private JSONObject favourites(String uid, Map<String, String> p) throws JSONException {
        List<JSONObject> favourites = rows("favourites", "userId", uid);
        Collections.reverse(favourites);
        JSONArray goods = new JSONArray();
        for (JSONObject favourite : page(favourites, p)) {
            JSONObject item = pick(find("goods", "goodsId", favourite.getString("goodsId")), "goodsId", "goodsIntro",
                    "goodsName", "coverUrl", "shortName");
            item.put("createTime", favourite.getString("createTime"));
            goods.put(item);
        }
        return ok(arr(obj("totalRow", favourites.size(), "goodsList", goods)));
    }

    private JSONObject favour(String uid, String goodsId, String type) throws JSONException {
        if (find("goods", "goodsId", goodsId) == null) {
            return fail("内容不存在");
        }
        JSONObject favourite = null;
        for (JSONObject row : rows("favourites", "userId", uid)) {
            favourite = row.getString("goodsId").equals(goodsId) ? row : favourite;
        }
        if ("02".equals(type)) {
            return favourite == null ? fail("未收藏")
                    : delete("favourites", "goodsId", goodsId, uid, "未收藏").put("message", "取消收藏成功");
        }
        if (favourite != null) {
            return fail("已收藏");
        }
        list("favourites").put(obj("userId", uid, "goodsId", goodsId, "createTime", now()));
        return reply(true, "200", "收藏成功", new JSONArray());
    }

    private JSONObject purchases(JSONObject u, Map<String, String> p) throws JSONException {
        List<JSONObject> bought = new ArrayList<>();
        JSONArray paid = u.getJSONArray("paid");
        for (int i = 0; i < paid.length(); i++) {
            JSONObject goods = find("goods", "goodsId", paid.getJSONObject(i).getString("id"));
            if (goods != null) {
                bought.add(obj("goodsId", goods.getString("goodsId"), "goodsPrice", goods.getString("money"),
                        "goodsName", goods.getString("goodsName"), "orderId", paid.getJSONObject(i).getString("orderId"),
                        "codeNumber", goods.getString("codeNumber")));
            }
        }
        return ok(arr(obj("totalRow", bought.size(), "goodsList", new JSONArray(page(bought, p)))));
    }

    private JSONObject goodsInfo(JSONObject u, Map<String, String> p) throws JSONException {
        JSONObject goods = p.containsKey("codeNumber") ? find("goods", "codeNumber", p.get("codeNumber"))
                : find("goods", "goodsId", p.getOrDefault("goodsId", ""));
        if (goods == null) {
            return ok(new JSONArray());
        }
        JSONObject row = pick(goods, "codeName", "goodsName", "codeNumber", "goodsVer", "flowStatus", "freeStatus",
                "isNullCode", "goodsId", "money", "memo", "titleImg");
        row.put("buy", paid(u, goods.getString("goodsId")));
        return ok(arr(row));
    }

    /** The content page of goods; paid goods ("02") only for an account that bought them. */
    private JSONObject goodsRes(JSONObject u, String goodsId) throws JSONException {
        JSONObject goods = find("goods", "goodsId", goodsId == null ? "" : goodsId);
        if (goods == null) {
            return ok(new JSONArray());
        }
        if (goods.optString("freeStatus").equals("02") && !paid(u, goodsId)) {
            return fail("该内容需购买后才能查看");
        }
        return ok(arr(pick(goods, "goodsId", "goodsName", "goodsContent")));
    }

    private boolean paid(JSONObject u, String id) throws JSONException {
        JSONArray paid = u == null ? new JSONArray() : u.getJSONArray("paid");
        for (int i = 0; i < paid.length(); i++) {
            if (paid.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A course is the account's when it is free or bought. */
    private boolean bought(JSONObject u, JSONObject course) throws JSONException {
        return course.optDouble("price") == 0 || paid(u, course.getString("courseId"));
    }

    private JSONArray courses(JSONObject u, boolean mine) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject course : rows("courses", null, null)) {
            boolean buy = bought(u, course) && u != null;
            if (!mine || paid(u, course.getString("courseId"))
                    || !u.getString("classId").isEmpty() && u.getString("classId").equals(course.optString("classId"))) {
                JSONObject item = pick(course, "classId", "courseId", "courseImg", "courseName", "startTime", "endTime",
                        "price", "userType", "learningCount");
                item.put("isBuy", buy);
                out.put(item);
            }
        }
        return out;
    }

    private JSONObject course(JSONObject u, String courseCode) throws JSONException {
        JSONObject course = find("courses", "courseCode", courseCode == null ? "" : courseCode);
        return course == null ? fail("课程不存在")
                : ok(arr(obj("courseHavenBuy", bought(u, course) ? "1" : "0", "picCode", course.optString("picCode"))));
    }

    /** A course by its id or code with its lessons (those of detailsId only, when given), their content and answer state. */
    private JSONObject courseDetail(JSONObject u, Map<String, String> p) throws JSONException {
        JSONObject course = p.getOrDefault("courseCode", "").isEmpty() ? find("courses", "courseId", p.getOrDefault("courseId", ""))
                : find("courses", "courseCode", p.get("courseCode"));
        if (course == null) {
            return fail("课程不存在");
        }
        JSONObject row = pick(course, "courseId", "courseCode", "classId", "courseName", "courseImg", "price", "userType",
                "learningCount", "startTime", "endTime");
        row.put("isBuy", u != null && bought(u, course));
        List<String> only = Arrays.asList(p.getOrDefault("detailsId", "").split(","));
        JSONArray lessons = new JSONArray();
        for (JSONObject lesson : rows("lessons", "courseId", course.getString("courseId"))) {
            String detail = lesson.getString("baseOutLineDetailId");
            if (only.get(0).isEmpty() || only.contains(detail)) {
                JSONObject item = pick(lesson, "baseOutLineId", "baseOutLineDetailId", "detailName", "quesIds",
                        "isNeedAnswerTakePicture", "auto_create_class", "errorPracticeId");
                item.put("commitQuesState", String.valueOf(u != null && answered(u.getString("userId"), detail)));
                JSONArray goods = new JSONArray();
                for (String goodsId : lesson.getString("goodsIds").split(",")) {
                    JSONObject g = find("goods", "goodsId", goodsId);
                    if (g != null) {
                        goods.put(pick(g, "goodsId", "goodsName"));
                    }
                }
                lessons.put(item.put("goods", goods));
            }
        }
        return ok(arr(row.put("lessons", lessons)));
    }

    /** A lesson (course hour) by one of its codes, with what the account has bought and answered of it. */
    private JSONObject lesson(JSONObject u, String key, String code) throws JSONException {
        JSONObject lesson = find("lessons", key, code == null ? "" : code);
        if (lesson == null) {
            return fail("课时码无效");
        }
        JSONObject course = find("courses", "courseId", lesson.getString("courseId"));
        String detail = lesson.getString("baseOutLineDetailId");
        boolean courseBought = course != null && bought(u, course);
        JSONObject row = pick(lesson, LESSON);
        row.put("courseHourQuesCode", lesson.optString("quesCode"));
        row.put("courseHourContentCode", code);
        row.put("courseHavenBuy", courseBought ? "1" : "0");
        row.put("courseHoursHavenBuy", courseBought || paid(u, detail) ? "1" : "0");
        row.put("commitQuesState", String.valueOf(u != null && answered(u.getString("userId"), detail)));
        return ok(arr(row));
    }

    // Homework, practice, questions, answers and study time

    /** Asks the student to redo or submit when the teacher set homework on the lesson and no choice was made yet. */
    private JSONObject homeworkChoice(JSONObject u, String detail) throws JSONException {
        JSONObject homework = null;
        for (JSONObject h : u == null ? new ArrayList<JSONObject>() : rows("homework", "classId", u.getString("classId"))) {
            homework = h.getString("detailIds").equals(detail) ? h : homework;
        }
        boolean ask = homework != null && !has(u.getJSONArray("choices"), detail);
        return ok(arr(obj("bombBoxMark", String.valueOf(ask),
                "homeworkStuId", homework == null ? "" : u.getString("userId") + "-" + homework.get("homeworkId"),
                "homeworkTeacQuesId", homework == null ? "" : homework.getString("QUES_ID"))));
    }

    /** Redo ("1") drops the answers given on the lesson; submit ("0") keeps them. */
    private JSONObject commitChoice(JSONObject u, Map<String, String> p) throws JSONException {
        String detail = p.getOrDefault("baseOutlineDetailId", "");
        u.getJSONArray("choices").put(detail);
        if ("1".equals(p.get("yesOrNoSin"))) {
            for (JSONObject answer : rows("answers", "userId", u.getString("userId"))) {
                if (answer.getString("baseOutLineDetailId").equals(detail)) {
                    remove(list("answers"), answer);
                }
            }
        }
        return ok(new JSONArray());
    }

    private JSONObject practice(String uid, String questionCode) throws JSONException {
        JSONObject practice = find("practices", "questionCode", questionCode == null ? "" : questionCode);
        if (practice == null) {
            return fail("练习码无效");
        }
        boolean answered = false;
        for (JSONObject answer : rows("answers", "userId", uid)) {
            answered |= answer.getString("quesPageCode").equals(questionCode);
        }
        JSONObject row = pick(practice, "question_id", "class_outline_detail_id");
        row.put("is_answered", answered ? "1" : "0");
        return ok(arr(row));
    }

    /**
     * The choice questions of a lesson (of every lesson for an empty detail) with the account's last answer to each;
     * the right answer and the analysis only once it has answered. With wrongOnly, just those it last answered wrong.
     */
    private JSONObject sheet(String uid, String detail, boolean wrongOnly) throws JSONException {
        Map<String, String> marks = new HashMap<>();
        for (JSONObject answer : rows("answers", "userId", uid)) {
            JSONObject given = answer.optJSONObject("marks");
            for (String quesId : given == null ? new ArrayList<String>() : keys(given)) {
                marks.put(quesId, given.getString(quesId));
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject lesson : rows("lessons", detail.isEmpty() ? null : "baseOutLineDetailId", detail)) {
            for (String quesId : lesson.getString("quesIds").split(",")) {
                JSONObject question = find("exercises", "quesId", quesId);
                String mark = marks.getOrDefault(quesId, "");
                boolean right = question != null && question.getString("answer").equals(mark);
                if (question != null && (!wrongOnly || !mark.isEmpty() && !right)) {
                    JSONObject item = pick(question, "quesId", "content", "options");
                    for (String key : new String[]{"courseId", "baseOutLineId", "baseOutLineDetailId", "detailName",
                            "errorPracticeId", "auto_create_class"}) {
                        item.put(key, lesson.optString(key));
                    }
                    item.put("myAnswer", mark).put("isRight", right);
                    item.put("rightAnswer", mark.isEmpty() ? "" : question.getString("answer"));
                    out.put(item.put("analysis", mark.isEmpty() ? "" : question.optString("analysis")));
                }
            }
        }
        return ok(out);
    }

    /** Choice answers ({quesId: option} in answers) to a lesson's questions: kept as an answer, with which were right. */
    private JSONObject commitSheet(String uid, Map<String, String> p) throws JSONException {
        JSONObject marks = new JSONObject(p.getOrDefault("answers", "{}"));
        if (marks.length() == 0) {
            return fail("请先作答");
        }
        JSONArray right = new JSONArray();
        for (String quesId : keys(marks)) {
            JSONObject question = find("exercises", "quesId", quesId);
            if (question != null && question.getString("answer").equals(marks.getString(quesId))) {
                right.put(quesId);
            }
        }
        list("answers").put(obj("id", newId(), "userId", uid, "courseId", p.getOrDefault("courseId", ""),
                "baseOutLineDetailId", p.getOrDefault("baseOutLineDetailId", ""), "quesPageCode", "",
                "pictures", new JSONArray(), "marks", marks, "time", now()));
        return ok(arr(obj("total", marks.length(), "rightCount", right.length(), "right", right)));
    }

    private boolean answered(String uid, String detail) throws JSONException {
        for (JSONObject answer : rows("answers", "userId", uid)) {
            if (answer.getString("baseOutLineDetailId").equals(detail)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject study(JSONObject u, Map<String, String> p) throws JSONException {
        long minutes = (number(p.get("last_visit_time")) - number(p.get("first_visit_time"))) / 60000;
        u.put("learningTime", u.optInt("learningTime") + (int) Math.max(0, minutes));
        String detail = p.getOrDefault("baseOutLineDetailId", "");
        if (!detail.isEmpty() && !has(u.getJSONArray("studied"), detail)) {
            u.getJSONArray("studied").put(detail);
        }
        return ok(new JSONArray());
    }

    private JSONObject ask(String uid, Map<String, String> p, List<Upload> posted) throws JSONException {
        if (p.getOrDefault("content", "").trim().isEmpty() && posted.isEmpty()) {
            return fail("请输入问题内容");
        }
        JSONObject question = obj("id", newId(), "userId", uid, "courseId", p.getOrDefault("courseId", ""),
                "baseOutlineId", p.getOrDefault("baseOutlineId", ""),
                "baseOutLineDetailId", p.getOrDefault("baseOutLineDetailId", ""), "content", p.getOrDefault("content", ""),
                "audioLen", p.getOrDefault("audioLen", ""), "problem_time", now(), "reply_time", "", "respondent_id", "");
        JSONArray pictures = new JSONArray();
        JSONArray audio = new JSONArray();
        for (Upload file : posted) {
            (file.field().startsWith("contentVoi") ? audio : pictures).put(keep(file));
        }
        question.put("pictures", pictures).put("audio", audio);
        list("questions").put(question);
        return ok(arr(obj("id", question.getString("id"))));
    }

    /** Photo answers to a lesson (commitAnswerPicturesServiceC) or to a scanned practice (CommitAnswerServiceOfMobile). */
    private JSONObject answer(String uid, Map<String, String> p, List<Upload> posted) throws JSONException {
        JSONArray pictures = new JSONArray();
        for (Upload file : posted) {
            pictures.put(keep(file));
        }
        JSONObject answer = obj("id", newId(), "userId", uid, "courseId", p.getOrDefault("courseId", ""),
                "baseOutLineDetailId", p.getOrDefault("baseOutLineDetailId", p.getOrDefault("outlineDetailId", "")),
                "quesPageCode", p.getOrDefault("quesPageCode", ""), "pictures", pictures, "time", now());
        list("answers").put(answer);
        return ok(arr(obj("id", answer.getString("id"))));
    }

    /** The account's questions, all of them (with contentpic) or those on one lesson (with contentPic). */
    private JSONObject myQuestions(String uid, String detail) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject question : rows("questions", "userId", uid)) {
            String picture = question.getJSONArray("pictures").optString(0, "");
            if (detail == null) {
                out.put(pick(question, "content", "id", "respondent_id", "problem_time", "reply_time").put("contentpic", picture));
            } else if (question.getString("baseOutLineDetailId").equals(detail)) {
                out.put(pick(question, "content", "id").put("contentPic", picture)
                        .put("problemAudio", question.getJSONArray("audio").optString(0, "")));
            }
        }
        return ok(out);
    }

    /** The account's questions to the teachers with their replies, all of them or those on one lesson. */
    private JSONObject problems(String uid, String detail) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject question : rows("questions", "userId", uid)) {
            if (detail.isEmpty() || question.getString("baseOutLineDetailId").equals(detail)) {
                out.put(pick(question, "id", "courseId", "baseOutlineId", "baseOutLineDetailId", "content", "pictures",
                        "problem_time", "replyContent", "reply_time"));
            }
        }
        return ok(out);
    }

    private JSONObject previews(JSONObject u, String detail) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject preview : rows("previews", "classOutLineDetailId", detail)) {
            out.put(pick(preview, "classId", "classOutLineDetailId", "duration", "goods_id", "goods_name")
                    .put("studentId", u == null ? "" : u.getString("userId"))
                    .put("is_prepare", u != null && has(u.getJSONArray("studied"), detail) ? "1" : "0"));
        }
        return ok(out);
    }

    // Orders and payment: always unpaid until a test marks them paid

    /** What a coupon code takes off a course: none ([]) for a code that is not the course's. */
    private JSONObject offer(Map<String, String> p) throws JSONException {
        for (JSONObject offer : rows("offers", "offerCode", p.getOrDefault("offer_code", ""))) {
            if (offer.getString("courseId").equals(p.get("course_id"))) {
                return ok(arr(pick(offer, "offerAmount")));
            }
        }
        return ok(new JSONArray());
    }

    private JSONObject order(String uid, Map<String, String> p) throws JSONException {
        JSONObject course = find("courses", "courseId", p.getOrDefault("course_id", ""));
        if (course == null) {
            return fail("课程不存在");
        }
        JSONObject order = obj("orderId", newId(), "userId", uid, "courseId", course.getString("courseId"),
                "amount", p.getOrDefault("pay_amount", course.getString("price")), "orderState", "0");
        list("orders").put(order);
        JSONArray rows = arr(pick(order, "orderId", "orderState"));
        return ok("1".equals(p.get("alone_sale")) ? arr(rows) : rows);
    }

    private JSONObject payParams(String uid, String orderId) throws JSONException {
        JSONObject order = find("orders", "orderId", orderId == null ? "" : orderId);
        if (order == null || !order.getString("userId").equals(uid)) {
            return fail("订单不存在");
        }
        JSONObject course = find("courses", "courseId", order.getString("courseId"));
        String name = course == null ? "" : course.getString("courseName");
        return ok(arr(obj("body", name, "subject", name, "totalFee", order.getString("amount"), "tradeNO", orderId,
                "userId", uid, "recharge", order.getString("amount"), "rechargeId", orderId, "rechargeTime", "",
                "pay", order.getString("orderState"))));
    }

    // Helpers

    /** Keeps a posted file and gives the URL the server answers it on. */
    private String keep(Upload file) throws JSONException {
        String path = "/ssx-student/upload/" + newId() + "/" + file.fileName();
        files.put(path, file);
        try {
            return new URI("http", "www.classroom.example", path, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new JSONException(e.toString());
        }
    }

    private JSONObject delete(String list, String key, String value, String uid, String missing) throws JSONException {
        for (JSONObject row : rows(list, "userId", uid)) {
            if (row.getString(key).equals(value)) {
                remove(list(list), row);
                return ok(new JSONArray());
            }
        }
        return fail(missing);
    }

    private JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The records of a list whose key holds the value (all of them for a null key). */
    private List<JSONObject> rows(String name, String key, String value) throws JSONException {
        JSONArray all = list(name);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (key == null || all.getJSONObject(i).optString(key).equals(value)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    private JSONObject find(String name, String key, String value) throws JSONException {
        List<JSONObject> found = rows(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void remove(JSONArray array, JSONObject row) {
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) == row) {
                array.remove(i);
                return;
            }
        }
    }

    private static boolean has(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
        int size = (int) Math.max(1, number(p.getOrDefault("pagesize", "20")));
        int from = (int) Math.max(0, (number(p.getOrDefault("pn", "1")) - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    /** A copy of the given keys, "" for any the record lacks, so no reply misses a key its parser reads. */
    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : keys) {
            row.put(key, source.has(key) ? source.get(key) : "");
        }
        return row;
    }

    private static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private static JSONArray arr(Object... items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }

    private static long number(String text) {
        try {
            return Math.round(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject reply(boolean success, String code, String message, Object data) throws JSONException {
        return obj("success", success, "code", code, "message", message, "data", data);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return reply(true, "200", "成功", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return reply(false, "400", message, new JSONArray());
    }
}
