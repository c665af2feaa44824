package stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stub.server.StubServer.Reply;
import stub.server.StubServer.Request;
import stub.server.Store.Account;
import stub.server.Store.Comment;
import stub.server.Store.Order;
import stub.server.Store.Record;
import stub.server.Store.SignIn;
import stub.server.Store.User;

/**
 * The calls of the app and what each does with the {@link Store}. Codes: 200 success, 400 a
 * rejected request (the message says why), 401 not logged in, 1001 occupation not certified,
 * 1002 the worker already has an order on that date, 20007 bank card on hold, 20008 WeChat not
 * bound.
 */
class Api {

    private static final int PAGE_SIZE = 10;
    private static final long CODE_VALIDITY = 10 * 60_000L;

    private final StubServer server;
    private final Store store;

    Api(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** Thrown by a handler to answer a failure envelope. */
    static class Failure extends Exception {
        final int code;
        final Object data;

        Failure(int code, String message) {
            this(code, message, null);
        }

        Failure(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    interface Call {
        Object handle(Request request) throws Exception;
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", message);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    /** An app call: its result becomes data of a success envelope. */
    private void call(String path, Call call) {
        server.post(path, request -> {
            try {
                return Reply.json(envelope(StubServer.OK, "成功", call.handle(request)));
            } catch (Failure failure) {
                return Reply.json(envelope(failure.code, failure.getMessage(), failure.data));
            }
        });
    }

    void register() {
        // account
        call("sms/send", this::sendCode);
        call("user/login", this::login);
        call("user/register", this::registerUser);
        call("user/retrieve-password", this::retrievePassword);
        call("user/reset-password", this::retrievePassword);
        call("user/wechat-login", this::weChatLogin);
        call("user/wechat-bind", this::weChatBind);
        call("user/info", r -> userJson(user(r)));
        call("user/update", this::updateUser);
        call("user/update-desc", this::updateDesc);
        call("user/upload-avatar", this::uploadAvatar);
        call("user/cancel", this::cancelAccount);
        // identity
        call("identity/start", this::faceStart);
        call("identity/face-sign", this::faceSign);
        call("identity/face-verify", this::faceVerify);
        call("work-type/list", r -> store.workTypes);
        call("work-type/submit", this::submitWorkTypes);
        // regions and addresses
        call("region/all", r -> StubServer.GSON.toJson(store.regions));
        call("area/info", this::areaInfo);
        call("area/save-service-area", this::saveServiceArea);
        call("area/save-address", this::saveAddress);
        // home and orders
        call("index/home", this::home);
        call("order/center-list", this::orderCenter);
        call("order/take", this::takeOrder);
        call("order/list", this::orderList);
        call("order/detail", r -> orderJson(order(r.str("order_id")), true));
        call("order/handle", this::handleOrder);
        call("order/tips", r -> tips());
        call("order/statistics", this::statistics);
        call("sign-in/list", this::signInList);
        call("sign-in/submit", this::signIn);
        call("sign-in/like", this::like);
        call("sign-in/comment-list", this::commentList);
        call("sign-in/comment", this::comment);
        // wallet
        call("wallet/info", this::wallet);
        call("wallet/save-account", this::saveAccount);
        call("wallet/withdraw", this::withdraw);
        call("wallet/records", this::records);
        call("wallet/record-detail", this::recordDetail);
        // settings
        call("index/check-version", this::checkVersion);
        // plain GETs: files, the APK, agreements, the WeChat sign-in stand-in
        server.get("files/*", this::file);
        server.get("download/*", r -> new Reply(200, "application/vnd.android.package-archive", apk()));
        server.get("agreement/*", r -> html(r.path.contains("privacy") ? "隐私政策" : "用户协议"));
        server.get("wap/worker/rules", r -> html("劳务服务条款"));
        server.get("wap/user/article", r -> html("关于我们"));
        server.get("sns/oauth2/access_token", this::weChatToken);
        server.get("sns/userinfo", this::weChatUserInfo);
        // OCR and face SDK stand-in calls (code "0" = ok)
        server.get("ocr/api/login", r -> Reply.json(sdk(null)));
        server.postUnsigned("ocr/api/auth/upload", r -> Reply.json(sdk(null)));
        server.postUnsigned("ocr/api/ocrapp/upload", this::ocrUpload);
        server.postUnsigned("face/api/login", r -> Reply.json(sdk(null)));
        server.postUnsigned("face/api/compare", this::faceCompare);
    }

    // ---------------------------------------------------------------- helpers

    private User user(Request request) throws Failure {
        User user = store.userByToken(request.str("access_token"));
        if (user == null) {
            throw new Failure(401, "请先登录");
        }
        return user;
    }

    private static String required(Request request, String key, String message) throws Failure {
        String value = request.str(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(400, message);
        }
        return value.trim();
    }

    private void checkCode(String phone, String type, String code) throws Failure {
        Store.SmsCode sent = store.smsCodes.get(phone + "|" + type);
        if (sent == null || sent.expires < System.currentTimeMillis() || !sent.code.equals(code)) {
            throw new Failure(400, "验证码错误或已过期");
        }
        store.smsCodes.remove(phone + "|" + type);
    }

    private Map<String, Object> userJson(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("user_id", user.user_id);
        map.put("phone", user.phone);
        map.put("access_token", user.access_token);
        map.put("nick_name", user.nick_name);
        map.put("avatar", user.avatar);
        map.put("real_name", user.real_name);
        map.put("identify_status", user.identify_status);
        map.put("work_type_status", user.work_type_status);
        map.put("work_type_id", user.work_type_id);
        map.put("work_type_name", user.work_type_name);
        map.put("level", user.level);
        map.put("invite_code", user.invite_code);
        map.put("bind_weixin", user.openid == null ? 0 : 1);
        map.put("bind_zfb", user.bind_zfb);
        map.put("worker_desc", user.worker_desc);
        map.put("construction_type", user.construction_type);
        return map;
    }

    private Map<String, Object> loggedIn(User user) {
        user.access_token = "tk_" + UUID.randomUUID().toString().replace("-", "");
        return userJson(user);
    }

    private static Map<String, Object> page(List<?> all, int page) {
        int currPage = Math.max(page, 1);
        int maxPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (currPage - 1) * PAGE_SIZE);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        map.put("currPage", currPage);
        map.put("maxPage", maxPage);
        map.put("total", all.size());
        return map;
    }

    private static Reply html(String title) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>示例应用的" + title + "（测试服务器）。</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(Request request) throws Failure {
        String phone = required(request, "phone", "请输入手机号");
        String type = request.str("type") == null ? "" : request.str("type");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(400, "手机号格式不正确");
        }
        User user = store.userByPhone(phone);
        if ("1".equals(type) && user != null) {
            throw new Failure(400, "该手机号已注册");
        }
        if (("2".equals(type) || "3".equals(type)) && user == null) {
            throw new Failure(400, "该手机号未注册");
        }
        String code = store.newCode();
        store.smsCodes.put(phone + "|" + type, new Store.SmsCode(code, System.currentTimeMillis() + CODE_VALIDITY));
        StubServer.LOG.info("SMS to " + phone + " (type " + type + "): code " + code);
        return null;
    }

    private Object login(Request request) throws Failure {
        String phone = required(request, "phone", "请输入手机号");
        User user = store.userByPhone(phone);
        if (request.integer("login_type", 1) == 2) {
            checkCode(phone, "2", request.str("verify_code"));
            if (user == null) {
                throw new Failure(400, "该手机号未注册");
            }
        } else {
            String password = request.str("password");
            if (user == null || user.passwordHash == null || password == null || !user.passwordHash.equals(Store.hash(password))) {
                throw new Failure(400, "手机号或密码错误");
            }
        }
        return loggedIn(user);
    }

    private Object registerUser(Request request) throws Failure {
        String phone = required(request, "phone", "请输入手机号");
        String password = required(request, "password", "请输入密码");
        if (store.userByPhone(phone) != null) {
            throw new Failure(400, "该手机号已注册");
        }
        checkCode(phone, "1", request.str("verify_code"));
        User user = store.newUser(phone);
        user.passwordHash = Store.hash(password);
        return loggedIn(user);
    }

    /** Retrieve (logged out) and change (logged in) password: phone, code type "3" and the new password twice. */
    private Object retrievePassword(Request request) throws Failure {
        String phone = required(request, "phone", "请输入手机号");
        String password = required(request, "password", "请输入密码");
        if (!password.equals(request.str("password_again"))) {
            throw new Failure(400, "两次输入的密码不一致");
        }
        User user = store.userByPhone(phone);
        if (user == null) {
            throw new Failure(400, "该手机号未注册");
        }
        checkCode(phone, "3", request.str("verify_code"));
        user.passwordHash = Store.hash(password);
        user.access_token = null;
        return userJson(user);
    }

    private Object weChatLogin(Request request) throws Failure {
        User user = store.userByOpenid(required(request, "openid", "缺少 openid"));
        if (user == null) {
            throw new Failure(20008, "该微信未绑定手机号");
        }
        return loggedIn(user);
    }

    /** With a phone and SMS code (type "4") from the bind-phone page, or for the logged-in user. */
    private Object weChatBind(Request request) throws Failure {
        String openid = required(request, "openid", "缺少 openid");
        User user = store.userByToken(request.str("access_token"));
        String code = request.str("verify_code");
        if (code != null && !code.isEmpty()) {
            String phone = required(request, "phone", "请输入手机号");
            checkCode(phone, "4", code);
            user = store.userByPhone(phone);
            if (user == null) {
                user = store.newUser(phone);
            }
        } else if (user == null) {
            throw new Failure(401, "请先登录");
        }
        User other = store.userByOpenid(openid);
        if (other != null && other != user) {
            throw new Failure(400, "该微信已绑定其他账号");
        }
        user.openid = openid;
        if (user.avatar == null) {
            user.avatar = request.str("headimgurl");
        }
        return loggedIn(user);
    }

    private Object updateUser(Request request) throws Failure {
        User user = user(request);
        user.nick_name = required(request, "nick_name", "请输入昵称");
        return userJson(user);
    }

    private Object updateDesc(Request request) throws Failure {
        user(request).worker_desc = request.str("worker_desc");
        return null;
    }

    private Object uploadAvatar(Request request) throws Failure {
        User user = user(request);
        StubServer.Part image = request.files.get("image");
        if (image == null) {
            throw new Failure(400, "请选择图片");
        }
        user.avatar = saveFile(image);
        return userJson(user);
    }

    private String saveFile(StubServer.Part part) {
        String name = store.nextId() + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "");
        store.files.put(name, part.bytes);
        return server.baseUrl + "files/" + name;
    }

    /** Fails with the reasons while orders are open or money is left. */
    private Object cancelAccount(Request request) throws Failure {
        User user = user(request);
        List<String> reasons = new ArrayList<>();
        for (Order order : store.orders.values()) {
            if (user.user_id.equals(order.workerId) && order.state != Store.FINISHED) {
                reasons.add("您还有未完成的订单");
                break;
            }
        }
        if (user.withdrawable > 0 || user.toArrive > 0) {
            reasons.add("您的钱包还有余额未提现");
        }
        if (!reasons.isEmpty()) {
            throw new Failure(400, "暂不能注销账号", reasons);
        }
        store.users.remove(user.user_id);
        return null;
    }

    // ---------------------------------------------------------------- identity

    private Map<String, Object> faceJson(Store.FaceOrder face) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appid", "STUB_APP_ID");
        map.put("order_no", face.order_no);
        map.put("user_id", face.user_id);
        map.put("nonce", face.nonce);
        map.put("face_id", face.face_id);
        map.put("version", "1.0.0");
        map.put("sign", StubServer.sign(face.order_no + face.nonce + face.user_id, 1));
        return map;
    }

