/*
 * Holds app-wide settings as static fields: server base addresses read from JVM system properties
 * with built-in defaults, page URLs built from them, network timeouts, a table of cities,
 * input-check regular expressions, storage key names and integer codes. All of it is resolved
 * once, when the class initializes, in the textual order of the fields, so each derived URL
 * captures whatever SERVER_URL held at that moment. The fields that are not final can be
 * reassigned at run time, but that does not rebuild URLs already concatenated from them.
 */
package com.bribetor.gszwfw.misc;

import java.util.List;
import java.util.Map;

public class Constant {
	
	/**
	 * 请求成功/失败
	 */
	public static final String RESPONSE_ERROR = "false";
	/**
	 * The status flags are strings, not booleans, so a response value must be compared as text,
	 * e.g. "true".equals(value).
	 */
	public static final String RESPONSE_SUCCESS = "true";
	

	/**
	 * 线上服务IP
	 */
	public static String baseUrl = System.getProperty("gszwfw.server_url", "http://api.govservice.example:8081/app-service/");
 	/**
 	 * Reads the same property key as baseUrl with the same default, so both start equal; it must
 	 * stay declared above the fields that concatenate it, because static initializers run top to
 	 * bottom and a qualified forward reference would read null and yield "nullresources/...".
 	 */
 	public static String SERVER_URL = System.getProperty("gszwfw.server_url", "http://api.govservice.example:8081/app-service/");
	public static String JROBOT_URL=System.getProperty("gszwfw.jrobot_url", "http://203.0.113.10:8081/");

    //连接超时超时
    public static int timeoutConnection = 15000;
    //获取数据超时
    public static int timeoutSocket = 15000;
    
    public static  String baseUrl_wx = System.getProperty("gszwfw.server_url", "http://api.govservice.example:8081/app-service/");
    /**
     * Built once at class load: with the default base this yields the default host path followed
     * directly by resources/zwfww/..., since the default SERVER_URL already ends in a slash.
     */
    public static  String work_notice_index = Constant.SERVER_URL + "resources/zwfww/html/main/index/work_notice_index.html";
    /**
     * Both notice detail values are bare page names ending in id=, with no host or directory, so a
     * notice id is appended directly after them.
     */
    public static  String noticeDetail_fgw = "work_notice_detail_fgw.html?id=";
    public static  String noticeDetail = "work_notice_detail.html?id=";
    public static final String HOT = "HOT";
    public static final String FIRST = "FIRST";
    public static final String SPECIAL = "SPECIAL";
    public static final String SUNSHINE = "SUNSHINE";
    public static final String MARKET = "MARKET";
    public static  String dealDetail = "/resources/zwfww/html/main/gov_sun/work_info.html?doId=";
    /**
     * Relative paths with no base attached; each ends in a query key (currentcity=, webId=, id=)
     * so the value is appended as is, while detail_lns takes no parameters.
     */
    public static  String poverty_list = "resources/zwfww/html/main/index/poverty_list.html?currentcity=";
    public static  String qz_deptList = "resources/zwfww/html/main/gov_sun/departments.html?webId=";
    public static  String lz_duty_dwzz_detail = "resources/zwfww/html/main/gov_sun/lz_duty_dwzz_detail.html?id=";
    public static  String lz_duty_zzbj_detail = "resources/zwfww/html/main/gov_sun/lz_duty_zzbj_detail.html?id=";
    public static  String detail_lns = "resources/zwfww/html/main/gov_sun/detail_lns.html";
    /*
    * 底部工政五公开相关链接
    * 网上办事大厅
    * */
    public static  String COMMONPROBLEM = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/commom_problem.html?webId=";
    /**
     * HANDLINGGUIDELINE and MYCOLLECTION build exactly the same string, so they are equal by value
     * though defined separately.
     */
    public static  String HANDLINGGUIDELINE = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/work_guide.html?rpId=";
    /**
     * Ends in a bare '?', so the whole query string is appended afterwards, e.g. key=value pairs
     * joined by &.
     */
    public static  String SERVICELIST = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/list_work.html?";
    public static  String NOTICEOFCOMPLAINT = Constant.SERVER_URL + "resources/zwfww/html/main/index/complaint_instruction.html";
    public static  String ADVICE = Constant.SERVER_URL + "resources/zwfww/html/main/index/suggest_instruction.html";
    public static  String ADVISORYNOTES = Constant.SERVER_URL + "resources/zwfww/html/main/index/consult_instruction.html";
    public static  String INTELLIGENTQUESTIONANDANSWER = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/smart_robot.html";
    public static  String MYCOLLECTION = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/work_guide.html?rpId=";
    public static  String WEBSITESTATEMENT = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/website_statement.html";
    public static  String USINGHELP = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/use_help.html";
    public static  String AboutUser = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/about_us.html";
    /*
    * 按照部门分类
    * 行政审批
    * */
    public static  String BYDEPARTMENT = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/list_qz.html?regionCode=";
    public static  String ADMINISTRATIVEAPPROVAL = Constant.SERVER_URL + "/resources/zwfww/html/main/gov_sun/list_work.html?";

