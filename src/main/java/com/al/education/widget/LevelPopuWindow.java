/*
 * A full-screen popup where the user picks a package level and then a SKU in that level, and the
 * price area shows the choice; its action button leads to payment or to the exchange screen. The
 * constructor wires the views, initUI preselects a level, and initKsAdapter builds that level's
 * SKU grid and fills the labels. Level taps (onClick(int)) and SKU taps (onKsClick) rewrite the
 * choose flags on the shared LevelBean list and the two index fields, then refresh adapters and
 * labels. onDismiss restores the host window's alpha.
 */
package com.al.education.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.LevelBean;
import com.al.education.ui.activity.MyExchagneActivity;
import com.al.education.ui.activity.PayMoneyActivity;
import com.al.education.ui.adapter.LevelAdapter;
import com.al.education.ui.adapter.LevelKsAdapter;
import com.al.education.utils.DpTools;

import java.util.List;

public class LevelPopuWindow extends PopupWindow implements View.OnClickListener, LevelAdapter.OnItemClickListener, LevelKsAdapter.OnItemKsClickListener, PopupWindow.OnDismissListener {
    private View mMenuView;
    private Activity activity;
    private List<LevelBean> levelList;
    private LinearLayout ll_yj;
    private TextView tv_price_yj;
    private TextView tv_price;
    private TextView tv_choose;
    private RecyclerView rcl_tc;
    private RecyclerView rcl_kcsl;
    private LevelAdapter levelAdapterTc;
    private LevelKsAdapter levelKsAdapter;
    private TextView tv_gopay;
    /**
     * Index of the selected level in levelList; -99 means none, which every range check below
     * treats as out of range.
     */
    private int currentLevelIndex=-99;
    /**
     * Index of the selected SKU within the selected level's SKU list; -99 means none, and then the
     * action button goes to the exchange screen.
     */
    private int currentSkuIndex=-99;

    /**
     * The list is kept as given, so choose flags set here are written into the caller's LevelBean
     * objects, and the adapters read them from there. Views are looked up once and the popup is
     * made full screen before initUI fills it.
     */
    public LevelPopuWindow(Activity mContext, List<LevelBean> packageList) {
        super(mContext);
        this.levelList=packageList;
        this.activity = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //导入布局
        mMenuView = inflater.inflate(R.layout.popu_xq, null);
        mMenuView.findViewById(R.id.img_close).setOnClickListener(this);
        // A click on the rl view also closes the popup, the same as the close image.
        mMenuView.findViewById(R.id.rl).setOnClickListener(this);
        ll_yj=mMenuView.findViewById(R.id.ll_yj);
        tv_price_yj=mMenuView.findViewById(R.id.tv_yj_price);
        // The original price is drawn struck through next to the current price.
        tv_price_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price=mMenuView.findViewById(R.id.tv_price);
        tv_choose=mMenuView.findViewById(R.id.tv_choose);
        rcl_tc=mMenuView.findViewById(R.id.rcl_tc);
        rcl_kcsl=mMenuView.findViewById(R.id.rcl_kcsl);
        tv_gopay=mMenuView.findViewById(R.id.tv_gopay);
        tv_gopay.setOnClickListener(this);

        //设置View
        this.setContentView(mMenuView);
        //设置屏幕弹窗宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置充满全屏
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置是否可以获得焦点
        this.setFocusable(false);
        //设置进场退场动画
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        //设置PopWindow背景色彩 0透明
        this.setBackgroundDrawable(new ColorDrawable(0));
        //触摸PopWindow以外部分时消失
        this.setOutsideTouchable(true);
        //监听PopWindow消失事件
        this.setOnDismissListener(this);
        initUI();
    }

