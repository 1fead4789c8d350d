/*
 * Wraps a caller-supplied map and reads values from it by key with type conversion. Writes go
 * straight into that same map, and getData returns it, so the caller and this wrapper share state.
 * Each typed getter converts through toString(), so a stored Integer 12 and a stored String "12"
 * both give 12.
 */
package com.bribetor.gszwfw.util;

import java.util.List;
import java.util.Map;

/**
 * 对Map中的参数做存取及类型转化处理
 */
public class MapConverter<T> {
  
  /**
   * Not copied; a null map makes every access throw NullPointerException.
   */
  private Map<String, T> data = null;
  
  public MapConverter(Map<String, T> data) {
    this.data = data;
  }
  
  public void setParameter(String name, T value) {
    data.put(name, value);
  }
  
  public void setParameters(Map<String, T> parameters) {
    data.putAll(parameters);
  }
  
  public Object getParameter(String name) {
    return data.get(name);
  }
  
  /**
   * The default is returned both when the key is absent and when it maps to null.
   */
  public Object getParameter(String name, Object defValue) {
    if (data.containsKey(name) && data.get(name) != null)
      return data.get(name);
    
    return defValue;
  }
  
  public Integer getInteger(String name) {
    Object d = getParameter(name);
    // A missing key or a null value gives null; text that does not parse throws
    // NumberFormatException, as in the getters below.
    return d == null ? null : Integer.parseInt(d.toString());
  }
  
  public Long getLong(String name) {
    Object d = getParameter(name);
    return d == null ? null : Long.parseLong(d.toString());
  }
  
  public Float getFloat(String name) {
    Object d = getParameter(name);
    return d == null ? null : Float.parseFloat(d.toString());
  }
  
  public Double getDouble(String name) {
    Object d = getParameter(name);
    return d == null ? null : Double.parseDouble(d.toString());
  }
  
  public Byte getByte(String name) {
    Object d = getParameter(name);
    return d == null ? null : Byte.parseByte(d.toString());
  }
  
  public String getString(String name) {
    Object d = getParameter(name);
    return d == null ? null : d.toString();
  }
  
  @SuppressWarnings("unchecked")
  public Map<String, String> getMap(String name) {
    Object d = getParameter(name);
    // The cast is unchecked, so wrong element types surface only when the caller reads entries.
    return d == null ? null : (Map<String, String>) d;
  }
  
  @SuppressWarnings("unchecked")
  public List<Map<String, String>> getList(String name) {
    Object d = getParameter(name);
    return d == null ? null : (List<Map<String, String>>) d;
  }
  
  public Map<String, T> getData() {
    return data;
  }
  
  public void setData(Map<String, T> data) {
    this.data = data;
  }
  
}
