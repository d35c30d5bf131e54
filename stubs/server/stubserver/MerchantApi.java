package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import stubserver.MerchantData.Barber;
import stubserver.MerchantData.Goods;
import stubserver.MerchantData.Income;
import stubserver.MerchantData.Message;
import stubserver.MerchantData.Review;
import stubserver.MerchantData.Service;
import stubserver.MerchantData.Voucher;
import stubserver.MerchantData.Withdrawal;

/**
 * Stand-in for the merchant backend's /s1/... endpoints (the app's API).
 * Each call reads the form and the in-memory MerchantData and returns the envelope's "data":
 * written as the app's models read it. Business errors go in the inner status/msg/message.
 */
class MerchantApi {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final MerchantData d;
    final Map<String, byte[]> images = new HashMap<>();  ////上传的图片：相对路径 → 字节
    private final Map<String, String> smsCodes = new HashMap<>();  ////手机号 → 验证码
    private String payPwdCode = "";  ////找回支付密码的验证码
    String lastSms = "";
    private int uploads;
    private int orders;
    private final Random random = new Random();

    MerchantApi(MerchantData d) {
        this.d = d;
    }

    /** The reply's data for one /s1 path, or null for an unknown path. */
    Object call(String path, Map<String, String> f) {
        switch (path) {
            // 账号
            case "/s1/user/login": return login(f);
            case "/s1/user/send-sms": return sendSms(v(f, "mobile"));
            case "/s1/user/forgot-pwd": return forgotPwd(f);
            case "/s1/user/info": return userInfo();
            case "/s1/my/update-pwd": return updatePwd(f);
            // 首页、我的
            case "/s1/banner/show": return d.banners;
            case "/s1/hairdresser/type-all": return d.categories;
            case "/s1/my/index": return wrap(map("shop_image", d.shop.shop_image, "shop_name", d.shop.shop_name, "read", unread() ? 2 : 1));
            case "/s1/my/erweima": return map("img", d.shop.qr_image, "shop_name", d.shop.shop_name);
            case "/s1/my/get-advice-type": return wrap(d.advice_types);
            case "/s1/my/advice": return advice(f);
            case "/s1/my/store": return store();
            case "/s1/my/update": return updateShop(f);
            case "/s1/my/message": return wrap(d.messages);
            case "/s1/my/message-read": return messageRead(v(f, "message_id"));
            // 服务项目
            case "/s1/hairdresser/hairdresser-list": return serviceList(v(f, "status"));
            case "/s1/hairdresser/hairdresser-info": return findService(v(f, "hairdresser_id"));
            case "/s1/hairdresser/sale": return sale(v(f, "hairdresser_id"), v(f, "status"));
            case "/s1/hairdresser/delete": return deleteService(v(f, "hairdresser_id"));
            case "/s1/hairdresser/add-hairdresser": return saveService(f, false);
            case "/s1/hairdresser/edit-hairdresser": return saveService(f, true);
            // 美发师
            case "/s1/barber/list": return barberList(f);
            case "/s1/barber/get-info": return wrap(findBarber(v(f, "barber_id")));
            case "/s1/barber/del": return barberDel(v(f, "barber_id"));
            case "/s1/barber/add": return barberSave(f, true);
            case "/s1/barber/update": return barberSave(f, false);
            // 财务、钱包
            case "/s1/finance/list": return finance(f, d.incomes, todayKey(), todayKey());
            case "/s1/finance/history": return finance(f, incomes(v(f, "begin_time"), v(f, "end_time")), v(f, "begin_time"), v(f, "end_time"));
            case "/s1/wallet/is-shop-account": return map("status", open() ? "1" : "0");
            case "/s1/wallet/pay-pwd": return payPwd(v(f, "pay_pwd"), v(f, "type"));
            case "/s1/wallet/enterprise": return enterprise(f);
            case "/s1/wallet/withdraw-account": return map("shop_money", money(d.wallet.shop_money), "total_shop_money", money(d.wallet.total_shop_money));
            case "/s1/wallet/comparison-pwd": return comparePwd(v(f, "password"));
            case "/s1/wallet/withdraw-cash": return withdraw(f);
            case "/s1/wallet/withdraw-list": return d.wallet.withdrawals;
            case "/s1/wallet/edit-pwd": return editPayPwd(v(f, "oldpassword"), v(f, "newpassword"));
            case "/s1/wallet/get-shop": return map("merchant_telphone", mask(d.account.tel));
            case "/s1/wallet/forget-code": return forgetCode();
            case "/s1/wallet/forget-password": return forgetPayPwd(v(f, "code"), v(f, "newpassword"));
            // 消费券
            case "/s1/check/verify": return verify(v(f, "shop_id"), v(f, "code"));
            case "/s1/check/group-check": return groupCheck(v(f, "shop_id"), v(f, "code"));
            // 评价
            case "/s1/evaluation/list": return reviews(f);
            case "/s1/evaluation/reply": return reply(v(f, "evaluate_id"), v(f, "content"));
            case "/s1/evaluation/del-reply": return reply(v(f, "evaluate_id"), "");
            // 合同
            case "/s1/contract/check": return map("status", d.contract.status);
            case "/s1/contract/create-order": return createOrder();
            case "/s1/contract/pay": return pay(v(f, "contract_code"), v(f, "pay_code"));
            case "/s1/contract/upload-sign": return uploadSign(v(f, "pic_url_base64"));
            case "/s1/contract/get-sign": return wrap(map("contract_detail", d.contract.contract_detail));
            default: return null;
        }
    }

