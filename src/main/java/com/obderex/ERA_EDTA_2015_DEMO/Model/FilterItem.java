package com.obderex.ERA_EDTA_2015_DEMO.Model;

//One value offered by the advanced filter.
public class FilterItem {
	private String filterText;

	public String getFilterText() { return filterText; }
	public void setFilterText(String filterText) { this.filterText = filterText; }
}
