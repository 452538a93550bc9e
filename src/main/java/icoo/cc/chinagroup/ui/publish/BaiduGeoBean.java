package icoo.cc.chinagroup.ui.publish;

/**
 * Answer of the Baidu reverse geocoder; only result.addressComponent is read.
 */
public class BaiduGeoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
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
