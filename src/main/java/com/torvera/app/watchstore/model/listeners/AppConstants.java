/*
 * Holds the app's shared constants and has no behaviour of its own: display titles, request and
 * storage key strings, numeric filter and type codes, and fixed lists of image addresses. Several
 * arrays are read side by side by index, so entries at the same position belong together: filter
 * titles, filter codes and filter keys; user-centre icons and titles; watch type names and ids.
 * Every field is static final, and the arrays refer to scalar constants declared above them. Those
 * scalars are compile-time constants, so the order of declarations does not change any value.
 */
package com.torvera.app.watchstore.model.listeners;

import com.torvera.app.watchstore.R;

/**
 * Constants used cross the application
 */
public class AppConstants {

    /**
     * Three remote image addresses declared together as plain strings; other code reaches them
     * only by these names.
     */
    public static final String
            SAMPLE_IMAGE_URL_1 = "http://img3.imgtn.bdimg.com/it/u=2110840898,3654335879&fm=200&gp=0.jpg",
            SAMPLE_IMAGE_URL_2 = "http://img1.imgtn.bdimg.com/it/u=3385005079,307825308&fm=26&gp=0.jpg",
            SAMPLE_IMAGE_URL_3 = "http://img2.imgtn.bdimg.com/it/u=3629942078,3899534170&fm=200&gp=0.jpg";

    // filter titles
    public static final String
            FILTER_BRAND = "品牌",
            FILTER_PRICE_RANGE = "价格区间",
            FILTER_RARE_WATCH = "稀缺表",
            FILTER_MOVEMENT_TYPE = "机芯类型",
            FILTER_DIAL_DIAMETER = "表盘直径",
            FILTER_DIAL_SCALE = "表盘刻度",
            FILTER_DIAL_COLOR = "表盘颜色",
            FILTER_DIAL_SHAPE = "表盘形状",
            FILTER_BUCKLE_TYPE = "表扣类型",
            FILTER_CASE_BACK = "表壳底盖",
            FILTER_WATER_RESISTANCE = "防水",
            FILTER_COMPLICATIONS = "复杂功能",
            FILTER_TECH_CERTIFICATION = "技术认证",
            FILTER_RELEASE_TIME = "发布时间",
            FILTER_SCENARIO = "适用场合",
            FILTER_GIFT_TARGET = "送礼对象",
            FILTER_AUDIENCE = "适用人群",
            FILTER_DIAL_MATERIAL = "表皮材质",
            FILTER_STRAP_MATERIAL = "表带材质";

    /**
     * Numeric codes for the brand filter type and three brand groups, taken as given; nothing in
     * this class derives, checks or combines them.
     */
    public static final int
            FILTER_TYPE_BRAND = 20,
            BRAND_CODE_TOP = 38,
            BRAND_CODE_LUXURY = 39,
            BRAND_CODE_DELUXE = 40;

    /**
     * A single shared value of 1 under this name; no array in this class refers to it.
     */
    public static final int FIRST_CODE = 1;

    /**
     * One declaration holds the attribute filter keys, then the sort-order identifiers and the
     * keyword key. Each filter key also sits at a fixed position in FILTER_KEYS. Changing a key's
     * text changes the value written or sent under it, so data stored under the old text would no
     * longer be found with it.
     */
    public static final String
    DIAL_SCALE_KEY = "biaopan_kedu",
            DIAL_COLOR_KEY = "biaopan_color",
            DIAL_SHAPE_KEY = "biaopan_xingzhuang",
            BUCKLE_TYPE_KEY = "biaokou_cat",
            CASE_BACK_KEY = "biaoke_digai",
            WATER_RESISTANCE_KEY = "fangshui",
            COMPLICATIONS_KEY = "gongneng",
            TECH_CERTIFICATION_KEY = "jishurz",
            RELEASE_TIME_KEY = "fabu_time",
            GIFT_TARGET_KEY = "songli",
            AUDIENCE_KEY = "shiyong_renqun",
            SCENARIO_KEY = "changhe",
            CASE_MATERIAL_KEY = "biaoti_material",
            STRAP_MATERIAL_KEY = "biaodai_material",

            // sort orders
            SORT_DEFAULT = "sort_default",
            SORT_HOT = "sort_hot",
            SORT_NEW = "sort_new",
            SORT_PRICE = "sort_price",
            SORT_DIAMETER = "sort_diameter",
            EDIT_KEYWORD = "edit_keyword"
            ;

