/*
 * Suggests twelve English names for the child, drawn from a fixed list, and saves the chosen one.
 * initData fills the buttons from a random starting index and preselects the first name. Tapping a
 * button copies its name into the text field, plays that name's audio and highlights only that
 * button. Submit sends the edited or chosen name with the user id to the update API and opens step
 * 3 on success, while tapping the title opens step 3 without saving.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.UserBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.yhd.mediaplayer.MediaPlayerHelper;

public class LearnAboutchildSetp2Activity extends BaseMvpActivity implements View.OnClickListener {

    private EditText mEditText;
    /**
     * Index i holds bt_(i+1); the bt_N cases in onClick and hidebutton rely on this order.
     */
    private Button[] buttons = new Button[12];
    /**
     * Selects which list fills the buttons, 1 for boyNames and any other value for girlName.
     */
    private int boyOrGirl = 1;

    /**
     * The current name candidate; the button taps and updateName overwrite it.
     */
    String enName="";


    private String[] boyNames = {"Peter", "Jason", "Mark", "Jack", "Tom", "Andy", "Frank", "Jeff", "Rob", "Scott", "Hans", "Nico", "Owen", "Allen", "Lucas", "Kenny", "Ian", "Neil", "Will",
            "Nick", "Jerry", "Marco", "Eddie", "Stefan", "Jordan", "Anton", "Danny", "Jackson", "Jim",
            "Bob", "Carl", "Arno", "Arthur", "Ben", "Max", "John", "William", "James", "Robert", "Thomas", "Peter", "George", "Paul", "David", "Bill", "Joe"};
    private String[] girlName = {"Cindy", "Winnie", "Annie", "Ann", "Zoe", "Winnie", "Bella", "Kitty", "Ruby", "Anna", "Ivy", "Tina", "Kelly", "Alice", "Sophie",
            "Cherry", "May", "Caroline", "Elsa", "Daisy", "Susan", "Emily", "Diana", "Cora", "Julie", "Wendy", "Jane", "Ella", "Eva",
            "Fiona", "Ariel", "Jenny", "Amanda", "April", "Angelia", "Amy", "Laura", "Debbie", "Betty", "Angle", "Linda",
            "Amber", "Grace", "Bonnie"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_learnstep2;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        findViewById(R.id.mButton).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        mEditText = findViewById(R.id.mEditText);


        buttons[0] = findViewById(R.id.bt_1);
        buttons[0].setOnClickListener(this);
        buttons[1] = findViewById(R.id.bt_2);
        buttons[1].setOnClickListener(this);
        buttons[2] = findViewById(R.id.bt_3);
        buttons[2].setOnClickListener(this);
        buttons[3] = findViewById(R.id.bt_4);
        buttons[3].setOnClickListener(this);
        buttons[4] = findViewById(R.id.bt_5);
        buttons[4].setOnClickListener(this);
        buttons[5] = findViewById(R.id.bt_6);
        buttons[5].setOnClickListener(this);
        buttons[6] = findViewById(R.id.bt_7);
        buttons[6].setOnClickListener(this);
        buttons[7] = findViewById(R.id.bt_8);
        buttons[7].setOnClickListener(this);
        buttons[8] = findViewById(R.id.bt_9);
        buttons[8].setOnClickListener(this);
        buttons[9] = findViewById(R.id.bt_10);
        buttons[9].setOnClickListener(this);
        buttons[10] = findViewById(R.id.bt_11);
        buttons[10].setOnClickListener(this);
        buttons[11] = findViewById(R.id.bt_12);
        buttons[11].setOnClickListener(this);

    }


    @Override
    public void initData() {

        // Math.random() is in [0,1), so startIndex is 0–27. The highest index read is 27+11=38,
        // which fits both boyNames (46 entries) and girlName (44 entries).
        final int startIndex = (int) (Math.random() * 28);
        if (boyOrGirl == 1) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setText(boyNames[i + startIndex]);
            }
        } else {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setText(girlName[i + startIndex]);
            }
        }

        // The first button's name is preselected into the field, but no button is highlighted
        // until one is tapped.
        enName = buttons[0].getText().toString();
        mEditText.setText(enName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.mButton:
                updateName();
                break;
            case  R.id.tv_title:
                startActivity(new Intent(this,LearnAboutchildSetp3Activity.class));
                break;
            case  R.id.bt_1:
                hidebutton(0);
                break;
            case  R.id.bt_2:
                hidebutton(1);
                break;
            case  R.id.bt_3:
                hidebutton(2);
                break;
            case  R.id.bt_4:
                hidebutton(3);
                break;
            case  R.id.bt_5:
                hidebutton(4);
                break;
            case  R.id.bt_6:
                hidebutton(5);
                break;
            case  R.id.bt_7:
                hidebutton(6);
                break;
            case  R.id.bt_8:
                hidebutton(7);
                break;
            case  R.id.bt_9:
                hidebutton(8);
                break;
            case  R.id.bt_10:
                hidebutton(9);
                break;
            case  R.id.bt_11:
                hidebutton(10);
                break;
            case  R.id.bt_12:
                hidebutton(11);
                break;
        }

    }

    private void hidebutton(int position){
        enName = buttons[position].getText().toString();
        mEditText.setText(enName);
        // The asset path is built from the button text, so "Tom" plays "en_names_audio/Tom.mp3";
        // each name needs an audio file with exactly that spelling.
        MediaPlayerHelper.getInstance().playAsset(LearnAboutchildSetp2Activity.this,
                "en_names_audio/"+enName+".mp3");
        // Highlights the tapped button and resets all the others, so at most one button looks
        // selected at a time.
        for (int i=0;i<buttons.length;i++){
            if (i==position){
                buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_rectangle_green));
                buttons[i].setTextColor(Color.parseColor("#3DBF7D"));
            }else {
                buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_rectangle_no_green));
                buttons[i].setTextColor(Color.parseColor("#C1DFD1"));
            }

        }
    }

    private void updateName() {
        showLoading();
        // Text typed in the field wins; a blank field falls back to the last tapped or preselected
        // name.
        if (!TextUtils.isEmpty(mEditText.getText().toString().trim())){
            enName = mEditText.getText().toString().trim();
        }
        // Reads the user id from the in-memory login bean, so a logged-in user object must already
        // be set when submit is pressed.
        ApiRepository.getInstance().update(getLt(), RequestParams.create()
                .put("enName", enName)
                .put("id", MyApplication.getApplication().getLoginBean().getUser().getId())
                , new RetrofitCallback<UserBean>() {
                    @Override
                    public void onSuccess(ResultModel<UserBean> resultModel) {
                        startActivity(new Intent(LearnAboutchildSetp2Activity.this, LearnAboutchildSetp3Activity.class));
                        hideLoading();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        Toast.makeText(LearnAboutchildSetp2Activity.this, "" + errorModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                });
    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {

    }
}
