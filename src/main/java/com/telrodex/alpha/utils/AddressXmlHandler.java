/*
 * Builds a province, city and district tree from a SAX parse of address XML, where each element
 * carries its data in attributes rather than in text. startElement creates a fresh model for the
 * element, and endElement attaches it to its parent, so an object is added only after all its
 * children have been collected. The three current fields are the state shared between the two
 * callbacks, and the code depends on districts being nested in cities and cities in provinces.
 * Read the result with getProvinces once the parse has finished.
 */
package com.telrodex.alpha.utils;

import com.telrodex.alpha.model.asset.address.CityModel;
import com.telrodex.alpha.model.asset.address.DistrictModel;
import com.telrodex.alpha.model.asset.address.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler {

    private List<ProvinceModel> provinces = new ArrayList<>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        // Attributes are read by position, so attribute order in the XML matters: index 0 is the
        // name for all three elements, and index 1 is the zipcode for a district.
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {

    }

    @Override
    public void endElement(String uri, String localName, String qName) {

        // A closing tag adds the finished object to the object opened most recently one level up,
        // so a district goes to the city started last and a city to the province started last.
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }

    }
}