    /**
     * These four pages are relative paths, while ChangePassword and the pages below it are already
     * full URLs built from SERVER_URL.
     */
    public static  String personalRegister = "resources/zwfww/html/main/index/personalRegister.html";
    public static  String legalRegister = "resources/zwfww/html/main/index/legalRegister.html";
    public static  String feedback = "resources/zwfww/html/main/index/feedback.html";
    public static  String forgetpwd = "resources/zwfww/html/main/index/forgetpwd.html";
    public static  String ChangePassword = Constant.SERVER_URL + "resources/zwfww/html/main/index/changepwd.html";
    /**
     * The three interaction pages share one HTML file and differ only in the sysId query value: 3,
     * 4 and 2.
     */
    public static  String cus_maininteract = Constant.SERVER_URL + "resources/zwfww/html/main/index/maininteract.html?sysId=3";
    public static  String com_maininteract = Constant.SERVER_URL + "resources/zwfww/html/main/index/maininteract.html?sysId=4";
    public static  String sug_maininteract = Constant.SERVER_URL + "resources/zwfww/html/main/index/maininteract.html?sysId=2";
    public static  String message_details = Constant.SERVER_URL + "/resources/zwfww/html/main/index/interactive_detail.html?";

    public static  String myCollect = Constant.SERVER_URL + "resources/zwfww/html/main/index/my_collect.html";

    public static  String financial_list = Constant.SERVER_URL + "resources/zwfww/html/main/index/financial_list.html";
    public static  String gs_poverty_list = Constant.SERVER_URL + "resources/zwfww/html/main/index/gs_poverty_list.html";



    /**
     * 各市州请求信息
     */
    public static final String[][]CITIESARRAY={
        {"甘肃省","1","620000000000","www.govservice.example"},
        {"兰州市","4","620100000000","lz.govservice.example"},
        {"嘉峪关市","6","620200000000","jyg.govservice.example"},
        {"金昌市","7","620300000000","jc.govservice.example"},
        {"酒泉市","13","620900000000","jq.govservice.example"},
        {"张掖市","11","620700000000","zy.govservice.example"},
        {"武威市","10","620600000000","ww.govservice.example"},
        {"白银市","8","620400000000","by.govservice.example"},
        {"天水市","9","620500000000","ts.govservice.example"},
        {"平凉市","12","620800000000","pl.govservice.example"},
        {"庆阳市","14","621000000000","qy.govservice.example"},
        {"定西市","15","621100000000","dx.govservice.example"},
        {"陇南市","16","621200000000","ln.govservice.example"},
        {"甘南藏族自治州","17","623000000000","gn.govservice.example"},
        {"临夏回族自治州","5","622900000000","lx.govservice.example"}};

    /**
     * For example "abc123" passes, while "abc12" (five characters) and "abc_123" (underscore)
     * fail; the anchors force the whole input to match.
     */
    public static final String REGULAR_PASSWORD = "^[A-Za-z0-9]{6,16}$";//正则表达式（6-16字符串字母和数字）
    /**
     * Accepts exactly eleven digits whose first is 1; ten or twelve digits, spaces or a leading
     * +86 all fail.
     */
    public static final String REGULAR_PHONE = "^1\\d{10}$";//正则表达式（验证手机号）
    /**
     * Allows two to five characters from U+4E00 to U+9FA5 only, so a single character, a name with
     * a middle dot or any Latin letter fails.
     */
    public static final String REGULAR_CHINESE = "^[\\u4E00-\\u9FA5]{2,5}$";//正则表达式（验证纯汉字）
    public static final String PACKAGE_NAME = "com.bribetor.gszwfw";
    /**
     * The integer codes in this class (1010 to 1015 and 100 to 108) are all distinct; a new code
     * must not reuse one of them, since equal values cannot be told apart when compared.
     */
    public static final int CHAKANWODEBANJIAN = 1011;
    public static final int XIUGAIMIMA = 1012;
    public static final int ZIXUN = 1013;
    public static final int JIANYI = 1014;
    public static final int TOUSU = 1015;
	/**
	 * The string value, not the constant name, is the key text; KEY_USER_TYPE's value is spelled
	 * key_uset_type, and any reader must use that exact spelling.
	 */
	public static final String KEY_LOGIN_ACCOUNTNAME = "key_login_accountName";
	public static final String KEY_PERSION_NAME = "key_persion_name";
	public static final String KEY_PERSION_MOBILE = "key_persion_mobile";
	public static final String KEY_PERSION_CARDID = "key_persion_cardid";
	public static final String KEY_PERSION_EMAIL="key_persion_email";
	public static final String KEY_USER_TYPE="key_uset_type";
	public static final String CHANGEPASSWORD="change password";
    public static final String KEY_SELECTCITYNAME = "key_selectcityname";
    public static final String KEY_SELECTDISTRICTNAME = "key_selectdistrictname";
    public static final String CLIENT_ID = "clientId";
    public static final String COMMON_TYPE = "0";

	public static final String SYS_TAG = "ARWEB";
	public static final String WEB_ID="webId";
	public static final String WEB_CODE="webCode";
	public static final String WEB_NAME="webName";
    public static final String WEB_URL = "webUrl";
    /**
     * Mutable shared list with no initializer, so it is null until some code assigns it; readers
     * must check for null, and it has no synchronization of its own.
     */
    public static List<Map<String,Object>> DATA_REPORT_TREE;

    //传递各个模块
    public static final int V1MainWorkProgress=100;
    public static final int V2MyIndexFrgTopMasterProgress=101;
    public static final int woyaozixun=102;
    public static final int zaixianbanli=103;
    public static final int individual_registration=104;
    public static final int V1MainMyWorkMaster=105;
    public static final int V1MainMyInteractMaster=106;
    public static final int WODESHOUCANG = 107;
    public static final int WODEPINGJIA = 108;

    public static final int YONGHUGUANLI = 1010;
    public static final String MY_EVALUATION_NUM = "my_evaluation_num";
}
