package com.bribetor.gszwfw.util;

import org.bu.android.log.BuLog;

/**
 * 应用日志操作类
 */
public class GszwfwLog extends BuLog {
}
