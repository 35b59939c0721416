// Stand-in for android-pickers (not served here): province, city and county wheels over the given address data.
package cn.addapp.pickers.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnLinkageListener onLinkageListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity, 3);
        this.provinces = provinces;
    }

    public void setOnLinkageListener(OnLinkageListener onLinkageListener) {
        this.onLinkageListener = onLinkageListener;
    }

    /** Preselects by name; a name matches an area whose name starts with it ("四川" finds "四川省"). */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = find(provinces, province);
        cityIndex = find(citiesOf(provinceIndex), city);
        countyIndex = find(countiesOf(provinceIndex, cityIndex), county);
    }

    private static int find(List<?> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (name != null && nameOf(areas.get(i)).startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String nameOf(Object area) {
        if (area instanceof Province) {
            return "" + ((Province) area).getAreaName();
        }
        if (area instanceof City) {
            return "" + ((City) area).getAreaName();
        }
        return "" + ((County) area).getAreaName();
    }

    private List<City> citiesOf(int province) {
        List<City> cities = province < provinces.size() ? provinces.get(province).getCities() : null;
        return cities != null ? cities : new ArrayList<City>();
    }

    private List<County> countiesOf(int province, int city) {
        List<City> cities = citiesOf(province);
        List<County> counties = city < cities.size() ? cities.get(city).getCounties() : null;
        return counties != null ? counties : new ArrayList<County>();
    }

    private static String[] names(List<?> areas) {
        if (areas.isEmpty()) {
            // A wheel needs one item; an area without children shows a blank one.
            return new String[]{""};
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = nameOf(areas.get(i));
        }
        return names;
    }

    @Override
    void onWheelChanged(int index, int selected) {
        if (index == 0) {
            provinceIndex = selected;
            cityIndex = 0;
            countyIndex = 0;
        } else if (index == 1) {
            cityIndex = selected;
            countyIndex = 0;
        } else {
            countyIndex = selected;
        }
        refresh();
    }

    @Override
    void refresh() {
        setWheel(0, names(provinces), provinceIndex);
        setWheel(1, names(citiesOf(provinceIndex)), cityIndex);
        setWheel(2, names(countiesOf(provinceIndex, cityIndex)), countyIndex);
    }

    @Override
    void onSubmit() {
        if (onLinkageListener == null || provinces.isEmpty()) {
            return;
        }
        List<City> cities = citiesOf(provinceIndex);
        List<County> counties = countiesOf(provinceIndex, cityIndex);
        onLinkageListener.onAddressPicked(provinces.get(provinceIndex),
                cities.isEmpty() ? null : cities.get(cityIndex),
                counties.isEmpty() ? null : counties.get(countyIndex));
    }
}
