/*
 * Holds a state and a message string, both null until set.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;

public class WorkOnLineUpLoadBean implements Serializable {
	public String state;
	public String message ;
}
