/*
 * Maps only the parts of the reverse-geocode reply that the app reads, with nested static classes
 * mirroring the JSON nesting; Gson ignores every other key.
 */
package icoo.cc.chinagroup.ui.publish;

/**
 * Answer of the Baidu reverse geocoder: result.addressComponent and result.formatted_address.
 */
public class BaiduGeoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private AddressComponentBean addressComponent;
        /**
         * The underscore matches the JSON key, since Gson maps fields by name.
         */
        private String formatted_address;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public static class AddressComponentBean {
            private String country;
            private String city;

            public String getCountry() {
                return country;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
