/*
 * Mutable record of one programme session, with one getter and one setter per field and no
 * validation. Session extends it without adding anything.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A session of the programme; link holds its session number.
public class Sessions {
	/**
	 * category_id and venue_id hold ids as plain ints, and nothing here checks that they match an
	 * existing row; unset, they are 0.
	 */
	private int session_id, category_id, venue_id;
	/**
	 * Times are strings. The tests write them as "yyyy-MM-dd HH:mm:ss", the form that
	 * Utilities.getCurrentTimeStamp produces, and they set link to "S" plus the id.
	 */
	private String name, link, start_time, end_time, chair, type, day;

	public int getSession_id() { return session_id; }
	public void setSession_id(int session_id) { this.session_id = session_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getStart_time() { return start_time; }
	public void setStart_time(String start_time) { this.start_time = start_time; }
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public String getChair() { return chair; }
	public void setChair(String chair) { this.chair = chair; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public int getCategory_id() { return category_id; }
	public void setCategory_id(int category_id) { this.category_id = category_id; }
	public int getVenue_id() { return venue_id; }
	public void setVenue_id(int venue_id) { this.venue_id = venue_id; }
	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
}
