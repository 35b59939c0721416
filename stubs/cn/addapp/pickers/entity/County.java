// Stand-in for android-pickers (not served here): a county of the address data; Gson fills areaName from assets/city.json.
package cn.addapp.pickers.entity;

public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
