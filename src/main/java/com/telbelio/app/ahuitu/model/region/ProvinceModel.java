/*
 * Top level of the region tree: a province name and its list of CityModel, each of which holds its
 * districts.
 */
package com.telbelio.app.ahuitu.model.region;

import java.util.List;

/**
 * use to province data
 */
public class ProvinceModel {
	
	/** province name */
    private String name;
    /** citys in this province */
    private List<CityModel> cityList;
    
	public ProvinceModel() {
		super();
	}
	public ProvinceModel(String name, List<CityModel> cityList) {
		super();
		this.name = name;
		// The list is stored directly, not copied, so the province and the caller share it.
		this.cityList = cityList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<CityModel> getCityList() {
		return cityList;
	}
	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
	
	@Override
	public String toString() {
		// Prints the whole subtree, since the list calls CityModel.toString, which prints every
		// district in turn.
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
    
    

}
