/*
 * Outcome states of the debt game, each with an integer code and the message shown for it; codes
 * 5, 6 and 7 share one message text.
 */
package com.bribetor.gszwfw.model;

public enum GameDebtStatusType {
	START_GAME(1,"开始游戏"),
	DAOQI_CHANGHUAN(2,"到期顺利偿还"),
	DAOQI_WEIHUAN(3,"对方债务到期后未还款"),
	ZHUIZHAI_SUCS(4,"千心万苦终于追回了本金，可以安心过个年了。"),
	ZIXING_ZHUIZHAI_UNSUCS(5,"很遗憾，对方失去音信您的借款有去无回，等待奇迹的出现吧！"),
	WEI_TUO_ZHUIZHAI_UNSUCS(6,"很遗憾，对方失去音信您的借款有去无回，等待奇迹的出现吧！"),
	FAYUAN_ZHUIZHAI_UNSUCS(7,"很遗憾，对方失去音信您的借款有去无回，等待奇迹的出现吧！"),
	FANGQI(8,"您放弃了追债，自认了倒霉！");

	public int status = 0;
	public String desc = "";

	GameDebtStatusType(int type,String desc){
		this.status = type;
		this.desc = desc;
	}

	/**
	 * Checks codes 2 through 8 in turn; code 1 and any unknown code, such as 0, fall through to
	 * START_GAME, so the result is never null.
	 */
	public static GameDebtStatusType valueBy(int status){
		GameDebtStatusType statusType = START_GAME;
		if(status == DAOQI_CHANGHUAN.status){
			statusType = DAOQI_CHANGHUAN;
		}else if (status == DAOQI_WEIHUAN.status){
			statusType = DAOQI_WEIHUAN;
		}else if (status == ZHUIZHAI_SUCS.status){
			statusType = ZHUIZHAI_SUCS;
		}else if(status == ZIXING_ZHUIZHAI_UNSUCS.status){
			statusType = ZIXING_ZHUIZHAI_UNSUCS;
		}else if (status == WEI_TUO_ZHUIZHAI_UNSUCS.status){
			statusType = WEI_TUO_ZHUIZHAI_UNSUCS;
		}else if(status == FAYUAN_ZHUIZHAI_UNSUCS.status){
			statusType = FAYUAN_ZHUIZHAI_UNSUCS;
		}else if(status == FANGQI.status){
			statusType = FANGQI;
		}
		return statusType;
	}




}
