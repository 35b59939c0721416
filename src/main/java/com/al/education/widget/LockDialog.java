/*
 * Shows a dialog that asks for the product of two random digits and takes the answer from ten
 * digit buttons. It reports a correct answer, or a close, through the IsRightClick listener.
 * showDialog clears the entry and draws new numbers. Each digit tap goes to checkAwsenr, which
 * checks one digit for products under 10 and two digits otherwise. A wrong answer shows a toast
 * and draws a new question; a correct one only calls the listener and leaves dismissal to it.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;

public class LockDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private IsRightClick numberClick;
    private TextView tv_1number;
    private TextView tv_2number;
    private TextView tv_result;
    /**
     * Product of the two digits shown, from 0 to 81.
     */
    private int answer=0;

    public LockDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lock, null);
        view.findViewById(R.id.tv_0).setOnClickListener(this);
        view.findViewById(R.id.tv_1).setOnClickListener(this);
        view.findViewById(R.id.tv_2).setOnClickListener(this);
        view.findViewById(R.id.tv_3).setOnClickListener(this);
        view.findViewById(R.id.tv_4).setOnClickListener(this);
        view.findViewById(R.id.tv_5).setOnClickListener(this);
        view.findViewById(R.id.tv_6).setOnClickListener(this);
        view.findViewById(R.id.tv_7).setOnClickListener(this);
        view.findViewById(R.id.tv_8).setOnClickListener(this);
        view.findViewById(R.id.tv_9).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        tv_result=view.findViewById(R.id.tv_result);

        tv_2number=view.findViewById(R.id.tv_2number);
        tv_1number=view.findViewById(R.id.tv_1number);

        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
        // Touches outside cannot close the dialog, so it closes only through the close button or
        // dissmissDialog.
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Each call clears the typed answer and draws a new question, even when the dialog is already
     * showing.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        tv_result.setText("");
        initRandom();
    }

    private void initRandom() {
        // Math.random() is below 1, so each factor is 0 to 9.
        int i= (int)(Math.random()*10);
        int j= (int)(Math.random()*10);
        tv_1number.setText(""+i);
        tv_2number.setText(""+j);
        answer=i*j;
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, the close button included.
        if (numberClick==null){
            return;
        }
        switch (v.getId()){
            case R.id.tv_0:
                checkAwsenr(0);
                break;
            case R.id.tv_1:
                checkAwsenr(1);
                break;
            case R.id.tv_2:
                checkAwsenr(2);
                break;
            case R.id.tv_3:
                checkAwsenr(3);
                break;
            case R.id.tv_4:
                checkAwsenr(4);
                break;
            case R.id.tv_5:
                checkAwsenr(5);
                break;
            case R.id.tv_6:
                checkAwsenr(6);
                break;
            case R.id.tv_7:
                checkAwsenr(7);
                break;
            case R.id.tv_8:
                checkAwsenr(8);
                break;
            case R.id.tv_9:
                checkAwsenr(9);
                break;
            case R.id.img_close:
                if (numberClick!=null){
                    numberClick.falseClick();
                }
                dissmissDialog();
                break;
        }

    }

    /**
     * A single-digit product is checked on the first tap. A larger one keeps the first digit and
     * is checked on the second: for 3×4=12, tapping 1 shows "1" and tapping 2 makes "12", which
     * matches. A leading 0 counts as a digit, so "0" then "5" parses to 5 and is wrong.
     */
    private void checkAwsenr(int index) {
        if ( answer  <10 ){
            tv_result.setText(""+index);
            if (Integer.parseInt(tv_result.getText().toString())==answer){
                // The entered text stays and the dialog stays open; the listener decides what
                // happens next.
                numberClick.isRightClick();
            }else {
                // Wrong digits never build up: a new question is drawn and the entry is cleared.
                Toast.makeText(MyApplication.getApplication(), "答案错误", Toast.LENGTH_SHORT).show();
                initRandom();
                tv_result.setText("");
            }
        }else {
            if (tv_result.getText().toString().length()>0){
                tv_result.setText(tv_result.getText().toString()+index);
                if (Integer.parseInt(tv_result.getText().toString())==answer){
                    numberClick.isRightClick();
                }else {
                    Toast.makeText(MyApplication.getApplication(), "答案错误", Toast.LENGTH_SHORT).show();
                    initRandom();
                    tv_result.setText("");
                }
            }else {
                tv_result.setText(""+index);
            }
        }


    }

    public interface IsRightClick {
        public void falseClick();
        public void isRightClick();
    }

    public void setOnClick(IsRightClick clickRight) {
        this.numberClick = clickRight;
    }
}
