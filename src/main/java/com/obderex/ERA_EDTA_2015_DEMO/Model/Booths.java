/*
 * Mutable record with one getter and one setter per field and no checks. Until a setter runs, the
 * ints are 0 and the strings are null.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//An exhibition booth with its place on the venue map.
public class Booths {
	private int booth_id, exhibitor_id;
	/**
	 * The coordinates are kept as strings, so a caller that needs numbers must parse them.
	 */
	private String coord_x, coord_y, name;

	public int getBooth_id() { return booth_id; }
	public void setBooth_id(int booth_id) { this.booth_id = booth_id; }
	public String getCoord_x() { return coord_x; }
	public void setCoord_x(String coord_x) { this.coord_x = coord_x; }
	public String getCoord_y() { return coord_y; }
	public void setCoord_y(String coord_y) { this.coord_y = coord_y; }
	public int getExhibitor_id() { return exhibitor_id; }
	public void setExhibitor_id(int exhibitor_id) { this.exhibitor_id = exhibitor_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
