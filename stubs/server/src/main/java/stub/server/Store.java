package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in backend's data, kept in memory, with a small seed: regions, work types, two
 * workers, orders in Shenzhen and Guangzhou, sign-ins, wallets and records.
 */
public class Store {

    /** Order states: the order list "type" of each (1 to 4; 0 lists all of a worker's orders). */
    public static final int WAIT_TAKE = 0, WAIT_CONSTRUCTION = 1, UNDER_CONSTRUCTION = 2, WAIT_ACCEPTED = 3, FINISHED = 4;
    public static final String[] STATUS_TEXT = {"待接单", "待施工", "施工中", "待验收", "已完成"};

    public static class Region {
        public final String name_id;
        public final String name;
        public final List<Region> sub_list = new ArrayList<>();

        Region(String id, String name) {
            this.name_id = id;
            this.name = name;
        }

        Region add(Region child) {
            sub_list.add(child);
            return this;
        }
    }

    public static class WorkType {
        public String id, name, description, icon_url, img_url;
    }

    public static class Account {
        public String account_id;
        public int bank_type;
        public String bank_name, open_account_bank, bank_account, bank_user_name;
    }

    public static class Record {
        public String id, record_no, relation_no, create_time, description, record_status, transaction_type;
        public double amount, withdraw_amount, withdraw_fee;
        public int amount_type, amount_status;
        public transient String accountId;
    }

    public static class User {
        public String user_id, phone, passwordHash, nick_name, avatar, real_name, id_no;
        public String identify_status = "0";
        public int work_type_status;
        public String work_type_id, work_type_name;
        public String level = "1", invite_code, worker_desc, construction_type = "水电施工";
        public String access_token;
        public String openid;
        public int bind_zfb;
        public String provinceId, cityId;
        public List<String> countryIds = new ArrayList<>();
        public String addressProvinceId = "0", addressCityId, addressCountryId, addressDetail;
        public double withdrawable, toArrive, deposit, income;
        public double withdrawFee = 0;
        public final List<Account> accounts = new ArrayList<>();
        public final List<Record> records = new ArrayList<>();
    }

    public static class Goods {
        public String goods_img, goods_name, shop_price, total_price;
        public int goods_number;
    }

    public static class Order {
        public String id, order_sn, room_type, work_type_id, work_type, area, village_img, worker_address,
                worker_time, provinceId, cityId, countryId, work_tips;
        public double order_amount;
        public int state = WAIT_TAKE;
        public boolean stageAccepted;
        public String workerId;
        public String userName, userPhone, butlerName, butlerPhone, designerName, designerPhone;
        public final List<Goods> goods = new ArrayList<>();
    }

    public static class SignIn {
        public String id, order_id, user_id, content, clock_in_date, submit_time;
        public final List<String> imgs = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id, record_id, user_id, add_time, content;
    }

    public static class Tip {
        public final String content;
        public final long time;

        Tip(String content, long time) {
            this.content = content;
            this.time = time;
        }
    }

    public static class SmsCode {
        public final String code;
        public final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public static class FaceOrder {
        public String order_no, user_id, name, id_no, face_id, nonce;
    }

    public final List<Region> regions = new ArrayList<>();
    public final Map<String, String> regionNames = new LinkedHashMap<>();
    public final Map<String, String> regionParents = new LinkedHashMap<>();
    public final List<String> limitProvinceIds = new ArrayList<>();
    public final List<String> limitCityIds = new ArrayList<>();
    public final List<WorkType> workTypes = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, SignIn> signIns = new LinkedHashMap<>();
    public final List<Tip> tips = new ArrayList<>();
    /** phone + "|" + type -> code */
    public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    public final Map<String, FaceOrder> faceOrders = new LinkedHashMap<>();
    /** Uploaded files by name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    public String latestVersion = "1.1";
    /** Whether the latest version must be installed (must_update). */
    public boolean mustUpdate;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();

    public String nextId() {
        return Integer.toString(ids.incrementAndGet());
    }

