/*
 * Shows a promotion dialog with a rotating background, the amount and theme, and three images that
 * keep popping in and fading out, then records the user's accept or decline choice on the server.
 * The constructor builds the dialog and schedules each image's first pop-in: messages 1, 3 and 2
 * at 50, 2000 and 4000 ms. MyHandler maps each message number to an animation method. Each pop-in
 * schedules its fade (11, 22, 33) and each fade schedules the next pop-in, so every image loops.
 * Dismissal is passed to the ActivityDialogDiss given through setActivityDialog.
 */
package com.al.education.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.bean.ActivityBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;

import java.lang.ref.WeakReference;

public class ActivityDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Created at field initialisation, so it binds to the looper of the thread that constructs the
     * dialog; that thread must have one.
     */
    private final Handler handler = new MyHandler(this);
    private BaseMvpActivity activity;
    private Dialog dialog;
    private ActivityBean bean;
    private ImageView ic_activitybg2, img_yh1, img_yh2, img_yh3;
    private TextView tv_money;
    private TextView tv_recive;
    private TextView tv_content;
    private TextView tv_refuse;


    public ActivityDialog(BaseMvpActivity activity, ActivityBean bean) {
        this.bean = bean;
        this.activity = activity;
        // Inflated with no parent because the Dialog becomes the view's container through
        // setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_activity, null);
        ic_activitybg2 = (ImageView) view.findViewById(R.id.imageView2);//活动底图

        img_yh1 = (ImageView) view.findViewById(R.id.img_yh1);
        img_yh2 = (ImageView) view.findViewById(R.id.img_yh2);
        img_yh3 = (ImageView) view.findViewById(R.id.img_yh3);

        tv_money = (TextView) view.findViewById(R.id.tv_money);//活动价格
        tv_recive = (TextView) view.findViewById(R.id.tv_recive);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);

        tv_recive.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        dialog = new Dialog(activity);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setContentView(view);
        // Builds the dialog without showing it; showDialog shows it later.
        dialog.create();

        showAnim(ic_activitybg2);
        tv_money.setText(bean.getReceiveMoney() + "");
        tv_content.setText(bean.getActivityTheme());
        dialog.setOnDismissListener(this);
        // Staggered start so the three images are out of phase: image 1 at 50 ms, image 3 at 2000
        // ms, image 2 at 4000 ms.
        handler.sendEmptyMessageDelayed(1, 50);
        handler.sendEmptyMessageDelayed(2, 4000);
        handler.sendEmptyMessageDelayed(3, 2000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called without a null check, so setActivityDialog must be called before the dialog can
        // be dismissed.
        activityDialog.onActiviyDismiss();
    }

    /**
     * Alpha goes back to 1 because the previous fade left the image at 0. Scaling runs 0 to 1 over
     * 1500 ms, and message 11 starts the fade just as the scale ends.
     */
    public void showAnimYh1Scal() {
        img_yh1.setAlpha(1f);
        PropertyValuesHolder scalX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scalY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(img_yh1, scalX, scalY);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        handler.sendEmptyMessageDelayed(11, 1500);
    }

    /**
     * Fades over 2500 ms and re-pops after 3000 ms, leaving the image invisible for 500 ms; one
     * full cycle of image 1 or 2 lasts 1500 + 3000 = 4500 ms.
     */
    public void showAnimYh2Ahple() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(img_yh2, "alpha", 1f, 0f);
        animator.setDuration(2500);
        animator.start();
        handler.sendEmptyMessageDelayed(2, 3000);

    }

    public void showAnimYh2Scal() {
        img_yh2.setAlpha(1f);
        PropertyValuesHolder scalX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scalY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(img_yh2, scalX, scalY);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        handler.sendEmptyMessageDelayed(22, 1500);
    }

    /**
     * Image 3 fades faster, over 2000 ms with the re-pop at 2500 ms, so its cycle lasts 1500 +
     * 2500 = 4000 ms and drifts against the other two.
     */
    public void showAnimYh3Ahple() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(img_yh3, "alpha", 1f, 0f);
        animator.setDuration(2000);
        animator.start();
        handler.sendEmptyMessageDelayed(3, 2500);

    }

    public void showAnimYh3Scal() {
        img_yh3.setAlpha(1f);
        PropertyValuesHolder scalX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scalY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(img_yh3, scalX, scalY);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        handler.sendEmptyMessageDelayed(33, 1500);
    }

    public void showAnimYh1Ahple() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(img_yh1, "alpha", 1f, 0f);
        animator.setDuration(2500);
        animator.start();
        handler.sendEmptyMessageDelayed(1, 3000);

    }


    /**
     * A linear interpolator keeps the rotation at a constant speed instead of easing at each loop.
     */
    private void showAnim(ImageView imageView) {
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imageView.startAnimation(operatingAnim);
    }


    public void showDialog() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void dissmissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first also fires onDismiss and the ActivityDialogDiss callback, before the
        // server request is even sent.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_recive:
                // receiveState 1 records acceptance and 2 records refusal.
                handleCounting(1);
                break;
            case R.id.tv_refuse:
                handleCounting(2);
                break;
        }
    }


    private void handleCounting(int receiveState) {
        RequestParams params = RequestParams.create();
        params.put("activityCode", bean.getActivityCode());
        params.put("id", bean.getId());
        params.put("receiveMoney", bean.getReceiveMoney());
        params.put("receiveState", receiveState);
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().updateRecord(activity.getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                // Only acceptance gets a success toast; a recorded refusal is silent, while
                // failures in either case show the server's error message.
                if (receiveState == 1) {
                    ToastUtils.getIns().showMsg("恭喜你！领取成功！", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }
        });
    }

    ActivityDialogDiss activityDialog;

    public void setActivityDialog(ActivityDialogDiss activityDialog) {
        this.activityDialog = activityDialog;
    }

    public interface ActivityDialogDiss {
        void onActiviyDismiss();
    }

    /**
     * Static and holding the dialog only weakly, so queued delayed messages do not keep the dialog
     * and its views alive; once it is collected, further messages are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ActivityDialog> mActivity;

        public MyHandler(ActivityDialog activity) {
            mActivity = new WeakReference<ActivityDialog>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            ActivityDialog activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.showAnimYh1Scal();
                        break;
                    case 2:
                        activity.showAnimYh2Scal();
                        break;
                    case 3:
                        activity.showAnimYh3Scal();
                        break;
                    case 11:
                        activity.showAnimYh1Ahple();
                        break;
                    case 22:
                        activity.showAnimYh2Ahple();
                        break;
                    case 33:
                        activity.showAnimYh3Ahple();
                        break;
                }
            }
        }
    }


}
