/*
 * Plain mutable holder whose setters store whatever they receive; unset fields are 0 or null.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A country offered at registration.
public class Countries {
	private int country_id;
	/**
	 * area and code are free strings; nothing here checks their form or ties them to name.
	 */
	private String name, area, code;

	public int getCountry_id() { return country_id; }
	public void setCountry_id(int country_id) { this.country_id = country_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getArea() { return area; }
	public void setArea(String area) { this.area = area; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
}
