/*
 * Binds DeviceBean rows into the item_cloud_computer layout, which is shared by cloud desktops and
 * cloud phones. convert picks a branch from the item type, shows the matching icon and fills the
 * same title, status and spec views. It passes the raw status code to getDesktopStatus or
 * getPhoneStatus, which turn it into a localized label. The two branches differ only in the icon,
 * the status table and the object the spec numbers come from.
 */
package com.example.aspdemo.app.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.aspdemo.R;
import com.example.aspdemo.app.model.DeviceBean;

import java.util.List;

public class CloudComputerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {


    /**
     * Each row uses item_cloud_computer, and the given list becomes the adapter's data.
     */
    public CloudComputerAdapter(List<DeviceBean> data) {
        super(R.layout.item_cloud_computer, data);
    }

    /**
     * BaseQuickAdapter calls this for each bound row. Both branches set the visibility of both
     * icons because a recycled row may still show the other kind's icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // item type 1 is a cloud desktop, anything else a cloud phone
        if (item.getItemType() == 1) {
            helper.setVisible(R.id.iv_computer, true);
            helper.setVisible(R.id.iv_computer_phone, false);
            helper.setText(R.id.tv_title, item.getDisplay_name());
            helper.setText(R.id.tv_status, getDesktopStatus(item.getStatus()));
            // s_sg_sg is filled in order with CPU count, memory size and root disk size from
            // getBundles(). That object is used without a null check, so desktop items need bundle
            // data.
            helper.setText(R.id.tv_config, String.format(StringUtils.getString(R.string.s_sg_sg), item.getBundles().getCpu_count(), item.getBundles().getMemory_size(), item.getBundles().getRoot_disk_size_gib()));
        } else {
            helper.setVisible(R.id.iv_computer, false);
            helper.setVisible(R.id.iv_computer_phone, true);
            helper.setText(R.id.tv_title, item.getDisplay_name());
            helper.setText(R.id.tv_status, getPhoneStatus(item.getStatus()));
            // Uses the same format and order as the desktop line, filled from getPh_spec() with
            // cores, memory and system disk size. That object is also dereferenced without a
            // check.
            helper.setText(R.id.tv_config, String.format(StringUtils.getString(R.string.s_sg_sg), item.getPh_spec().getCore(), item.getPh_spec().getMemory(), item.getPh_spec().getSystem_disk_size()));
        }
    }

    /**
     * Maps desktop codes "1" to "7" to localized labels. Any other code returns an empty string,
     * so "8" shows a blank status.
     */
    public String getDesktopStatus(String status) {
        // A switch on a String throws NullPointerException when the value is null, so status must
        // be non-null.
        switch (status) {
            case "1":
                return StringUtils.getString(R.string.s_desktop_status_1);
            case "2":
                return StringUtils.getString(R.string.s_desktop_status_2);
            case "3":
                return StringUtils.getString(R.string.s_desktop_status_3);
            case "4":
                return StringUtils.getString(R.string.s_desktop_status_4);
            case "5":
                return StringUtils.getString(R.string.s_desktop_status_5);
            case "6":
                return StringUtils.getString(R.string.s_desktop_status_6);
            case "7":
                return StringUtils.getString(R.string.s_desktop_status_7);
            default:
                return "";
        }
    }

    /**
     * Maps phone codes "1" to "17" to localized labels and returns an empty string for anything
     * else. Codes are matched as exact text, so "01" or " 1" fall to the default. Like
     * getDesktopStatus, this needs a non-null status.
     */
    public String getPhoneStatus(String status) {
        switch (status) {
            case "1":
                return StringUtils.getString(R.string.s_phone_status_1);
            case "2":
                return StringUtils.getString(R.string.s_phone_status_2);
            case "3":
                return StringUtils.getString(R.string.s_phone_status_3);
            case "4":
                return StringUtils.getString(R.string.s_phone_status_4);
            case "5":
                return StringUtils.getString(R.string.s_phone_status_5);
            case "6":
                return StringUtils.getString(R.string.s_phone_status_6);
            case "7":
                return StringUtils.getString(R.string.s_phone_status_7);
            case "8":
                return StringUtils.getString(R.string.s_phone_status_8);
            case "9":
                return StringUtils.getString(R.string.s_phone_status_9);
            case "10":
                return StringUtils.getString(R.string.s_phone_status_10);
            case "11":
                return StringUtils.getString(R.string.s_phone_status_11);
            case "12":
                return StringUtils.getString(R.string.s_phone_status_12);
            case "13":
                return StringUtils.getString(R.string.s_phone_status_13);
            case "14":
                return StringUtils.getString(R.string.s_phone_status_14);
            case "15":
                return StringUtils.getString(R.string.s_phone_status_15);
            case "16":
                return StringUtils.getString(R.string.s_phone_status_16);
            case "17":
                return StringUtils.getString(R.string.s_phone_status_17);
            default:
                return "";
        }
    }
}
