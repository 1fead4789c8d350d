/*
 * Maps a weather description to a drawable id by exact match against a name table whose entries
 * pair by index with the image table.
 */
package com.bribetor.gszwfw.util;

import com.bribetor.gszwfw.R;

/**
 * 
 * 设置天气对应的图片
 */
public class WeatherUtil {
	private static int[] mImageData = new int[] { R.drawable.baoyu,// 暴雨
			R.drawable.bingbao,// 冰雹
			R.drawable.daxue, R.drawable.duoyun,// 多云
			R.drawable.leizhenyu,// 雷阵雨
			R.drawable.qing,// 晴
			R.drawable.shachenbao,// 沙尘暴
			R.drawable.xiaoyu, R.drawable.xuetian,// 小雪
			R.drawable.yuandbingbao, R.drawable.yujiaxue,// 雨夹雪
			R.drawable.zhongyu,// 中雨
			R.drawable.zhenyu,// 阵雨
			R.drawable.ying,// 阴
			R.drawable.zhongyu,// 大雨
			R.drawable.baoyu,// 大暴雨
			R.drawable.baoyu, R.drawable.daxue,// 暴雪
			R.drawable.xuetian };// 中雪

	private static String[] mImageName = new String[] { "暴雨", "冰雹", "大雪", "多云",
			"雷阵雨", "晴", "沙尘暴", "小雨", "小雪", "雨加冰雹", "雨夹雪", "中雨", "阵雨", "阴", "大雨",
			"大暴雨", "特大暴雨", "暴雪", "中雪" };

	/**
	 * Example: "多云转晴" is cut to "多云", which matches index 3 and returns the image at index 3.
	 */
	public static int getImage(String imagename) {
		int image;
		// 如"多云转晴"，只取转之前的天气
		if (imagename.contains("转")) {
			imagename = imagename.split("转")[0];
		}
		for (int i = 0; i < mImageName.length; i++) {
			// The match is exact, so extra spaces or any unlisted wording miss every name.
			if (mImageName[i].equals(imagename)) {
				image = mImageData[i];
				return image;
			}
		}
		// A description with no match gets the last image, the same one as the last name "中雪".
		image = mImageData[mImageData.length - 1];
		return image;
	}
}