    // ---------------- 账号 ----------------

    private Object login(Map<String, String> f) {
        if (d.account.account.equals(v(f, "account")) && d.account.password.equals(v(f, "password"))) {
            return map("status", 1, "msg", d.account.shop_id);
        }
        return map("status", 0, "msg", "账号或密码错误");
    }

    private Object sendSms(String mobile) {
        if (!mobile.equals(d.account.tel)) {
            return status("0", "该手机号未绑定账号");
        }
        smsCodes.put(mobile, newCode(mobile));
        return status("1", "发送成功");
    }

    private Object forgotPwd(Map<String, String> f) {
        if (!d.account.account.equals(v(f, "name")) || !d.account.tel.equals(v(f, "tel"))) {
            return status("0", "用户名与手机号不匹配");
        }
        if (!v(f, "code").equals(smsCodes.get(v(f, "tel")))) {
            return status("0", "验证码错误");
        }
        d.account.password = v(f, "pwd1");
        smsCodes.remove(v(f, "tel"));
        return status("1", "密码已重置，请重新登录");
    }

    private Object userInfo() {
        double[] today = totals(todayKey(), todayKey());
        List<Object> list = new ArrayList<>();
        list.add(map("Merchants_name", d.shop.shop_name, "Today_income", money(today[0]), "Today_order", String.valueOf((int) today[1])));
        return list;
    }

    private Object updatePwd(Map<String, String> f) {
        if (!d.account.password.equals(v(f, "old"))) {
            return status("0", "原密码错误");
        }
        d.account.password = v(f, "new1");
        return status("1", "密码修改成功");
    }

    // ---------------- 店铺、消息、反馈 ----------------

    private boolean unread() {
        for (Message m : d.messages) {
            if (m.read == 2) {
                return true;
            }
        }
        return false;
    }

    private Object messageRead(String id) {
        for (Message m : d.messages) {
            if (m.message_id.equals(id)) {
                m.read = 1;
            }
        }
        return status("1", "已读");
    }

    private Object advice(Map<String, String> f) {
        MerchantData.Advice a = new MerchantData.Advice();
        a.type_id = v(f, "type_id");
        a.advice_detail = v(f, "advice_detail");
        a.tel = v(f, "tel");
        d.advices.add(a);
        return status("1", "提交成功，感谢您的反馈");
    }

