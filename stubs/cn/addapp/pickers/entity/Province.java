// Stand-in for android-pickers (not served here): a province of the address data; Gson fills areaName and cities from assets/city.json.
package cn.addapp.pickers.entity;

import java.util.List;

public class Province {
    private String areaName;
    private List<City> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
