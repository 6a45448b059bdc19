/*
 * Stand-in for the estate API (/property-web/a/api/... on property.example, estate-api.example,
 * estate-server.example, service.example, api.estate.example, api.example), as the app's callers
 * (com.solvavex.estate RequestServes / ParamsFactory and the screens that parse the answers) use it.
 *
 * State: loaded from stubs/server/seed/*.json at start (and on /stub/reset), kept in memory, changed
 * by the calls: accounts and sessions, notices, the phone book, surveys, the dictionary, owner
 * services, visitor passes (with their QR pictures), repairs (with their pictures), property fee
 * items per room and fee orders.
 *
 * Also stands in for the outside picture hosts of the Home carousel: its five pictures, at their
 * paths, are plain banners drawn here.
 *
 * Answers: {"errorCode": "0" | "-1".."-5", "success": "true" | "false", "msg": ..., "body": {...}}.
 * errorCode -1 bad or missing parameter, -2 wrong sign, -3 token unknown, replaced by a later login
 * or expired (the app signs in again), -4 no such record or not the caller's, -5 not allowed now.
 *
 * Signed calls carry timestamp, token and key (issued by loginByMsg) and sign; the sign is checked
 * over the fields the app signs for that call (ParamsFactory: timestamp, token, key and the
 * endpoint's fields, which for queryTelephoneBook leave out buildingId and for
 * getRepairRecordsByStatus leave out type), computed as the app's AppSecurityTools.createSign does
 * (see sign() below).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;


import static stubserver.StubServer.encode;
import static stubserver.StubServer.esc;
import static stubserver.StubServer.gson;
import static stubserver.StubServer.hex;
import static stubserver.StubServer.map;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.now;
import static stubserver.StubServer.number;
import static stubserver.StubServer.random;
import static stubserver.StubServer.read;

/**
 * Serves the estate API calls whose paths start with PREFIX from in-memory lists that load() reads
 * from the seed files; load() also publishes the notice, survey, QR, repair and carousel files
 * through StubServer.putFile. handle() picks a handler by the rest of the path and wraps its
 * result in the success envelope, or, when a handler throws a Refusal, in a failure envelope with
 * an empty body. Most handlers first pass signedOwner(), which checks the token, key and sign
 * against a session that loginByMsg created, and then the helpers ownRoom(), mustBe() and
 * ownOrder(), which check that the room, owner or order belongs to that owner. handle(), load()
 * and answerSurvey() are synchronized on the class, so calls never see the lists half changed.
 */
public class EstateApi {

    static final String PREFIX = "/property-web/a/api/";
    /** A session ends after this long without a call. */
    static final long SESSION_IDLE_MILLIS = 7L * 24 * 3600 * 1000;
    /** An SMS code is good for this long, once. */
    static final long SMS_CODE_MILLIS = 5L * 60 * 1000;

    // ---------------------------------------------------------------- records (seed file per kind)

    static class Village { String villageId, villageName; }

    static class Room { String roomId, roomName, villageId, buildingId; }

    static class Owner { String ownerId, ownerName, mobilePhone, password, idCard; List<String> roomIds; }

    static class Notice { String id, villageId, title, createTime, content; }

    static class Contact { String id, villageId, buildingId, name, post, tel; }

    static class Question { String text; List<String> options; }

    static class Survey { String id, title, createTime, endTime; List<Question> questions; }

    static class Dict { String type, value, label; }

    static class OwnerService {
        String id, ownerId, roomId, villageId, ownerName, title, content, startTime, endTime, status, createTime;
    }

    static class VisitorPass {
        String id, applicantId, type, villageId, roomId, name, visitorType, gender, count, licensePlateNum,
                visitType, carryingMaterials, phone, qrType, beginTime, endTime, createTime, codeFilepath;
    }

    static class Repair {
        String repairOrderId, ownerId, roomId, villageId, type, area, problemDes, appointmentTime, createTime,
                status, repairerId, repairerName, repairerPhone, dispatchedId, completionTime;
        int pictures;
    }

    static class FeeItem { String itemId, roomId, name, price, paidUntil; }

    static class PayItem { String itemId, name, price, amount, startDate, endDate; }

    static class FeeOrder {
        String orderId, ownerId, roomId, orderType, payType, status, amount, createTime, tradeNo;
        List<PayItem> payProject;
    }

    static class Session { String token, key, ownerId; long lastUsed; }

    static class SmsCode { String code; long sentAt; }

    /** Order status as PaymentRecordsAdapter shows it. */
    static final String ORDER_PAID = "0", ORDER_UNPAID = "1", ORDER_EXPIRED = "2";

    // ---------------------------------------------------------------- state

    private static List<Village> villages;
    private static List<Room> rooms;
    private static List<Owner> owners;
    private static List<Notice> notices;
    private static List<Contact> phoneBook;
    private static List<Survey> surveys;
    private static List<Dict> dicts;
    private static List<OwnerService> ownerServices;
    private static List<VisitorPass> visitorPasses;
    private static List<Repair> repairs;
    private static List<FeeItem> feeItems;
    private static List<FeeOrder> feeOrders;
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, String> tokenOfOwner = new HashMap<>();
    private static final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Payment references handed to the pay stand-ins (prepay id, UnionPay tn, Alipay trade no) → order id. */
    private static final Map<String, String> payRefs = new HashMap<>();
    private static final List<Map<String, String>> surveyAnswers = new ArrayList<>();
    private static int seq;

