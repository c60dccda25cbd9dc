/*
 * Mutable holder with one getter and one setter per field and no checks.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A speaker; name is the first name.
public class Speakers {
	/**
	 * allow_q_a is an int rather than a boolean, and Talks carries a field with the same name.
	 */
	private int speaker_id, allow_q_a;
	/**
	 * picture is a string, stored as given.
	 */
	private String name, last_name, picture;

	public int getSpeaker_id() { return speaker_id; }
	public void setSpeaker_id(int speaker_id) { this.speaker_id = speaker_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getLast_name() { return last_name; }
	public void setLast_name(String last_name) { this.last_name = last_name; }
	public String getPicture() { return picture; }
	public void setPicture(String picture) { this.picture = picture; }
	public int getAllow_q_a() { return allow_q_a; }
	public void setAllow_q_a(int allow_q_a) { this.allow_q_a = allow_q_a; }
}
