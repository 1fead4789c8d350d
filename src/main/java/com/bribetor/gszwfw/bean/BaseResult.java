/*
 * Serializable base holding a success flag and a message as strings, both starting empty.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public String success;// 是否操作成功
    public String msg;// 成功或失败的说明

    public BaseResult() {
        success = "";
        msg = "";
    }

}
