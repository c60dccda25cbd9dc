/*
 * Mutable record of one talk, with one getter and one setter per field and no validation. Unset
 * ints are 0, so a flag that was never set reads as off.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A talk (presentation) of a session; flags are 1 or 0.
public class Talks {
	/**
	 * session_id ties a talk to its session, as the tests build them. In the tests,
	 * available_as_emat decides whether a talk counts as an e-material: a session whose only talk
	 * has 0 here is left out of getCurrentSessions.
	 */
	private int talk_id, session_id, available_as_emat, available_ndt, speaker_id, allow_q_a, shire_interest, order_no;
	/**
	 * Times are strings in the form "yyyy-MM-dd HH:mm:ss". Utilities.resetAllTimes moves them by
	 * the same number of days as the session times, so a talk stays inside its session.
	 */
	private String slide_code, start_time, end_time, title, material_url;

	public int getTalk_id() { return talk_id; }
	public void setTalk_id(int talk_id) { this.talk_id = talk_id; }
	public int getSession_id() { return session_id; }
	public void setSession_id(int session_id) { this.session_id = session_id; }
	public String getSlide_code() { return slide_code; }
	public void setSlide_code(String slide_code) { this.slide_code = slide_code; }
	public String getStart_time() { return start_time; }
	public void setStart_time(String start_time) { this.start_time = start_time; }
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getAvailable_as_emat() { return available_as_emat; }
	public void setAvailable_as_emat(int available_as_emat) { this.available_as_emat = available_as_emat; }
	public int getAvailable_ndt() { return available_ndt; }
	public void setAvailable_ndt(int available_ndt) { this.available_ndt = available_ndt; }
	public String getMaterial_url() { return material_url; }
	public void setMaterial_url(String material_url) { this.material_url = material_url; }
	public int getSpeaker_id() { return speaker_id; }
	public void setSpeaker_id(int speaker_id) { this.speaker_id = speaker_id; }
	public int getAllow_q_a() { return allow_q_a; }
	public void setAllow_q_a(int allow_q_a) { this.allow_q_a = allow_q_a; }
	public int getShire_interest() { return shire_interest; }
	public void setShire_interest(int shire_interest) { this.shire_interest = shire_interest; }
	public int getOrder_no() { return order_no; }
	public void setOrder_no(int order_no) { this.order_no = order_no; }
}
