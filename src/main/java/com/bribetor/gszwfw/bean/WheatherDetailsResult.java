/*
 * Reads air-quality readings from the "data" list of a parsed response map. getWeatherJianCeInfo
 * turns each entry that has a "position_name" into a WeatherJianCeInfo and appends it to the
 * shared items field. getWheatherDetailsInfo reads only the first entry and flattens its eight
 * values into a list of doubles.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WheatherDetailsResult extends BaseResult {
	// 当前城市空气质量
	public ArrayList<WheatherDetailsInfo> datas;
	// 当前城市各检测仪器的实时空气质量
	public ArrayList<WeatherJianCeInfo> items = new ArrayList<WeatherJianCeInfo>();

	public ArrayList<WeatherJianCeInfo> getWeatherJianCeInfo(
			Map<String, Object> result) {
		// There is no null check, so a missing "data" key throws NullPointerException; items is
		// created once per object, so a second call appends to the entries of the first.
		ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) result
				.get("data");
		for (int i = 0; i < data.size(); i++) {
			WeatherJianCeInfo info = new WeatherJianCeInfo();
			if (data.get(i).get("position_name") != null) {
				info.position_name = (String) data.get(i).get("position_name");
				// Numeric values must arrive as Double: a missing one throws NullPointerException
				// on unboxing, and an Integer throws ClassCastException.
				info.aqi = (Double) data.get(i).get("aqi");
				info.quality = (String) data.get(i).get("quality");
				info.pm10 = (Double) data.get(i).get("pm10");
				info.co = (Double) data.get(i).get("co");

				items.add(info);
			}
		}
		return items;
	}

	public List<Double> getWheatherDetailsInfo(Map<String, Object> result) {
		List<Double> list = new ArrayList<Double>();
		ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) result
				.get("data");
		if (data != null && data.size() > 0) {
			WheatherDetailsInfo info = new WheatherDetailsInfo();
			info.aqi = (Double) data.get(0).get("aqi");
			info.co = (Double) data.get(0).get("co");
			info.pm2_5 = (Double) data.get(0).get("pm2_5");
			info.pm10 = (Double) data.get(0).get("pm10");
			info.no2 = (Double) data.get(0).get("no2");
			info.so2 = (Double) data.get(0).get("so2");
			info.o3 = (Double) data.get(0).get("o3");
			info.o3_8h = (Double) data.get(0).get("o3_8h");
			// Callers read the list by position, in this order: aqi, co, pm2_5, pm10, no2, so2,
			// o3, o3_8h; an empty or missing "data" list returns an empty list.
			list.add(info.aqi);
			list.add(info.co);
			list.add(info.pm2_5);
			list.add(info.pm10);
			list.add(info.no2);
			list.add(info.so2);
			list.add(info.o3);
			list.add(info.o3_8h);
		}
		return list;
	}

	public class WheatherDetailsInfo implements Serializable {
		public double aqi;
		public double co;
		public double pm2_5;
		public double pm10;
		public double no2;
		public double so2;
		public double o3;
		public double o3_8h;
	}

	public class WeatherJianCeInfo implements Serializable {
		public String position_name = "";
		public String quality = "";
		public double aqi;
		public double pm10;
		public double co;
	}
}