    private Store.FaceOrder newFaceOrder(User user) {
        Store.FaceOrder face = new Store.FaceOrder();
        face.order_no = "FO" + store.nextId();
        face.user_id = user.user_id;
        face.nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        store.faceOrders.put(face.order_no, face);
        return face;
    }

    /** The sign for the ID-card OCR step. */
    private Object faceStart(Request request) throws Failure {
        return faceJson(newFaceOrder(user(request)));
    }

    private Object faceSign(Request request) throws Failure {
        User user = user(request);
        Store.FaceOrder face = newFaceOrder(user);
        face.name = required(request, "name", "请输入姓名");
        face.id_no = required(request, "id_no", "请输入身份证号");
        if (!face.id_no.matches("\\d{17}[\\dXx]")) {
            throw new Failure(400, "身份证号格式不正确");
        }
        face.face_id = "FACE" + store.nextId();
        return faceJson(face);
    }

    private Object faceVerify(Request request) throws Failure {
        User user = user(request);
        Store.FaceOrder face = store.faceOrders.get(request.str("order_no"));
        if (face == null || !user.user_id.equals(face.user_id) || face.name == null) {
            throw new Failure(400, "认证订单不存在");
        }
        user.real_name = face.name;
        user.id_no = face.id_no;
        user.identify_status = "1";
        return null;
    }

