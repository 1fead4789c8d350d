/*
 * Maps the web site id held by CitiesHolder to the address of one of the regional portals listed
 * in a fixed table. getCityUrl reads the current id, scans the table for the row whose first
 * column equals it as text, and puts the scheme held in Ip in front of that row's host. The table
 * and the prefix are shared static state, so every caller sees the same values, and any change to
 * Ip affects all URLs built afterwards.
 */
package com.bribetor.gszwfw.util;

import android.content.Context;

import com.bribetor.gszwfw.db.CitiesHolder;

public class CityIpUtil {
    /**
     * IP前缀
     */
    public static String Ip = "http://";

    /**
     * Each row is {site id, host name, display name}, and getCityUrl reads only the first two
     * columns. Ids are kept as strings because they are matched against String.valueOf of the
     * stored web id. Ids rise from top to bottom but skip values, so an id absent here (for
     * example 2 or 3) finds no row.
     */
    public static final String[][] CITYIP = {
    		// 甘肃通用==================================
            {"1", "www.gszwfw.gov.cn", "甘肃省"},
            {"4", "lz.gszwfw.gov.cn",  "兰州市"},
            {"5", "lx.gszwfw.gov.cn",  "临夏州"},
            {"6", "jyg.gszwfw.gov.cn", "嘉峪关市"},
            {"7", "jc.gszwfw.gov.cn",  "金昌市"},
            {"8", "by.gszwfw.gov.cn",  "白银市"},
            // 其它=====================================
            {"9", "ts.gszwfw.gov.cn", "天水市"},
            {"10", "ww.gszwfw.gov.cn","武威市"},
            {"11", "zy.gszwfw.gov.cn","张掖市"},
            {"12", "pl.gszwfw.gov.cn","平凉市"},
            {"13", "jq.gszwfw.gov.cn","酒泉市"},
            {"14", "qy.gszwfw.gov.cn","庆阳市"},
            {"15", "dx.gszwfw.gov.cn","定西市"},
            {"16", "ln.gszwfw.gov.cn","陇南市"},
            {"17", "gn.gszwfw.gov.cn","甘南州"},
            {"18", "lzxq.gszwfw.gov.cn","兰州新区"},
            //金昌
            {"21", "jcyc.gszw.gov.cn", "金昌市永昌县"},
            {"22", "jcjc.gszw.gov.cn", "金昌市金川区"},
            //白银
            {"23", "byby.gszwfw.gov.cn", "白银市白银区"},
            {"25", "lnwd.gszwfw.gov.cn", "陇南市武都区"},
            {"26", "wwlz.gszwfw.gov.cn", "武威市凉州区"},
            {"27", "bypc.gszwfw.gov.cn", "白银市平川区"},
            {"28", "byjy.gszwfw.gov.cn", "白银市靖远县"},
            {"29", "byjt.gszwfw.gov.cn", "白银市景泰县"},
            {"30", "byhn.gszwfw.gov.cn", "白银市会宁县"},
            //武威
            {"32", "wwmq.gszwfw.gov.cn", "武威市民勤县"},
            {"35", "wwgl.gszwfw.gov.cn", "武威市古浪县"},
            {"36", "wwtz.gszwfw.gov.cn", "武威市天祝藏族自治县"},
            {"37", "lntc.gszwfw.gov.cn", "陇南市宕昌县"},
            {"38", "plkt.gszwfw.gov.cn", "平凉市崆峒区"},
            {"40", "lnwx.gszwfw.gov.cn", "陇南市文县"},
            {"41", "lnkx.gszwfw.gov.cn", "陇南市康县"},
            {"42", "lnxh.gszwfw.gov.cn", "陇南市西和县"},
            {"43", "lnlx.gszwfw.gov.cn", "陇南市礼县"},
            {"44", "lncx.gszwfw.gov.cn", "陇南市成县"},
            //临夏
            {"45", "lxlxs.gszwfw.gov.cn", "临夏州临夏市"},
            {"46", "lnhx.gszwfw.gov.cn", "陇南市徽县"},
            {"47", "lnld.gszwfw.gov.cn", "陇南市两当县"},
            //张掖
            {"48", "zygz.gszwfw.gov.cn", "张掖市甘州区"},

            {"49", "lzcg.gszwfw.gov.cn", "兰州市城关区"},
            {"50", "pljc.gszwfw.gov.cn","平凉市泾川县"},
            {"51", "pllt.gszwfw.gov.cn","平凉市灵台县"},
            {"52", "plcx.gszwfw.gov.cn","平凉市崇信县"},
            {"53", "plht.gszwfw.gov.cn","平凉市华亭县"},
            {"54", "plzl.gszwfw.gov.cn","平凉市庄浪县"},
            {"55", "pljn.gszwfw.gov.cn","平凉市静宁县"},
            {"56", "qyxf.gszwfw.gov.cn","庆阳市西峰区"},
            {"57", "lxlxx.gszwfw.gov.cn","临夏州临夏县"},
            {"58", "lxkl.gszwfw.gov.cn","临夏州康乐县"},
            {"59", "lxyj.gszwfw.gov.cn","临夏州永靖县"},
            {"60", "zysn.gszwfw.gov.cn","张掖市肃南裕固族自治县"},
            {"61", "lxgh.gszwfw.gov.cn","临夏州广河县"},
            {"62", "zyml.gszwfw.gov.cn","张掖市民乐县"},
            {"63", "lxhz.gszwfw.gov.cn","临夏州和政县"},
            {"64", "lxdx.gszwfw.gov.cn","临夏州东乡族自治县"},
            {"65", "lxjss.gszwfw.gov.cn","临夏州积石山县"},
            {"66", "zylz.gszwfw.gov.cn","张掖市临泽县"},
            {"67", "zygt.gszwfw.gov.cn","张掖市高台县"},
            {"68", "zysd.gszwfw.gov.cn","张掖市山丹县"},
            {"69", "tsqz.gszwfw.gov.cn","天水市秦州区"},
            {"71", "qyqc.gszwfw.gov.cn","庆阳市庆城县"},
            {"73", "qyhx.gszwfw.gov.cn","庆阳市环县"},
            {"74", "qyhc.gszwfw.gov.cn","庆阳市华池县"},
            {"75", "qyhs.gszwfw.gov.cn","庆阳市合水县"},
            {"76", "qyzn.gszwfw.gov.cn","庆阳市正宁县"},
            {"77", "qynx.gszwfw.gov.cn","庆阳市宁县"},
            {"78", "qyzy.gszwfw.gov.cn","庆阳市镇原县"},
            {"79", "lzqlh.gszwfw.gov.cn","兰州市七里河区"},
            {"80", "lzxg.gszwfw.gov.cn","兰州市西固区"},

            //天水
            {"81", "tsmj.gszwfw.gov.cn","天水市麦积区"},

            {"82", "lzan.gsgs.gov.cn","兰州市安宁区"},
            {"83", "lzhg.gsgs.gov.cn","兰州市红古区"},
            {"84", "lzyd.gsgs.gov.cn","兰州市永登县"},
            {"85", "tsqs.gszwfw.gov.cn","天水市清水县"},
            {"86", "lzyz.gsgs.gov.cn","兰州市榆中县"},
            {"88", "lzgl.gsgs.gov.cn","兰州市皋兰县"},
            {"89", "tsqa.gszwfw.gov.cn","天水市秦安县"},
            {"90", "tsgg.gszwfw.gov.cn","天水市甘谷县"},

            {"93", "tsws.gsgs.gov.cn","天水市武山县"},
            {"94", "tszjc.gsgs.gov.cn","天水市张家川回族自治县"},

            {"95", "gnhz.gszw.gov.cn","甘南州合作市"},

            //酒泉
            {"96", "jqsz.gsgs.gov.cn", "酒泉市肃州区"},
            {"97", "dxad.gszwfw.gov.cn", "定西市安定区"},
            {"98", "gnlt.gszwfw.gov.cn", "甘南州临潭县"},
            {"99", "gnzn.gszwfw.gov.cn", "甘南州卓尼县"},
            {"101", "gndb.gszwfw.gov.cn", "甘南州迭部县"},
            {"102", "jqjt.gszwfw.gov.cn", "酒泉市金塔县"},
            {"103", "gnmq.gszwfw.gov.cn", "甘南州玛曲县"},
            {"104", "gnlq.gszwfw.gov.cn", "甘南州碌曲县"},
            {"106", "jqgz.gszwfw.gov.cn", "酒泉市瓜州县"},
            {"107", "gnzq.gszwfw.gov.cn", "甘南州舟曲县"},
            {"108", "dxtw.gszwfw.gov.cn", "定西市通渭县"},

            {"112", "jqsb.gszwfw.gov.cn", "酒泉市肃北蒙古族自治县"},
            {"113", "jqaks.gszwfw.gov.cn", "酒泉市阿克塞哈萨克族自治县"},
            {"114", "jqym.gszwfw.gov.cn", "酒泉市玉门市"},
            {"115", "jqdh.gszwfw.gov.cn", "酒泉市敦煌市"},

            {"116", "dxlx.gszwfw.gov.cn", "定西市陇西县"},
            {"120", "dxwy.gszwfw.gov.cn", "定西市渭源县"},
            {"121", "dxlt.gszwfw.gov.cn", "定西市临洮县"},

            {"123", "gnxh.gszwfw.gov.cn", "甘南州夏河县"},
            
            {"125", "dxzx.gszwfw.gov.cn", "漳县"},
            {"126", "dxmx.gszwfw.gov.cn", "岷县"},

    };


    /**
     * Returns the portal URL for the site id currently stored for this context, using a linear
     * scan of CITYIP. The context is only passed on to CitiesHolder.
     */
    public static String getCityUrl(Context c) {
        // Stays empty when no row matches, which decides the fallback result below.
        String value = "";
        for (int i = 0; i < CITYIP.length; i++) {
            // The id is fetched from CitiesHolder again on every iteration and compared as text
            // with the first column. A match therefore needs String.valueOf to produce exactly the
            // spelling used in the table.
            if (String.valueOf(CitiesHolder.getInstance().getWebId(c)).equals(CITYIP[i][0])) {
                value = CITYIP[i][1];
                // Stops at the first match. Ids are unique in the table, so a later row could not
                // give a different host.
                break;
            }
        }
        value = Ip + value;
        return value;
    }
}
