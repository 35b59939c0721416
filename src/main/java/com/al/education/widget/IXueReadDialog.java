/*
 * Shows a full-screen reading-practice dialog and forwards its taps to one OnClickQuestuin
 * listener. The constructor inflates dialog_read_common, caches its views and registers this
 * object as the click listener of seven views. onClick tells those views apart by id and forwards
 * each tap to the listener. Callers fill in the text with setInfo, drive the recording visuals
 * with showAnim, stopAnim, playAnim and clear, and open or close the window with showDialog and
 * dissmissDialog. Every dismissal stops the player held by MediaPlayerHelper.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.utils.GlideUtils;
import com.yhd.mediaplayer.MediaPlayerHelper;

public class IXueReadDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Context context;
    private Dialog dialog;
    private TextView tv_title,tv_en,tv_cn,tv_result;
    private ImageView img_play, img_record,img_anim,img_score,image_readeEn;
    private FrameLayout rl_record;
    private Button bt_last, bt_next;
    public LinearLayout ll_words;
    /**
     * Null until setOnClickQuestuin is called; every forwarding branch in onClick checks it, so
     * until then only the close icon does anything.
     */
    OnClickQuestuin onClickQuestuin;

    //百分比进度圆盘
    public PercentCircleView mPercentCircleView;

    public IXueReadDialog(Context context) {
        this.context = context;
        // The parent is null because the Dialog below becomes the view's container through
        // setContentView.
        View dialog_top = LayoutInflater.from(context).inflate(R.layout.dialog_read_common, null);
        tv_title = dialog_top.findViewById(R.id.tv_title);
        tv_en = dialog_top.findViewById(R.id.tv_en);
        // Lets the English text scroll inside its TextView instead of being cut off; the Chinese
        // text gets the same below.
        tv_en.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_cn = dialog_top.findViewById(R.id.tv_cn);
        tv_cn.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_result = dialog_top.findViewById(R.id.tv_result);
        img_play = dialog_top.findViewById(R.id.img_play);
        img_record = dialog_top.findViewById(R.id.img_record);
        rl_record = dialog_top.findViewById(R.id.rl_record);
        img_anim = dialog_top.findViewById(R.id.img_anim);
        img_score = dialog_top.findViewById(R.id.img_score);
        image_readeEn = dialog_top.findViewById(R.id.image_readeEn);
        mPercentCircleView = dialog_top.findViewById(R.id.mPercentCircleView);

        bt_last = dialog_top.findViewById(R.id.bt_last);
        bt_next = dialog_top.findViewById(R.id.bt_next);
        ll_words = dialog_top.findViewById(R.id.ll_words);

        // All listened views share this object as their listener, so onClick must tell them apart
        // by view id.
        dialog_top.findViewById(R.id.img_close).setOnClickListener(this);
        image_readeEn.setOnClickListener(this);
        bt_last.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        rl_record.setOnClickListener(this);
        img_play.setOnClickListener(this);
        dialog = new Dialog(context);
        ll_words.setOnClickListener(this);
        // A transparent window background means only the layout's own drawables are visible around
        // the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialog_top);
        // Stretches the dialog window to full width and full height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Because this listener runs on every dismissal, including back press or an outside touch,
        // playback stops however the dialog closes.
        dialog.setOnDismissListener(this);
        // Builds the dialog's window content now, before the first show.
        dialog.create();
    }

    public void setCanceledOnTouchOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
    }

    public void setInfo(String ti,String en, String cn) {
        tv_title.setText(ti);
        tv_en.setText(en);
        tv_cn.setText(cn);
    }

    public void setImg(int res){
        img_play.setImageResource(res);
    }

    public void setLeftButtonBg(int bg){
        bt_last.setBackgroundResource(bg);
    }

    public void setRightButtonBg(int bg){
        bt_next.setBackgroundResource(bg);
    }

    public void showDialog() {
        // Only calls show() when the dialog is not already visible, so repeated calls have no
        // effect.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.bt_next:
                if(onClickQuestuin!=null){
                    onClickQuestuin.clickNext();
                }
                break;
            case R.id.bt_last:
                if(onClickQuestuin!=null){
                    onClickQuestuin.clickLast();
                }
                break;
            case R.id.rl_record://开始录音
                if(onClickQuestuin!=null){
                    onClickQuestuin.record();
                }
                break;
            case R.id.img_play://播放录音
                if(onClickQuestuin!=null){
                    onClickQuestuin.playRecord();
                }
                break;
            case R.id.image_readeEn://播放语音
                if(onClickQuestuin!=null){
                    onClickQuestuin.playVoice();
                }
                break;
            // Tapping the word row does the same as the English read icon: both call playVoice.
            case R.id.ll_words:
                if(onClickQuestuin!=null){
                    onClickQuestuin.playVoice();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickQuestuin(OnClickQuestuin questuins) {
        onClickQuestuin=questuins;
    }

    /**
     * Resets the progress disc to 0 and swaps the moving image for the still ic_mc1 image.
     */
    public void stopAnim(){
        mPercentCircleView.setProgress(0);
        img_anim.setImageResource(R.mipmap.ic_mc1);
    }

    public void showAnim(){
        img_anim.setVisibility(View.VISIBLE);
        // Loads the ic_mc_gif drawable through GlideUtils, making the image visible first in case
        // it was hidden.
        GlideUtils.getIns().loadImgNoChange(img_anim,R.drawable.ic_mc_gif);
    }

    public void setResultScore(String score){
        tv_result.setText(""+score);
    }

    public void playAnim(int res){
        img_score.setVisibility(View.VISIBLE);
        img_score.setImageResource(res);
        // A fresh animation is loaded on each call. The overshoot interpolator makes the score
        // image run past the animation's end value and spring back.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_scal);
        animation.setInterpolator(new OvershootInterpolator());
        img_score.startAnimation(animation);
    }

    /**
     * Undoes setResultScore and playAnim. INVISIBLE keeps the score image's space in the layout.
     */
    public void clear(){
        img_score.setVisibility(View.INVISIBLE);
        tv_result.setText("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // MediaPlayer.stop() can throw if the player is in an invalid state. The exception is
        // swallowed so that dismissal completes.
        try {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }catch (Exception e){

        }
    }

    /**
     * The host implements this; each method matches one click target routed in onClick, and
     * playVoice serves two targets.
     */
    public interface OnClickQuestuin {
        void clickNext();

        void clickLast();

        void record();

        void playRecord();

        void playVoice();
    }
}
