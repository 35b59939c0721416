// Stand-in for the GDT ad SDK (not served here): the view of a served native express ad; this stand-in serves none, so none is made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;

    NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public AdData getBoundData() {
        return boundData;
    }
}
