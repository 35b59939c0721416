/*
 * Checks three widgets under Robolectric by driving their views and reading back what they show,
 * start or draw. The lock dialog is answered wrong, then right, from the operands it displays, and
 * then closed, with its callbacks recorded in order. The percent circle draws onto a Canvas that
 * records calls instead of painting. The academic adapter is bound row by row without a
 * RecyclerView, with a logged-in user set on the application so that the share link can carry the
 * user id.
 */
package com.al.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.DataBean;
import com.al.education.bean.LoginBean;
import com.al.education.ui.activity.CommonShareWebViewActivity;
import com.al.education.ui.adapter.AcadenicAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules that widgets and adapters carry for the jobs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /** LockDialog's parental quiz: the product's digits pass, a wrong digit draws a new question, the close icon refuses. */
    @Test
    public void lockDialogPassesOnlyTheRightProduct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockDialog lock = new LockDialog(activity);
        List<String> calls = new ArrayList<>();
        // Each callback appends a word, so the order of calls can be compared as one string.
        lock.setOnClick(new LockDialog.IsRightClick() {
            @Override
            public void falseClick() {
                calls.add("false");
            }

            @Override
            public void isRightClick() {
                calls.add("right");
            }
        });
        lock.showDialog();
        // showDialog has just shown a dialog, so the latest shown dialog is the one to click
        // through.
        Dialog dialog = ShadowDialog.getLatestDialog();

        int product = product(dialog);
        // Enters a wrong answer with the same number of digits: product 7 enters 8, and product 42
        // enters 5 then 2, which is 52.
        dialog.findViewById(digit(product < 10 ? (product + 1) % 10 : product / 10 + 1)).performClick();
        if (product >= 10) {
            dialog.findViewById(digit(product % 10)).performClick();
        }
        assertEquals("答案错误", ShadowToast.getTextOfLatestToast());
        // A wrong answer clears the entered result as well as showing the toast.
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());

        // The operands are read again, because a wrong answer draws a new question.
        product = product(dialog);
        if (product >= 10) {
            dialog.findViewById(digit(product / 10)).performClick();
        }
        // The right answer is entered tens digit first, so 42 goes in as 4 then 2, and only the
        // right callback has fired.
        dialog.findViewById(digit(product % 10)).performClick();
        assertEquals("[right]", calls.toString());

        // The close icon goes to falseClick, which is recorded after the earlier right.
        dialog.findViewById(R.id.img_close).performClick();
        assertEquals("[right, false]", calls.toString());
    }

    /**
     * The product of the two operands as the dialog shows them; parseInt throws if either text is
     * not a number.
     */
    private static int product(Dialog dialog) {
        return Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_1number)).getText().toString())
                * Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_2number)).getText().toString());
    }

    /**
     * The view id of the keypad button for d; d must be 0 to 9 or the array index throws.
     */
    private static int digit(int d) {
        int[] ids = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        return ids[d];
    }

    /** The percent circle: a full grey ring, then an arc from 12 o'clock over progress/100 of the circle, capped at a full ring. */
    @Test
    public void percentCircleDrawsItsProgressArc() {
        PercentCircleView circle = new PercentCircleView(Robolectric.buildActivity(Activity.class).setup().get());
        // Laid out as 100 by 100 so the view has a size to draw in.
        circle.layout(0, 0, 100, 100);
        // At 0 no arc is drawn; 50 sweeps half the circle, 180 degrees, from -90 (12 o'clock); 101
        // would be 363.6 degrees but is held at 360.
        assertNull(draw(circle, 0));
        assertEquals("-90.0/180.0", draw(circle, 50));
        assertEquals("-90.0/360.0", draw(circle, 101));
    }

    /** Draws the view and returns the arc it drew as start/sweep, or null when it drew none. */
    private static String draw(PercentCircleView circle, int progress) {
        circle.setProgress(progress);
        // One-element arrays let the anonymous Canvas store results that this method reads after
        // draw returns.
        String[] arc = new String[1];
        int[] circles = new int[1];
        circle.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }

            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arc[0] = startAngle + "/" + sweepAngle;
            }
        });
        // The grey ring is drawn exactly once, whatever the progress.
        assertEquals(1, circles[0]);
        return arc[0];
    }

    /** AcadenicAdapter: the row type picks the layout, and only a report row (type 2) opens its share page. */
    @Test
    public void academicReportRowsByType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginBean login = new Gson().fromJson("{\"user\":{\"id\":7}}", LoginBean.class);
        // The expected share link carries id 7, taken from this login.
        MyApplication.getApplication().setLoginBean(login);
        // Type 1 is a header and type 2 a report; the type 3 row is never bound here.
        List<DataBean> rows = new Gson().fromJson("[{\"type\":1,\"timeSlot\":\"第一周\"},{\"type\":2,\"timeSlot\":\"W1\",\"reportName\":\"周报告\"},{\"type\":3}]",
                new TypeToken<List<DataBean>>() {
                }.getType());
        AcadenicAdapter adapter = new AcadenicAdapter(activity, rows);
        // The base of the share link; the expected extra adds userId and the row's timeSlot as
        // query parameters.
        adapter.setShareUrl("http://report");
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder header = bind(adapter, parent, 0);
        RecyclerView.ViewHolder report = bind(adapter, parent, 1);
        assertEquals("第一周", ((TextView) header.itemView.findViewById(R.id.tv)).getText().toString());
        assertEquals("周报告", ((TextView) report.itemView.findViewById(R.id.tv_1)).getText().toString());

        header.itemView.performClick();
        // getNextStartedActivity takes the next started intent off the queue, so null means the
        // header click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        report.itemView.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShareWebViewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://report?userId=7&timeSlot=W1", share.getStringExtra("shareUrl"));
        // Clears the login set above.
        MyApplication.getApplication().setLoginBean(null);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, FrameLayout parent, int position) {
        // Does what RecyclerView would: creates a holder for the row's view type, then binds that
        // position to it.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