    private Object submitWorkTypes(Request request) throws Failure {
        User user = user(request);
        List<String> ids = request.list("work_type_ids");
        if (ids.isEmpty() || store.workType(ids.get(0)) == null) {
            throw new Failure(400, "请选择工种");
        }
        user.work_type_id = ids.get(0);
        user.work_type_name = store.workType(ids.get(0)).name;
        // Waits for review: 1 first time, 3 when a certified worker changes the type.
        user.work_type_status = user.work_type_status == 2 ? 3 : 1;
        return null;
    }

    private static Map<String, Object> sdk(Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", "0");
        map.put("msg", "成功");
        map.put("csrfToken", "stub-csrf");
        if (result != null) {
            map.put("result", result);
        }
        return map;
    }

    private Reply ocrUpload(Request request) {
        Map<String, Object> result = new LinkedHashMap<>();
        boolean back = "1".equals(request.str("cardType"));
        result.put("orderNo", request.str("orderNo"));
        result.put("ocrId", "OCR" + store.nextId());
        result.put("retry", "0");
        result.put("warning", "");
        result.put("multiWarning", "");
        result.put("clarity", "100");
        result.put("sign", StubServer.sign(String.valueOf(request.str("orderNo")), 1));
        if (back) {
            result.put("authority", "深圳市公安局南山分局");
            result.put("validDate", "2020.01.01-2040.01.01");
        } else {
            result.put("name", "张三");
            result.put("sex", "男");
            result.put("nation", "汉");
            result.put("birth", "1990.01.01");
            result.put("address", "广东省深圳市南山区科技园南路 1 号");
            result.put("idcard", "44030519900101123X");
        }
        return Reply.json(sdk(result));
    }

