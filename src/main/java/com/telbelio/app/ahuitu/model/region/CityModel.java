/*
 * City level of a province, city, district tree, holding a name and a list of DistrictModel.
 */
package com.telbelio.app.ahuitu.model.region;

import java.util.List;

/**
 * use to city data
 *
 */
public class CityModel {
	/** citys' name */
	private String name;
	/** districts in this city */
	private List<DistrictModel> districtList;

	public CityModel() {
		super();
	}

	public CityModel(String name, List<DistrictModel> districtList) {
		super();
		this.name = name;
		// The caller's list is kept as is, not copied, so the caller's later changes show here;
		// with the no-argument constructor it stays null.
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		// Prints every district too, because List.toString calls each DistrictModel's toString.
		return "CityModel [name=" + name + ", districtList=" + districtList
				+ "]";
	}

}
