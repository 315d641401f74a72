/*
 * Shows the configuration of one cloud computer, passed in as a DeviceBean extra under the key
 * "device_bean". It shows names, ID, network and image IDs, disk size, CPU and memory, GPU, charge
 * type, days in use and expiry. Callers start it through showConfigurationListActivity. initView,
 * which the base class runs after binding is set, reads the extra and fills every view. Item type
 * 1 takes specs from getBundles() and the network ID from office_site_id. Any other type takes
 * them from getPh_spec() and u_network_id.
 */
package com.example.aspdemo.app.ui.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.model.DeviceBean;
import com.example.aspdemo.app.ui.base.BaseBindingActivity;
import com.example.aspdemo.databinding.ActivityConfigurationListBinding;

public class ConfigurationListActivity extends BaseBindingActivity<ActivityConfigurationListBinding, ConfigurationListModel>{

    /**
     * Set in initView from the intent extra; every view update and getTypeName read it.
     */
    private DeviceBean mDeviceBean;

    /**
     * The key "device_bean" must match the one initView reads back with getSerializableExtra.
     */
    public static void showConfigurationListActivity(Context context, DeviceBean bean){
        Intent intent=new Intent(context,ConfigurationListActivity.class);
        intent.putExtra("device_bean",bean);
        context.startActivity(intent);
    }
    @Override
    protected ActivityConfigurationListBinding getViewBinding() {
        return ActivityConfigurationListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<ConfigurationListModel> getViewModelClass() {
        return ConfigurationListModel.class;
    }

    @Override
    protected void initView() {
        // Pushes the top bar down by the status bar height, since the base class made the bar
        // transparent and content would otherwise draw under it.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.topLl);
        binding.diyName.setVisibility(View.GONE);
        // Callers must supply the extra; without it mDeviceBean is null and the next line throws.
        mDeviceBean= (DeviceBean) getIntent().getSerializableExtra("device_bean");
        // Both branches fill the same views; they differ only in where the network ID and the
        // hardware specs come from.
        if(mDeviceBean.getItemType()==1){
            binding.tvCloudNameLeft.setText(getString(R.string.cloud_computer_name));
            binding.tvCloudName.setText(mDeviceBean.getDisplay_name());
            binding.tvCustomNameLeft.setText(getString(R.string.custom_cloud_computer_name));
            binding.tvCustomName.setText(mDeviceBean.getDisplay_name());
            binding.tvCloudIdLeft.setText(getString(R.string.cloud_computer_id));
            binding.tvCloudId.setText(mDeviceBean.getId());
            // A null or empty ID hides the whole row instead of showing a blank value.
            if(TextUtils.isEmpty(mDeviceBean.getOffice_site_id())){
                binding.llNetworkId.setVisibility(View.GONE);
            }else{
                binding.llNetworkId.setVisibility(View.VISIBLE);
                binding.tvNetworkId.setText(mDeviceBean.getOffice_site_id());
            }
            if(TextUtils.isEmpty(mDeviceBean.getImage_id())){
                binding.llImageVersion.setVisibility(View.GONE);
            }else{
                binding.llImageVersion.setVisibility(View.VISIBLE);
                binding.tvImageVersion.setText(mDeviceBean.getImage_id());
            }
            // Appends "G" to the size, so 40 shows as "40G".
            binding.tvSystemDisk.setText(mDeviceBean.getBundles().getRoot_disk_size_gib()+"G");
            binding.tvConfig.setText(String.format(getString(R.string.config_format),mDeviceBean.getBundles().getCpu_count(),mDeviceBean.getBundles().getMemory_size()));
            // Falls back to the no_gpu string when the GPU spec is null or empty.
            binding.tvGpu.setText(TextUtils.isEmpty(mDeviceBean.getBundles().getGpu_spec())?getString(R.string.no_gpu):mDeviceBean.getBundles().getGpu_spec());
            binding.tvChargeType.setText(getTypeName());
            if(!TextUtils.isEmpty(mDeviceBean.getCreated_time())){
                // created_time is taken as seconds, and appending "000" makes milliseconds.
                // getTimeSpan with DAY gives the whole days between then and now: 172800 seconds
                // ago becomes 172800000 ms, which is 2 days. A non-numeric value throws
                // NumberFormatException. When created_time is empty, tvUsedDays keeps its layout
                // text.
                long timeSpan= TimeUtils.getTimeSpan(TimeUtils.getNowMills(),Long.parseLong(mDeviceBean.getCreated_time()+"000"),TimeConstants.DAY);
                binding.tvUsedDays.setText(timeSpan+getString(R.string.time_day));
            }
            // An expiry of "0" counts as none and hides the row. Otherwise the seconds get "000"
            // appended and are formatted in local time with the pattern "yyyy/ MM/ dd HH:mm",
            // spaces included.
            if(!TextUtils.isEmpty(mDeviceBean.getExpired_date())&&!TextUtils.equals(mDeviceBean.getExpired_date(),"0")){
                binding.llExpireTime.setVisibility(View.VISIBLE);
                binding.tvExpireTime.setText(TimeUtils.millis2String(Long.parseLong(mDeviceBean.getExpired_date()+"000"),"yyyy/ MM/ dd HH:mm"));
            }else{
                binding.llExpireTime.setVisibility(View.GONE);
            }

        }else{
            binding.tvCloudNameLeft.setText(getString(R.string.cloud_computer_name));
            binding.tvCloudName.setText(mDeviceBean.getDisplay_name());
            binding.tvCustomNameLeft.setText(getString(R.string.custom_cloud_computer_name));
            binding.tvCustomName.setText(mDeviceBean.getDisplay_name());
            binding.tvCloudIdLeft.setText(getString(R.string.cloud_computer_id));
            binding.tvCloudId.setText(mDeviceBean.getId());
            if(TextUtils.isEmpty(mDeviceBean.getU_network_id())){
                binding.llNetworkId.setVisibility(View.GONE);
            }else{
                binding.llNetworkId.setVisibility(View.VISIBLE);
                binding.tvNetworkId.setText(mDeviceBean.getU_network_id());
            }
            if(TextUtils.isEmpty(mDeviceBean.getImage_id())){
                binding.llImageVersion.setVisibility(View.GONE);
            }else{
                binding.llImageVersion.setVisibility(View.VISIBLE);
                binding.tvImageVersion.setText(mDeviceBean.getImage_id());
            }
            // Same disk, config and GPU rendering as the type 1 branch, but read from getPh_spec()
            // fields.
            binding.tvSystemDisk.setText(mDeviceBean.getPh_spec().getSystem_disk_size()+"G");
            binding.tvConfig.setText(String.format(getString(R.string.config_format),mDeviceBean.getPh_spec().getCore(),mDeviceBean.getPh_spec().getMemory()));
            binding.tvGpu.setText(TextUtils.isEmpty(mDeviceBean.getPh_spec().getGpu_spec())?getString(R.string.no_gpu):mDeviceBean.getPh_spec().getGpu_spec());
            binding.tvChargeType.setText(getTypeName());
            if(!TextUtils.isEmpty(mDeviceBean.getCreated_time())){
                long timeSpan= TimeUtils.getTimeSpan(TimeUtils.getNowMills(),Long.parseLong(mDeviceBean.getCreated_time()+"000"),TimeConstants.DAY);
                binding.tvUsedDays.setText(timeSpan+getString(R.string.time_day));
            }
            if(!TextUtils.isEmpty(mDeviceBean.getExpired_date())&&!TextUtils.equals(mDeviceBean.getExpired_date(),"0")){
                binding.llExpireTime.setVisibility(View.VISIBLE);
                binding.tvExpireTime.setText(TimeUtils.millis2String(Long.parseLong(mDeviceBean.getExpired_date()+"000"),"yyyy/ MM/ dd HH:mm"));
            }else{
                binding.llExpireTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps charge_type "1" and "2" to their string resources. Any other value, including null,
     * gives an empty label.
     */
    private String getTypeName() {
        if(TextUtils.equals(mDeviceBean.getCharge_type(),"1")){
            return getString(R.string.charge_type_1);
        }else if(TextUtils.equals(mDeviceBean.getCharge_type(),"2")){
            return getString(R.string.charge_type_2);
        }
        return "";
    }

    @Override
    protected void initData() {
        // The back icon only closes this screen.
        binding.ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initObservers() {

    }
}