    /**
     * Attribute codes, one per filter. FILTER_CODES puts each one at the same index as its title
     * in FILTER_TITLES. The values are not in ascending order, so look them up by name rather than
     * assuming a sequence.
     */
    public static final int
    FILTER_TYPE_ATTRIBUTE = 19,
            FILTER_CODE_PRICE_RANGE = 21,
            FILTER_CODE_MOVEMENT_TYPE = 22,
            FILTER_CODE_DIAL_DIAMETER = 27,
            FILTER_CODE_DIAL_SCALE = 62,
            FILTER_CODE_DIAL_COLOR = 61,
            FILTER_CODE_DIAL_SHAPE = 29,
            FILTER_CODE_BUCKLE_TYPE = 64,
            FILTER_CODE_CASE_BACK = 60,
            FILTER_CODE_WATER_RESISTANCE = 65,
            FILTER_CODE_COMPLICATIONS = 31,
            FILTER_CODE_TECH_CERTIFICATION = 30,
            FILTER_CODE_RELEASE_TIME = 32,
            FILTER_CODE_SCENARIO = 24,
            FILTER_CODE_GIFT_TARGET = 66,
            FILTER_CODE_AUDIENCE = 23,
            FILTER_CODE_DIAL_MATERIAL = 149,
            FILTER_CODE_STRAP_MATERIAL = 119;

    /**
     * A user-visible display string kept beside the keys; unlike them it is shown text, not a
     * lookup key.
     */
    public static final String SHOW_AFTER_LOGIN = "登录后显示";

    /**
     * One declaration mixes several groups, which the inner comments only separate visually. It
     * holds keys named for serial number, brand, series, price rank, rare, movement and crystal.
     * It also holds fixed empty and zero strings, guide keys and the local asset path, the
     * second-hand family key, the first-launch key, user credential keys, message category keys
     * and a default avatar address.
     */
    public static final String
    SERIAL_NUMBER_KEY = "bianhao",
            BRAND_KEY = "pinpai",
            SERIES_KEY = "xilie",
            PRICE_RANK_KEY = "price_rank",
            RARE_KEY = "xique",
            MOVEMENT_KEY = "jixin",
            CRYSTAL_KEY = "biaojing",

    EMPTY_STRING = "",
            ZERO_STRING = "0",

    // about guide
    GUIDE_KEY = "guide",
            GUIDE_ASSET_PATH = "file:///android_asset/guide/",

    SECONDHAND_FAMILY_KEY = "secondhand_watch_family",

    // about first launch
    FIRST_LAUNCH_KEY = "first_in_app",

    // about user
    USER_KEY = "user",
            PASSWORD_KEY = "pwd",
            TOKEN_KEY = "tokin",

    // about message
    MSG_COMMENT_KEY = "msg_comment",
            MSG_LIKE_KEY = "msg_like",
            MSG_OTHER_KEY = "msg_other",

    // a default user avatar
    DEFAULT_AVATAR_URL = "http://bbs.watchshop.example/uc_server/images/noavatar_big.gif";

    // site url
    public static final String SITE_URL = "http://www.watchshop.example";


    // user center icons
    public static final int [] USER_CENTRE_ICONS = {
            R.mipmap.user_centre_theme,
            R.mipmap.user_centre_msg,
            R.mipmap.user_centre_comment,
            R.mipmap.user_centre_about_our
    };

    /**
     * Paired by index with USER_CENTRE_ICONS above: entry i here titles the icon at entry i there.
     * Both hold four items, so adding an entry means adding one to each.
     */
    public static final String[] USER_CENTRE_TITLES = {
            "我的主题",
            "我的消息",
            "我的评论",
            "关于我们"
    };

    /**
     * Seven section titles kept as a plain list; nothing in this class pairs them with another
     * array.
     */
    public static final String[] HOME_SECTION_TITLES = {
            "推荐资讯",
            "特别推荐",
            "热门腕表",
            "稀缺表",
            "论坛",
            "推荐主题",
            "最新上架"
    };

    /**
     * FILTER_TITLES, FILTER_CODES and FILTER_KEYS each hold 19 entries in the same order, so index
     * i names one filter across all three. For example, index 1 gives the price range title,
     * FILTER_CODE_PRICE_RANGE (21) and PRICE_RANK_KEY. The brand at index 0 and the rare watch at
     * index 2 have no attribute code and hold -1 in FILTER_CODES, so test for -1 before using a
     * code. Inserting, removing or reordering in one array without the other two shifts every
     * later match.
     */
    public static final String[] FILTER_TITLES = {
            FILTER_BRAND,
            FILTER_PRICE_RANGE,
            FILTER_RARE_WATCH,
            FILTER_MOVEMENT_TYPE,
            FILTER_DIAL_DIAMETER,
            FILTER_DIAL_SCALE,
            FILTER_DIAL_COLOR,
            FILTER_DIAL_SHAPE,
            FILTER_BUCKLE_TYPE,
            FILTER_CASE_BACK,
            FILTER_WATER_RESISTANCE,
            FILTER_COMPLICATIONS,
            FILTER_TECH_CERTIFICATION,
            FILTER_RELEASE_TIME,
            FILTER_SCENARIO,
            FILTER_GIFT_TARGET,
            FILTER_AUDIENCE,
            FILTER_DIAL_MATERIAL,
            FILTER_STRAP_MATERIAL
    };

