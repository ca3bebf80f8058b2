/*
 * A screen for choosing a backup web host. On creation it shows a loading dialog and asks
 * MainViewModel for the global settings. applyConfig then parses the JSON host list, caches it in
 * preferences, shows it in the list and passes the saved position to the adapter. Picking a host
 * rewrites the host fields in Constants and saves them with their position. A cancel clears the
 * saved hosts and sets the position to -1.
 */
package com.box.module_rozdhan.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.utils.CoinUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.cloudswitch.CloudSwitchAdapter;
import com.box.module_rozdhan.R;
import com.box.module_rozdhan.viewmodel.MainViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.t0;

import java.util.List;

/**
 * 云切换
 */
@Route(path = "/cloudswitch/CloudSwitchActivity")
public class CloudSwitchActivity extends BaseActivity {
    /**
     * Found in onCreate before getGlobalConfig runs, so it is set when applyConfig fills it.
     */
    ListView lv_cloud_switch;
    private MainViewModel mMainViewModel;

    private void applyConfig(Dialog dialog, GlobalConfig globalConfig) {
        Log.e("h5HostBackUpArrayV280", String.valueOf(globalConfig.h5HostBackUpArrayV280));
        // An empty value or the literal "-1" both mean there are no hosts. The user gets a toast,
        // the dialog closes and nothing is cached.
        if (TextUtils.isEmpty(globalConfig.h5HostBackUpArrayV280) || "-1".equals(globalConfig.h5HostBackUpArrayV280)) {
            ToastUtils.showShortCenter(mContext, "No Cloud Configs");
            CoinUtils.dismissDialog(dialog);
            return;
        }
        if (StringUtils.isNotBlank(globalConfig.h5HostBackUpArrayV280)) {
            try {
                // A value that is not a JSON array of strings throws. The catch below handles it,
                // and the dialog is still dismissed afterwards.
                List<String> h5HostBackUpArrayV280 = JSON.parseArray(globalConfig.h5HostBackUpArrayV280, String.class);
                SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", h5HostBackUpArrayV280);
                CloudSwitchAdapter adapter = new CloudSwitchAdapter(CloudSwitchActivity.this, h5HostBackUpArrayV280);

                // -1 is the default when nothing has been chosen, and it is also the value written
                // on a cancel.
                int selected_position = SharedPrefUtil.getInt(mContext, "sp_h5_back_array_host_position", -1);
                adapter.f(selected_position);
                Log.e("temselected_position", selected_position + "");
                lv_cloud_switch.setAdapter(adapter);
                adapter.e(new CloudSwitchAdapter.IOnItemClickLisitener() {
                    @Override
                    public void onItemclickLisitener(int isSelected, String host, int position) {


                        //取消选中状态
                        if (isSelected == 2) {
                            adapter.f(-1);
                            SharedPrefUtil.saveInt(mContext, "sp_h5_back_array_host_position", -1);
                            SharedPrefUtil.saveString(mContext, "sp_h5_back_array_host", "");
                            SharedPrefUtil.saveString(mContext, "sp_h5_back_array_host_game", "");

                            ToastUtils.showShortCenter(getApplicationContext(), "Cancel Success");
                        }

                        if (!TextUtils.isEmpty(host) && isSelected == 1) {

                            // Each flag is true only when the suffixed host differs from the
                            // current constant. For a host X the candidates are "X/v3/" and
                            // "X/game/home/", and a half that has not changed skips both its
                            // writes and its refresh calls.
                            boolean downHostLog = !Constants.H5_HOST.equals(host + "/v3/");
                            boolean downGameLog = !Constants.H5_HOST_GAME.equals(host + "/game/home/");

                            if (downHostLog) {
                                // Both H5_HOST_BASE and H5_HOST take the same value.
                                Constants.H5_HOST_BASE = host + "/v3/";
                                Constants.H5_HOST = host + "/v3/";
                                SharedPrefUtil.saveString(mContext, "sp_h5_back_array_host", host + "/v3/");
                            }

                            if (downGameLog) {
                                Constants.H5_HOST_GAME = host + "/game/home/";
                                SharedPrefUtil.saveString(mContext, "sp_h5_back_array_host_game", host + "/game/home/");
                            }

                            t0.f(getApplicationContext());

                            // Both branches pass position to the adapter and show the same toast.
                            // Only a changed main host also passes the two refresh k0 objects to
                            // i0.a().b.
                            if (downHostLog) {
                                i0.a().b(new k0("bottom_award_refresh"));
                                i0.a().b(new k0("bottom_invite_refresh"));
                                adapter.f(position);
                                ToastUtils.showShortCenter(getApplicationContext(), "Set Success");
                            } else {
                                adapter.f(position);
                                ToastUtils.showShortCenter(getApplicationContext(), "Set Success");
                            }

                            if (downGameLog) {
                                i0.a().b(new k0("bottom_game_refresh"));
                            }


                            // The position is saved last, and the next applyConfig reads it back
                            // as selected_position.
                            SharedPrefUtil.saveInt(mContext, "sp_h5_back_array_host_position", position);

                        }
                    }
                });
            } catch (Exception e) {
                // A parse or adapter failure is reported as a log event carrying the exception
                // message and is not rethrown, and the user sees no toast.
                new ReportClient.Builder().build(mContext).sendTrailingDurationLog("webview_host_switch_error", "", e.getMessage());
            }
            // Reached after both success and a caught failure, so the loading dialog closes either
            // way once the config is non-empty.
            CoinUtils.dismissDialog(dialog);
        }

    }

    /**
     * The lambda captures the dialog so that applyConfig can close it on each of its paths.
     */
    private void getGlobalConfig() {
        Dialog dialog = CoinUtils.createLoadingDialog(this);
        CoinUtils.showDialog(dialog);
        mMainViewModel.queryGlobalSetting(globalConfig -> applyConfig(dialog, globalConfig));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        setContentView(R.layout.activity_cloud_switch);
        // Must exist before getGlobalConfig, which is called last in onCreate.
        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        lv_cloud_switch = findViewById(R.id.lv_cloud_switch);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getGlobalConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

}