    private Object store() {
        MerchantData.Shop s = d.shop;
        Map<String, Object> info = map("shop_name", s.shop_name, "shop_detail", s.shop_detail, "shop_image", s.shop_image,
                "shop_banner", s.shop_banner, "opening_hour", s.opening_hour, "shop_telphone", s.shop_telphone,
                "address", s.address, "shop_services", s.shop_services);
        return wrap(map("shop_info", info, "province", s.province, "city", s.city, "area", s.area, "service", d.amenities));
    }

    private Object updateShop(Map<String, String> f) {
        MerchantData.Shop s = d.shop;
        s.shop_name = v(f, "shop_name");
        s.shop_detail = v(f, "shop_detail");
        s.shop_telphone = v(f, "shop_telphone");
        s.address = v(f, "address");
        if (!v(f, "shop_image_64").isEmpty()) {
            s.shop_image = saveImage(v(f, "shop_image_64"), "shop");
        }
        List<String> banners = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String p = saveImage(v(f, "shop_banner_" + i), "shop");
            if (!p.isEmpty()) {
                banners.add(p);
            }
        }
        s.shop_banner = banners;
        ////s_county 形如 "50,01,03"，即区县码 500103；码不认识时保留原地址
        List<String> region = d.regions.get(v(f, "s_county").replace(",", ""));
        if (region != null) {
            s.province = region.get(0);
            s.city = region.get(1);
            s.area = region.get(2);
        }
        s.opening_hour = v(f, "time1") + "-" + v(f, "time2");
        s.shop_services = new ArrayList<>(List.of(v(f, "service").split(",")));
        return status("1", "保存成功");
    }

    // ---------------- 服务项目 ----------------

    private Service findService(String id) {
        for (Service s : d.services) {
            if (s.hairdresser_id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    ////status=1 全部，status=2 审核中和被拒的
    private Object serviceList(String status) {
        List<Service> list = new ArrayList<>();
        for (Service s : d.services) {
            if (!status.equals("2") || s.aprove_status.equals("1") || s.aprove_status.equals("3")) {
                list.add(s);
            }
        }
        return list;
    }

    private Object sale(String id, String status) {
        Service s = findService(id);
        if (status.equals("1") && !s.aprove_status.equals("2")) {
            return status("0", "审核通过后才能上架");
        }
        s.hairdresser_status = status;
        return status("1", status.equals("1") ? "上架成功" : "下架成功");
    }

    private Object deleteService(String id) {
        d.services.remove(findService(id));
        return status("1", "删除成功");
    }

    ////data 是客户端的 ServiceModel JSON；图片以 pic_url_1..3 为准
    private Object saveService(Map<String, String> f, boolean edit) {
        Service in = MerchantServer.GSON.fromJson(v(f, "data"), Service.class);
        String type = null;
        for (MerchantData.Category c : d.categories) {
            if (c.category_id.equals(in.category_id)) {
                type = c.hairdresser_name;
            }
        }
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String p = saveImage(v(f, "pic_url_" + i), "service");
            if (!p.isEmpty()) {
                pics.add(p);
            }
        }
        Service s;
        if (edit) {
            s = findService(in.hairdresser_id);
        } else {
            s = new Service();
            int max = 100;
            for (Service o : d.services) {
                max = Math.max(max, Integer.parseInt(o.hairdresser_id));
            }
            s.hairdresser_id = String.valueOf(max + 1);
            d.services.add(s);
        }
        s.hairdresser_name = in.hairdresser_name;
        s.favorable_Price = in.favorable_Price;
        s.quantity = in.quantity;
        s.buy_know = in.buy_know;
        s.category_id = in.category_id;
        s.type_name = type;
        s.pic_url = String.join(",", pics);
        ////新增和修改都要重新审核，审核期间下架
        s.aprove_status = "1";
        s.aprove_reason = "";
        s.hairdresser_status = "0";
        return status("1", edit ? "修改成功，等待审核" : "提交成功，等待审核");
    }

    /** Test hook behind MerchantServer.reviewService: approve, or reject with a reason. */
    void review(String id, boolean pass, String reason) {
        Service s = findService(id);
        s.aprove_status = pass ? "2" : "3";
        s.aprove_reason = pass ? "" : reason;
    }

    // ---------------- 美发师 ----------------

    private Barber findBarber(String id) {
        for (Barber b : d.barbers) {
            if (String.valueOf(b.barber_id).equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Object barberList(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (Barber b : page(d.barbers, f)) {
            list.add(map("barber_id", String.valueOf(b.barber_id), "pic_url", b.pic_url, "barber_name", b.barber_name,
                    "position", b.position, "work_years", b.work_years, "barber_detail", b.barber_detail));
        }
        return list;
    }

    private Object barberDel(String id) {
        d.barbers.remove(findBarber(id));
        return status("1", "删除成功");
    }

    ////add 总是新建；update 的 barber_id 为 0 或不存在时也新建；服务名里有逗号时名和价对不上
    private Object barberSave(Map<String, String> f, boolean add) {
        String[] names = v(f, "server_name").split(",");
        String[] prices = v(f, "price").split(",");
        if (names.length != prices.length) {
            return status("0", "服务项目请填写完整");
        }
        int maxGoods = 0;
        int maxId = 0;
        for (Barber o : d.barbers) {
            maxId = Math.max(maxId, o.barber_id);
            for (Goods g : o.server_goods) {
                maxGoods = Math.max(maxGoods, Integer.parseInt(g.goods_id));
            }
        }
        Barber b = add ? null : findBarber(v(f, "barber_id"));
        if (b == null) {
            b = new Barber();
            b.barber_id = maxId + 1;
            d.barbers.add(b);
        }
        if (!v(f, "pic_url_base64").isEmpty()) {
            b.pic_url = saveImage(v(f, "pic_url_base64"), "barber");
        }
        b.barber_name = v(f, "barber_name");
        b.position = v(f, "position");
        b.keywords = v(f, "keywords");
        b.work_years = v(f, "work_years");
        b.barber_detail = v(f, "barber_detail");
        b.server_goods = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Goods g = new Goods();
            g.goods_id = String.valueOf(++maxGoods);
            g.server_name = names[i];
            g.favorable_Price = prices[i];
            b.server_goods.add(g);
        }
        return status("1", "保存成功");
    }

    // ---------------- 收入 ----------------

    private static String todayKey() {
        return LocalDate.now().toString().replace("-", "");
    }

    ////create_time "2024-05-18 15:20" → "20240518"
    private static String dayKey(Income i) {
        return i.create_time.substring(0, 10).replace("-", "");
    }

    ////[收入合计, 单数]，日期闭区间 yyyyMMdd
    private double[] totals(String begin, String end) {
        double[] t = new double[2];
        for (Income i : incomes(begin, end)) {
            t[0] += Double.parseDouble(i.Total_Commission);
            t[1]++;
        }
        return t;
    }

    private List<Income> incomes(String begin, String end) {
        List<Income> list = new ArrayList<>();
        for (Income i : d.incomes) {
            if (dayKey(i).compareTo(begin) >= 0 && dayKey(i).compareTo(end) <= 0) {
                list.add(i);
            }
        }
        return list;
    }

    ////one 为 begin..end 的合计，two 为 rows 的这一页
    private Object finance(Map<String, String> f, List<Income> rows, String begin, String end) {
        double[] t = totals(begin, end);
        return map("one", map("Today_income", money(t[0]), "Today_order", String.valueOf((int) t[1])), "two", page(rows, f));
    }

    // ---------------- 钱包 ----------------

    private boolean open() {
        return !d.wallet.pay_pwd.isEmpty();
    }

    ////type 1 个人，2 企业（先交了企业资料）
    private Object payPwd(String pwd, String type) {
        d.wallet.pay_pwd = pwd;
        d.wallet.type = type;
        return status("1", "钱包开通成功");
    }

    ////data 是客户端的 OpenCompanyModel JSON
    private Object enterprise(Map<String, String> f) {
        MerchantData.Enterprise e = MerchantServer.GSON.fromJson(v(f, "data"), MerchantData.Enterprise.class);
        e.license_positive = saveImage(v(f, "business_license_path_positive"), "license");
        e.license_opposite = saveImage(v(f, "business_license_path_opposite"), "license");
        d.wallet.enterprise = e;
        return status("1", "资料提交成功");
    }

    private Object comparePwd(String pwd) {
        return d.wallet.pay_pwd.equals(pwd) ? status("1", "密码正确") : status("0", "支付密码错误");
    }

    ////客户端已查过账户、姓名和金额不小于20
    private Object withdraw(Map<String, String> f) {
        double amount = Double.parseDouble(v(f, "amount"));
        if (amount > d.wallet.shop_money + 1e-9) {
            return status("0", "余额不足");
        }
        d.wallet.shop_money -= amount;
        Withdrawal w = new Withdrawal();
        w.withdraw_no = v(f, "withdraw_no");
        w.account_name = v(f, "account_name");
        w.amount = money(amount);
        w.create_time = String.valueOf(System.currentTimeMillis() / 1000);
        w.withdraw_status = "1";
        d.wallet.withdrawals.add(0, w);
        return status("1", "提现申请已提交");
    }

    /** Test hook behind MerchantServer.setWithdrawStatus; a failure gives the amount back. */
    void settle(int index, String status, String reason) {
        Withdrawal w = d.wallet.withdrawals.get(index);
        if (status.equals("3") && !w.withdraw_status.equals("3")) {
            d.wallet.shop_money += Double.parseDouble(w.amount);
        }
        w.withdraw_status = status;
        w.failure_reason = status.equals("3") ? reason : "";
    }

    private Object editPayPwd(String old, String pwd) {
        if (!d.wallet.pay_pwd.equals(old)) {
            return status("0", "原支付密码错误");
        }
        d.wallet.pay_pwd = pwd;
        return status("1", "支付密码修改成功");
    }

    private Object forgetCode() {
        payPwdCode = newCode(d.account.tel);
        return status("1", "验证码已发送至" + mask(d.account.tel));
    }

    private Object forgetPayPwd(String code, String pwd) {
        if (!code.equals(payPwdCode)) {
            return status("0", "验证码错误");
        }
        d.wallet.pay_pwd = pwd;
        payPwdCode = "";
        return status("1", "支付密码已重置");
    }

    // ---------------- 消费券 ----------------

    private Voucher findVoucher(String shopId, String code) {
        for (Voucher c : d.vouchers) {
            if (c.code.equals(code) && c.shop_id.equals(shopId)) {
                return c;
            }
        }
        return null;
    }

    ////4 可用，2 已使用，1 已失效，3 不存在或不是本店的
    private Object verify(String shopId, String code) {
        Voucher c = findVoucher(shopId, code);
        if (c == null) {
            return map("status", 3);
        }
        if (c.state.equals("used")) {
            return map("status", 2);
        }
        if (!c.state.equals("valid")) {
            return map("status", 1);
        }
        return map("status", 4, "content", map("merchants_name", d.shop.shop_name, "hairdresser_name", c.hairdresser_name,
                "type", c.type, "favorable_Price", c.favorable_Price));
    }

    ////核销：1 成功，并记一笔收入、加余额；否则 2（已使用）或 3
    private Object groupCheck(String shopId, String code) {
        Voucher c = findVoucher(shopId, code);
        if (c == null || !c.state.equals("valid")) {
            return map("status", c != null && c.state.equals("used") ? 2 : 3);
        }
        c.state = "used";
        double amount = Double.parseDouble(c.favorable_Price);
        Income i = new Income();
        i.order_sn = c.order_sn;
        i.server_name = c.hairdresser_name;
        i.server_type = c.type;
        i.create_time = LocalDateTime.now().format(MINUTE);
        i.Total_Commission = money(amount);
        d.incomes.add(0, i);
        d.wallet.shop_money += amount;
        d.wallet.total_shop_money += amount;
        return map("status", 1);
    }

    // ---------------- 评价 ----------------

    ////type 1 全部，2 好评（3分及以上），3 差评
    private Object reviews(Map<String, String> f) {
        String type = v(f, "type");
        List<Review> list = new ArrayList<>();
        for (Review r : d.reviews) {
            boolean good = Float.parseFloat(r.service_score) >= 3;
            if (type.equals("1") || good == type.equals("2")) {
                list.add(r);
            }
        }
        return page(list, f);
    }

    ////content 为空时删除回复
    private Object reply(String id, String content) {
        for (Review r : d.reviews) {
            if (r.evaluate_id.equals(id)) {
                r.shop_reply = content;
            }
        }
        return status("1", content.isEmpty() ? "删除成功" : "回复成功");
    }

    // ---------------- 合同 ----------------

    ////只有未支付时才下单（单号为空时客户端不让付）；每次下单换一个新单号
    private Object createOrder() {
        String code = "";
        if (d.contract.status.equals("0")) {
            code = "HT" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++orders);
        }
        return wrap(map("contract_code", code, "service_charge", d.contract.service_charge));
    }

    ////给支付SDK的订单（支付宝：msg 里的订单串；微信：pay_info 里 PayUitl 读的字段）；是否付款由支付结果决定，这里不改合同状态
    private Object pay(String code, String payCode) {
        String nonce = Long.toHexString(random.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (payCode.equals("2")) {
            return status("1", "out_trade_no=" + code + "&total_amount=" + d.contract.service_charge
                    + "&subject=商户入驻服务费&nonce_str=" + nonce + "&timestamp=" + time);
        }
        return map("pay_info", MerchantServer.GSON.toJson(map("prepayid", "wx" + code, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", time)));
    }

    private Object uploadSign(String image) {
        if (d.contract.status.equals("2")) {
            return status("0", "合同已签署");
        }
        d.contract.contract_detail = saveImage(image, "contract");
        d.contract.status = "2";
        return status("1", "签署成功");
    }

    // ---------------- 工具 ----------------

    ////表单值；没有时为 ""
    private static String v(Map<String, String> f, String k) {
        return f.getOrDefault(k, "");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    ////StatusModel：msg 和 message 同一句
    private static Map<String, Object> status(String status, String text) {
        return map("status", status, "msg", text, "message", text);
    }

    private static Map<String, Object> wrap(Object msg) {
        return map("msg", msg);
    }

    private static String money(double m) {
        return String.format(Locale.ROOT, "%.2f", m);
    }

    private static String mask(String tel) {
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    ////page 从1开始；超出末尾为 []
    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int size = Integer.parseInt(v(f, "pageSize"));
        int from = (Integer.parseInt(v(f, "page")) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    ////短信验证码：手机收不到，写到日志里
    private String newCode(String tel) {
        lastSms = String.format("%06d", random.nextInt(1000000));
        System.out.println("[stub-server] SMS to " + tel + ": 验证码 " + lastSms);
        return lastSms;
    }

    /**
     * An image field: a PNG data URI is decoded and stored, and its new relative path returned;
     * any other value (an existing path, or "") is returned as it is.
     */
    private String saveImage(String value, String dir) {
        if (!value.startsWith("data:")) {
            return value;
        }
        String path = "upload/" + dir + "/" + (++uploads) + ".png";
        images.put(path, Base64.getMimeDecoder().decode(value.substring(value.indexOf(',') + 1)));
        return path;
    }
}
