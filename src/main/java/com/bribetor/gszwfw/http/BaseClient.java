/*
 * Wraps each remote endpoint of the app in a static method that takes a request map, hands a fixed
 * relative path and that map to a newly built HttpClient, and turns the reply into a
 * ResponseObject through ProtocolHelper.parserRes. Every method follows the same path: build a
 * client, call getResPostJson (getResGetJson in getData), parse, and on any Exception rethrow a
 * new plain Exception that carries only the old message. The static methods share no state with
 * each other. The only outside state read is GlobalBean's code field, in getSubmitTysbMsg. Beside
 * them, instance fields hold a URL, a page size and a map per object, and the URL_ constants hold
 * further relative paths that can be passed to doPostRequest.
 */
package com.bribetor.gszwfw.http;

import com.bribetor.gszwfw.search.GlobalBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request method is static, so callers use the class name and need no instance; only url,
 * pageSize and reqMap belong to an object.
 */
public class BaseClient {

    /**
     * Has no initial value, so it is null until assigned.
     */
    protected String url;
    // 分页大小
    protected String pageSize = "15";
    /**
     * pageSize above is the string "15", which goes into a Map<String, String> such as this one
     * without conversion. Each instance gets its own empty HashMap. Putting a key twice keeps only
     * the last value, and iteration follows hashing, not insertion order.
     */
    protected Map<String, String> reqMap = new HashMap<String, String>();
    /**
     * Like the literals in the methods below, these constants are relative paths with no leading
     * slash; any of them can be passed as the url argument of doPostRequest.
     */
    public static final String URL_DEPT_UPDATE = "area/getIncrementDeptList";// 市州模式切换部门更新
    public static final String URL_CITY_UPDATE = "area/getAreaWebIdList";// 市州模式切换站点id更新
    /**
     * Holds the same text as URL_MY_COLLECTION_CLEAR, so the two constants name one endpoint, and
     * changing one does not change the other.
     */
    public static final String URL_MY_CANCLE_CLEAR = "UserCollection/deleteAllCollection";// 清空我的收藏
    public static final String URL_MY_COLLECTION_ITEM_DELETE = "UserCollection/deleteUserCollection";// 我的收藏item删除
    public static final String URL_MY_COLLECTION_CLEAR = "UserCollection/deleteAllCollection";// 我的收藏清空
    /**
     * Same path as the literal in myCollectList; editing one leaves the other as it was.
     */
    public static final String URL_MY_COLLECTION_LIST = "UserCollection/getUserCollectionList";// 我的收藏列表

    /**
     * General form of the fixed-path methods: the caller supplies both path and map, and the same
     * parse and rethrow follow.
     */
    public static ResponseObject doPostRequest(String url, Map<String, String> reqMap) throws Exception {
        try {
            // A new HttpClient is built on every call, so no HttpClient instance is shared between
            // requests made through this class.
            HttpClient httpClient = new HttpClient();
            // The one-argument parserRes turns the raw reply into a ResponseObject for every
            // method here except getSubmitTysbMsg and getEvaluationListSearchInterface, so a
            // change to it reaches all other calls.
            return ProtocolHelper.parserRes(httpClient.getResPostJson(url, reqMap));
        } catch (Exception e) {
            // Every caught Exception, checked or runtime, becomes a new plain Exception that
            // carries only getMessage(). The original type and stack trace are not attached, and
            // an exception with no message yields one whose getMessage() is null. The same wrap is
            // repeated in every method below.
            throw new Exception(e.getMessage());
        }

    }

