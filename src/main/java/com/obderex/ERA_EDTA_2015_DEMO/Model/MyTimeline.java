/*
 * Plain mutable holder with no checks. The start time is a string, kept in whatever form the
 * setter receives.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A talk on the user's timeline.
public class MyTimeline {
	private int talk_id;
	private String start_time;

	public int getTalk_id() { return talk_id; }
	public void setTalk_id(int talk_id) { this.talk_id = talk_id; }
	public String getStart_time() { return start_time; }
	public void setStart_time(String start_time) { this.start_time = start_time; }
}
