// Stand-in for android-pickers (not served here): the dialog shared by its pickers, a row of NumberPicker wheels under a cancel/confirm bar.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker extends Dialog {
    private final LinearLayout wheelRow;
    private final NumberPicker[] wheels;
    private final Paint linePaint = new Paint();
    private final float density;
    private boolean canLoop = true;
    private boolean weightEnable;

    WheelPicker(Activity activity, int wheelCount) {
        super(activity);
        density = activity.getResources().getDisplayMetrics().density;
        final int pad = (int) (15 * density);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = barButton(activity, "取消", pad);
        TextView submit = barButton(activity, "确定", pad);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        // Draws the two lines that frame the selected row of every wheel.
        wheelRow = new LinearLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                float top = getPaddingTop();
                float third = (getHeight() - top - getPaddingBottom()) / 3f;
                canvas.drawLine(0, top + third, getWidth(), top + third, linePaint);
                canvas.drawLine(0, top + 2 * third, getWidth(), top + 2 * third, linePaint);
            }
        };
        wheelRow.setPadding(pad, 0, pad, pad);
        wheels = new NumberPicker[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            final int index = i;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setSelectionDividerHeight(0);
            }
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, newVal);
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);

        // No window gravity or width is set here, so until setGravity is called the picker opens
        // centred at the default Dialog size; in android-pickers the popup opens along the bottom
        // of the screen by default.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
    }

    private static TextView barButton(Activity activity, String text, int pad) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF0288CE);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** The wheel at index now shows item number selected. */
    abstract void onWheelChanged(int index, int selected);

    /** The confirm button was tapped. */
    abstract void onSubmit();

    /** Fills a wheel with items and selects one. */
    void setWheel(int index, String[] items, int selected) {
        NumberPicker wheel = wheels[index];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(canLoop);
        int longest = 1;
        for (String item : items) {
            longest = Math.max(longest, item.length());
        }
        ((LinearLayout.LayoutParams) wheel.getLayoutParams()).weight = weightEnable ? longest : 1;
        wheelRow.requestLayout();
    }

    /** Where the dialog sits on the screen, e.g. Gravity.BOTTOM. */
    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** Space above the wheels, in dp. */
    public void setTopPadding(int topPadding) {
        wheelRow.setPadding(wheelRow.getPaddingLeft(), (int) (topPadding * density),
                wheelRow.getPaddingRight(), wheelRow.getPaddingBottom());
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        wheelRow.invalidate();
    }

    /** True sizes each wheel by its longest item; false gives all wheels the same width. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    /** Whether the wheels wrap around from their last item to their first. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(canLoop);
        }
    }

    @Override
    public void show() {
        refresh();
        super.show();
    }

    /** Fills every wheel from the current selection. */
    abstract void refresh();
}