    private Reply faceCompare(Request request) {
        // The stand-in camera shows the holder of the scanned card (张三): his number under another name fails.
        Store.FaceOrder face = store.faceOrders.get(request.str("orderNo"));
        if (face != null && "44030519900101123X".equalsIgnoreCase(face.id_no) && !"张三".equals(face.name)) {
            Map<String, Object> failed = sdk(null);
            failed.put("code", "66660004");
            failed.put("msg", "人脸与身份证照片不一致");
            return Reply.json(failed);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sign", StubServer.sign(String.valueOf(request.str("orderNo")), 1));
        result.put("liveRate", "99");
        result.put("similarity", "95");
        return Reply.json(sdk(result));
    }

    // ---------------------------------------------------------------- regions and addresses

    /** The user's service area and address; the cities open for service also without login. */
    private Object areaInfo(Request request) {
        User user = store.userByToken(request.str("access_token"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("info", user == null ? null : areaOf(user));
        map.put("limit_province_id", store.limitProvinceIds);
        map.put("limit_city_id", store.limitCityIds);
        return map;
    }

    private Map<String, Object> areaOf(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("province_id", user.provinceId);
        info.put("city_id", user.cityId);
        info.put("province", store.regionNames.get(user.provinceId));
        info.put("city", store.regionNames.get(user.cityId));
        StringBuilder countryIds = new StringBuilder();
        List<String> countries = new ArrayList<>();
        for (String id : user.countryIds) {
            countryIds.append(countryIds.length() == 0 ? "" : ",").append('\'').append(id).append('\'');
            countries.add(store.regionNames.get(id));
        }
        info.put("country_ids", countryIds.toString());
        info.put("countries", countries);
        info.put("address_province_id", user.addressProvinceId);
        info.put("address_city_id", user.addressCityId);
        info.put("address_country_id", user.addressCountryId);
        info.put("address_detail", user.addressDetail);
        return info;
    }

    private Object saveServiceArea(Request request) throws Failure {
        User user = user(request);
        String cityId = required(request, "city_id", "请选择城市");
        List<String> countryIds = request.list("country_ids");
        if (!store.limitCityIds.contains(cityId)) {
            throw new Failure(400, "该城市暂未开通服务");
        }
        if (countryIds.isEmpty()) {
            throw new Failure(400, "请选择服务区域");
        }
        for (String id : countryIds) {
            if (!cityId.equals(store.regionParents.get(id))) {
                throw new Failure(400, "服务区域不属于所选城市");
            }
        }
        user.provinceId = store.regionParents.get(cityId);
        user.cityId = cityId;
        user.countryIds = countryIds;
        return null;
    }

    private Object saveAddress(Request request) throws Failure {
        User user = user(request);
        String countryId = required(request, "address_country_id", "请选择所在地区");
        String cityId = store.regionParents.get(countryId);
        if (cityId == null || !cityId.equals(request.str("address_city_id"))) {
            throw new Failure(400, "所在地区不正确");
        }
        user.addressProvinceId = store.regionParents.get(cityId);
        user.addressCityId = cityId;
        user.addressCountryId = countryId;
        user.addressDetail = required(request, "address_detail", "请输入详细地址");
        return null;
    }

    // ---------------------------------------------------------------- home and orders

    private Order order(String id) throws Failure {
        Order order = id == null ? null : store.orders.get(id);
        if (order == null) {
            throw new Failure(400, "订单不存在");
        }
        return order;
    }

    private Order orderBySn(User user, String sn) throws Failure {
        for (Order order : store.orders.values()) {
            if (order.order_sn.equals(sn) && user.user_id.equals(order.workerId)) {
                return order;
            }
        }
        throw new Failure(400, "订单不存在");
    }

    private static int showButton(Order order) {
        switch (order.state) {
            case Store.WAIT_CONSTRUCTION:
                return 1;
            case Store.UNDER_CONSTRUCTION:
                return order.stageAccepted ? 2 : 3;
            case Store.WAIT_ACCEPTED:
                return 4;
            default:
                return 0;
        }
    }

    private Map<String, Object> orderJson(Order order, boolean detail) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", order.id);
        map.put("order_sn", order.order_sn);
        map.put("order_status", Store.STATUS_TEXT[order.state]);
        map.put("room_type", order.room_type);
        map.put("area", order.area);
        map.put("work_type", order.work_type);
        map.put("work_type_role", order.work_type);
        map.put("icon_url", store.workType(order.work_type_id).icon_url);
        map.put("village_img", order.village_img);
        // A string such as "3200.00": the list rows read it as text, the detail as a number.
        map.put("order_amount", String.format("%.2f", order.order_amount));
        map.put("worker_address", order.worker_address);
        map.put("worker_time", order.worker_time);
        map.put("city", store.regionNames.get(order.cityId));
        map.put("country", store.regionNames.get(order.countryId));
        map.put("show_button", showButton(order));
        map.put("show_click_in", order.state == Store.UNDER_CONSTRUCTION ? 1 : 0);
        map.put("order_goods", order.goods);
        if (detail) {
            map.put("work_tips", order.work_tips);
            map.put("user", member(order.userName, order.userPhone));
            map.put("butler", member(order.butlerName, order.butlerPhone));
            map.put("designer", member(order.designerName, order.designerPhone));
        }
        return map;
    }

    private static Map<String, Object> member(String name, String phone) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("nick_name", name);
        map.put("phone", phone);
        return map;
    }

    private Object home(Request request) {
        String cityId = request.str("city_id");
        User user = store.userByToken(request.str("access_token"));
        List<Map<String, Object>> waiting = new ArrayList<>();
        Map<String, Object> live = null;
        for (Order order : store.orders.values()) {
            if (order.state == Store.WAIT_TAKE && order.cityId.equals(cityId) && waiting.size() < 10) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_amount", order.order_amount);
                row.put("work_type", order.work_type);
                row.put("country", store.regionNames.get(order.countryId));
                waiting.add(row);
            }
            if (user != null && live == null && user.user_id.equals(order.workerId) && order.state == Store.UNDER_CONSTRUCTION) {
                live = new LinkedHashMap<>();
                live.put("id", order.id);
                live.put("order_amount", order.order_amount);
                live.put("work_type", order.work_type);
                live.put("worker_address", order.worker_address);
                live.put("village_img", order.village_img);
            }
        }
        List<User> ranked = new ArrayList<>(store.users.values());
        ranked.sort((a, b) -> Double.compare(b.income, a.income));
        List<Map<String, Object>> top = new ArrayList<>();
        for (User worker : ranked.subList(0, Math.min(10, ranked.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("worker_id", worker.user_id);
            row.put("name", worker.nick_name);
            row.put("total_amount", worker.income);
            row.put("worker_type_name", worker.work_type_name);
            top.add(row);
        }
        Map<String, Object> adv = new LinkedHashMap<>();
        adv.put("title", "新师傅入驻指南");
        adv.put("title_status", "1");
        adv.put("img_url", server.baseUrl + "files/adv_1.png");
        adv.put("img_width", "750");
        adv.put("img_height", "300");
        adv.put("url", server.baseUrl + "agreement/user.html");
        List<Object> advList = new ArrayList<>();
        advList.add(adv);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("wait_take_order", waiting);
        map.put("work_live", live);
        map.put("top10", top);
        map.put("adv_list", advList);
        return map;
    }

    private Object orderCenter(Request request) {
        String cityId = request.str("city_id");
        List<String> countries = request.list("country_id");
        List<String> types = request.list("work_type_id");
        List<Object> list = new ArrayList<>();
        for (Order order : store.orders.values()) {
            if (order.state == Store.WAIT_TAKE
                    && (cityId == null || cityId.isEmpty() || order.cityId.equals(cityId))
                    && (countries.isEmpty() || countries.contains(order.countryId))
                    && (types.isEmpty() || types.contains(order.work_type_id))) {
                list.add(orderJson(order, false));
            }
        }
        return page(list, request.integer("page", 1));
    }

    /** Take an order: certified workers only (1001), one order per date (1002). */
    private Object takeOrder(Request request) throws Failure {
        User user = user(request);
        Order order = order(request.str("order_id"));
        if (user.work_type_status != 2) {
            throw new Failure(1001, "请先完成职业认证");
        }
        if (order.state != Store.WAIT_TAKE) {
            throw new Failure(400, "订单已被接走");
        }
        for (Order other : store.orders.values()) {
            if (user.user_id.equals(other.workerId) && other.state != Store.FINISHED
                    && other.worker_time.equals(order.worker_time)) {
                throw new Failure(1002, "您在该日期已有订单");
            }
        }
        order.workerId = user.user_id;
        order.state = Store.WAIT_CONSTRUCTION;
        store.tips.add(0, new Store.Tip(user.nick_name + " 接了 " + store.regionNames.get(order.countryId) + " "
                + order.work_type + " 订单", System.currentTimeMillis()));
        return null;
    }

    private Object orderList(Request request) throws Failure {
        User user = user(request);
        int type = request.integer("type", 0);
        List<Object> list = new ArrayList<>();
        for (Order order : store.orders.values()) {
            if (user.user_id.equals(order.workerId) && (type == 0 || order.state == type)) {
                list.add(orderJson(order, false));
            }
        }
        return page(list, request.integer("page", 1));
    }

    /** orderStart, stageAcceptance, endingWork, overallAcceptance, each allowed in one state. */
    private Object handleOrder(Request request) throws Failure {
        User user = user(request);
        Order order = orderBySn(user, request.str("order_sn"));
        String handle = String.valueOf(request.str("handle_name"));
        int button = showButton(order);
        if ("orderStart".equals(handle) && button == 1) {
            order.state = Store.UNDER_CONSTRUCTION;
        } else if ("stageAcceptance".equals(handle) && button == 3) {
            order.stageAccepted = true;
        } else if ("endingWork".equals(handle) && button == 2) {
            order.state = Store.WAIT_ACCEPTED;
        } else if ("overallAcceptance".equals(handle) && button == 4) {
            order.state = Store.FINISHED;
            // The pay for the order is settled into the wallet at once.
            user.income += order.order_amount;
            user.withdrawable += order.order_amount;
            Record record = store.record(user, 1, 1, order.order_amount, "工资结算", "已到账", "订单结算");
            record.relation_no = order.order_sn;
        } else {
            throw new Failure(400, "当前订单状态不能进行该操作");
        }
        return null;
    }

    private Object tips() {
        List<Object> list = new ArrayList<>();
        for (Store.Tip tip : store.tips) {
            long minutes = Math.max(1, (System.currentTimeMillis() - tip.time) / 60_000L);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("content", tip.content);
            row.put("relative_time", minutes < 60 ? minutes + "分钟前" : (minutes / 60) + "小时前");
            list.add(row);
        }
        return list;
    }

    private Object statistics(Request request) throws Failure {
        User user = user(request);
        int[] count = new int[5];
        for (Order order : store.orders.values()) {
            if (user.user_id.equals(order.workerId)) {
                count[order.state]++;
                count[0]++;
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("all", count[0]);
        map.put("wait_construction", count[Store.WAIT_CONSTRUCTION]);
        map.put("under_construction", count[Store.UNDER_CONSTRUCTION]);
        map.put("wait_accepted", count[Store.WAIT_ACCEPTED]);
        map.put("finished", count[Store.FINISHED]);
        return map;
    }

    private Map<String, Object> signInJson(SignIn signIn, User viewer) {
        User author = store.users.get(signIn.user_id);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", signIn.id);
        map.put("order_id", signIn.order_id);
        map.put("user_id", signIn.user_id);
        map.put("worker_id", signIn.user_id);
        map.put("worker_name", author == null ? "" : author.nick_name);
        map.put("worker_avatar", author == null ? null : author.avatar);
        map.put("worker_type", author == null ? "" : author.work_type_name);
        map.put("content", signIn.content);
        map.put("imgs", signIn.imgs);
        map.put("clock_in_date", signIn.clock_in_date);
        map.put("submit_time", signIn.submit_time);
        map.put("update_time", signIn.submit_time);
        map.put("like_num", signIn.likes.size());
        map.put("is_like", viewer != null && signIn.likes.contains(viewer.user_id) ? 1 : 0);
        map.put("comment_num", signIn.comments.size());
        return map;
    }

    private Object signInList(Request request) throws Failure {
        User user = user(request);
        String orderId = request.str("order_id");
        List<Object> list = new ArrayList<>();
        List<SignIn> all = new ArrayList<>(store.signIns.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).order_id.equals(orderId)) {
                list.add(signInJson(all.get(i), user));
            }
        }
        return page(list, request.integer("page", 1));
    }

    /** A clock-in with its photos (multipart pic1..picN), only on the worker's order under construction. */
    private Object signIn(Request request) throws Failure {
        User user = user(request);
        Order order = order(request.str("order_id"));
        if (!user.user_id.equals(order.workerId) || order.state != Store.UNDER_CONSTRUCTION) {
            throw new Failure(400, "该订单当前不能签到");
        }
        SignIn signIn = new SignIn();
        signIn.id = store.nextId();
        signIn.order_id = order.id;
        signIn.user_id = user.user_id;
        signIn.content = required(request, "content", "请输入签到内容");
        signIn.submit_time = Store.now();
        signIn.clock_in_date = signIn.submit_time.substring(0, 10);
        for (StubServer.Part part : request.files.values()) {
            signIn.imgs.add(saveFile(part));
        }
        store.signIns.put(signIn.id, signIn);
        return null;
    }

    private SignIn signInRecord(Request request) throws Failure {
        SignIn signIn = store.signIns.get(request.str("record_id"));
        if (signIn == null) {
            throw new Failure(400, "签到记录不存在");
        }
        return signIn;
    }

    private Object like(Request request) throws Failure {
        User user = user(request);
        SignIn signIn = signInRecord(request);
        if (request.integer("type", 1) == 1) {
            signIn.likes.add(user.user_id);
        } else {
            signIn.likes.remove(user.user_id);
        }
        return null;
    }

    private Object commentList(Request request) throws Failure {
        SignIn signIn = signInRecord(request);
        List<Object> list = new ArrayList<>();
        for (Comment comment : signIn.comments) {
            User author = store.users.get(comment.user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", comment.id);
            row.put("record_id", comment.record_id);
            row.put("user_id", comment.user_id);
            row.put("add_time", comment.add_time);
            row.put("content", comment.content);
            row.put("name", author == null ? "" : author.nick_name);
            row.put("avatar", author == null ? null : author.avatar);
            row.put("worker_type", author == null ? "" : author.work_type_name);
            list.add(row);
        }
        return page(list, request.integer("page", 1));
    }

    private Object comment(Request request) throws Failure {
        User user = user(request);
        SignIn signIn = signInRecord(request);
        Comment comment = new Comment();
        comment.id = store.nextId();
        comment.record_id = signIn.id;
        comment.user_id = user.user_id;
        comment.content = required(request, "content", "请输入评论内容");
        comment.add_time = Store.now();
        signIn.comments.add(comment);
        return null;
    }

    // ---------------------------------------------------------------- wallet

    private Object wallet(Request request) throws Failure {
        User user = user(request);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("total_amount", user.income);
        map.put("withdrawable_amount", user.withdrawable);
        map.put("to_arrive_amount", user.toArrive);
        map.put("deposit_amount", user.deposit);
        map.put("withdraw_fee", user.withdrawFee);
        map.put("withdraw_accounts", user.accounts);
        return map;
    }

    private Account account(User user, String id) {
        for (Account account : user.accounts) {
            if (account.account_id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** account_id "0" adds an account; a bank card with a withdrawal in progress can't change (20007). */
    private Object saveAccount(Request request) throws Failure {
        User user = user(request);
        int bankType = request.integer("bank_type", 0);
        if (bankType < 1 || bankType > 3) {
            throw new Failure(400, "账户类型不正确");
        }
        String id = request.str("account_id");
        Account account = account(user, id);
        if (account == null) {
            if (id != null && !"0".equals(id)) {
                throw new Failure(400, "账户不存在");
            }
            for (Account other : user.accounts) {
                if (other.bank_type == bankType && bankType != 2) {
                    account = other;
                }
            }
        } else {
            for (Record record : user.records) {
                if (account.account_id.equals(record.accountId) && "处理中".equals(record.record_status)) {
                    throw new Failure(20007, "该银行卡有正在处理的提现，暂不能修改");
                }
            }
        }
        if (account == null) {
            account = new Account();
            account.account_id = store.nextId();
            user.accounts.add(account);
        }
        account.bank_type = bankType;
        account.bank_account = required(request, "bank_account", "请输入账号");
        account.bank_name = request.str("bank_name");
        account.open_account_bank = request.str("open_account_bank");
        account.bank_user_name = request.str("bank_user_name");
        if (bankType == 1) {
            user.bind_zfb = 1;
        }
        return null;
    }

    private Object withdraw(Request request) throws Failure {
        User user = user(request);
        Account account = account(user, request.str("account_id"));
        if (account == null) {
            throw new Failure(400, "请选择提现账户");
        }
        double amount;
        try {
            amount = Double.parseDouble(required(request, "withdraw_amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Failure(400, "提现金额不正确");
        }
        // withdraw_fee is a rate; the fee is rounded up to the cent, as the app shows it.
        double fee = java.math.BigDecimal.valueOf(amount).multiply(java.math.BigDecimal.valueOf(user.withdrawFee))
                .setScale(2, java.math.RoundingMode.UP).doubleValue();
        if (amount <= fee) {
            throw new Failure(400, "提现金额需大于手续费");
        }
        if (amount > user.withdrawable) {
            throw new Failure(400, "可提现余额不足");
        }
        user.withdrawable -= amount;
        Record record = store.record(user, 3, 1, amount, "账户提现", "处理中", account.bank_type == 1 ? "支付宝"
                : account.bank_type == 3 ? "微信" : account.bank_name);
        record.withdraw_amount = amount - fee;
        record.withdraw_fee = user.withdrawFee;
        record.accountId = account.account_id;
        return null;
    }

    private Object records(Request request) throws Failure {
        return page(user(request).records, request.integer("page", 1));
    }

    private Object recordDetail(Request request) throws Failure {
        User user = user(request);
        for (Record record : user.records) {
            if (record.id.equals(request.str("record_id"))) {
                return record;
            }
        }
        throw new Failure(400, "记录不存在");
    }

    // ---------------------------------------------------------------- settings, files, WeChat

    private Object checkVersion(Request request) {
        String version = request.str("version") == null ? "0" : request.str("version");
        boolean newer = compare(store.latestVersion, version) > 0;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("version", store.latestVersion);
        map.put("desc", "1. 修复已知问题\n2. 优化接单体验");
        map.put("url", server.baseUrl + "download/worker-" + store.latestVersion + ".apk");
        // is_new_version 1: the app already has the latest version
        map.put("is_new_version", newer ? 0 : 1);
        map.put("must_update", store.mustUpdate ? 1 : 0);
        return map;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** An APK-named archive; the stand-in has no real build to hand out. */
    private static byte[] apk() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write("update package of the stand-in server".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** An uploaded file, or a small generated picture for the seed image names. */
    private Reply file(Request request) throws Exception {
        String name = request.path.substring(request.path.indexOf('/') + 1);
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(name);
        }
        if (bytes == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(Math.abs(name.hashCode()) & 0xffffff);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        }
        return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /**
     * Unlike WeChat's sns/oauth2/access_token, which checks the appid, the secret and a single-use
     * code and answers an errcode for a bad one, this accepts any code and derives every token and
     * the openid from it. For example, code "abc" gives openid "wx_abc". A missing code becomes
     * the text "null" through String.valueOf.
     */
    private Reply weChatToken(Request request) {
        String code = String.valueOf(request.query.get("code"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("access_token", "wxat_" + code);
        map.put("expires_in", 7200);
        map.put("refresh_token", "wxrt_" + code);
        map.put("openid", "wx_" + code);
        map.put("scope", "snsapi_userinfo");
        map.put("unionid", "wxu_" + code);
        return Reply.json(map);
    }

    /**
     * Unlike WeChat's sns/userinfo, which checks the access_token and returns that user's own
     * profile, this ignores the token and gives the same nickname, sex and avatar for any openid.
     * It builds the unionid by swapping a leading "wx_" for "wxu_", so "wx_abc" gets "wxu_abc",
     * matching what weChatToken handed out for code "abc".
     */
    private Reply weChatUserInfo(Request request) {
        String openid = String.valueOf(request.query.get("openid"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("openid", openid);
        map.put("nickname", "微信用户");
        map.put("sex", 1);
        map.put("headimgurl", server.baseUrl + "files/wx_avatar.png");
        map.put("unionid", openid.replaceFirst("^wx_", "wxu_"));
        return Reply.json(map);
    }
}