    // attribute codes for each filter, -1 where there is none
    public static final int[] FILTER_CODES = {
            -1,             // brand
            AppConstants.FILTER_CODE_PRICE_RANGE,           // price rank
            -1,             // rare watch

            AppConstants.FILTER_CODE_MOVEMENT_TYPE,
            AppConstants.FILTER_CODE_DIAL_DIAMETER,
            AppConstants.FILTER_CODE_DIAL_SCALE,
            AppConstants.FILTER_CODE_DIAL_COLOR,
            AppConstants.FILTER_CODE_DIAL_SHAPE,
            AppConstants.FILTER_CODE_BUCKLE_TYPE,
            AppConstants.FILTER_CODE_CASE_BACK,
            AppConstants.FILTER_CODE_WATER_RESISTANCE,
            AppConstants.FILTER_CODE_COMPLICATIONS,
            AppConstants.FILTER_CODE_TECH_CERTIFICATION,
            AppConstants.FILTER_CODE_RELEASE_TIME,
            AppConstants.FILTER_CODE_SCENARIO,
            AppConstants.FILTER_CODE_GIFT_TARGET,
            AppConstants.FILTER_CODE_AUDIENCE,
            AppConstants.FILTER_CODE_DIAL_MATERIAL,
            AppConstants.FILTER_CODE_STRAP_MATERIAL
    };

    // keys for various filters
    public static final String[] FILTER_KEYS = {
            BRAND_KEY,
            PRICE_RANK_KEY,
            RARE_KEY,
            MOVEMENT_KEY,
            CRYSTAL_KEY,
            DIAL_SCALE_KEY,
            DIAL_COLOR_KEY,
            DIAL_SHAPE_KEY,
            BUCKLE_TYPE_KEY,
            CASE_BACK_KEY,
            WATER_RESISTANCE_KEY,
            COMPLICATIONS_KEY,
            TECH_CERTIFICATION_KEY,
            RELEASE_TIME_KEY,
            SCENARIO_KEY,
            GIFT_TARGET_KEY,
            AUDIENCE_KEY,
            CASE_MATERIAL_KEY,
            STRAP_MATERIAL_KEY
    };



    // types of watch
    public static final String[] WATCH_TYPE_NAMES = {
            "古董表", "限量表", "超工价表", "后镶钻表",
            "名贵表", "三问表", "陀飞轮表", "镂空表", "月相表"
    };

    /**
     * Parallel to WATCH_TYPE_NAMES: both hold nine entries, and the id at index i belongs to the
     * name at index i. For example, index 0 pairs the first name with 69. The ids are unsorted, so
     * edit the two arrays together.
     */
    public static final long[] WATCH_TYPE_IDS = {
            69, 68, 70, 71, 113, 114, 115, 116 , 117
    };

    /**
     * Five remote image addresses kept as a fixed list, in the order written.
     */
    public static final String[] BANNER_IMAGE_URLS = {
            "http://img5.imgtn.bdimg.com/it/u=1155032244,161727443&fm=26&gp=0.jpg",
            "http://img0.imgtn.bdimg.com/it/u=727504897,1681411667&fm=200&gp=0.jpg",
            "http://img2.imgtn.bdimg.com/it/u=3629942078,3899534170&fm=200&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=3199488736,3360113404&fm=200&gp=0.jpg",
            "http://img5.imgtn.bdimg.com/it/u=1922479763,712684944&fm=26&gp=0.jpg"
    };

    /**
     * Ten image category titles kept as one fixed list; their position in the array is the only
     * index they carry.
     */
    public static final String[] DETAIL_IMAGE_TITLES = {
            "全部",
            "商品轮播图 ",
            "整体外观图",
            "局部细节图",
            "实拍图",
            "官方图",
            "表带细节",
            "背面图",
            "开箱图",
            "夜光效果"
    };

    /**
     * Twenty-five watch function names in a plain list. Nothing in this class pairs them with
     * codes, so only their order and text carry meaning.
     */
    public static final String[] CLOCK_FUNCTION_NAMES = {
            "日期显示", "星期显示", "月份显示", "年历显示", "大日历", "万日历",
            "双时区", "GMT", "世界时", "长动力", "规范针", "陀飞轮", "全镂空",
            "月相", "计时", "追针", "单问", "双问", "三问", "防磁",
            "气压", "高度", "罗盘", "飞返/逆跳", "动力储备显示"
    };
}
