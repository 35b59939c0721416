// Stand-in for android-pickers (not served here): told the address confirmed in an AddressPicker.
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public interface OnLinkageListener {
    /** city or county is null where the chosen province (city) has none. */
    void onAddressPicked(Province province, City city, County county);
}