    /** Loads (or reloads) every seed file; sessions and codes are dropped. */
    static synchronized void load(File dir) throws IOException {
        villages = read(dir, "villages.json", new TypeToken<List<Village>>() {}.getType());
        rooms = read(dir, "rooms.json", new TypeToken<List<Room>>() {}.getType());
        owners = read(dir, "owners.json", new TypeToken<List<Owner>>() {}.getType());
        notices = read(dir, "notices.json", new TypeToken<List<Notice>>() {}.getType());
        phoneBook = read(dir, "phonebook.json", new TypeToken<List<Contact>>() {}.getType());
        surveys = read(dir, "surveys.json", new TypeToken<List<Survey>>() {}.getType());
        dicts = read(dir, "dicts.json", new TypeToken<List<Dict>>() {}.getType());
        ownerServices = read(dir, "owner_services.json", new TypeToken<List<OwnerService>>() {}.getType());
        visitorPasses = read(dir, "visitor_passes.json", new TypeToken<List<VisitorPass>>() {}.getType());
        repairs = read(dir, "repairs.json", new TypeToken<List<Repair>>() {}.getType());
        feeItems = read(dir, "fee_items.json", new TypeToken<List<FeeItem>>() {}.getType());
        feeOrders = read(dir, "fee_orders.json", new TypeToken<List<FeeOrder>>() {}.getType());
        sessions.clear();
        tokenOfOwner.clear();
        smsCodes.clear();
        payRefs.clear();
        surveyAnswers.clear();
        seq = 100;
        for (Notice n : notices) {
            StubServer.putFile(StubServer.FILE_PREFIX + "notice/" + n.id + ".html",
                    page(n.title, "<p>" + n.createTime + "</p>" + n.content).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
        for (Survey s : surveys) {
            StubServer.putFile(surveyPath(s), surveyPage(s).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
        for (VisitorPass v : visitorPasses) {
            v.codeFilepath = makeQrCode(v.id);
        }
        for (Repair r : repairs) {
            for (int i = 1; i <= r.pictures; i++) {
                StubServer.putFile(repairPicturePath(r, i), repairPicture(r, i), "image/png");
            }
        }
        for (int i = 0; i < CAROUSEL.length; i++) {
            StubServer.putFile(CAROUSEL[i], carouselPicture(i), "image/jpeg");
        }
        StubServer.log("estate seed loaded from " + dir + ": " + owners.size() + " owners, " + rooms.size() + " rooms, "
                + notices.size() + " notices, " + repairs.size() + " repairs, " + feeOrders.size() + " fee orders");
    }

    // ---------------------------------------------------------------- routing

    /** A refused call: its errorCode and msg. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static synchronized String handle(String path, Map<String, String> p) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String call = path.substring(PREFIX.length());
        try {
            Object body;
            switch (call) {
                case "login/getVerificationMsg": body = getVerificationMsg(p); break;
                case "login/loginByMsg": body = loginByMsg(p); break;
                case "login/refreshloginRooms": body = refreshloginRooms(p); break;
                case "common/getNoticeInfoList": body = getNoticeInfoList(p); break;
                case "common/queryNoticeContentById": body = queryNoticeContentById(p); break;
                case "common/queryTelephoneBook": body = queryTelephoneBook(p); break;
                case "common/getSurveyInfo": body = getSurveyInfo(p); break;
                case "common/getDictList": body = getDictList(p); break;
                case "ownerService/insertOwnerServiceInfo": body = insertOwnerServiceInfo(p); break;
                case "ownerService/getOwnerServiceInfos": body = getOwnerServiceInfos(p); break;
                case "ownerService/getOwnerServiceDetail": body = getOwnerServiceDetail(p); break;
                case "visitorEntry/getVisitorEntryRecord": body = getVisitorEntryRecord(p); break;
                case "visitorEntry/visitorEntryApply": body = visitorEntryApply(p); break;
                case "onlineRepair/getRepairRecordsByStatus": body = getRepairRecordsByStatus(p); break;
                case "onlineRepair/getRepairRecordById": body = getRepairRecordById(p); break;
                case "repair/saveRepairInfo": body = saveRepairInfo(p); break;
                case "onlinePay/queryUnfinishedOrder": body = queryUnfinishedOrder(p); break;
                case "onlinePay/getPropertyFeeInfo": body = getPropertyFeeInfo(p); break;
                case "onlinePay/getPropertyOrderInfo": body = getPropertyOrderInfo(p); break;
                case "onlinePay/savePropertyFee": body = savePropertyFee(p); break;
                case "onlinePay/payPropertyFeeByAli": body = payPropertyFeeByAli(p); break;
                case "onlinePay/payPropertyFeeByWx": body = payPropertyFeeByWx(p); break;
                case "onlinePay/chinaUnionPay": body = chinaUnionPay(p); break;
                case "onlinePay/payNotify": body = payNotify(p); break;
                case "onlinePay/getPropertyOrderList": body = getPropertyOrderList(p); break;
                case "onlinePay/deleteOrder": body = deleteOrder(p); break;
                default: return null;
            }
            String msg = "成功";
            if (body instanceof Answer) {
                msg = ((Answer) body).msg;
                body = ((Answer) body).body;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", "0");
            answer.put("success", "true");
            answer.put("msg", msg);
            answer.put("body", body);
            return gson.toJson(answer);
        } catch (Refusal r) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", r.code);
            answer.put("success", "false");
            answer.put("msg", r.getMessage());
            answer.put("body", new LinkedHashMap<>());
            return gson.toJson(answer);
        }
    }

    /** A body with its own success message. */
    static class Answer {
        final String msg;
        final Object body;

        Answer(String msg, Object body) {
            this.msg = msg;
            this.body = body;
        }
    }

    // ---------------------------------------------------------------- login

    private static Object getVerificationMsg(Map<String, String> p) {
        String phone = need(p, "phoneNum");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("-1", "手机号格式不正确");
        }
        if (ownerByPhone(phone) == null) {
            throw new Refusal("-4", "该手机号未登记为业主");
        }
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = System.currentTimeMillis();
        smsCodes.put(phone, sms);
        StubServer.log("SMS to " + phone + ": code " + sms.code);
        return new Answer("验证码已发送", new LinkedHashMap<>());
    }

    private static Object loginByMsg(Map<String, String> p) {
        String phone = need(p, "phoneNum");
        String secret = need(p, "verificationMsg");
        Owner owner = ownerByPhone(phone);
        if (owner == null) {
            throw new Refusal("-4", "该手机号未登记为业主");
        }
        SmsCode sms = smsCodes.get(phone);
        boolean byCode = sms != null && sms.code.equals(secret) && System.currentTimeMillis() - sms.sentAt <= SMS_CODE_MILLIS;
        if (!byCode && !secret.equals(owner.password)) {
            throw new Refusal("-1", "密码或验证码错误");
        }
        if (byCode) {
            smsCodes.remove(phone);
        }
        String old = tokenOfOwner.remove(owner.ownerId);
        if (old != null) {
            sessions.remove(old);
        }
        Session s = new Session();
        s.token = hex(16);
        s.key = hex(8);
        s.ownerId = owner.ownerId;
        s.lastUsed = System.currentTimeMillis();
        sessions.put(s.token, s);
        tokenOfOwner.put(owner.ownerId, s.token);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", s.token);
        body.put("key", s.key);
        body.put("residenceInfo", residenceInfo(owner));
        return new Answer("登录成功", body);
    }

    private static Object refreshloginRooms(Map<String, String> p) {
        Owner owner = signedOwner(p, "ownerId");
        mustBe(owner, p.get("ownerId"));
        return map("residenceInfo", residenceInfo(owner));
    }

    private static List<Object> residenceInfo(Owner owner) {
        List<Object> list = new ArrayList<>();
        for (String roomId : owner.roomIds) {
            Room room = room(roomId);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("mobilePhone", owner.mobilePhone);
            r.put("ownerId", owner.ownerId);
            r.put("villageId", room.villageId);
            r.put("roomId", room.roomId);
            r.put("idCard", owner.idCard);
            r.put("roomName", room.roomName);
            r.put("ownerName", owner.ownerName);
            r.put("buildingId", room.buildingId);
            r.put("villageName", village(room.villageId).villageName);
            list.add(r);
        }
        return list;
    }

    // ---------------------------------------------------------------- notices, phone book, surveys, dictionary

    private static Object getNoticeInfoList(Map<String, String> p) {
        Owner owner = signedOwner(p, "ownerId", "roomId", "page", "pageSize");
        mustBe(owner, p.get("ownerId"));
        Room room = ownRoom(owner, p.get("roomId"));
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.villageId.isEmpty() || n.villageId.equals(room.villageId)) {
                list.add(n);
            }
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (Notice n : list) {
            rows.add(map("id", n.id, "title", n.title, "createTime", n.createTime));
        }
        return page(rows, p);
    }

    private static Object queryNoticeContentById(Map<String, String> p) {
        String id = need(p, "id");
        for (Notice n : notices) {
            if (n.id.equals(id)) {
                return map("data", map("id", n.id, "title", n.title, "createTime", n.createTime, "content", n.content,
                        "url", StubServer.FILE_HOST + StubServer.FILE_PREFIX + "notice/" + n.id + ".html"));
            }
        }
        throw new Refusal("-4", "公告不存在");
    }

    private static Object queryTelephoneBook(Map<String, String> p) {
        Owner owner = signedOwner(p, "villageId", "page", "pageSize");
        String villageId = need(p, "villageId");
        String buildingId = p.getOrDefault("buildingId", "");
        boolean lives = false;
        for (String roomId : owner.roomIds) {
            lives |= room(roomId).villageId.equals(villageId);
        }
        if (!lives) {
            throw new Refusal("-4", "您不是该小区的业主");
        }
        List<Object> rows = new ArrayList<>();
        String butlerInfo = "";
        for (Contact c : phoneBook) {
            if (!c.villageId.equals(villageId) || !(c.buildingId.isEmpty() || c.buildingId.equals(buildingId))) {
                continue;
            }
            rows.add(map("id", c.id, "name", c.name, "post", c.post, "tel", c.tel));
            if (c.post.equals("物业管家") && butlerInfo.isEmpty()) {
                butlerInfo = "物业管家：" + c.name + "  电话：" + c.tel;
            }
        }
        Map<String, Object> body = page(rows, p);
        body.put("butlerInfo", butlerInfo);
        return body;
    }

    private static Object getSurveyInfo(Map<String, String> p) {
        signedOwner(p, "page", "pageSize");
        List<Survey> list = new ArrayList<>(surveys);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (Survey s : list) {
            rows.add(map("id", s.id, "title", s.title, "createTime", s.createTime, "endTime", s.endTime,
                    "surveyUrl", StubServer.FILE_HOST + surveyPath(s)));
        }
        return page(rows, p);
    }

    private static Object getDictList(Map<String, String> p) {
        String type = need(p, "dictType");
        List<Object> rows = new ArrayList<>();
        for (Dict d : dicts) {
            if (d.type.equals(type)) {
                rows.add(map("type", d.type, "value", d.value, "label", d.label));
            }
        }
        return map("data", rows);
    }

    /** The form of a survey page posts here; the answers are kept. */
    static synchronized String answerSurvey(Map<String, String> p) {
        Survey survey = null;
        for (Survey s : surveys) {
            if (s.id.equals(p.get("surveyId"))) {
                survey = s;
            }
        }
        if (survey == null) {
            return page("问卷调查", "<p>问卷不存在</p>");
        }
        Map<String, String> answer = new LinkedHashMap<>(p);
        answer.put("time", now());
        surveyAnswers.add(answer);
        return page(survey.title, "<p>提交成功，感谢您的参与！</p>");
    }

    private static String surveyPath(Survey s) {
        return StubServer.FILE_PREFIX + "survey/" + s.id + ".html";
    }

    private static String surveyPage(Survey s) {
        StringBuilder b = new StringBuilder();
        b.append("<form method=\"post\" action=\"/property-web/survey/answer\">");
        b.append("<input type=\"hidden\" name=\"surveyId\" value=\"").append(s.id).append("\"/>");
        for (int q = 0; q < s.questions.size(); q++) {
            Question question = s.questions.get(q);
            b.append("<p>").append(q + 1).append(". ").append(esc(question.text)).append("</p>");
            for (String option : question.options) {
                b.append("<label><input type=\"radio\" name=\"q").append(q + 1).append("\" value=\"")
                        .append(esc(option)).append("\"/>").append(esc(option)).append("</label><br/>");
            }
        }
        b.append("<p><input type=\"submit\" value=\"提交\"/></p></form>");
        return page(s.title, b.toString());
    }

    private static String page(String title, String html) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + html + "</body></html>";
    }

    // ---------------------------------------------------------------- owner services

    private static Object insertOwnerServiceInfo(Map<String, String> p) {
        Owner owner = signedOwner(p, "ownerName", "title", "content", "startTime", "endTime", "roomId", "villageId");
        Room room = ownRoom(owner, p.get("roomId"));
        if (!room.villageId.equals(p.get("villageId"))) {
            throw new Refusal("-1", "小区与房间不符");
        }
        String title = need(p, "title").trim();
        if (title.isEmpty()) {
            throw new Refusal("-1", "请填写服务项目");
        }
        long start = time(need(p, "startTime"));
        long end = time(need(p, "endTime"));
        if (start > end) {
            throw new Refusal("-1", "开始时间不能大于结束时间");
        }
        OwnerService s = new OwnerService();
        s.id = "os" + (++seq);
        s.ownerId = owner.ownerId;
        s.roomId = room.roomId;
        s.villageId = room.villageId;
        s.ownerName = p.getOrDefault("ownerName", owner.ownerName);
        s.title = title;
        s.content = p.getOrDefault("content", "");
        s.startTime = p.get("startTime");
        s.endTime = p.get("endTime");
        s.status = "待处理";
        s.createTime = now();
        ownerServices.add(s);
        return new Answer("提交成功", map("id", s.id));
    }

    private static Object getOwnerServiceInfos(Map<String, String> p) {
        Owner owner = signedOwner(p, "roomId", "page", "pageSize");
        Room room = ownRoom(owner, p.get("roomId"));
        List<OwnerService> list = new ArrayList<>();
        for (OwnerService s : ownerServices) {
            if (s.roomId.equals(room.roomId)) {
                list.add(s);
            }
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (OwnerService s : list) {
            rows.add(map("id", s.id, "ownerName", s.ownerName, "createTime", s.createTime, "title", s.title, "status", s.status));
        }
        return page(rows, p);
    }

    private static Object getOwnerServiceDetail(Map<String, String> p) {
        Owner owner = signedOwner(p, "id");
        String id = need(p, "id");
        for (OwnerService s : ownerServices) {
            if (s.id.equals(id) && owner.roomIds.contains(s.roomId)) {
                return map("data", map("id", s.id, "ownerName", s.ownerName, "roomName", room(s.roomId).roomName,
                        "title", s.title, "content", s.content, "startTime", s.startTime, "endTime", s.endTime,
                        "status", s.status, "createTime", s.createTime));
            }
        }
        throw new Refusal("-4", "服务记录不存在");
    }

    // ---------------------------------------------------------------- visitor passes

    private static Object getVisitorEntryRecord(Map<String, String> p) {
        Owner owner = signedOwner(p, "applicantId", "page", "pageSize");
        mustBe(owner, p.get("applicantId"));
        List<VisitorPass> list = new ArrayList<>();
        for (VisitorPass v : visitorPasses) {
            if (v.applicantId.equals(owner.ownerId)) {
                list.add(v);
            }
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (VisitorPass v : list) {
            rows.add(passRow(v));
        }
        return page(rows, p);
    }

    private static Object visitorEntryApply(Map<String, String> p) {
        Owner owner = signedOwner(p, "applicantId", "type", "villageId", "roomId", "name", "visitorType", "gender", "count",
                "licensePlateNum", "visitType", "carryingMaterials", "phone", "qrType", "beginTime", "endTime");
        mustBe(owner, p.get("applicantId"));
        Room room = ownRoom(owner, p.get("roomId"));
        if (!room.villageId.equals(p.get("villageId"))) {
            throw new Refusal("-1", "小区与房间不符");
        }
        String name = need(p, "name").trim();
        String visitorType = need(p, "visitorType");
        if (name.isEmpty()) {
            throw new Refusal("-1", "请填写访客姓名");
        }
        if (!visitorType.equals("1") && !visitorType.equals("2")) {
            throw new Refusal("-1", "访客类型不正确");
        }
        String plate = p.getOrDefault("licensePlateNum", "").trim();
        if (visitorType.equals("2") && plate.isEmpty()) {
            throw new Refusal("-1", "请填写车牌号码");
        }
        String count = p.getOrDefault("count", "1").trim();
        if (!count.matches("[1-9]\\d*")) {
            throw new Refusal("-1", "访客人数不正确");
        }
        long begin = time(need(p, "beginTime"));
        long end = time(need(p, "endTime"));
        if (begin > end) {
            throw new Refusal("-1", "开始时间不能大于结束时间");
        }
        VisitorPass v = new VisitorPass();
        v.id = "vp" + (++seq);
        v.applicantId = owner.ownerId;
        v.type = p.getOrDefault("type", "");
        v.villageId = room.villageId;
        v.roomId = room.roomId;
        v.name = name;
        v.visitorType = visitorType;
        v.gender = p.getOrDefault("gender", "1");
        v.count = count;
        v.licensePlateNum = visitorType.equals("2") ? plate : "";
        v.visitType = p.getOrDefault("visitType", "");
        v.carryingMaterials = p.getOrDefault("carryingMaterials", "");
        v.phone = p.getOrDefault("phone", "");
        v.qrType = p.getOrDefault("qrType", "");
        v.beginTime = p.get("beginTime");
        v.endTime = p.get("endTime");
        v.createTime = now();
        v.codeFilepath = makeQrCode(v.id);
        visitorPasses.add(v);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", v.id);
        body.put("codeFilepath", v.codeFilepath);
        body.put("data", passRow(v));
        return new Answer("申请成功", body);
    }

    private static Map<String, Object> passRow(VisitorPass v) {
        boolean valid = System.currentTimeMillis() <= time(v.endTime);
        return map("id", v.id, "applicantId", v.applicantId, "type", v.type, "villageId", v.villageId, "roomId", v.roomId,
                "name", v.name, "visitorType", v.visitorType, "gender", v.gender, "count", v.count,
                "licensePlateNum", v.licensePlateNum, "visitType", v.visitType, "carryingMaterials", v.carryingMaterials,
                "phone", v.phone, "qrType", v.qrType, "beginTime", v.beginTime, "endTime", v.endTime,
                "createTime", v.createTime, "codeFilepath", v.codeFilepath, "valid", valid ? "0" : "1");
    }

    // ---------------------------------------------------------------- repairs

    private static Object getRepairRecordsByStatus(Map<String, String> p) {
        Owner owner = signedOwner(p, "ownerId", "status", "page", "pageSize");
        mustBe(owner, p.get("ownerId"));
        List<String> statuses = Arrays.asList(need(p, "status").split(","));
        List<Repair> list = new ArrayList<>();
        for (Repair r : repairs) {
            if (r.ownerId.equals(owner.ownerId) && statuses.contains(r.status)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (Repair r : list) {
            rows.add(map("repairOrderId", r.repairOrderId, "repairerId", r.repairerId, "appointmentTime", r.appointmentTime,
                    "createTime", r.createTime, "repairerName", r.repairerName, "dispatchedId", r.dispatchedId,
                    "problemDes", r.problemDes, "type", r.type, "ownerId", r.ownerId, "status", r.status,
                    "repairPhone", r.repairerPhone, "area", r.area, "roomId", r.roomId));
        }
        return page(rows, p);
    }

    private static Object getRepairRecordById(Map<String, String> p) {
        Owner owner = signedOwner(p, "repairRecordId");
        String id = need(p, "repairRecordId");
        for (Repair r : repairs) {
            if (r.repairOrderId.equals(id) && r.ownerId.equals(owner.ownerId)) {
                List<Object> images = new ArrayList<>();
                for (int i = 1; i <= r.pictures; i++) {
                    images.add(map("id", r.repairOrderId + "_" + i, "url", StubServer.FILE_HOST + repairPicturePath(r, i)));
                }
                Map<String, Object> data = map("repairOrderId", r.repairOrderId, "repairerId", r.repairerId,
                        "appointmentTime", r.appointmentTime, "repairerName", r.repairerName, "dispatchedId", r.dispatchedId,
                        "problemDes", r.problemDes, "repairerPhone", r.repairerPhone, "status", r.status,
                        "completionTime", r.completionTime, "createTime", r.createTime, "type", r.type, "area", r.area,
                        "roomId", r.roomId);
                data.put("images", images);
                return map("data", data);
            }
        }
        throw new Refusal("-4", "维修记录不存在");
    }

    /** The repair report (RepairOnlineActivity; the fields of ParamsFactory.uploadImg). */
    private static Object saveRepairInfo(Map<String, String> p) {
        Owner owner = signedOwner(p, "ownerId", "roomId", "villageId", "type", "appointmentTime", "area", "problemDes");
        mustBe(owner, p.get("ownerId"));
        Room room = ownRoom(owner, p.get("roomId"));
        if (!room.villageId.equals(p.get("villageId"))) {
            throw new Refusal("-1", "小区与房间不符");
        }
        String problem = need(p, "problemDes").trim();
        if (problem.isEmpty()) {
            throw new Refusal("-1", "请填写问题描述");
        }
        String appointment = need(p, "appointmentTime");
        time(appointment);
        Repair r = new Repair();
        r.repairOrderId = "WX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        r.ownerId = owner.ownerId;
        r.roomId = room.roomId;
        r.villageId = room.villageId;
        r.type = p.getOrDefault("type", "");
        r.area = p.getOrDefault("area", "");
        r.problemDes = problem;
        r.appointmentTime = appointment;
        r.createTime = now();
        r.status = "1";
        r.repairerId = r.repairerName = r.repairerPhone = r.dispatchedId = r.completionTime = "";
        r.pictures = 0;
        repairs.add(r);
        return new Answer("报修成功", map("repairOrderId", r.repairOrderId));
    }

    private static String repairPicturePath(Repair r, int i) {
        return StubServer.FILE_PREFIX + "repair/" + r.repairOrderId + "_" + i + ".png";
    }

    // ---------------------------------------------------------------- property fees

    private static Object queryUnfinishedOrder(Map<String, String> p) {
        Owner owner = signedOwner(p, "roomId");
        Room room = ownRoom(owner, p.get("roomId"));
        FeeOrder open = unfinished(room.roomId);
        return open == null ? map("existFlag", "0", "orderId", "") : map("existFlag", "1", "orderId", open.orderId);
    }

    private static Object getPropertyFeeInfo(Map<String, String> p) {
        Owner owner = signedOwner(p, "villageId", "roomId", "months");
        Room room = ownRoom(owner, p.get("roomId"));
        if (!room.villageId.equals(p.get("villageId"))) {
            throw new Refusal("-1", "小区与房间不符");
        }
        int months;
        try {
            months = Integer.parseInt(need(p, "months").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("-1", "请填写缴费月数");
        }
        if (months < 1 || months > 24) {
            throw new Refusal("-1", "缴费月数须在1到24个月之间");
        }
        List<PayItem> items = new ArrayList<>();
        for (FeeItem f : feeItems) {
            if (f.roomId.equals(room.roomId)) {
                LocalDate start = LocalDate.parse(f.paidUntil).plusDays(1);
                PayItem it = new PayItem();
                it.itemId = f.itemId;
                it.name = f.name;
                it.price = f.price;
                it.amount = money(new BigDecimal(f.price).multiply(BigDecimal.valueOf(months)));
                it.startDate = start.toString();
                it.endDate = start.plusMonths(months).minusDays(1).toString();
                items.add(it);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("payProject", items);
        body.put("sumAmount", sum(items));
        body.put("months", String.valueOf(months));
        return body;
    }

    private static Object getPropertyOrderInfo(Map<String, String> p) {
        Owner owner = signedOwner(p, "orderId");
        FeeOrder o = ownOrder(owner, need(p, "orderId"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("orderId", o.orderId);
        body.put("payProject", o.payProject);
        body.put("sumAmount", o.amount);
        body.put("status", o.status);
        body.put("orderType", o.orderType);
        body.put("createTime", o.createTime);
        return body;
    }

    private static Object savePropertyFee(Map<String, String> p) {
        Owner owner = signedOwner(p, "payInfo");
        JsonObject info;
        try {
            info = new JsonParser().parse(need(p, "payInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal("-1", "缴费信息格式不正确");
        }
        Room room = ownRoom(owner, str(info, "roomId"));
        mustBe(owner, str(info, "ownerId"));
        JsonArray project = info.has("payProject") && info.get("payProject").isJsonArray() ? info.getAsJsonArray("payProject") : new JsonArray();
        if (project.size() == 0) {
            throw new Refusal("-1", "没有缴费项目");
        }
        List<PayItem> items = new ArrayList<>();
        for (JsonElement e : project) {
            PayItem it = gson.fromJson(e, PayItem.class);
            FeeItem f = null;
            for (FeeItem candidate : feeItems) {
                if (candidate.itemId.equals(it.itemId) && candidate.roomId.equals(room.roomId)) {
                    f = candidate;
                }
            }
            if (f == null) {
                throw new Refusal("-1", "缴费项目不属于该房间");
            }
            try {
                it.amount = money(new BigDecimal(it.amount));
            } catch (RuntimeException ex) {
                throw new Refusal("-1", "缴费金额不正确");
            }
            it.name = f.name;
            it.price = f.price;
            items.add(it);
        }
        String total = sum(items);
        String claimed = info.has("sumAmount") ? str(info, "sumAmount") : str(info, "amount");
        try {
            if (!claimed.isEmpty() && new BigDecimal(claimed).compareTo(new BigDecimal(total)) != 0) {
                throw new Refusal("-1", "订单金额与缴费项目不符");
            }
        } catch (NumberFormatException e) {
            throw new Refusal("-1", "订单金额不正确");
        }
        FeeOrder old = unfinished(room.roomId);
        if (old != null) {
            old.status = ORDER_EXPIRED;
        }
        FeeOrder o = new FeeOrder();
        o.orderId = "PF" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        o.ownerId = owner.ownerId;
        o.roomId = room.roomId;
        o.orderType = "1";
        o.payType = str(info, "payType");
        o.status = ORDER_UNPAID;
        o.amount = total;
        o.createTime = now();
        o.tradeNo = "";
        o.payProject = items;
        feeOrders.add(o);
        return new Answer("订单已生成", map("orderId", o.orderId, "sumAmount", o.amount));
    }

    private static Object payPropertyFeeByAli(Map<String, String> p) {
        Owner owner = signedOwner(p, "orderId");
        FeeOrder o = payable(owner, need(p, "orderId"));
        o.payType = "1";
        String tradeNo = o.orderId + "A" + (++seq);
        payRefs.put(tradeNo, o.orderId);
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", tradeNo);
        biz.put("total_amount", o.amount);
        biz.put("subject", "物业缴费");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("app_id", "2016000000000000");
        order.put("biz_content", gson.toJson(biz));
        order.put("charset", "utf-8");
        order.put("method", "alipay.trade.app.pay");
        order.put("notify_url", "http://property.example" + PREFIX + "onlinePay/payNotify");
        order.put("sign_type", "RSA2");
        order.put("timestamp", now());
        order.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : order.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(urlEncode(e.getValue()));
        }
        // Alipay signs an app-pay order string whose sign_type is RSA2 with an RSA private key, an
        // RSA signature over SHA-256 of the sorted key=value pairs with their values not
        // URL-encoded, and sends that signature in Base64. This stub instead appends the MD5 hex
        // of the URL-encoded text, so the sign_type it declares does not describe its sign, and an
        // Alipay SDK or server that verifies the order will refuse it.
        text.append("&sign=").append(urlEncode(md5(text.toString())));
        return new Answer("获取支付信息成功", map("aliParameter", text.toString(), "orderId", o.orderId));
    }

    private static Object payPropertyFeeByWx(Map<String, String> p) {
        Owner owner = signedOwner(p, "orderId");
        FeeOrder o = payable(owner, need(p, "orderId"));
        o.payType = "0";
        String prepayId = "wx" + hex(14);
        payRefs.put(prepayId, o.orderId);
        Map<String, String> wx = new TreeMap<>();
        wx.put("partnerId", "1900000109");
        wx.put("prepayId", prepayId);
        wx.put("nonceStr", hex(8));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("package", "Sign=WXPay");
        // WeChat Pay signs an app payment with the lowercase fields appid, partnerid, prepayid,
        // package, noncestr and timestamp, joined as sorted key=value pairs with "&" and followed
        // by "&key=" and the merchant key, then hashed with MD5 and set in upper case. This stub
        // has no appid, uses the camel-case names and hashes TreeMap.toString(), which is "{k=v,
        // k=v}" without a key, so WeChat would reject the sign.
        wx.put("sign", md5(wx.toString()).toUpperCase());
        return new Answer("获取支付信息成功", map("wxParameter", wx, "orderId", o.orderId));
    }

    private static Object chinaUnionPay(Map<String, String> p) {
        Owner owner = signedOwner(p, "orderId");
        FeeOrder o = payable(owner, need(p, "orderId"));
        o.payType = "3";
        StringBuilder tn = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        while (tn.length() < 21) {
            tn.append(random.nextInt(10));
        }
        payRefs.put(tn.toString(), o.orderId);
        return new Answer("获取支付信息成功", map("chinaUnionPay", tn.toString(), "orderId", o.orderId));
    }

    /**
     * The pay channel's notice that an order was paid (not called by the app: the pay stand-ins or a
     * test send it). Takes orderId, or the reference handed out: out_trade_no (Alipay), prepayId
     * (WeChat) or tn (UnionPay). Marks the order paid and moves the room's fees paid up to its end.
     */
    private static Object payNotify(Map<String, String> p) {
        String ref = p.containsKey("orderId") ? p.get("orderId")
                : p.containsKey("out_trade_no") ? p.get("out_trade_no")
                : p.containsKey("prepayId") ? p.get("prepayId") : need(p, "tn");
        String orderId = payRefs.getOrDefault(ref, ref);
        FeeOrder o = null;
        for (FeeOrder candidate : feeOrders) {
            if (candidate.orderId.equals(orderId)) {
                o = candidate;
            }
        }
        if (o == null) {
            throw new Refusal("-4", "订单不存在");
        }
        if (!o.status.equals(ORDER_UNPAID)) {
            throw new Refusal("-5", "订单不是待支付状态");
        }
        o.status = ORDER_PAID;
        o.tradeNo = p.getOrDefault("tradeNo", ref);
        for (PayItem it : o.payProject) {
            for (FeeItem f : feeItems) {
                if (f.itemId.equals(it.itemId) && it.endDate != null && it.endDate.compareTo(f.paidUntil) > 0) {
                    f.paidUntil = it.endDate;
                }
            }
        }
        return new Answer("支付成功", map("orderId", o.orderId, "status", o.status));
    }

    private static Object getPropertyOrderList(Map<String, String> p) {
        Owner owner = signedOwner(p, "ownerId", "roomId", "page", "pageSize");
        mustBe(owner, p.get("ownerId"));
        Room room = ownRoom(owner, p.get("roomId"));
        List<FeeOrder> list = new ArrayList<>();
        for (FeeOrder o : feeOrders) {
            if (o.roomId.equals(room.roomId)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (FeeOrder o : list) {
            rows.add(map("orderId", o.orderId, "orderType", o.orderType, "payType", o.payType, "amount", o.amount,
                    "createTime", o.createTime, "status", o.status));
        }
        return page(rows, p);
    }

    private static Object deleteOrder(Map<String, String> p) {
        Owner owner = signedOwner(p, "orderId");
        FeeOrder o = ownOrder(owner, need(p, "orderId"));
        feeOrders.remove(o);
        return new Answer("删除成功", map("orderId", o.orderId));
    }

    private static FeeOrder unfinished(String roomId) {
        for (FeeOrder o : feeOrders) {
            if (o.roomId.equals(roomId) && o.status.equals(ORDER_UNPAID)) {
                return o;
            }
        }
        return null;
    }

    private static FeeOrder ownOrder(Owner owner, String orderId) {
        for (FeeOrder o : feeOrders) {
            if (o.orderId.equals(orderId) && owner.roomIds.contains(o.roomId)) {
                return o;
            }
        }
        throw new Refusal("-4", "订单不存在");
    }

    private static FeeOrder payable(Owner owner, String orderId) {
        FeeOrder o = ownOrder(owner, orderId);
        if (!o.status.equals(ORDER_UNPAID)) {
            throw new Refusal("-5", "订单已支付或已失效");
        }
        return o;
    }

    private static String sum(List<PayItem> items) {
        BigDecimal total = BigDecimal.ZERO;
        for (PayItem it : items) {
            total = total.add(new BigDecimal(it.amount));
        }
        return money(total);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- sessions and the sign

    /**
     * Checks a signed call: its token names a live session (else "-3"), its key is that session's,
     * and its sign is the app's sign of timestamp, token, key and the given fields. Answers the
     * session's owner.
     */
    private static Owner signedOwner(Map<String, String> p, String... fields) {
        String token = p.get("token");
        Session s = token == null ? null : sessions.get(token);
        long nowMillis = System.currentTimeMillis();
        if (s == null || nowMillis - s.lastUsed > SESSION_IDLE_MILLIS) {
            if (s != null) {
                sessions.remove(token);
                tokenOfOwner.remove(s.ownerId);
            }
            throw new Refusal("-3", "登录已失效，请重新登录");
        }
        if (!s.key.equals(p.get("key"))) {
            throw new Refusal("-3", "登录已失效，请重新登录");
        }
        String timestamp = need(p, "timestamp");
        String sign = need(p, "sign");
        if (!signMatches(p, fields, timestamp, sign)) {
            throw new Refusal("-2", "签名错误");
        }
        s.lastUsed = nowMillis;
        for (Owner o : owners) {
            if (o.ownerId.equals(s.ownerId)) {
                return o;
            }
        }
        throw new Refusal("-3", "登录已失效，请重新登录");
    }

    /**
     * The app takes the signed timestamp (ParamsFactory.getBasicParams) in a second call after the
     * one it sends, so the signed one may be a second later: both are accepted.
     */
    private static boolean signMatches(Map<String, String> p, String[] fields, String timestamp, String sign) {
        long sent;
        try {
            sent = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            throw new Refusal("-1", "timestamp 不正确");
        }
        for (long ts : new long[] {sent, sent + 1}) {
            Map<String, String> signed = new HashMap<>();
            signed.put("timestamp", String.valueOf(ts));
            signed.put("token", p.get("token"));
            for (String f : fields) {
                signed.put(f, p.get(f));
            }
            if (sign(signed, p.get("key")).equalsIgnoreCase(sign)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app's AppSecurityTools.createSign(map, upperCase): the entries in ascending key order,
     * without "sign", "key" and empty values, as key=value joined by "&", then "&key=" and the
     * session's key; MD5 as hex (the app's flag only picks the case, so compare ignoring case).
     * Example: {timestamp=1700000000, token=t1, ownerId=7, page=1}, key k1 signs
     * "ownerId=7&page=1&timestamp=1700000000&token=t1&key=k1".
     */
    static String sign(Map<String, String> params, String key) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("key") || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(key == null ? "" : key);
        return md5(text.toString());
    }

    // ---------------------------------------------------------------- look-ups

    private static Owner ownerByPhone(String phone) {
        for (Owner o : owners) {
            if (o.mobilePhone.equals(phone)) {
                return o;
            }
        }
        return null;
    }

    private static Room room(String roomId) {
        for (Room r : rooms) {
            if (r.roomId.equals(roomId)) {
                return r;
            }
        }
        throw new Refusal("-4", "房间不存在");
    }

    private static Village village(String villageId) {
        for (Village v : villages) {
            if (v.villageId.equals(villageId)) {
                return v;
            }
        }
        throw new Refusal("-4", "小区不存在");
    }

    private static Room ownRoom(Owner owner, String roomId) {
        if (roomId == null || roomId.isEmpty()) {
            throw new Refusal("-1", "缺少参数 roomId");
        }
        if (!owner.roomIds.contains(roomId)) {
            throw new Refusal("-4", "该房间不属于当前业主");
        }
        return room(roomId);
    }

    private static void mustBe(Owner owner, String ownerId) {
        if (ownerId == null || !ownerId.equals(owner.ownerId)) {
            throw new Refusal("-4", "业主信息与登录用户不符");
        }
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) {
            throw new Refusal("-1", "缺少参数 " + name);
        }
        return v;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> page(List<Object> rows, Map<String, String> p) {
        int page = number(p.get("page"), 1);
        int size = number(p.get("pageSize"), 10);
        int from = Math.min((page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", new ArrayList<>(rows.subList(from, to)));
        body.put("page", page);
        body.put("pageSize", size);
        body.put("total", rows.size());
        return body;
    }

    /** A time as the app writes it: yyyy-MM-dd HH:mm[:ss] or yyyy-MM-dd. */
    private static long time(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            try {
                Date d = f.parse(text.trim());
                if (pattern.equals("yyyy-MM-dd")) {
                    return d.getTime() + 24L * 3600 * 1000 - 1;
                }
                return d.getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw new Refusal("-1", "时间格式不正确：" + text);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- pictures

    /**
     * A QR-like picture of a pass: 21 x 21 modules with the three finder squares and the bits of
     * the pass id's SHA-256 hash in between. Kept at files/qrcode/<id>.png; answers that path.
     */
    private static String makeQrCode(String id) {
        // A real QR code of this size, 21 × 21, also has timing rows, format bits and
        // error-correction codewords. Here every module outside the finder squares and their
        // borders comes from the hash bits, so the picture only looks like a QR code and a QR
        // reader cannot decode the pass id from it.
        final int n = 21, scale = 8, quiet = 4;
        byte[] bits;
        try {
            bits = MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int size = (n + 2 * quiet) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        int bit = 0;
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean left = x < 8, right = x >= n - 8, top = y < 8, bottom = y >= n - 8;
                boolean dark;
                if ((left || right) && (top || bottom) && !(right && bottom)) {
                    int fx = left ? x : x - (n - 7);
                    int fy = top ? y : y - (n - 7);
                    if (fx < 0 || fy < 0 || fx > 6 || fy > 6) {
                        dark = false; // the light border around a finder square
                    } else {
                        dark = Math.min(Math.min(fx, fy), Math.min(6 - fx, 6 - fy)) != 1;
                    }
                } else {
                    dark = ((bits[(bit / 8) % bits.length] >> (bit % 8)) & 1) == 1;
                    bit++;
                }
                if (dark) {
                    g.fillRect((x + quiet) * scale, (y + quiet) * scale, scale, scale);
                }
            }
        }
        g.dispose();
        String path = StubServer.FILE_PREFIX + "qrcode/" + id + ".png";
        StubServer.putFile(path, encode(img, "png"), "image/png");
        return path;
    }

    /**
     * The paths of the Home carousel's five pictures on the outside picture hosts that HomeFragment
     * names (stubs/hosts points those hosts here too).
     */
    private static final String[] CAROUSEL = {"v55183/infoimg/2013-07/130720115322ky.jpg",
            "20130626/8174275_085522448172_2.jpg", "20111215/577405_080531548148_2.jpg",
            "20110722/2912365_092519919000_2.jpg", "58pic/12/64/27/55U58PICrdX.jpg"};

    /** A plain banner for the carousel: one solid colour of its own for each of the five. */
    private static byte[] carouselPicture(int i) {
        Color[] colors = {new Color(0xe5, 0x39, 0x35), new Color(0x1e, 0x88, 0xe5), new Color(0x43, 0xa0, 0x47),
                new Color(0xfb, 0x8c, 0x00), new Color(0x8e, 0x24, 0xaa)};
        BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colors[i]);
        g.fillRect(0, 0, 720, 300);
        g.dispose();
        return encode(img, "jpg");
    }

    /** A plain picture for a repair: a colour per status, a stripe per picture number. */
    private static byte[] repairPicture(Repair r, int i) {
        Color[] colors = {new Color(0x42, 0x85, 0xf4), new Color(0xfb, 0xbc, 0x05), new Color(0xff, 0x98, 0x00),
                new Color(0x34, 0xa8, 0x53), new Color(0x00, 0x96, 0x88), new Color(0x9e, 0x9e, 0x9e)};
        int status = number(r.status, 1);
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colors[Math.min(status, colors.length) - 1]);
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        for (int k = 0; k < i; k++) {
            g.fillRect(12 + k * 20, 12, 12, 96);
        }
        g.dispose();
        return encode(img, "png");
    }
}
