/*
 * Shows the user's cloud desktops or cloud phones for one region in a paged, pull-to-refresh list,
 * and lets the user power, restart, manage or connect to each device. initView sets up the list
 * and asks the view model for desktop regions. When regions arrive, setNum picks the first region,
 * shows its name and count, and triggers a refresh. The results of that refresh come back through
 * the LiveData observers registered in initData. Row taps start view-model requests whose answers
 * arrive in other observers, so a power tap parks the tapped view and index in fields between the
 * two. The PC/phone flag in the view model decides at each step whether desktop or phone calls are
 * made.
 */
package com.example.aspdemo.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.adapter.CloudComputerAdapter;
import com.example.aspdemo.app.model.CityBean;
import com.example.aspdemo.app.model.DeviceBean;
import com.example.aspdemo.app.model.LoginBean;
import com.example.aspdemo.app.ui.base.BaseBindingActivity;
import com.example.aspdemo.app.ui.config.ConfigurationListActivity;
import com.example.aspdemo.app.ui.language.LanguageActivity;
import com.example.aspdemo.app.ui.login.LoginActivity;
import com.example.aspdemo.app.ui.stream.StreamViewActivity;
import com.example.aspdemo.app.ui.webview.MyWebviewActivity;
import com.example.aspdemo.app.utils.AppSp;
import com.example.aspdemo.app.utils.AppToast;
import com.example.aspdemo.app.utils.BaseUtils;
import com.example.aspdemo.databinding.ActivityHomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseBindingActivity<ActivityHomeBinding, HomeViewModel> {

    /**
     * Backing list the adapter was built on, so page 0 clears and refills this same object in
     * place rather than replacing it.
     */
    private List<DeviceBean> cloudComputerBeans;
    private CloudComputerAdapter cloudComputerAdapter;

    /**
     * Page index sent as "start": reset to 0 on refresh and incremented before each load-more.
     * Observers read it to tell a first page from an appended one.
     */
    private int mPage = 0;
    /**
     * Page size sent as "limit"; an appended page shorter than this ends paging.
     */
    private int mLimit = 10;

    /**
     * Regions of the current device kind, refilled in place whenever a non-empty region list
     * arrives. The location popup is handed this same list, so its positions index into it.
     */
    private List<CityBean> mCityList;
    /**
     * Selected region; null until the first non-empty region list arrives. Both list listeners
     * stop early while it is null.
     */
    private CityBean mCityBean;

    private PopupWindow locationPopupWindow;
    private PopupWindow userMenuPopupWindow;
    private PopupWindow powerPopupWindow;

    /**
     * isPower, mView and mPosition carry a power tap across the sign request. They are set on tap,
     * read when the refreshed device arrives, and reset to false, null and -1 on success or
     * failure.
     */
    private boolean isPower = false;

    private int mPosition;

    private View mView;

    /**
     * 显示主页面
     *
     * @param context
     */
    public static void showHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityHomeBinding getViewBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    protected void initView() {
        // Adds a top margin equal to the status bar height, so the bar's content is not drawn
        // beneath the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.topBar);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        cloudComputerBeans = new ArrayList<>();
        cloudComputerAdapter = new CloudComputerAdapter(cloudComputerBeans);
        // Only taps on these child ids reach the child-click listener below.
        cloudComputerAdapter.addChildClickViewIds(R.id.ll_power, R.id.ll_manage, R.id.iv_link, R.id.ll_refresh);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(cloudComputerAdapter);
        cloudComputerAdapter.setEmptyView(R.layout.empty_view);
        cloudComputerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //开关机的点击事件
            if (view.getId() == R.id.ll_power) {
                // The power tap does not open the menu directly. It first requests a fresh sign
                // for the device, and the getDeviceBean observer then opens the menu at this saved
                // view and position.
                isPower = true;
                mView = view;
                mPosition = position;
                showLoadingDialog();
                if (viewModel.getIsPcSelected().getValue()) {
                    viewModel.getDesktopSign(cloudComputerBeans.get(mPosition));
                } else {
                    viewModel.getPhoneSign(cloudComputerBeans.get(mPosition));
                }
            } else if (view.getId() == R.id.ll_manage) {
                // Management opens right away for the tapped device, with no request or loading
                // dialog.
                ConfigurationListActivity.showConfigurationListActivity(HomeActivity.this, cloudComputerBeans.get(position));
            } else if (view.getId() == R.id.iv_link) {//连接的点击事件
                // Connecting takes two steps: the status answer arrives in the getGetDeviceStatus
                // observer, which checks it before asking for a ticket.
                showLoadingDialog();
                if (viewModel.getIsPcSelected().getValue()) {
                    viewModel.getDesktopStatus(cloudComputerBeans.get(position));
                } else {
                    viewModel.getPhoneStatus(cloudComputerBeans.get(position));
                }
            } else if (view.getId() == R.id.ll_refresh) {
                // Same request as the power tap, but isPower stays false, so the answer only
                // refreshes the row and opens no menu.
                showLoadingDialog();
                if (viewModel.getIsPcSelected().getValue()) {
                    viewModel.getDesktopSign(cloudComputerBeans.get(position));
                } else {
                    viewModel.getPhoneSign(cloudComputerBeans.get(position));
                }
            }
        });
        // Desktop mode is the starting state; the desktop region list requested here drives the
        // first list load through setNum.
        showLoadingDialog();
        viewModel.setIsPcSelected(true);
        viewModel.getDesktopCityList();
        mCityList = new ArrayList<>();
    }

    @Override
    protected void initData() {

        // Pull-to-refresh resets paging to 0 and reloads for the selected region. With no region
        // yet (the cities have not loaded), there is nothing to load.
        binding.srlList.setOnRefreshListener(refreshLayout -> {
            if (mCityBean == null) {
                binding.srlList.finishRefresh(false);
                return;
            }
            mPage = 0;
            Map<String, String> map = new HashMap<>();
            map.put("start", String.valueOf(mPage));
            map.put("nopage", "0");
            map.put("limit", String.valueOf(mLimit));
            map.put("real_time_data", "1");
            map.put("region_id", mCityBean.getId());
            if (viewModel.getIsPcSelected().getValue()) {
                viewModel.getDesktopList(map);
            } else {
                viewModel.getPhoneList(map);
            }
        });

        binding.srlList.setOnLoadMoreListener(refreshLayout -> {
            if (mCityBean == null) {
                binding.srlList.finishLoadMore(false);
                return;
            }
            // Incremented before sending, so the list observer sees a value above 0 and appends. A
            // failure undoes it in the error observer.
            mPage++;
            Map<String, String> map = new HashMap<>();
            // Both listeners send the same keys and differ only in "start". For example, the third
            // load-more after a refresh sends start=3 with limit=10.
            map.put("start", String.valueOf(mPage));
            map.put("nopage", "0");
            map.put("limit", String.valueOf(mLimit));
            map.put("real_time_data", "1");
            map.put("region_id", mCityBean.getId());
            if (viewModel.getIsPcSelected().getValue()) {
                viewModel.getDesktopList(map);
            } else {
                viewModel.getPhoneList(map);
            }
        });

        // Page 0 replaces the whole list, and later pages append. Example with mLimit 10: an
        // appended page of 7 items ends paging with no more data, while one of 10 leaves load-more
        // enabled.
        viewModel.getDeviceList().observe(this, deviceBeans -> {
            if (mPage == 0) {
                binding.srlList.finishRefresh();
                cloudComputerBeans.clear();
                cloudComputerBeans.addAll(deviceBeans);
                cloudComputerAdapter.notifyDataSetChanged();
            } else {
                cloudComputerAdapter.addData(deviceBeans);
                if (deviceBeans.size() < mLimit) {
                    binding.srlList.finishLoadMoreWithNoMoreData();
                } else {
                    binding.srlList.finishLoadMore();
                }
            }

        });

        // A failed page ends the refresh or load-more, and a failed load-more is asked for again
        // next time.
        viewModel.getErrorDeviceMessage().observe(this, s -> {
            hideLoadingDialog();
            if (mPage == 0) {
                binding.srlList.finishRefresh(false);
            } else {
                mPage--;
                binding.srlList.finishLoadMore(false);
            }
            if (!TextUtils.isEmpty(s)) {
                AppToast.showToast(s);
            } else {
                AppToast.showToast(R.string.get_data_failed);
            }
        });

        // Desktop tickets open the stream view with 1 as its last argument, and phone tickets, in
        // the next observer, with 2.
        viewModel.getConnectionBean().observe(this, connectionBean -> {
            hideLoadingDialog();
            StreamViewActivity.showStreamViewActivity(HomeActivity.this, connectionBean.getTicket(), 1);
        });

        viewModel.getConnectionPhoneBean().observe(this, connectionPhoneBean -> {
            hideLoadingDialog();
            StreamViewActivity.showStreamViewActivity(HomeActivity.this, connectionPhoneBean.getTicket(), 2);
        });

        viewModel.getErrorConnectionMessage().observe(this, s -> {
            hideLoadingDialog();
            if (!TextUtils.isEmpty(s)) {
                AppToast.showToast(s);
            } else {
                AppToast.showToast(R.string.get_data_failed);
            }
        });

        // Replaces the row whose id matches the returned device and redraws only that row. The
        // loop stops at the first match, so later rows with the same id are left untouched.
        viewModel.getDeviceBean().observe(this, deviceBean -> {
            hideLoadingDialog();
            if (deviceBean != null) {
                for (int i = 0; i < cloudComputerBeans.size(); i++) {
                    if (cloudComputerBeans.get(i).getId().equals(deviceBean.getId())) {
                        cloudComputerBeans.set(i, deviceBean);
                        cloudComputerAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            // The menu is built from the entry at the tapped position. The loop above has just
            // replaced that entry when its id matched, so the menu's status checks see the fresh
            // data.
            if (isPower) {
                showPowerPopupWindow(mView, cloudComputerBeans.get(mPosition));
            }
            // Cleared for the next tap; -1 marks that no position is pending.
            isPower = false;
            mView = null;
            mPosition = -1;
        });

        // Clears the pending power tap as well, so a later sign answer from a refresh tap does not
        // open a stale menu.
        viewModel.getErrorDeviceSignMessage().observe(this, s -> {
            hideLoadingDialog();
            if (!TextUtils.isEmpty(s)) {
                AppToast.showToast(s);
            } else {
                AppToast.showToast(R.string.get_data_failed);
            }
            isPower = false;
            mView = null;
            mPosition = -1;
        });

        // A successful update only shows a toast and does not reload the list, so rows keep their
        // old status until the next refresh or sign request.
        viewModel.getUpdateBean().observe(this, updateBean -> {
            hideLoadingDialog();
            AppToast.showToast(R.string.operation_success);
        });
        viewModel.getErrorUpdateMessage().observe(this, s -> {
            hideLoadingDialog();
            if (!TextUtils.isEmpty(s)) {
                AppToast.showToast(s);
            } else {
                AppToast.showToast(R.string.operation_failed);
            }
        });

        // Hides the loading dialog, then shows it again only if the status check passes and a
        // ticket is requested. On failure, getDeviceStatus has already shown a toast.
        viewModel.getGetDeviceStatus().observe(this, notify -> {
            hideLoadingDialog();
            if (getDeviceStatus(notify)) {
                showLoadingDialog();
                viewModel.getConnectionTicket(notify);
            }
        });
        viewModel.getErrorGetDeviceStatusMessage().observe(this, s -> {
            hideLoadingDialog();
            if (!TextUtils.isEmpty(s)) {
                AppToast.showToast(s);
            } else {
                AppToast.showToast(R.string.get_data_failed);
            }
        });

        // An empty region list leaves the previous region and list in place and triggers no load.
        viewModel.getDesktopCityBean().observe(this, cityBeans -> {
            hideLoadingDialog();
            if (cityBeans.size() > 0) {
                mCityList.clear();
                mCityList.addAll(cityBeans);
                mCityBean = cityBeans.get(0);
                setNum();
            }
        });

        // Handled the same way as desktop regions: whichever list arrives last is used, and its
        // first region becomes the selected one.
        viewModel.getPhoneCityBean().observe(this, cityBeans -> {
            hideLoadingDialog();
            if (cityBeans.size() > 0) {
                mCityList.clear();
                mCityList.addAll(cityBeans);
                mCityBean = cityBeans.get(0);
                setNum();
            }
        });

        viewModel.getErrorCityMessage().observe(this, s -> {
            hideLoadingDialog();
            if (!TextUtils.isEmpty(s)) {
                AppToast.showToast(s);
            } else {
                AppToast.showToast(R.string.get_data_failed);
            }
        });

        // Marks the location button as selected; the popup's dismiss listener clears the mark.
        binding.llLocation.setOnClickListener(v -> {
            viewModel.setIsSelSelected(true);
            showLocationPopupWindow(mCityList);
        });

        // Regions are reloaded only when switching from phone to desktop. Tapping the tab that is
        // already active just sets both flags again.
        binding.ivPc.setOnClickListener(v -> {
            if (!viewModel.getIsPcSelected().getValue()) {
                showLoadingDialog();
                viewModel.getDesktopCityList();
            }
            viewModel.setIsPcSelected(true);
            viewModel.setIsListSelected(false);
        });

        // Mirrors the PC tab but checks the list flag: phone regions load only when the phone tab
        // was not already active.
        binding.ivList.setOnClickListener(v -> {
            if (!viewModel.getIsListSelected().getValue()) {
                showLoadingDialog();
                viewModel.getPhoneCityList();
            }
            viewModel.setIsPcSelected(false);
            viewModel.setIsListSelected(true);
        });

        binding.ivMore.setOnClickListener(v -> {
            viewModel.setIsMoreSelected(true);
            showUserMenuPopupWindow();
        });

    }

    /**
     * Shows the selected region's Chinese name when the app language upper-cases to "ZH", and the
     * English name otherwise. It puts the region's count into the d_tai format string, then calls
     * autoRefresh, which fires the refresh listener so the list reloads for this region. Each
     * caller sets mCityBean first.
     */
    private void setNum() {
        if (TextUtils.equals(BaseUtils.getLanguage().toUpperCase(), "ZH")) {
            binding.tvLocation.setText(mCityBean.getName_zh());
        } else {
            binding.tvLocation.setText(mCityBean.getName_en());
        }

        binding.tvCount.setText(String.format(getString(R.string.d_tai), mCityBean.getNum()));
        binding.srlList.autoRefresh();
    }

    @Override
    protected void initObservers() {

    }

    /**
     * Opening while the popup is already showing does nothing, so at most one location popup is
     * shown at a time. The popup is rebuilt on each open from the given list.
     */
    private void showLocationPopupWindow(List<CityBean> cityBeans) {
        if (locationPopupWindow != null && locationPopupWindow.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.popup_location, null);

        RecyclerView rvLocation = view.findViewById(R.id.rv_location);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));

        // A focusable popup with a transparent background; tapping outside dismisses it, which
        // runs the dismiss listener that clears the selected flag.
        locationPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        locationPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        locationPopupWindow.setOutsideTouchable(true);
        locationPopupWindow.showAsDropDown(binding.llLocation, 20, 0);
        locationPopupWindow.setOnDismissListener(() -> viewModel.setIsSelSelected(false));

        LocationAdapter locationAdapter = new LocationAdapter(cityBeans);

        rvLocation.setAdapter(locationAdapter);

        locationAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Reads from mCityList, not from the parameter; the only caller passes mCityList, so
            // the positions agree.
            mCityBean = mCityList.get(position);
            locationPopupWindow.dismiss();
            setNum();
        });
    }

    /**
     * 更多弹框显示
     */
    private void showUserMenuPopupWindow() {
        // Uses the same guard as the location popup, so a second tap while the menu shows does
        // nothing.
        if (userMenuPopupWindow != null && userMenuPopupWindow.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.popup_user_menu, null);

        userMenuPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        userMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        userMenuPopupWindow.setOutsideTouchable(true);
        userMenuPopupWindow.showAsDropDown(binding.ivMore, 0, 50);
        userMenuPopupWindow.setOnDismissListener(() -> viewModel.setIsMoreSelected(false));

        TextView tvUsername = view.findViewById(R.id.tv_username);

        // The nickname is set only when stored user info exists; otherwise the layout's own text
        // stays.
        LoginBean loginBean = AppSp.getUserInfo();
        if (loginBean != null) {
            tvUsername.setText(loginBean.getNickname());
        }

        view.findViewById(R.id.tv_setting).setOnClickListener(v -> {
            userMenuPopupWindow.dismiss();
            LanguageActivity.showLanguageActivity(HomeActivity.this);
        });

        view.findViewById(R.id.tv_help).setOnClickListener(v -> {
            userMenuPopupWindow.dismiss();
            MyWebviewActivity.showMyWebviewActivity(HomeActivity.this, 2);
        });

        view.findViewById(R.id.tv_about).setOnClickListener(v -> {
            userMenuPopupWindow.dismiss();
            MyWebviewActivity.showMyWebviewActivity(HomeActivity.this, 3);
        });

        // Logout deletes the stored user info, opens login, and finishes this screen, so going
        // back does not return to it.
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> {
            userMenuPopupWindow.dismiss();
            AppSp.deleteUserInfo();
            LoginActivity.showLoginActivity(HomeActivity.this);
            finish();
        });
    }

    /**
     * deviceBean is captured when the menu opens, and every action checks its status before
     * sending a request.
     */
    private void showPowerPopupWindow(View view, DeviceBean deviceBean) {
        if (powerPopupWindow != null && powerPopupWindow.isShowing()) {
            return;
        }

        // Inflated with the tapped row's context and anchored directly under that row view.
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_power, null);
        powerPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        powerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        powerPopupWindow.setOutsideTouchable(true);
        powerPopupWindow.showAsDropDown(view, 0, 0);

        // Power-on is gated by getDeviceStatusForPowerOn, and power-off and restart by
        // getDeviceStatus. Desktops send run_status 2, 5 or 3 for the on, off and restart buttons.
        // Phones send the action name "start", "stop" or "reboot" with force_stop 1.
        inflate.findViewById(R.id.ll_power_kai).setOnClickListener(v -> {
            powerPopupWindow.dismiss();
            if (getDeviceStatusForPowerOn(deviceBean)) {
                showLoadingDialog();
                if (viewModel.getIsPcSelected().getValue()) {
                    Map<String, Object> map = new HashMap<>();
                    // Desktop and phone requests put the id under different keys, "desktop_ids" or
                    // "ph_ids"; each request here carries one device id.
                    map.put("desktop_ids", deviceBean.getId());
                    map.put("run_status", 2);
                    viewModel.updateDesktopStatus(map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ph_ids", deviceBean.getId());
                    map.put("force_stop", 1);
                    map.put("action", "start");
                    viewModel.updatePhoneStatus(map);
                }
            }
        });

        inflate.findViewById(R.id.ll_power_off).setOnClickListener(v -> {
            powerPopupWindow.dismiss();
            if (getDeviceStatus(deviceBean)) {
                showLoadingDialog();
                if (viewModel.getIsPcSelected().getValue()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("desktop_ids", deviceBean.getId());
                    map.put("run_status", 5);
                    viewModel.updateDesktopStatus(map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ph_ids", deviceBean.getId());
                    map.put("force_stop", 1);
                    map.put("action", "stop");
                    viewModel.updatePhoneStatus(map);
                }
            }
        });

        inflate.findViewById(R.id.ll_restart).setOnClickListener(v -> {
            powerPopupWindow.dismiss();
            if (getDeviceStatus(deviceBean)) {
                showLoadingDialog();
                if (viewModel.getIsPcSelected().getValue()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("desktop_ids", deviceBean.getId());
                    map.put("run_status", 3);
                    viewModel.updateDesktopStatus(map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ph_ids", deviceBean.getId());
                    map.put("force_stop", 1);
                    map.put("action", "reboot");
                    viewModel.updatePhoneStatus(map);
                }
            }
        });
    }

    /**
     * Returns true only when an item of type 1 has status "4" or an item of type 2 has status
     * "11". Otherwise it shows desktop_unavailable or phone_unavailable and returns false. Any
     * other item type returns false with no toast. Used before connecting and before power-off or
     * restart.
     */
    private boolean getDeviceStatus(DeviceBean deviceBean) {
        if (deviceBean.getItemType() == 1) {//云机校验可开关机状态
            if (TextUtils.equals(deviceBean.getStatus(), "4")) {
                return true;
            } else {
                AppToast.showToast(getString(R.string.desktop_unavailable));
            }
        } else if (deviceBean.getItemType() == 2) {//手机校验可开关机状态
            if (TextUtils.equals(deviceBean.getStatus(), "11")) {
                return true;
            } else {
                AppToast.showToast(getString(R.string.phone_unavailable));
            }
        }
        return false;
    }

    /**
     * Same structure as getDeviceStatus but accepts status "6" for type 1 and "13" for type 2.
     * Only the power-on button uses it.
     */
    private boolean getDeviceStatusForPowerOn(DeviceBean deviceBean) {
        if (deviceBean.getItemType() == 1) {//云机校验可开关机状态
            if (TextUtils.equals(deviceBean.getStatus(), "6")) {
                return true;
            } else {
                AppToast.showToast(getString(R.string.desktop_unavailable));
            }
        } else if (deviceBean.getItemType() == 2) {//手机校验可开关机状态
            if (TextUtils.equals(deviceBean.getStatus(), "13")) {
                return true;
            } else {
                AppToast.showToast(getString(R.string.phone_unavailable));
            }
        }
        return false;
    }

    /**
     * Dismisses any popup still showing so none outlives this activity's window, then drops all
     * three references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationPopupWindow != null && locationPopupWindow.isShowing()) {
            locationPopupWindow.dismiss();
        }

        if (userMenuPopupWindow != null && userMenuPopupWindow.isShowing()) {
            userMenuPopupWindow.dismiss();
        }

        if (powerPopupWindow != null && powerPopupWindow.isShowing()) {
            powerPopupWindow.dismiss();
        }

        locationPopupWindow = null;
        userMenuPopupWindow = null;
        powerPopupWindow = null;
    }
}
