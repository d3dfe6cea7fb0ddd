/*
 * Bottom level of the region tree, holding a district name and a zip code as strings.
 */
package com.telbelio.app.ahuitu.model.region;

/**
 * use to a city's districts data
 */
public class DistrictModel {
	
	/** district name */
    private String name;
    /**districts zip code */
    private String zipcode;
    
    
	public DistrictModel() {
		super();
	}
	public DistrictModel(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	@Override
	public String toString() {
		// Example: name A and zipcode 100000 give DistrictModel [name=A, zipcode=100000]; a null
		// field prints as null.
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}
    
    

}
