/*
 * Mutable record with one getter and one setter per field and no checks. Ints start at 0 and
 * strings at null until a setter runs.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Model;

//An exhibitor; booth holds the booth id.
public class Exhibitors {
	private int exhibitor_id, status;
	/**
	 * booth is a String, while Booths keeps its ids as ints, so matching the two needs a
	 * conversion.
	 */
	private String description, logo, name, website, booth;

	public int getExhibitor_id() { return exhibitor_id; }
	public void setExhibitor_id(int exhibitor_id) { this.exhibitor_id = exhibitor_id; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getWebsite() { return website; }
	public void setWebsite(String website) { this.website = website; }
	public String getBooth() { return booth; }
	public void setBooth(String booth) { this.booth = booth; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
}
