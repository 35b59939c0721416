/*
 * Shows one teaching material's cover, name and introduction from intent extras, then asks the API
 * for its units and lays them out in a three-column grid. initView reads the four extras and fills
 * the header, and initData sends the request with materialId, which is only set in initView. A
 * tapped unit opens a bottom menu whose two items start either PracticeClickActivity or
 * PracticeLisenterActivity. Both are given the unit id, the material id and a practiceState of 1.
 * When the response holds no units, the bottom layout is hidden and no grid is built.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.UnitBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyClassBookAdapter3;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

public class BookUnitActivity extends BaseMvpActivity implements MyClassBookAdapter3.ClickLisenter {

    /**
     * Intent extra keys under which callers pass the material's description, name, image and id;
     * note that UNIT_ID's value is the string MATERIA_ID.
     */
    public static final String MATERIA_INFO="MATERIA_INFO";
    public static final String MATERIA_NAME="MATERIA_NAME";
    public static final String MATERIA_IMG="MATERIA_IMG";
    public static final String UNIT_ID="MATERIA_ID";
    /**
     * These empty defaults are replaced in initView, and getStringExtra returns null for any key
     * the intent lacks.
     */
    private  String materiaInfo="";
    private  String materiaName="";
    private  String materiaImg="";
    private  String materialId="";


    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_jj)
    TextView tvJj;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_bootom)
    LinearLayout ll_bootom;


    @Override
    public int getLayoutId() {
        return R.layout.acticity_unit;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        materiaInfo=getIntent().getStringExtra(MATERIA_INFO);
        materiaName=getIntent().getStringExtra(MATERIA_NAME);
        materiaImg=getIntent().getStringExtra(MATERIA_IMG);
        materialId=getIntent().getStringExtra(UNIT_ID);

        // Appending an empty string turns a null name into the text null instead of passing null
        // to settitle.
        settitle(materiaName+"");
        // Loads the cover into the top image, passing a 15dp value converted to pixels.
        GlideUtils.getIns().loadImg(imgTop,materiaImg, DpTools.dp2px(15));
        tvJj.setText(materiaInfo);
        tvName.setText(materiaName);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void initData() {
        // The request is tied to this activity and to getLt(); the failure callback below does
        // nothing, so the screen keeps only its header.
        ApiRepository.getInstance().unit(
                BookUnitActivity.this,
                getLt(),
                materialId,
                new RetrofitCallback<List<UnitBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<UnitBean>> model) {

                        // Null data and an empty list both fall to the else branch, which hides
                        // the bottom layout instead of building an empty grid.
                        if(model.getData()!=null && model.getData().size()>0){
                            initRecyclerView(model.getData());
                            showError(999,"");
                        }else
                            ll_bootom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(ErrorModel model) {

                    }
                }
        );
    }

    private void initRecyclerView(List<UnitBean> list) {


        // Size the grid to fit all rows: three columns, each item scaled from its width plus a caption.
        int spac=DpTools.dp2px(20);
        // Four 20dp gaps are taken from the screen width before dividing among three columns.
        // Example: with a 1080px screen and dp2px(20)=60, itemW=(1080-240)/3=280,
        // h=280*1.2523365≈350.65, and with dp2px(32)=96 heigt=350+96=446.
        int itemW = (MyApplication.getApplication().getScreenW() - spac -spac -spac -spac) /3;
        float h = itemW * 1.2523365f;
        int heigt = ((int) h + DpTools.dp2px(32));

        // Row count is the ceiling of size/3: 7 items give 7/3+1=3 rows, 6 items give exactly 2.
        int row=0;
        if(list.size()%3==0)
            row=list.size()/3;
        else
            row=list.size()/3+1;

        // The height is fixed to hold every row. With 3 rows of 446px and dp2px(10)=30 it becomes
        // 446*3+30=1368px.
        recyclerView.getLayoutParams().height = (heigt*row)+ DpTools.dp2px(10);
        final MyClassBookAdapter3 adapter = new MyClassBookAdapter3(list, this);
        // Taps on a unit come back to onCilckLisenter on this activity.
        adapter.setClickLisenter(this);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCilckLisenter(final UnitBean bean) {
        // A new menu is built on each tap. The chosen item is told apart by its label text, so any
        // label other than the first item's opens the listening screen.
        new BottomMenuFragment(this)
                .setTitle("请选择")
                .addMenuItems(new MenuItem("点读"))
                .addMenuItems(new MenuItem("听读"))
                .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView textView, int id) {
                        // Both branches pass the same three extras; only the target activity
                        // differs.
                        if (textView.getText().toString().equals("点读")){
                            Intent intent =new Intent(BookUnitActivity.this,PracticeClickActivity.class);
                            intent.putExtra("unitId", bean.getId()+"");
                            intent.putExtra("practiceState", "1");
                            intent.putExtra("materialId", materialId);
                            startActivity(intent);
                        }else{

                            Intent intent =new Intent(BookUnitActivity.this,PracticeLisenterActivity.class);
                            intent.putExtra("practiceState", "1");
                            intent.putExtra("unitId", bean.getId()+"");
                            intent.putExtra("materialId",materialId);
                            startActivity(intent);

                        }

                    }
                })
                .show();
    }
}