    /**
     * app升级check 接口
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject updateApp(Map<String, String> reqMap) throws Exception {
        try {
            HttpClient httpClient = new HttpClient();

            // Posts to VersionInfo/getVersionInfo with the caller's map; checkUpdate further down
            // reaches a different path, api/checkupdate, with a map it builds itself.
            return ProtocolHelper.parserRes(httpClient.getResPostJson("VersionInfo/getVersionInfo", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    /**
     * Passes reqMap on unchanged to firstloginpic/getpic, so the caller decides which keys are
     * sent.
     */
    public static ResponseObject getGuide(Map<String, String> reqMap) throws Exception {
        try {
            HttpClient httpClient = new HttpClient();

            return ProtocolHelper.parserRes(httpClient.getResPostJson("firstloginpic/getpic", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    public static ResponseObject getData(Map<String, String> reqMap) throws Exception {
        try {
            HttpClient httpClient = new HttpClient();
            // The only request here sent through getResGetJson instead of getResPostJson, so any
            // difference between those two HttpClient methods affects this call alone.
            return ProtocolHelper.parserRes(httpClient.getResGetJson("SysParameter/nation", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    /**
     * 注册接口
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject regisPerson(Map<String, String> reqMap) throws Exception {
        try {
            HttpClient httpClient = new HttpClient();
            // Five methods post under regis/: this one, regisPersonModify,
            // regismodifyBusinessRegisInfo, regCheckUserName and regLegalPerson, each with its own
            // final segment.
            return ProtocolHelper.parserRes(httpClient.getResPostJson("regis/userRegistration", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 修改接口
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject regisPersonModify(Map<String, String> reqMap) throws Exception {
        // Carries the same javadoc text as regismodifyBusinessRegisInfo below, but this method
        // posts to regis/modifyUserInfo and that one to regis/modifyBusinessRegisInfo.
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("regis/modifyUserInfo", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 修改接口
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject regismodifyBusinessRegisInfo(Map<String, String> reqMap) throws Exception {
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("regis/modifyBusinessRegisInfo", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * check 用户名的可用性
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject regCheckUserName(Map<String, String> reqMap) throws Exception {
        // The result is whatever parserRes makes of the regis/checkAccount reply; this method
        // checks neither the map nor the result.
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("regis/checkAccount", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 注册法人
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject regLegalPerson(Map<String, String> reqMap) throws Exception {
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("regis/businessRegistration", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 获取短信验证码
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject regGetCheckCode(Map<String, String> reqMap) throws Exception {
        // Posts to msg/smsService, the only path under msg/ in this class.
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("msg/smsService", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 登录接口
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject loginPerson(Map<String, String> reqMap) throws Exception {
        // This method keeps nothing from the login reply; it returns the parsed object as it is.
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("login/userLogin", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 意见反馈
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject feedBack(Map<String, String> reqMap) throws Exception {
        // Shares the api/ prefix only with checkUpdate.
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("api/feedback", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 检查版本的可用性
     *
     * @return
     */
    public static ResponseObject checkUpdate() throws Exception {
        try {
            // Builds a fresh map on each call, so a caller cannot add or change request keys for
            // this endpoint.
            Map<String, String> reqMap = new HashMap<String, String>();
            // This is the single entry, so the request carries exactly one key, client, with the
            // fixed value "android".
            reqMap.put("client", "android");
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("api/checkupdate", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 咨询投诉--------------------------------------------------------------------------------------------------

    /**
     * 部门权责清单列表
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject getDepartmentList(Map<String, String> reqMap) throws Exception {
        // Posts under qzqd/, as getqzstylenumList further down does with qzqd/qzqdTypeNum.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("qzqd/departQzqdAccountList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 我的咨询列表
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject myConsultList(Map<String, String> reqMap) throws Exception {
        // Five methods post under uip/: myConsultList, consultdetailList, myConsultCommitList,
        // getHotList and getSearchviewById.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("uip/myasklist", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 我的咨询调用的问题详情
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject consultdetailList(Map<String, String> reqMap) throws Exception {
        // Differs from getSearchviewById only in the final segment, searchviewByLoginName against
        // searchviewById; each sends whatever keys the caller put in the map.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("uip/searchviewByLoginName", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 我的办件列表查询

    public static ResponseObject myWorkList(Map<String, String> reqMap) throws Exception {
        // Five methods post under apas/: myWorkList, inquiryworkprocess, getAreaApasInfoList,
        // getHotItems and getNDaysHotService.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("apas/getApasInfoList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public static ResponseObject myConsultCommitList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            // 我的咨询 > 提交问题
            return ProtocolHelper.parserRes(httpClient.getResPostJson("uip/submittransact", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * http请求方式: POST
     * 获得部门列表
     *
     * @return
     */
    public static ResponseObject getCityChangeDepartment(Map<String, String> reqMap) throws Exception {
        // Posts to gszwWS/getDeptList, the same path getIncrementDeptList uses, so for the same
        // map both methods send the same request.
        try {
            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/getDeptList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 获得主题列表
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject getWorkThemeList(Map<String, String> reqMap) throws Exception {
        // Seven methods post under gszwWS/ across six distinct paths, because
        // getCityChangeDepartment and getIncrementDeptList share getDeptList.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/getThemeList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 常见问题列表
    public static ResponseObject getFAQ(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/getUsualQuestionList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 我的收藏列表
    public static ResponseObject myCollectList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            // This literal equals URL_MY_COLLECTION_LIST, so doPostRequest(URL_MY_COLLECTION_LIST,
            // reqMap) reaches the same path with the same parsing.
            return ProtocolHelper.parserRes(httpClient.getResPostJson("UserCollection/getUserCollectionList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 保存收藏
    public static ResponseObject saveCollectList(Map<String, String> reqMap) throws Exception {
        // UserCollection/saveUserCollection has no matching URL_ constant, unlike the list, item
        // delete and clear paths above.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("UserCollection/saveUserCollection", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 便民服务-检索接口

    public static ResponseObject getBianMin(Map<String, String> reqMap) throws Exception {
        // robot/qSearch is the only robot/ path in this class.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("robot/qSearch", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 办事事项分页列表

    public static ResponseObject getBanShi(Map<String, String> reqMap) throws Exception {
        // Any paging values must already be in reqMap, since this method adds no keys to it.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("qlsx/getQlsxPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 办件进度查询
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject inquiryworkprocess(Map<String, String> reqMap) throws Exception {
        // Third apas/ path; like the others, it returns the parsed reply and keeps nothing from
        // it.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("apas/getApasInfoProgressDetail", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public static ResponseObject getAreaApasInfoList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("apas/getAreaApasInfoList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * getPublishList and getLastPublishList both post under publish/ and differ only in the final
     * segment.
     */
    public static ResponseObject getPublishList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("publish/getPublishList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public static ResponseObject getLastPublishList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("publish/getLastPublishList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 社保申报提交，路径末尾拼接当前事项编码
    public static ResponseObject getSubmitTysbMsg(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            // The code is read at call time, so it has to be set on GlobalBean before this method
            // runs. A null code is joined as the text "null", giving tysp/submitTysbMsg/null.
            String code = GlobalBean.getInstance().code;
            // The code is appended after a slash as part of the path itself, not sent as a map
            // entry.
            // This uses the two-argument parserRes overload, unlike most calls here, so changes to
            // the one-argument parsing do not reach this response.
            return ProtocolHelper.parserRes(httpClient.getResPostJson("tysp/submitTysbMsg/" + code, reqMap), "");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 分类事项列表
    public static ResponseObject getItems(Map<String, String> reqMap) throws Exception {
        // The map is passed on untouched, as in every fixed-path method except checkUpdate, which
        // builds its own.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("itemslist/getItems", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 根据区域返回的天气情况
     */
    public static ResponseObject getWeather(Map<String, String> reqMap) throws Exception {
        // getWeather and getDetailWeather share the weather/ prefix and differ only in the final
        // segment; any area or category values come from reqMap.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("weather/getWeather", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 根据区域和天气类别返回的天气情况
     */
    public static ResponseObject getDetailWeather(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("weather/getDetailWeather", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 首页数据
     */
    public static ResponseObject getHomeDataList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("home/getHome", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 金融服务类型数量
    public static ResponseObject getfinanceStyleList(Map<String, String> reqMap) throws Exception {
        // Two methods post under czqd/: getTypeCzqdList here and czqdListPage in getfinanceList
        // below.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("czqd/getTypeCzqdList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 受理单位信息列表

    public static ResponseObject getfinanceList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("czqd/czqdListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 扶贫清单
    public static ResponseObject getPovertyStyleList(Map<String, String> reqMap) throws Exception {
        // Four methods post under fpqd/: getPovertyStyleList, getPovertyList, getGSPovertyList and
        // getGSPovertyStyleList. Each literal is sent as written, including mixed case such as
        // getGSSfpqdListPage against getTypeGssFpqd.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("fpqd/getTypeFpqdList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 清单扶贫列表

    public static ResponseObject getPovertyList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("fpqd/fpqdListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Posts to map/getCityName and returns the parsed reply without reading it.
     */
    public static ResponseObject getLocation(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("map/getCityName", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 扶贫清单分页列表
    public static ResponseObject getGSPovertyList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("fpqd/getGSSfpqdListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 扶贫清单的帮扶的数量

    public static ResponseObject getGSPovertyStyleList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("fpqd/getTypeGssFpqd", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 热门列表

    public static ResponseObject getHotList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("uip/getHotList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 滞留单位-目录类型

    public static ResponseObject getLZDutyDeptList(Map<String, String> reqMap) throws Exception {
        // Two methods post under zzqd/: getTypeZzqdList here and ZzqdListPage, with a capital Z,
        // in getduiwaizhizelist.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("zzqd/getTypeZzqdList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 对外滞责列表

    public static ResponseObject getduiwaizhizelist(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("zzqd/ZzqdListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 中介机构部门列表
    public static ResponseObject getGSIntermediaryDeptList(Map<String, String> reqMap) throws Exception {
        // Two methods post under zjqd/: departZjqdAccountList here and zjqdListPage in
        // getGSIntermediaryList.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("zjqd/departZjqdAccountList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 中介服务列表

    public static ResponseObject getGSIntermediaryList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("zjqd/zjqdListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 安全生产

    public static ResponseObject getANQActionPlanStyleList(Map<String, String> reqMap) throws Exception {
        // Two methods post under glfaqd/: getTypeGlfaqdList here and GlfaqdListPage, with a
        // capital G, in getANQActionPlanList.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("glfaqd/getTypeGlfaqdList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 安全生产-清单的列表

    public static ResponseObject getANQActionPlanList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("glfaqd/GlfaqdListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 获取权责清单的按类型获取个数

    public static ResponseObject getqzstylenumList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("qzqd/qzqdTypeNum", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    // 四办事项列表
    public static ResponseObject getList(Map<String, String> reqMap) throws Exception {
        // The method name gives no sign of its path; only the literal siban/getSBItems identifies
        // the endpoint.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("siban/getSBItems", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 问题与回答的详情

    public static ResponseObject getSearchviewById(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("uip/searchviewById", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 便捷化公共服务目录

    public static ResponseObject getBYSCatalogsStyleList(Map<String, String> reqMap) throws Exception {
        // getBYSCatalogsStyleList and getLNSCatalogStyleList post to separate endpoints,
        // sjsfmlqd/getSjsfmlqdList and xzsfmlqd/getXzsfmlqdList.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("sjsfmlqd/getSjsfmlqdList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public static ResponseObject getLNSCatalogStyleList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("xzsfmlqd/getXzsfmlqdList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 便捷服务目录的一级类型
    public static ResponseObject getTypeBmfwList(Map<String, String> reqMap) throws Exception {
        // Three methods post under bmfw/: getTypeBmfwList, getTypetwoBmfwList and BmfwListPage.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("bmfw/getTypeBmfwList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 便捷服务目录的二级类型
    public static ResponseObject getTypetwoBmfwList(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("bmfw/getTypetwoBmfwList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 便捷服务目录的列表
    public static ResponseObject BmfwListPage(Map<String, String> reqMap) throws Exception {
        // The method name starts with a capital letter, unlike the other methods here, so calls
        // must use that exact spelling.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("bmfw/BmfwListPage", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * The path idetify/getIdetify is spelled as the method name is; changing one does not change
     * the other.
     */
    public static ResponseObject getIdetify(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("idetify/getIdetify", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    /**
     * 市州模式切换的部门更新
     *
     * @param reqMap
     * @return
     */
    public static ResponseObject getIncrementDeptList(Map<String, String> reqMap) throws Exception {
        // Same path, map handling and parsing as getCityChangeDepartment; a change to one path
        // literal does not carry over to the other.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/getDeptList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    // 市州模式切换城市列表

    public static ResponseObject geCityList(Map<String, String> reqMap) throws Exception {
        // Posts to citylist/geCityList, the only citylist/ path here.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("citylist/geCityList", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    //评价的列表查询接口
    public static ResponseObject getEvaluationListSearchInterface(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            // Uses the three-argument parserRes with "" and "map", so this reply goes through a
            // different overload than the other evaluation calls, getEvaluationDetailsInterface
            // and getMyWorkEvaluateDetail, which use the one-argument form.
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/getMyWorkEvaluateList", reqMap), "", "map");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    // 满意度评价接口
    public static ResponseObject getEvaluationDetailsInterface(Map<String, String> reqMap) throws Exception {
        // Posts to gszwWS/submitMyWorkEvaluate even though the name starts with get; the return
        // value is the parsed reply to that post.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/submitMyWorkEvaluate", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    // 说明：该接口用于满意度评价后查看满意度评价详情。

    public static ResponseObject getMyWorkEvaluateDetail(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("gszwWS/getMyWorkEvaluateDetail", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    // 上传接口
    public static ResponseObject getUpload(Map<String, String> reqMap) throws Exception {
        // reqMap is Map<String, String>, so anything sent to upload/load must already be text in
        // the map values.
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("upload/load", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

    }

    public static ResponseObject getHotItems(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("apas/getHotItems", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Adds no keys of its own; apas/getNDaysHotService receives exactly the caller's map.
     */
    public static ResponseObject getNDaysHotService(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("apas/getNDaysHotService", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * As everywhere here, a failure that surfaces as an exception reaches the caller as a plain
     * Exception, so each caller must catch or declare Exception.
     */
    public static ResponseObject getUseractionsave(Map<String, String> reqMap) throws Exception {
        try {

            HttpClient httpClient = new HttpClient();
            return ProtocolHelper.parserRes(httpClient.getResPostJson("useraction/useractionsave", reqMap));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

}
