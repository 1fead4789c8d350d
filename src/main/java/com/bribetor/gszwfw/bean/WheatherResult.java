/*
 * Fills this object from the "data" list of a parsed response map and returns it; getPM25 then
 * labels its PM2.5 value. Each entry may supply pm25, currentCity, date and a "weather_data" list
 * of daily forecasts. A later entry overwrites values from an earlier one, and the forecast list
 * is rebuilt from scratch for each entry that has one.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WheatherResult extends BaseResult {
	public int pm25 = 0;
	public String currentCity = "";
	public String date = "";
	public ArrayList<WheatherInfo> datas;

	public WheatherResult getWheatherResult(Map<String, Object> result,
			String msg) {
		ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) result
				.get("data");
		if (data != null && data.size() > 0) {
			Map<String, Object> map;
			for (int i = 0; i < data.size(); i++) {

				map = data.get(i);

				if (map.get("pm25") != null) {
					String pm = String.valueOf(map.get("pm25"));
					if (pm.contains(".")) {
						// The decimal part is cut off before parsing, e.g. "56.0" becomes 56; text
						// that is not a number throws NumberFormatException.
						pm = pm.substring(0, pm.lastIndexOf("."));
					}
					pm25 = Integer.parseInt(pm);
				}
				if (map.get("currentCity") != null) {
					currentCity = String.valueOf(map.get("currentCity"));
				}
				if (map.get("date") != null) {
					date = String.valueOf(map.get("date"));
				}
				if (map.get("weather_data") != null) {
					List<Map<String, Object>> list = (List<Map<String, Object>>) map
							.get("weather_data");
					datas = new ArrayList<WheatherResult.WheatherInfo>();
					if (list != null) {
						Map<String, Object> map3;
						for (int j = 0; j < list.size(); j++) {
							// WheatherInfo is an inner class, so a throwaway WheatherResult is
							// created as its enclosing instance.
							WheatherInfo info = new WheatherResult().new WheatherInfo();
							map3 = list.get(j);

							// String.valueOf turns a missing key into the text "null", while the
							// (String) casts leave the field null.
							info.date = String.valueOf(map3.get("date"));
							info.dayPictureUrl = (String) map3
									.get("dayPictureUrl");
							info.nightPictureUrl = String.valueOf(map3
									.get("nightPictureUrl"));
							info.weather = (String) map3.get("weather");
							info.wind = String.valueOf(map3.get("wind"));
							info.temperature = (String) map3.get("temperature");
							info.time = (String) map3.get("time");
							datas.add(info);
						}
					}
				}
			}
		}
		return this;
	}

	public String getPM25() {
		String quality = "良";
		// For example, 50 gives 优 and 100 gives 轻度污染; a negative value matches no branch and keeps
		// the default 良.
		if (pm25 >= 0 && pm25 <= 50) {
			quality = "优";
		} else if (pm25 >= 51 && pm25 < 100) {
			quality = "良";
		} else if (pm25 >= 100 && pm25 < 150) {
			quality = "轻度污染";
		} else if (pm25 >= 150 && pm25 < 200) {
			quality = "中度污染";
		} else if (pm25 >= 200 && pm25 < 300) {
			quality = "重度污染";
		} else if (pm25 >= 300) {
			quality = "严重污染";
		}
		return quality;
	}

	public class WheatherInfo implements Serializable {
		public String date = "";
		public String dayPictureUrl = "";
		public String nightPictureUrl = "";
		public String weather = "";
		public String wind = "";
		public String temperature = "";
		public String time = "";
	}

}
