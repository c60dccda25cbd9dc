/*
 * Plain mutable holder with one getter and one setter per field and no validation; unset fields
 * stay 0 or null.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A session category and its colour.
public class Categories {
	private int category_id;
	/**
	 * The colour is a string, stored exactly as given.
	 */
	private String name, color;

	public int getCategory_id() { return category_id; }
	public void setCategory_id(int category_id) { this.category_id = category_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getColor() { return color; }
	public void setColor(String color) { this.color = color; }
}
