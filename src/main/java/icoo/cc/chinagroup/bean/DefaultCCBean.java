/*
 * Carries one country name and one city name as text. Both are null until filled.
 */
package icoo.cc.chinagroup.bean;

/**
 * Bean of getDefaultCC.
 */
public class DefaultCCBean {
    private String countryName;
    private String cityName;

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }
}
