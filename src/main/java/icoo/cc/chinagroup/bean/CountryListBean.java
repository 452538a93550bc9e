/*
 * Country list in which each country holds its city names as plain strings.
 */
package icoo.cc.chinagroup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean of countryList: {countrys:[{countryName, citys:[…]}]}.
 */
public class CountryListBean {
    private List<CountrysBean> countrys;

    public List<CountrysBean> getCountrys() {
        return countrys;
    }

    public static class CountrysBean {
        private String countryName;
        /**
         * Starts as an empty list, so a country built without cities returns an empty list instead
         * of null, unless the field is replaced.
         */
        private List<String> citys = new ArrayList<>();

        public String getCountryName() {
            return countryName;
        }

        public List<String> getCitys() {
            return citys;
        }
    }
}
