/*
 * Shows a refreshable list of course games, runs at most one game package download at a time, and
 * opens the installed game in CocosWebActivity. Tapping a row reads the local version from
 * version.txt under BuildConfig.ROOT and asks the server for the latest version. If the server's
 * version is newer, the zip is downloaded through DownloadManger; otherwise, once permissions are
 * granted and a user is logged in, the game starts from the local index.html. Download progress
 * comes back through the DataWatcher registered with DataChanger, which posts messages to the
 * weakly bound MyHander. isdownList is shared by the click path, the watcher and the handler, and
 * marks that a download is in progress. When a stored flag is true, native express ads are loaded
 * and placed between rows, with their positions kept in mAdViewPositionMap.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.CheckBean;
import com.al.education.bean.GameBean;
import com.al.education.cocos.CocosWebActivity;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.download.DataChanger;
import com.al.education.net.http.download.DataWatcher;
import com.al.education.net.http.download.DownloadEntry;
import com.al.education.net.http.download.DownloadManger;
import com.al.education.net.http.download.ZipRunanle;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.ui.activity.StartActivity;
import com.al.education.ui.adapter.MyCalssAdapter;
import com.al.education.utils.PermissionUtils;
import com.al.education.utils.SPUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameFragment extends BaseMvpFragment implements OnRefreshListener, OnLoadMoreListener, MyCalssAdapter.OnItemClickListener, NativeExpressAD.NativeExpressADListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    public RecyclerView recyclerView;
    RecyclerView.LayoutManager mager;
    MyCalssAdapter myCalssAdapter;
    /**
     * The same instance is handed to MyCalssAdapter in initData, so getData refills it in place
     * and then only needs notifyDataSetChanged.
     */
    private List<GameBean> list = new ArrayList<>();
    private String courseType = "";
    /**
     * Adapter positions whose download is in progress; non-empty means a download is running. It
     * is emptied on download error, unzip failure and success.
     */
    private List<Integer> isdownList = new ArrayList<>();
    /**
     * Download callbacks and the delayed scroll message reach the UI only through this handler.
     */
    private final MyHander hander = new MyHander(this);

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more finishes at once because getData always replaces the whole list.
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Returning false lets RecyclerView carry out its normal fling.
                return false;
            }
        });
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // initData must run before getData, because the success callback uses myCalssAdapter and
        // mager.
        initData();
        showLoading();
        getData();
    }

    public void goPlayGame(String url, String name,int position) {
        // Only the first caller records its position and starts a download; any later call just
        // shows the downloading toast until isdownList is emptied again.
        if (isdownList.size() == 0) {
            isdownList.add(position);
            download(url, name);
        } else {
            ToastUtils.getIns().showMsg("下载中...");
        }
    }

    private void download(String url, String name) {
        DownloadEntry entry = new DownloadEntry();
        entry.url = url;
        // Built from the URL's hashCode, so the same URL always gives the same entry id.
        entry.id = "" + url.hashCode();
        // checkVersion passes the remote version as the name, so "1.3.0" becomes "1.3.0.zip".
        entry.name = name + ".zip";
        // dataWatcher ignores every entry whose filePath is not ROOT, so this value is what routes
        // progress back here.
        entry.filePath = BuildConfig.ROOT;
        DownloadManger.getmInstance(MyApplication.getApplication()).add(entry);
    }

    private void startActivityToPlayGame() {
        Intent intent = new Intent(getActivity(), CocosWebActivity.class);
        // Loads the game from the unpacked files under ROOT, which the download and unzip path
        // fills.
        String url = "file:///" + BuildConfig.ROOT + "/index.html";
        intent.putExtra(CocosWebActivity.WEBURlKEY, url);
        intent.putExtra("courseType", courseType);
        startActivity(intent);
    }

    private void initData() {
        mager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mager);
        myCalssAdapter = new MyCalssAdapter(list, getContext());
        recyclerView.setAdapter(myCalssAdapter);
        myCalssAdapter.setOnItemClickListener(this);
        // The adapter reports each ad view with its position, keeping the map current for
        // onADClosed.
        myCalssAdapter.setOnAdvertisingListener((i, view) -> {
            mAdViewPositionMap.put(view, i);
        });
        initDownload();
    }

    private void initDownload() {
        // Removed again in onDestroy; without that, the shared DataChanger would keep notifying a
        // dead fragment.
        DataChanger.getInstance().addObserver(dataWatcher);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    private void getData() {
        ApiRepository.getInstance().getCourseTypeList(getLt(), new RetrofitCallback<List<GameBean>>() {
            @Override
            public void onSuccess(ResultModel<List<GameBean>> data) {
                hideLoading();
                showError(99, "");
                // Destroys the old ads and clears their positions before the new list replaces the
                // old rows.
                destroyView();
                mAdViewPositionMap.clear();
                list.clear();
                list.addAll(data.getData());
                // Ads load only when the stored IS_FIRST_OPEN flag is true; false is given as the
                // default.
                if((Boolean)SPUtils.getParam(getActivity(), "IS_FIRST_OPEN", false)) {
                    initNativeExpressAD();
                }
                myCalssAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishRefresh();
                // Index of the first item with typeId 2, or 0 if there is none. For example,
                // typeIds 1, 3, 2, 2 give 2.
                int indext = 0;
                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).getTypeId() == 2) {
                        indext = i;
                        break;
                    }
                }
                // Always scrolls to row 2, whatever indext is.
                recyclerView.scrollToPosition(2);
                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = indext;
                message.obj = data.getData().get(indext).getImg();
                // The 500 ms delay gives the RecyclerView time to lay out rows, so that case 4 can
                // find the row view; if the row is not there, the handler ignores the failure.
                hander.sendMessageDelayed(message, 500);
            }

            @Override
            public void onFailed(ErrorModel errorMsg) {
                hideLoading();
                Toast.makeText(getActivity(), "" + errorMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
                // Both paths finish the refresh spinner; on failure the message is shown as a
                // toast and also passed to the base error view.
                showError(1, errorMsg.getErrorMsg());
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void reloadingData() {
        // Only shows the loading indicator; it does not fetch again.
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onClick(int i) {
        try {
            // While a download runs, tapping the same row shows a toast, and tapping another row
            // only adds it to isdownList and redraws; no new download starts.
            if (isdownList.size() > 0) {

                if (isdownList.contains(i)) {
                    ToastUtils.getIns().showMsg("下载中...");
                } else {
                    isdownList.add(i);
                    myCalssAdapter.notifyDataSetChanged();
                }
            } else {
                showLoading();
                // Remembered here and passed as an extra when the game activity starts.
                courseType = "" + list.get(i).getTypeId();
                // The loading indicator is hidden in checkVersion's callbacks.
                checkVersion(getVsersion(),i);
            }
        } catch (Exception e) {

        }
    }

    private void startActivityToPlayGame1() {
        Intent intent = new Intent(getActivity(), CocosWebActivity.class);
        intent.putExtra(CocosWebActivity.WEBURlKEY, "http://192.168.10.42:7456/");
        intent.putExtra("courseType", courseType);
        startActivity(intent);
    }

    private String getVsersion() {
        // Lines are joined without separators. A missing file or a read error gives "0.0.0", which
        // parses to 0 in checkVersion, so any remote version with a nonzero digit triggers a
        // download.
        StringBuilder content = new StringBuilder();
        File file = new File(BuildConfig.ROOT + "/version.txt");
        if (!file.exists()) {
            return "0.0.0";
        }
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            while ((line = buffreader.readLine()) != null) {
                content.append(line);
            }
            instream.close();
            return content.toString();

        } catch (Exception e) {
            return "0.0.0";
        }
    }

    private void checkVersion(String LocaVersion,int position){
        ApiRepository.getInstance().check(getLt(), LocaVersion, 3, new RetrofitCallback<CheckBean>() {
            @Override
            public void onSuccess(ResultModel<CheckBean> data) {
                hideLoading();
                try {

                    // Versions are compared by dropping the dots and parsing integers: local
                    // "1.2.3" is 123 and remote "1.3.0" is 130, so the download runs. A
                    // non-numeric version or missing data throws into the catch.
                    if (Integer.parseInt(LocaVersion.replace(".", "")) < Integer.parseInt(data.getData().getVersion().replace(".", ""))) {
                        goPlayGame(data.getData().getDownURL(), data.getData().getVersion(),position);
                    } else {
                        // The local copy is current, so go straight to the permission check and
                        // launch.
                        getPermission();
                    }
                } catch (Exception e) {
                    // The failure is reported with both versions and the exception message,
                    // through OpenExceptionLogListen and a toast.
                    String content = "获取游戏版本信息失败!本地版本=" + LocaVersion + "远程版本="+ data.getData().getVersion() + "日志信息==" + e.getMessage();
                    OpenExceptionLogListen(content);
                    ToastUtils.getIns().showMsg("获取游戏版本信息失败!" + e.getMessage(),3);
                }
            }
            @Override
            public void onFailed(ErrorModel errorMsg) {
                hideLoading();
                ToastUtils.getIns().showMsg("" + errorMsg.getErrorMsg());
            }
        });
    }

    private void getPermission() throws Exception {

        // The launch happens in the callback, after the permission result is known.
        new PermissionUtils().getPermisiion(getActivity(), new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean state) {
                if (state) {
                    // A missing login bean or user sends the user to StartActivity instead of the
                    // game.
                    if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                        startActivity(new Intent(getActivity(), StartActivity.class));
                    } else {
                        startActivityToPlayGame();
                    }
                } else {
                    ToastUtils.getIns().showMsg("请到设置->应用管理->权限管理->打开权限");
                }
            }
        });
    }

    /**
     * Static, with a weak reference, so queued messages such as the 500 ms delayed one do not keep
     * the fragment alive; messages that arrive after the fragment is collected are dropped.
     */
    public static class MyHander extends Handler {
        private WeakReference<GameFragment> gameFragment;

        private MyHander(GameFragment gameFragment) {
            this.gameFragment = new WeakReference<>(gameFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            GameFragment gameFragment = this.gameFragment.get();
            if (gameFragment != null) {
                switch (msg.what) {
                    case 1:
                        // what 1: arg1 is the percent, 99 when the download completes, or -99
                        // after a download error; it is passed to the adapter together with
                        // isdownList.
                        gameFragment.myCalssAdapter.setProgress(msg.arg1, gameFragment.isdownList);
                        gameFragment.myCalssAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        ToastUtils.getIns().showMsg("解压失败");
                        // what 2: unzip failed; the marker is cleared and the adapter gets -99
                        // with a null list.
                        gameFragment.isdownList.clear();
                        gameFragment.myCalssAdapter.setProgress(-99, null);
                        gameFragment.myCalssAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        ToastUtils.getIns().showMsg("下载成功");
                        // what 3: the list is cleared before setProgress, so the adapter receives
                        // an empty list.
                        gameFragment.isdownList.clear();
                        gameFragment.myCalssAdapter.setProgress(msg.arg1,gameFragment.isdownList);
                        gameFragment.myCalssAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        try {
                            // what 4: arg1 is the row index and obj the image. A null view, or an
                            // activity that is not HomeActivity, throws, and the message is then
                            // ignored.
                            View view = gameFragment.mager.findViewByPosition(msg.arg1);
                            ((HomeActivity)gameFragment.getActivity()).showView(view.findViewById(R.id.img), msg.obj.toString(),msg.arg1);
                        } catch (Exception e) {
                            return;
                        }
                        break;
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is removed before super, so no download callback arrives during teardown.
        DataChanger.getInstance().deleteObserver(dataWatcher);
        super.onDestroy();
        // Ad views are destroyed after the base teardown.
        destroyView();
    }

    private void destroyView() {
        if (mAdViewList != null) {
            for (NativeExpressADView adView :
                    mAdViewList) {
                adView.destroy();
            }
        }
    }

    private NativeExpressAD mADManager;
    private void initNativeExpressAD(){
        // Full width, with the height taken from the ad content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_AD_POS_ID", this);

        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        // Autoplay is muted and the detail page plays with sound; the policy value is passed as
        // is.
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        final VideoOption option = builder.build();
        if(option != null) {
            mADManager.setVideoOption(option);
        }

        mADManager.setMinVideoDuration(0);
        mADManager.setMaxVideoDuration(0);

        // Loads AD_COUNT ads; results come back to onADLoaded or onNoAD, because this fragment is
        // the listener.
        mADManager.loadAD(AD_COUNT);
    }
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        for (int i = 0; i < list.size(); i++) {
            // With FIRST_AD_POSITION 1, ad i goes at position i+1, so the one ad goes right after
            // the first row. It is placed only if that position is below the list size, so a list
            // with a single course gets no ad.
            int insertPosition = FIRST_AD_POSITION * i + 1;
            if(insertPosition < this.list.size()) {
                NativeExpressADView nativeExpressADView = list.get(i);

                // pattern type 2 is a video ad
                if(nativeExpressADView.getBoundData().getAdPatternType() == 2){
                    nativeExpressADView.setMediaListener(mediaListener);
                }
                // Records the position so that onADClosed can remove the view later.
                mAdViewPositionMap.put(nativeExpressADView, insertPosition);
                myCalssAdapter.addADViewToPosition(insertPosition, list.get(i));
                myCalssAdapter.notifyDataSetChanged();
                Log.d(TAG, i + ": " + "eCPMLevel = "+ nativeExpressADView.getBoundData().getECPMLevel() + " , videoDuration = " + nativeExpressADView.getBoundData().getVideoDuration());
            }
        }
        // Every loaded view is kept, even one that was not placed, so destroyView destroys them
        // all.
        mAdViewList.addAll(list);
    }

    private List<NativeExpressADView> mAdViewList = new ArrayList<NativeExpressADView>();
    /**
     * Only logs each video state change, using getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoCached: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView
                    .getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");

        }
    };

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (myCalssAdapter != null){
            // The position was stored when the ad was inserted, or later when the adapter reported
            // it.
            int pos = mAdViewPositionMap.get(nativeExpressADView);
            myCalssAdapter.removeADView(pos, nativeExpressADView);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private int AD_COUNT = 1; // 加载广告的条数
    private int FIRST_AD_POSITION = 1; // 第一个广告的位置
    private String TAG = "zzhy";
    @Override
    public void onFailed(String bean) {

    }

    @Override
    public void onError(Throwable e) {

    }
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() + ","
                    + "duration:" + videoPlayer.getDuration() + ","
                    + "position:" + videoPlayer.getCurrentPosition();
        }
        // String concatenation in the log calls prints this null as "null".
        return null;
    }

    /**
     * UI updates are posted to hander instead of being made here; only isdownList is changed
     * directly.
     */
    private DataWatcher dataWatcher = new DataWatcher() {

        @Override
        public void notifyUpdate(DownloadEntry entry) {
            // Only this fragment's lesson packages (saved under ROOT); the app update's APK is UpdateDialog's.
            if (!BuildConfig.ROOT.equals(entry.filePath)) return;
            if (entry.status == DownloadEntry.DownloadStatus.completed){ //下载完成
                Message message = hander.obtainMessage();
                message.what = 1;
                // Completion is shown as 99 rather than 100, and then ZipRunanle unpacks the entry
                // on a new thread with hander as its target.
                message.arg1 = 99;
                hander.sendMessage(message);
                new Thread(new ZipRunanle(hander,entry)).start();
            }else  if (entry.status == DownloadEntry.DownloadStatus.downloading) {
                // A downloading update with percent 100 is not forwarded, so the bar waits for the
                // completed status.
                if (entry.percent < 100) {
                    Message message = hander.obtainMessage();
                    message.what = 1;
                    message.arg1 = entry.percent;
                    hander.sendMessage(message);
                }
            } else if (entry.status == DownloadEntry.DownloadStatus.error){
                // Clearing the marker lets the next tap start a new download; -99 tells the
                // adapter the download failed.
                isdownList.clear();
                Message message = hander.obtainMessage();
                message.what = 1;
                message.arg1 = -99;
                hander.sendMessage(message);
            }
        }
    };

}
