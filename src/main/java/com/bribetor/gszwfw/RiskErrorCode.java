/*
 * Holds constants for result states, six-digit server error codes and HTTP statuses. msg turns a
 * server code into a user-facing Chinese message.
 */
package com.bribetor.gszwfw;

public interface RiskErrorCode {
	
	class ErrorCode {
		public static final int SUCCESS = 1;
		public static final int FAILED = 2;
		public static final int PACT_EX = 1000;
		
		public static final String ECODE_SUCCESS = "000000";
		
		public static final String ECODE_010110="010110";
		public static final String ECODE_010240="010240";
		public static final String ECODE_020110="020110";
		public static final String ECODE_020150="020150";
		public static final String ECODE_020299="020299";
		public static final String ECODE_020230="020230";
		
		/**
		 * Compares the code with each known constant in turn; any other value, including
		 * ECODE_SUCCESS, gets the network-error text, and a null code throws NullPointerException
		 * because equals is called on it.
		 */
		public static String msg(String msgCode){
			String rst = "网络异常";
			if(msgCode.equals(ECODE_010110)){
				rst = "设备重复";
			} else if(msgCode.equals(ECODE_010240)){
				rst = "渠道非法";
			} else if(msgCode.equals(ECODE_020110)){
				rst = "该号码已被使用";
			} else if(msgCode.equals(ECODE_020150)){
				rst = "电话号码无效";
			} else if(msgCode.equals(ECODE_020299)){
                rst = "密码错误";
            } else if(msgCode.equals(ECODE_020230)){
                rst = "密码长度有误";
            }
			return rst;
		}
		
	}
	
	// http status 定义
	public interface HttpStatus {
		/**
		 * Standard HTTP status codes, grouped as success (2xx), client failure (4xx) and server
		 * failure (5xx).
		 */
		public static final int SUCCESS_200 = 200;
		public static final int SUCCESS_201 = 201;
		public static final int SUCCESS_204 = 204;

		public static final int FAILURE_400 = 400;
		public static final int FAILURE_401 = 401;
		public static final int FAILURE_403 = 403;
		public static final int FAILURE_404 = 404;
		public static final int FAILURE_405 = 405;
		public static final int FAILURE_406 = 406;
		public static final int FAILURE_410 = 410;
		public static final int FAILURE_418 = 418;
		public static final int FAILURE_422 = 422;
		public static final int FAILURE_429 = 429;

		public static final int FAILURE_500 = 500;
		public static final int FAILURE_502 = 502;
		public static final int FAILURE_503 = 503;
	}
}
