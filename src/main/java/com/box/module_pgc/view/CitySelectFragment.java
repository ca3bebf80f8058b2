package com.box.module_pgc.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.module_pgc.R;
import com.box.module_pgc.viewmodel.LocationViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker of the local channel: the user's city (from the server) and a searchable list of
 * cities. The chosen city is kept for the local channel and announced on the bus with the channel
 * id: "rx_city_select" when the local feed had no city yet, "rx_city_change" when isChangeCity
 * (opened from CitySelectActivity, which then closes).
 */
@Route(path = "/pgc/fragment/local")
public class CitySelectFragment extends BaseFragment {
    /**
     * The chosen city's id, the local channel's cval.
     */
    public static final String SP_LOCAL_CITY = "sp_local_city_id";

    @Autowired
    boolean isChangeCity;

    private EditText mSearchText;
    private TextView mCurrentCity;
    private CityAdapter mCityAdapter;
    private LocationViewModel mLocationViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.pgc_fragment_city_select, container, false);
        mSearchText = view.findViewById(R.id.et_city_search);
        mCurrentCity = view.findViewById(R.id.tv_current_city);
        RecyclerView cityList = view.findViewById(R.id.rv_city_list);
        mCityAdapter = new CityAdapter(getContext(), new ArrayList<>());
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));
        cityList.setAdapter(mCityAdapter);
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mLocationViewModel.getCityList(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        mLocationViewModel.getmCityLiveData().observe(getViewLifecycleOwner(), new LifecycleObserver<CityBean>() {
            @Override
            protected void onDataChanged(@Nullable CityBean city) {
                if (city == null) {
                    mCurrentCity.setVisibility(View.GONE);
                    return;
                }
                mCurrentCity.setVisibility(View.VISIBLE);
                mCurrentCity.setText(getString(R.string.pgc_city_current, city.getName()));
                mCurrentCity.setOnClickListener(new ClickListenerWrapper(v -> chooseCity(city)));
            }

            @Override
            protected void onError(Exception e) {
                mCurrentCity.setVisibility(View.GONE);
            }
        });
        mLocationViewModel.getmCityListLiveData().observe(getViewLifecycleOwner(), new LifecycleObserver<List<CityBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<CityBean> cities) {
                mCityAdapter.updateDataList(cities == null ? new ArrayList<>() : cities);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mLocationViewModel.getCity();
        mLocationViewModel.getCityList("");
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private void chooseCity(CityBean city) {
        SharedPrefUtil.saveString(getContext(), SP_LOCAL_CITY, String.valueOf(city.getId()));
        String cid = getArguments() == null ? Constants.LOCAL_CID : getArguments().getString("cid", Constants.LOCAL_CID);
        i0.a().b(new k0(isChangeCity ? "rx_city_change" : "rx_city_select", cid, 0, city));
        if (isChangeCity && getActivity() != null) {
            getActivity().finish();
        }
    }

    private class CityAdapter extends BaseRVAdapter<CityBean, BaseViewHolder> {

        CityAdapter(Context context, List<CityBean> data) {
            super(context, data);
        }

        @Override
        protected int getItemType(int position) {
            return R.layout.pgc_item_city;
        }

        @Override
        public void bindData(BaseViewHolder holder, CityBean city, int position) {
            ((TextView) holder.itemView).setText(city.getName());
            holder.itemView.setOnClickListener(new ClickListenerWrapper(v -> chooseCity(city)));
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int viewType) {
            return new BaseViewHolder(view);
        }
    }
}
