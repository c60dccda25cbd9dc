package com.obderex.ERA_EDTA_2015_DEMO.Model;

//An ordered talk; order_id is 0 for a current (not yet placed) order.
public class Order {
	private int order_id, talk_id;

	public int getOrder_id() { return order_id; }
	public void setOrder_id(int order_id) { this.order_id = order_id; }
	public int getTalk_id() { return talk_id; }
	public void setTalk_id(int talk_id) { this.talk_id = talk_id; }
}
