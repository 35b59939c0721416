// Stand-in for the sakura BottomMenu library (not served here): a bottom sheet dialog listing text items under a title, with a cancel row.
package sakura.bottommenulibrary.bottompopfragmentmenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment {
    private final Activity activity;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private String title;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /** id is the item's position in the order it was added. */
        void onItemClick(TextView textView, int id);
    }

    public BottomMenuFragment(Activity activity) {
        this.activity = activity;
    }

    public BottomMenuFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomMenuFragment addMenuItems(MenuItem menuItem) {
        menuItems.add(menuItem);
        return this;
    }

    public BottomMenuFragment setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = row(title, 0xFF999999);
            titleView.setTextSize(14);
            list.addView(titleView);
        }
        for (int i = 0; i < menuItems.size(); i++) {
            final int id = i;
            final TextView item = row(menuItems.get(i).getText(), 0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, id);
                    }
                }
            });
            list.addView(item);
        }
        View space = new View(activity);
        space.setBackgroundColor(0xFFEEEEEE);
        list.addView(space, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * activity.getResources().getDisplayMetrics().density)));
        TextView cancel = row("取消", 0xFF333333);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        list.addView(cancel);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(activity);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