    public String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String hash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(("stub-salt:" + password).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone != null && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.access_token)) {
                return user;
            }
        }
        return null;
    }

    public User userByOpenid(String openid) {
        for (User user : users.values()) {
            if (openid != null && openid.equals(user.openid)) {
                return user;
            }
        }
        return null;
    }

    public WorkType workType(String id) {
        for (WorkType type : workTypes) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }

    public User newUser(String phone) {
        User user = new User();
        user.user_id = nextId();
        user.phone = phone;
        user.nick_name = "师傅" + phone.substring(Math.max(0, phone.length() - 4));
        user.invite_code = "INV" + user.user_id;
        users.put(user.user_id, user);
        return user;
    }

    public Store(String baseUrl) {
        seedRegions();
        seedWorkTypes(baseUrl);
        seedUsers(baseUrl);
        seedOrders(baseUrl);
    }

    private Region region(String id, String name, String parent) {
        regionNames.put(id, name);
        if (parent != null) {
            regionParents.put(id, parent);
        }
        return new Region(id, name);
    }

    private void seedRegions() {
        Region guangdong = region("19", "广东省", null);
        guangdong.add(region("2100", "深圳市", "19")
                .add(region("2101", "南山区", "2100"))
                .add(region("2102", "福田区", "2100"))
                .add(region("2103", "宝安区", "2100")));
        guangdong.add(region("2000", "广州市", "19")
                .add(region("2001", "天河区", "2000"))
                .add(region("2002", "越秀区", "2000")));
        Region beijing = region("1", "北京市", null);
        beijing.add(region("100", "北京市", "1")
                .add(region("101", "朝阳区", "100"))
                .add(region("102", "海淀区", "100")));
        regions.add(guangdong);
        regions.add(beijing);
        limitProvinceIds.add("19");
        limitCityIds.add("2100");
        limitCityIds.add("2000");
    }

    private void seedWorkTypes(String baseUrl) {
        String[][] seed = {
                {"1", "水电工", "水电改造、布线与安装"},
                {"2", "木工", "吊顶、柜体与木作"},
                {"3", "泥瓦工", "砌墙、贴砖与防水"},
                {"4", "油漆工", "刷漆、批灰与墙面处理"},
        };
        for (String[] row : seed) {
            WorkType type = new WorkType();
            type.id = row[0];
            type.name = row[1];
            type.description = row[2];
            type.icon_url = baseUrl + "files/work_type_" + row[0] + ".png";
            type.img_url = baseUrl + "files/work_type_" + row[0] + "_big.png";
            workTypes.add(type);
        }
    }

    private void seedUsers(String baseUrl) {
        // A certified worker with a wallet: phone 13800000000, password 123456.
        User zhang = newUser("13800000000");
        zhang.passwordHash = hash("123456");
        zhang.nick_name = "张师傅";
        zhang.real_name = "张三";
        zhang.identify_status = "1";
        zhang.work_type_status = 2;
        zhang.work_type_id = "1";
        zhang.work_type_name = "水电工";
        zhang.level = "3";
        zhang.worker_desc = "十年水电施工经验";
        zhang.avatar = baseUrl + "files/avatar_zhang.png";
        zhang.provinceId = "19";
        zhang.cityId = "2100";
        zhang.countryIds.add("2101");
        zhang.countryIds.add("2102");
        zhang.addressProvinceId = "19";
        zhang.addressCityId = "2100";
        zhang.addressCountryId = "2101";
        zhang.addressDetail = "科技园南路 1 号";
        zhang.withdrawable = 1280.50;
        zhang.toArrive = 300;
        zhang.deposit = 500;
        zhang.income = 8600;
        zhang.withdrawFee = 0.006;
        Account card = new Account();
        card.account_id = nextId();
        card.bank_type = 2;
        card.bank_name = "招商银行";
        card.open_account_bank = "深圳科技园支行";
        card.bank_account = "6225880212345678";
        card.bank_user_name = "张三";
        zhang.accounts.add(card);
        Record salary = record(zhang, 1, 1, 2600, "工资结算", "已到账", "订单结算");
        salary.relation_no = "SN202612010001";
        record(zhang, 2, 1, 500, "押金", "已缴纳", "微信支付");
        // A second worker, not yet certified: phone 13900000000, password 123456.
        User li = newUser("13900000000");
        li.passwordHash = hash("123456");
        li.nick_name = "李师傅";
        li.income = 5300;
        li.work_type_name = "木工";
    }

    public Record record(User user, int amountType, int amountStatus, double amount, String description,
                         String status, String way) {
        Record record = new Record();
        record.id = nextId();
        record.record_no = "R" + record.id;
        record.amount_type = amountType;
        record.amount_status = amountStatus;
        record.amount = amount;
        record.description = description;
        record.record_status = status;
        record.transaction_type = way;
        record.create_time = now();
        user.records.add(0, record);
        return record;
    }

    private void seedOrders(String baseUrl) {
        Object[][] seed = {
                // work type, city, country, amount, room, area, address, date
                {"1", "2100", "2101", 3200.0, "三室两厅", "120", "南山区 海岸城 3 栋 1502", "2026-12-20"},
                {"2", "2100", "2101", 5800.0, "两室一厅", "89", "南山区 蛇口花园 7 栋 803", "2026-12-21"},
                {"1", "2100", "2102", 2600.0, "一室一厅", "56", "福田区 香蜜湖 2 栋 1201", "2026-12-22"},
                {"3", "2100", "2103", 4100.0, "三室一厅", "102", "宝安区 西乡 5 栋 606", "2026-12-20"},
                {"4", "2100", "2102", 1900.0, "两室两厅", "95", "福田区 景田 9 栋 402", "2026-12-23"},
                {"1", "2000", "2001", 3000.0, "三室两厅", "130", "天河区 珠江新城 1 栋 2001", "2026-12-24"},
                {"2", "2000", "2002", 4500.0, "两室一厅", "78", "越秀区 东山口 4 栋 301", "2026-12-25"},
        };
        int index = 1;
        for (Object[] row : seed) {
            Order order = new Order();
            order.id = nextId();
            order.order_sn = String.format("SN20261215%04d", index);
            order.work_type_id = (String) row[0];
            order.work_type = workType(order.work_type_id).name;
            order.cityId = (String) row[1];
            order.provinceId = regionParents.get(order.cityId);
            order.countryId = (String) row[2];
            order.order_amount = (Double) row[3];
            order.room_type = (String) row[4];
            order.area = (String) row[5];
            order.worker_address = (String) row[6];
            order.worker_time = (String) row[7];
            order.village_img = baseUrl + "files/village_" + index + ".png";
            order.work_tips = "请按约定时间上门，施工前拍照签到";
            order.userName = "业主" + index;
            order.userPhone = "1370000000" + index;
            order.butlerName = "王管家";
            order.butlerPhone = "13600000001";
            order.designerName = "赵设计";
            order.designerPhone = "13600000002";
            Goods goods = new Goods();
            goods.goods_name = order.work_type + "辅材包";
            goods.goods_img = baseUrl + "files/goods_" + order.work_type_id + ".png";
            goods.goods_number = 1;
            goods.shop_price = "300.00";
            goods.total_price = "300.00";
            order.goods.add(goods);
            orders.put(order.id, order);
            index++;
        }
        // Zhang already works on one order and has finished another.
        User zhang = userByPhone("13800000000");
        Order live = orders.values().iterator().next();
        live.workerId = zhang.user_id;
        live.state = UNDER_CONSTRUCTION;
        Order done = new ArrayList<>(orders.values()).get(2);
        done.workerId = zhang.user_id;
        done.state = FINISHED;
        SignIn signIn = new SignIn();
        signIn.id = nextId();
        signIn.order_id = live.id;
        signIn.user_id = zhang.user_id;
        signIn.content = "今日完成厨房水电布线";
        signIn.clock_in_date = "2026-12-14";
        signIn.submit_time = "2026-12-14 18:00:00";
        signIn.imgs.add(baseUrl + "files/sign_in_1.png");
        signIns.put(signIn.id, signIn);
        tips.add(new Tip("张师傅 接了 南山区 水电工 订单", System.currentTimeMillis() - 3 * 60_000L));
        tips.add(new Tip("李师傅 完成了 福田区 木工 订单", System.currentTimeMillis() - 2 * 3600_000L));
    }
}