    /**
     * Preselects the first level, in list order, that holds a SKU with isBuy set, and marks both
     * that level and that SKU chosen. If none is found, only level 0 is flagged chosen while both
     * indexes stay -99, so initKsAdapter takes its exchange branch. Expects levelList to be
     * non-empty.
     */
    private void initUI() {
        currentLevelIndex=-99;
        currentSkuIndex=-99;
        boolean isFind=false;
        for (int i = 0; i <levelList.size() ; i++) {
            levelList.get(i).setChoose(false);
            for (int j = 0; j <levelList.get(i).getPackageSkuList().size() ; j++) {
                if (levelList.get(i).getPackageSkuList().get(j).isBuy()){
                    levelList.get(i).setChoose(true);
                    levelList.get(i).getPackageSkuList().get(j).setChoose(true);
                    currentLevelIndex=i;
                    currentSkuIndex=j;
                    isFind=true;
                    break;
                }
            }
            // The inner break only leaves the SKU loop; this one stops the scan of further levels.
            if (isFind){
                break;
            }
        }
        if (!isFind){
            levelList.get(0).setChoose(true);
        }

        ViewGroup.LayoutParams layoutParams = rcl_tc.getLayoutParams();
        // The level grid has three columns, so more than three levels need two rows: 5 levels get
        // 100dp, 3 levels get 50dp.
        if (levelList.size()>3){
            layoutParams.height= DpTools.dp2px(100);
        }else {
            layoutParams.height= DpTools.dp2px(50);
        }
        levelAdapterTc = new LevelAdapter(levelList, activity);
        levelAdapterTc.setOnItemClickListener(this);
        GridLayoutManager gm = new GridLayoutManager(activity, 3);
        rcl_tc.setLayoutManager(gm);
        rcl_tc.setAdapter(levelAdapterTc);
        initKsAdapter();
    }



    /**
     * Rebuilds the SKU grid for the selected level and fills the price area. With a valid level it
     * shows that level's SKUs and lets setTvChooseFromOnClick set the labels. Otherwise it falls
     * back to level 0's SKUs, shows the first SKU's prices and sets the redeem label.
     */
    private void initKsAdapter() {
        if (currentLevelIndex>=0 && currentLevelIndex<levelList.size() ){
            if (currentLevelIndex>=0 && currentSkuIndex<=levelList.get(currentLevelIndex).getPackageSkuList().size()){
                ViewGroup.LayoutParams layoutParams = rcl_kcsl.getLayoutParams();
                // Same row rule as the level grid: more than three SKUs means two rows of three at
                // 110dp, otherwise 55dp.
                if (levelList.get(currentLevelIndex).getPackageSkuList().size()>3){
                    layoutParams.height= DpTools.dp2px(110);
                }else {
                    layoutParams.height= DpTools.dp2px(55);
                }
                levelKsAdapter = new LevelKsAdapter(levelList.get(currentLevelIndex).getPackageSkuList(), activity);
                levelKsAdapter.setOnItemClickListener(this);
                GridLayoutManager gm = new GridLayoutManager(activity, 3);
                rcl_kcsl.setLayoutManager(gm);
                rcl_kcsl.setAdapter(levelKsAdapter);
                // The pay label set here can be switched to the redeem label by the next call when
                // no SKU is selected.
                tv_gopay.setText("去支付");
                setTvChooseFromOnClick();
            }else {
                //显示兑换
                Log.e("=====>","====2=>");
                ViewGroup.LayoutParams layoutParams = rcl_kcsl.getLayoutParams();
                if (levelList.get(0).getPackageSkuList().size()>3){
                    layoutParams.height= DpTools.dp2px(110);
                }else {
                    layoutParams.height= DpTools.dp2px(55);
                }
                levelKsAdapter = new LevelKsAdapter(levelList.get(0).getPackageSkuList(), activity);
                levelKsAdapter.setOnItemClickListener(this);
                GridLayoutManager gm = new GridLayoutManager(activity, 3);
                rcl_kcsl.setLayoutManager(gm);
                rcl_kcsl.setAdapter(levelKsAdapter);

                tv_choose.setText(levelList.get(0).getPackageInfo());
                // The original price is compared with the string "0"; a match hides the
                // struck-through row, and any other text, even "0.00", shows it.
                if (levelList.get(0).getPackageSkuList().get(0).getOriginalPrice().equals("0")){
                    ll_yj.setVisibility(View.GONE);
                }else {
                    ll_yj.setVisibility(View.VISIBLE);
                    tv_price_yj.setText(""+levelList.get(0).getPackageSkuList().get(0).getOriginalPrice());
                }
                tv_price.setText(""+levelList.get(0).getPackageSkuList().get(0).getPrice());
                tv_gopay.setText("去兑换");

            }

        }else {
            //显示兑换
            Log.e("=====>","====2=>");
            ViewGroup.LayoutParams layoutParams = rcl_kcsl.getLayoutParams();
            if (levelList.get(0).getPackageSkuList().size()>3){
                layoutParams.height= DpTools.dp2px(110);
            }else {
                layoutParams.height= DpTools.dp2px(55);
            }
            levelKsAdapter = new LevelKsAdapter(levelList.get(0).getPackageSkuList(), activity);
            levelKsAdapter.setOnItemClickListener(this);
            GridLayoutManager gm = new GridLayoutManager(activity, 3);
            rcl_kcsl.setLayoutManager(gm);
            rcl_kcsl.setAdapter(levelKsAdapter);

            tv_choose.setText(levelList.get(0).getPackageInfo());
            if (levelList.get(0).getPackageSkuList().get(0).getOriginalPrice().equals("0")){
                ll_yj.setVisibility(View.GONE);
            }else {
                ll_yj.setVisibility(View.VISIBLE);
                tv_price_yj.setText(""+levelList.get(0).getPackageSkuList().get(0).getOriginalPrice());
            }
            tv_price.setText(""+levelList.get(0).getPackageSkuList().get(0).getPrice());
            tv_gopay.setText("去兑换");
        }
    }

