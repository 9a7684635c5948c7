package com.obrara.benben.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obrara.commoncore.utils.ToastUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the app's pager fragments: bindLayout gives the view, ButterKnife binds it and initView
 * runs at once; initData runs once, the first time the fragment is resumed, which in the pager
 * adapters (resume only the current page) is the first time it is shown.
 */
public abstract class LazyBaseFragments extends Fragment {

    protected View mRootView;
    protected Activity mContext;
    private boolean isDataLoaded;
    private final Set<BroadcastReceiver> mReceivers = new LinkedHashSet<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = bindLayout(inflater);
            ButterKnife.bind(this, mRootView);
            initView();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    /** Registers the receiver on the host activity until this fragment is destroyed. */
    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mContext.registerReceiver(receiver, filter);
        mReceivers.add(receiver);
    }

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : mReceivers) {
            mContext.unregisterReceiver(receiver);
        }
        mReceivers.clear();
        super.onDestroy();
    }

    public abstract View bindLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    public void toast(String msg) {
        ToastUtils.show(mContext, msg);
    }
}
