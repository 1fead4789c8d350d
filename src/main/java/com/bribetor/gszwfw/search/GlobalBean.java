/*
 * Holds app-wide mutable state in one lazily created shared instance that screens read and write
 * through getInstance(). The search screens use it to pass data between pages. The search index
 * sets serviceType when a category is tapped. The result detail page reads question, tag and
 * titlecontent to pick one entry and highlight text in it. Fields are read and written directly;
 * only the two accessors are synchronized.
 */
package com.bribetor.gszwfw.search;

import com.bribetor.gszwfw.bean.GovernmentAffairsResult;
import com.bribetor.gszwfw.bean.SelectCityResult;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.bean.WheatherResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalBean implements Serializable {

	/**
	 * Fixed so a serialized instance stays readable while the fields remain compatible; changing
	 * it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 8480446726684140555L;
	/**
	 * Created on the first getInstance call and swapped by setInstance.
	 */
	private static GlobalBean instance = null;
	/**
	 * Text that the result detail adapter colors red inside the title, question and answer it
	 * shows.
	 */
	public String titlecontent = "";
	/** 用户当前的登陆方式：1：个人用户，2：法人用户 */
	public String loginType = "1";
	/**
	 * Index into question that the result detail adapter shows as its single row; it must be a
	 * valid index when that page renders.
	 */
	public int tag = 0;

	/** 保存当前搜索后的数据 */
	public List<Map<String, Object>> question = new ArrayList<Map<String, Object>>();
	public boolean loadstate = false;
	public List<Map<String, Object>> noticeViewquestion = new ArrayList<Map<String, Object>>();// 通知公告

	/** 我的保山--扶贫清单 */
	public String code = ""; // qlid
	public String actionplantitle = "";// 能用我的扶贫清单的问候语
	public String gspovertylisttitle = "";// 甘肃我的扶贫清单的问候语
	public String i_cataid = "";// 应用账户编号
	public List<Map<String, String>> fpqdList = new ArrayList<Map<String, String>>();
	/** 传值通过，logo显示 */
	public String povertyname = "";

	/** 扶贫责任部门封装dwzz_id */
	public String dwzz_id = "";
	/** 扶贫责任部门封装zzbj_id */
	public String zzbj_id = "";

	/** 我的甘肃--我办理资金的问候语 */
	public String gs_financelisttitle = "";

	public String selectname = "";
	public String weathername = "";// 天气的地名
	public String locationtname = "";// 当前位置的地名

	public WheatherResult wheatherResult = new WheatherResult();
	public WheatherResult wheatherResult2 = new WheatherResult();

	/** 新闻内容 */
	public List<GovernmentAffairsResult.GovernmentAffairsBean> governmentAffairsBean = new ArrayList<GovernmentAffairsResult.GovernmentAffairsBean>();

	/** 搜索栏，热门搜索内容，个人和法人网数据一致 */
	public List<Map<String, String>> hotTheme = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> hotThemelegal = new ArrayList<Map<String, String>>();

	public ArrayList<SelectCityResult> selectCityResult;

	public int typenum = 0;
	/** 办事指南返回的结果保存 */
	public List<Map<String, Object>> mQlsxTypeResult = new ArrayList<Map<String, Object>>();

	/** 个人标识符，步数记录器 */
	public int P_TAG = 0;

	/** 个人标识符，步数记录器 */
	public int select_P_TAG = 0;
	/** 模块标识符 */
	public int C_TAG = 0;

	/** 存储那个业务的code */
	public String questioncode = "";

	public String searchid = "";

	/** 是否网络在线 */
	public boolean mIsOnLine = false;
    //app更新
	public String versionName = "";//网络最新版本号
	public String versionUrl = "";//网络最新apk下载链接

	public UserInfoBean mUserInfoBean = new UserInfoBean();

	//政务网支付专用
	public String transactno = "";//业务流水号
	public String querycode = "";//证件号码

	public String default_page = "1";//我服务的界面,个人网：1，法人网：２
	//搜索的业务属于个人网("1")还是法人网("2")
	public String serviceType ="1";
	public String department ="";


	/**
	 * Private, so outside code gets an instance only through getInstance (or Java
	 * deserialization).
	 */
	private GlobalBean() {

	}

	/**
	 * Creates the instance lazily under the class lock, so concurrent first calls all get the same
	 * object.
	 */
	public static synchronized GlobalBean getInstance() {
		if (instance == null)
			instance = new GlobalBean();
		return instance;
	}

	/**
	 * Replaces the object later getInstance calls return. As an instance method it needs an
	 * existing reference to call, and it locks that object, not the class.
	 */
	public synchronized void setInstance(GlobalBean globalBean) {
		GlobalBean.instance = globalBean;
	}

}
