package com.bribetor.gszwfw.model;

/**
 * 失信率信息
 */
public class FaithInfo  extends RiskInfo{
}
