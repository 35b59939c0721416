/*
 * Wraps a platform Dialog that shows a caller-supplied text with a confirm button and a close
 * image. Both clicks go through onClick: confirm runs the optional ButtonClick callback and then
 * dismisses, while close only dismisses.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.al.education.R;

public class SugestDialog implements View.OnClickListener {

    private Dialog dialog;
    private Context context;
    private TextView tv_tj;
    private Button bt_sure;
    ButtonClick mButtonClick;

    /**
     * Inflates the layout without a parent, puts content in the text view and wires both clickable
     * views to this object before building the Dialog. The transparent window background leaves
     * only the layout's own drawing visible.
     */
    public SugestDialog(Context context,String content) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sugest, null);
        tv_tj = view.findViewById(R.id.tv_tj);
        tv_tj.setText(content);
        bt_sure = view.findViewById(R.id.bt_sure);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        view.findViewById(R.id.img_close);
        bt_sure.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
    }

    public void setCanceledOnTouchOutside(boolean IsCancle){
        dialog.setCanceledOnTouchOutside(IsCancle);
    }

    public void setRightButtonText(String text){
        bt_sure.setText(text);
    }

    /**
     * Skips show() when the dialog is already on screen, so repeated calls do not stack windows.
     */
    public void showDialog(){
        if (dialog !=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    public void setOutCancle(boolean canncel){
        dialog.setCanceledOnTouchOutside(canncel);
    }

    public void dissmissDialog(){
        if (dialog !=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The callback runs before the dismiss, so it still sees the dialog open; with no
            // callback registered the button just closes it.
            case R.id.bt_sure:{
                if (mButtonClick != null){
                    mButtonClick.sure();
                }
                dissmissDialog();
            }
            break;

            case R.id.img_close:{
                dissmissDialog();
            }
            break;
        }
    }

    public void setOnClick(ButtonClick mButtonClick){
        this.mButtonClick = mButtonClick;
    }

    public interface ButtonClick{
        public void sure();
    }

}
