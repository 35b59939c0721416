// Stand-in for android-pickers (not served here): a city of the address data; Gson fills areaName and counties from assets/city.json.
package cn.addapp.pickers.entity;

import java.util.List;

public class City {
    private String areaName;
    private List<County> counties;

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
