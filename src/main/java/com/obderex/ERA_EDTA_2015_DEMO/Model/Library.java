package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A talk in the user's library with the order that brought it.
public class Library {
	private int talk_id, order_id;

	public int getTalk_id() { return talk_id; }
	public void setTalk_id(int talk_id) { this.talk_id = talk_id; }
	public int getOrder_id() { return order_id; }
	public void setOrder_id(int order_id) { this.order_id = order_id; }
}
