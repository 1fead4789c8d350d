/*
 * Four choices, each tied to an integer code from 1 to 4.
 */
package com.bribetor.gszwfw.model;

public enum GameDebtConType {
	FALV_TUJING(1),
	QIZI_TAOZHAI(2),
	ZHUIZHAI_GONGSI(3),
	FANGQI(4);

	public int type = 0;

	GameDebtConType(int type) {
		this.type = type;
	}

	/**
	 * Maps an integer to its constant by comparing type codes; any unmatched value, say 9, falls
	 * back to FALV_TUJING, so the result is never null.
	 */
	public static GameDebtConType valueBy(int tag){
		GameDebtConType statusType = FALV_TUJING;
		if(tag == FALV_TUJING.type){
			statusType = FALV_TUJING;
		}else if(tag == QIZI_TAOZHAI.type){
			statusType = QIZI_TAOZHAI;
		}else if(tag == ZHUIZHAI_GONGSI.type){
			statusType = ZHUIZHAI_GONGSI;
		}else if(tag == FANGQI.type){
			statusType = FANGQI;
		}

		return statusType;
	}



}
