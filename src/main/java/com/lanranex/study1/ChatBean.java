/*
 * Holds one chat message's text and its ind value; the adapter shows ind 1 as the user's own
 * message.
 */
package com.lanranex.study1;

public class ChatBean {
	
	private String Msg;
	private int ind;
	
	public ChatBean(String Msg, int ind) {
		this.Msg = Msg;
		this.ind = ind;
	}

	public String getMsg() {
	    return Msg;
	}

	public int getInd() {
	    return ind;
	}
	
}