    /**
     * Refreshes the labels after a SKU tap: the level's info, the chosen SKU's price and original
     * price, and the pay label. Needs currentSkuIndex to be a valid index into the selected
     * level's SKUs, which onKsClick provides.
     */
    private void setTvChoose(){

        if (currentLevelIndex>=0 && currentLevelIndex<levelList.size() ){
            tv_gopay.setText("去支付");
            tv_choose.setText(levelList.get(currentLevelIndex).getPackageInfo());
            if (levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getOriginalPrice().equals("0")){
                ll_yj.setVisibility(View.GONE);
            }else {
                if (levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getOriginalPrice().equals("0")){
                    ll_yj.setVisibility(View.GONE);
                }else {
                    ll_yj.setVisibility(View.VISIBLE);
                    tv_price_yj.setText(""+levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getOriginalPrice());
                }
            }
            tv_price.setText(""+levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getPrice());

        }
    }

    /**
     * Fills the labels after a level change. With a SKU selected, its prices are shown with the
     * pay label and button background. When currentSkuIndex is -99 because the level has no isBuy
     * SKU, the level's first SKU prices are shown with the redeem label.
     */
    private void setTvChooseFromOnClick(){
        if (currentLevelIndex>=0 && currentLevelIndex<levelList.size() ){
            if (currentSkuIndex>=0 && currentSkuIndex<levelList.get(currentLevelIndex).getPackageSkuList().size()){
                tv_choose.setText(levelList.get(currentLevelIndex).getPackageInfo());
                if (levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getOriginalPrice().equals("0")){
                    ll_yj.setVisibility(View.GONE);
                }else {
                    ll_yj.setVisibility(View.VISIBLE);
                    tv_price_yj.setText(""+levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getOriginalPrice());
                }

                tv_price.setText(""+levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getPrice());
                tv_gopay.setBackgroundResource(R.drawable.shape_button);
                tv_gopay.setText("去支付");
            }else {
                tv_choose.setText(levelList.get(currentLevelIndex).getPackageInfo());
                if (levelList.get(currentLevelIndex).getPackageSkuList().get(0).getOriginalPrice().equals("0")){
                    ll_yj.setVisibility(View.GONE);
                }else {
                    ll_yj.setVisibility(View.VISIBLE);
                    tv_price_yj.setText(""+levelList.get(currentLevelIndex).getPackageSkuList().get(0).getOriginalPrice());
                }
                tv_price.setText(""+levelList.get(currentLevelIndex).getPackageSkuList().get(0).getPrice());
                tv_gopay.setText("去兑换");
            }


        }else {
            //显示兑换
            tv_gopay.setText("去兑换");
        }
    }



