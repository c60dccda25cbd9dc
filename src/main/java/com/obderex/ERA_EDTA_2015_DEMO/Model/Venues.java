/*
 * Holds one venue's values behind plain getters and setters, with no checks: an id, a name, two
 * coordinates and the is_room flag.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A place of the congress; is_room is 1 for session rooms.
public class Venues {
	private int venue_id, is_room;
	/**
	 * The coordinates are kept as strings, and this class never parses or converts them.
	 */
	private String name, coordX, coordY;

	public int getVenue_id() { return venue_id; }
	public void setVenue_id(int venue_id) { this.venue_id = venue_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCoordX() { return coordX; }
	public void setCoordX(String coordX) { this.coordX = coordX; }
	public String getCoordY() { return coordY; }
	public void setCoordY(String coordY) { this.coordY = coordY; }
	public int getIs_room() { return is_room; }
	public void setIs_room(int is_room) { this.is_room = is_room; }
}
