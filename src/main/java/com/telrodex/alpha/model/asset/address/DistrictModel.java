/*
 * Leaf of the address tree: a district with a name and a zipcode, both strings.
 */
package com.telrodex.alpha.model.asset.address;

public class DistrictModel {
    private String name;
    private String zipcode;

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
}