    @Override
    public void onClick(View v) {
        // Both the close image and the rl view only dismiss the popup.
        switch (v.getId()){
            case  R.id.img_close:
                dismiss();
                break;
            case R.id.rl:
                dismiss();
                break;
            case R.id.tv_gopay:
                // A selected SKU leads to payment. When currentSkuIndex is -99 the condition fails
                // on its first test before it reads currentLevelIndex, so both at -99 go straight
                // to the exchange screen.
                if (currentSkuIndex>=0 && currentSkuIndex>=0 && currentSkuIndex<levelList.get(currentLevelIndex).getPackageSkuList().size()){
                    dismiss();
                    Intent intent=new Intent(activity,PayMoneyActivity.class);
                    // Names, prices and texts are passed as strings by concatenation; skuId keeps
                    // the getter's own type.
                    intent.putExtra("course_name",""+levelList.get(currentLevelIndex).getPackageName());
                    intent.putExtra("skuId",levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getId());
                    intent.putExtra("payAmount",""+levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getPrice());
                    intent.putExtra("sumAmount",""+levelList.get(currentLevelIndex).getPackageSkuList().get(currentSkuIndex).getOriginalPrice());
                    intent.putExtra("image",""+levelList.get(currentLevelIndex).getPackageImg());
                    intent.putExtra("remarks",""+levelList.get(currentLevelIndex).getPackageInfo());
                    intent.putExtra("isUseGirft",1);
                    activity.startActivity(intent);
                }else {
                    // With no SKU selected this opens the exchange screen without calling dismiss.
                    Intent intent=new Intent(activity,MyExchagneActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Handles a level tap from LevelAdapter. It clears every level and SKU choose flag, then
     * selects the first isBuy SKU of the tapped level; the -99 test keeps later isBuy SKUs from
     * taking over. For example, SKUs [false, true, true] give currentSkuIndex 1. The level grid is
     * then refreshed and the SKU grid rebuilt.
     */
    @Override
    public void onClick(int index) {
        currentLevelIndex=index;
        currentSkuIndex=-99;

        for (int i = 0; i <levelList.size() ; i++) {

            levelList.get(i).setChoose(false);
            for (int j = 0; j <levelList.get(i).getPackageSkuList().size() ; j++) {
                levelList.get(i).getPackageSkuList().get(j).setChoose(false);
                if (currentSkuIndex==-99 && i==index && levelList.get(i).getPackageSkuList().get(j).isBuy()){
                    currentSkuIndex=j;
                    levelList.get(i).getPackageSkuList().get(j).setChoose(true);
                }
            }
        }
        levelList.get(index).setChoose(true);

        levelAdapterTc.notifyDataSetChanged();
        initKsAdapter();
    }

    /**
     * Handles a SKU tap from LevelKsAdapter: only the tapped SKU of the current level is marked
     * chosen, then the grid and prices refresh. currentLevelIndex is used directly as a list index
     * here, so a level must already be selected.
     */
    @Override
    public void onKsClick(int index) {
        currentSkuIndex=index;
        for (int i = 0; i <levelList.get(currentLevelIndex).getPackageSkuList().size() ; i++) {
            levelList.get(currentLevelIndex).getPackageSkuList().get(i).setChoose(false);
        }
        levelList.get(currentLevelIndex).getPackageSkuList().get(index).setChoose(true);
        levelKsAdapter.notifyDataSetChanged();
        setTvChoose();
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
