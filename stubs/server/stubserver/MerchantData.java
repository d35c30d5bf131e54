package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the merchant backend's database: the state the stand-in server keeps in memory,
 * loaded with Gson from stubs/server/data.json. Field names are the JSON keys the app reads, so
 * most beans are sent back as they are.
 */
class MerchantData {

    StatusServer status_server;
    Account account;
    Shop shop;
    transient Map<String, List<String>> regions;  ////区县码 → [省, 市, 区]，读自城市选择器的区域文件
    List<Amenity> amenities = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Service> services = new ArrayList<>();
    List<Barber> barbers = new ArrayList<>();
    List<Voucher> vouchers = new ArrayList<>();
    List<Income> incomes = new ArrayList<>();  ////新的在前
    Wallet wallet;
    List<Review> reviews = new ArrayList<>();  ////新的在前
    List<Message> messages = new ArrayList<>();
    List<AdviceType> advice_types = new ArrayList<>();
    Contract contract;
    List<Advice> advices = new ArrayList<>();  ////收到的意见反馈

    ////状态服务器（LaunchActivity）的开关
    static class StatusServer {
        String show_url = "0";
        String url = "";
    }

    ////城市选择器桩的区域文件里的一级：省（cityList）、市（districtList）或区县（id 为区县码）
    static class Region {
        String id;
        String name;
        List<Region> cityList = new ArrayList<>();
        List<Region> districtList = new ArrayList<>();
    }

    static class Account {
        String account;
        String password;
        String tel;
        String shop_id;
    }

    static class Shop {
        String shop_name;
        String shop_detail;
        String shop_image;
        List<String> shop_banner = new ArrayList<>();
        String opening_hour;
        String shop_telphone;
        String address;
        List<String> shop_services = new ArrayList<>();
        String province;
        String city;
        String area;
        String qr_image;
    }

    ////店铺设施目录
    static class Amenity {
        String service_id;
        String service_name;
        String service_url;
    }

    static class Banner {
        String Carousel_title;
        String Carousel_path;
        String Carousel_urll;
    }

    static class Category {
        String category_id;
        String hairdresser_name;
    }

    ////服务项目（接口里叫 hairdresser）
    static class Service {
        String hairdresser_id = "";
        String hairdresser_name = "";
        String hairdresser_status = "0";  ////1上架 0下架
        String aprove_status = "1";  ////1审核中 2通过 3拒绝
        String aprove_reason = "";
        String pic_url = "";
        String favorable_Price = "";
        String type_name = "";
        String category_id = "";
        String quantity = "";
        String buy_know = "";
    }

    ////美发师
    static class Barber {
        int barber_id;
        String barber_name = "";
        String position = "";
        String barber_detail = "";
        String pic_url = "";
        String work_years = "";
        String keywords = "";
        List<Goods> server_goods = new ArrayList<>();
    }

    static class Goods {
        String goods_id;
        String server_name;
        String favorable_Price;
    }

    ////消费券：state 为 valid / used / expired
    static class Voucher {
        String code;
        String shop_id;
        String state;
        String order_sn;
        String hairdresser_name;
        String type;
        String favorable_Price;
    }

    static class Income {
        String order_sn;
        String server_name;
        String server_type;
        String create_time;  ////yyyy-MM-dd HH:mm
        String Total_Commission;
    }

    static class Wallet {
        String pay_pwd = "";  ////空 = 钱包未开通
        String type = "";  ////1个人 2企业
        double shop_money;
        double total_shop_money;
        Enterprise enterprise;
        List<Withdrawal> withdrawals = new ArrayList<>();  ////新的在前
    }

    static class Enterprise {
        String merchant_name;
        String enterprise_name;
        String merchant_telphone;
        String license_positive;
        String license_opposite;
    }

    static class Withdrawal {
        String withdraw_no;
        String account_name;
        String amount;
        String create_time;  ////秒
        String withdraw_status;  ////1提现中 2成功 3失败 4重试
        String failure_reason = "";
    }

    static class Review {
        String evaluate_id;
        String nickname;
        String image_path;
        String service_score;
        String create_time;
        String evaluate_detail;
        String shop_reply = "";
        List<String> image_url = new ArrayList<>();
    }

    static class Message {
        String message_id;
        int read;  ////2未读 1已读
        String message_title;
        String create_time;
        String message_content;
    }

    static class AdviceType {
        String type_id;
        String advice_detail;
    }

    static class Advice {
        String type_id;
        String advice_detail;
        String tel;
    }

    ////合同：status 0未支付 1已支付待签 2已签
    static class Contract {
        String status = "0";
        String service_charge;
        String contract_detail = "";
    }
}
