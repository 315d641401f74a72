/*
 * Holds one device record as a plain int itemType, many String properties and five nested value
 * classes held by reference. Each String getter, here and in the nested classes, turns a null
 * field into the empty string, while getters for nested objects return the stored reference, which
 * may be null. Setters assign what they receive without checks. Every class in this file
 * implements Serializable, so a whole DeviceBean with its nested objects can go through Java
 * serialization.
 */
package com.example.aspdemo.app.model;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance from the implicit no-argument constructor has
 * every reference field null and itemType 0 until setters run.
 */
public class DeviceBean implements Serializable {

    /**
     * The only int field; it has no null mapping, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int itemType;
    public int getItemType() {
        return itemType;
    }
    /**
     * Accepts any int, negative included; no range is checked.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /**
     * Each String field may hold null; its getter returns "" in that case, so callers need no null
     * check but cannot tell an unset value from one set to "".
     */
    private String id;

    private String user_id;          //用户ID

    private String wy_id;

    private String name;

    private String display_name;

    /**
     * Kept as raw text with no parsing or format check, so any date handling belongs to the caller
     * and must cope with "" when unset.
     */
    private String expired_date;
    private String office_site_wy_id;
    private String office_site_id;
    private String region_id;
    private String auto_renew; //续费情况
    private String charge_type;

    private String post_paid_after_used_up;

    private String bundle_id;

    private String image_id;

    private String status;

    private String desktop_type_id; //类型



    /**
     * Example: if id was never set or setId(null) was called, this returns ""; after setId("d1")
     * it returns "d1". Every other String getter below follows the same rule.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Assigns the argument as given, null included; no setter in this class trims or validates.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay_name() {
        return display_name == null ? "" : display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getWy_id() {
        return wy_id == null ? "" : wy_id;
    }

    public void setWy_id(String wy_id) {
        this.wy_id = wy_id;
    }

    public String getExpired_date() {
        return expired_date == null ? "" : expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    /**
     * This id string is stored apart from the nested office_site object; setting one does not
     * update the other, so they may disagree.
     */
    public String getOffice_site_wy_id() {
        return office_site_wy_id == null ? "" : office_site_wy_id;
    }

    public void setOffice_site_wy_id(String office_site_wy_id) {
        this.office_site_wy_id = office_site_wy_id;
    }

    public String getOffice_site_id() {
        return office_site_id == null ? "" : office_site_id;
    }

    public void setOffice_site_id(String office_site_id) {
        this.office_site_id = office_site_id;
    }

    public String getRegion_id() {
        return region_id == null ? "" : region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getAuto_renew() {
        return auto_renew == null ? "" : auto_renew;
    }

    public void setAuto_renew(String auto_renew) {
        this.auto_renew = auto_renew;
    }

    public String getCharge_type() {
        return charge_type == null ? "" : charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getPost_paid_after_used_up() {
        return post_paid_after_used_up == null ? "" : post_paid_after_used_up;
    }

    public void setPost_paid_after_used_up(String post_paid_after_used_up) {
        this.post_paid_after_used_up = post_paid_after_used_up;
    }

    /**
     * Stored apart from both wy_bundle_id and the nested bundles object; nothing here keeps them
     * consistent.
     */
    public String getBundle_id() {
        return bundle_id == null ? "" : bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getImage_id() {
        return image_id == null ? "" : image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /**
     * This status is separate from RealTimeDataBean's desktop_status and from EipBean's status;
     * each object keeps its own value.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesktop_type_id() {
        return desktop_type_id == null ? "" : desktop_type_id;
    }

    public void setDesktop_type_id(String desktop_type_id) {
        this.desktop_type_id = desktop_type_id;
    }

    /**
     * Reads its own field declared further down; BundlesBean has a same-named field stored
     * separately, so the two values can differ. The value is text, so numeric callers must handle
     * "" first, since Integer.parseInt("") throws NumberFormatException.
     */
    public String getRoot_disk_size_gib() {
        return root_disk_size_gib == null ? "" : root_disk_size_gib;
    }

    public void setRoot_disk_size_gib(String root_disk_size_gib) {
        this.root_disk_size_gib = root_disk_size_gib;
    }

    public String getUser_disk_size_gib() {
        return user_disk_size_gib == null ? "" : user_disk_size_gib;
    }

    public void setUser_disk_size_gib(String user_disk_size_gib) {
        this.user_disk_size_gib = user_disk_size_gib;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreated_time() {
        return created_time == null ? "" : created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * A count kept as text; when unset this yields "", not "0", so code doing arithmetic needs its
     * own default.
     */
    public String getRelease_remain_days() {
        return release_remain_days == null ? "" : release_remain_days;
    }

    public void setRelease_remain_days(String release_remain_days) {
        this.release_remain_days = release_remain_days;
    }

    public String getImage_name() {
        return image_name == null ? "" : image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    /**
     * Unlike the String getters, this returns the stored reference unchanged, so it is null until
     * setBundles receives a non-null value; check for null before reading its fields.
     */
    public BundlesBean getBundles() {
        return bundles;
    }

    /**
     * Stores the caller's reference, not a copy, so later changes made through that BundlesBean
     * are visible here as well.
     */
    public void setBundles(BundlesBean bundles) {
        this.bundles = bundles;
    }

    /**
     * Returns the stored object, or null when unset, like getBundles.
     */
    public OfficeSiteBean getOffice_site() {
        return office_site;
    }

    public void setOffice_site(OfficeSiteBean office_site) {
        this.office_site = office_site;
    }

    public String getRegion_name() {
        return region_name == null ? "" : region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getWy_bundle_id() {
        return wy_bundle_id == null ? "" : wy_bundle_id;
    }

    public void setWy_bundle_id(String wy_bundle_id) {
        this.wy_bundle_id = wy_bundle_id;
    }

    /**
     * May return null; the null-to-empty rule applies only inside RealTimeDataBean's own getters.
     */
    public RealTimeDataBean getReal_time_data() {
        return real_time_data;
    }

    public void setReal_time_data(RealTimeDataBean real_time_data) {
        this.real_time_data = real_time_data;
    }

    public String getSpec_id() {
        return spec_id == null ? "" : spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    /**
     * Returns null if no PhSpecBean has been set.
     */
    public PhSpecBean getPh_spec() {
        return ph_spec;
    }

    public void setPh_spec(PhSpecBean ph_spec) {
        this.ph_spec = ph_spec;
    }

    public String getKey_pair_id() {
        return key_pair_id == null ? "" : key_pair_id;
    }

    public void setKey_pair_id(String key_pair_id) {
        this.key_pair_id = key_pair_id;
    }

    public String getIp_bind_status() {
        return ip_bind_status == null ? "" : ip_bind_status;
    }

    public void setIp_bind_status(String ip_bind_status) {
        this.ip_bind_status = ip_bind_status;
    }

    public String getNetwork_type() {
        return network_type == null ? "" : network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getU_network_id() {

        return u_network_id == null ? "" : u_network_id;
    }

    public void setU_network_id(String u_network_id) {
        this.u_network_id = u_network_id;
    }

    public String getAdb_info() {
        return adb_info == null ? "" : adb_info;
    }

    public void setAdb_info(String adb_info) {
        this.adb_info = adb_info;
    }

    public String getEip_id() {
        return eip_id == null ? "" : eip_id;
    }

    public void setEip_id(String eip_id) {
        this.eip_id = eip_id;
    }

    public String getPersistent_app_instanceId() {
        return persistent_app_instanceId == null ? "" : persistent_app_instanceId;
    }

    public void setPersistent_app_instanceId(String persistent_app_instanceId) {
        this.persistent_app_instanceId = persistent_app_instanceId;
    }

    /**
     * The three auth_account values are independent strings; setting one leaves the others
     * untouched, so a partly filled account reads as "" in the missing parts.
     */
    public String getAuth_account_type() {
        return auth_account_type == null ? "" : auth_account_type;
    }

    public void setAuth_account_type(String auth_account_type) {
        this.auth_account_type = auth_account_type;
    }

    public String getAuth_account_id() {
        return auth_account_id == null ? "" : auth_account_id;
    }

    public void setAuth_account_id(String auth_account_id) {
        this.auth_account_id = auth_account_id;
    }

    public String getAuth_account_nickname() {
        return auth_account_nickname == null ? "" : auth_account_nickname;
    }

    public void setAuth_account_nickname(String auth_account_nickname) {
        this.auth_account_nickname = auth_account_nickname;
    }

    public String getNetwork_interface_ip() {
        return network_interface_ip == null ? "" : network_interface_ip;
    }

    public void setNetwork_interface_ip(String network_interface_ip) {
        this.network_interface_ip = network_interface_ip;
    }

    /**
     * Returns null until setEip is given an object; eip_id is a separate string and is not derived
     * from this object's id.
     */
    public EipBean getEip() {
        return eip;
    }

    public void setEip(EipBean eip) {
        this.eip = eip;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows, since a
     * method can refer to any field of its class regardless of position.
     */
    private String root_disk_size_gib;
    private String user_disk_size_gib;
    private String source;
    private String created_time;
    private String release_remain_days;
    private String image_name;
    /**
     * Nested object field; it stays null until set, and getBundles substitutes no empty instance.
     */
    private BundlesBean bundles;




    private String auth_account_type;

    private String auth_account_id;

    private String auth_account_nickname;




    private OfficeSiteBean office_site;
    private String region_name;
    private String wy_bundle_id;
    private RealTimeDataBean real_time_data;
    private String spec_id;
    private PhSpecBean ph_spec;
    private String key_pair_id;
    private String ip_bind_status;
    private String network_type;
    private String u_network_id;
    private String adb_info;


    private String eip_id;

    private String persistent_app_instanceId;

    private EipBean eip;



    private String network_interface_ip;




    /**
     * Static nested class, so it holds no link to an enclosing DeviceBean and can be built on its
     * own; it must be Serializable because the eip field holds one and serializing DeviceBean
     * writes it too.
     */
    public static class EipBean implements Serializable {
        private String id;
        private String address;
        private String bandwidth;


        private String status;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Bandwidth is plain text with no unit or range enforced here.
         */
        public String getBandwidth() {
            return bandwidth == null ? "" : bandwidth;
        }

        public void setBandwidth(String bandwidth) {
            this.bandwidth = bandwidth;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Its root_disk_size_gib and user_disk_size_gib are independent of DeviceBean's fields of the
     * same names; no code here copies values between them.
     */
    public static class BundlesBean implements Serializable {
        private String gpu_spec;
        private String root_disk_size_gib;
        private String user_disk_size_gib;
        /**
         * Counts and sizes in this class are text; numeric use needs parsing, with "" meaning
         * unset.
         */
        private String cpu_count;
        private String memory_size;
        private String platform;

        public String getGpu_spec() {
            return gpu_spec == null ? "" : gpu_spec;
        }

        public void setGpu_spec(String gpu_spec) {
            this.gpu_spec = gpu_spec;
        }

        public String getRoot_disk_size_gib() {
            return root_disk_size_gib == null ? "" : root_disk_size_gib;
        }

        public void setRoot_disk_size_gib(String root_disk_size_gib) {
            this.root_disk_size_gib = root_disk_size_gib;
        }

        public String getUser_disk_size_gib() {
            return user_disk_size_gib == null ? "" : user_disk_size_gib;
        }

        public void setUser_disk_size_gib(String user_disk_size_gib) {
            this.user_disk_size_gib = user_disk_size_gib;
        }

        public String getCpu_count() {
            return cpu_count == null ? "" : cpu_count;
        }

        public void setCpu_count(String cpu_count) {
            this.cpu_count = cpu_count;
        }

        public String getMemory_size() {
            return memory_size == null ? "" : memory_size;
        }

        public void setMemory_size(String memory_size) {
            this.memory_size = memory_size;
        }

        public String getPlatform() {
            return platform == null ? "" : platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

    /**
     * Fields are declared between the accessors, which does not matter to Java; each of the three
     * getters maps null to "".
     */
    public static class OfficeSiteBean implements Serializable {
        private String id;

        /**
         * Returns the address text as stored; no format check happens on set or get.
         */
        public String getIpaddress() {
            return ipaddress == null ? "" : ipaddress;
        }

        public void setIpaddress(String ipaddress) {
            this.ipaddress = ipaddress;
        }

        private String ipaddress;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;
    }

    /**
     * Status values are free text; no allowed set is enforced here, so an unset status reads as ""
     * and compares unequal to any non-empty status string.
     */
    public static class RealTimeDataBean implements Serializable {
        private String desktop_status;
        private String connect_status;
        private String connect_user;
        private String master_connect;
        private String client_os;

        public String getDesktop_status() {
            return desktop_status == null ? "" : desktop_status;
        }

        public void setDesktop_status(String desktop_status) {
            this.desktop_status = desktop_status;
        }

        public String getConnect_status() {
            return connect_status == null ? "" : connect_status;
        }

        public void setConnect_status(String connect_status) {
            this.connect_status = connect_status;
        }

        public String getConnect_user() {
            return connect_user == null ? "" : connect_user;
        }

        public void setConnect_user(String connect_user) {
            this.connect_user = connect_user;
        }

        public String getMaster_connect() {
            return master_connect == null ? "" : master_connect;
        }

        public void setMaster_connect(String master_connect) {
            this.master_connect = master_connect;
        }

        public String getClient_os() {
            return client_os == null ? "" : client_os;
        }

        public void setClient_os(String client_os) {
            this.client_os = client_os;
        }
    }

    /**
     * Shares a gpu_spec field name with BundlesBean but no type or data; each is set and read on
     * its own.
     */
    public static class PhSpecBean implements Serializable {
        private String gpu_spec;
        private String system_disk_size;
        private String memory;
        private String core;

        public String getGpu_spec() {
            return gpu_spec == null ? "" : gpu_spec;
        }

        public void setGpu_spec(String gpu_spec) {
            this.gpu_spec = gpu_spec;
        }

        /**
         * Text like the other sizes; it is not linked to BundlesBean's root_disk_size_gib.
         */
        public String getSystem_disk_size() {
            return system_disk_size == null ? "" : system_disk_size;
        }

        public void setSystem_disk_size(String system_disk_size) {
            this.system_disk_size = system_disk_size;
        }

        public String getMemory() {
            return memory == null ? "" : memory;
        }

        public void setMemory(String memory) {
            this.memory = memory;
        }

        public String getCore() {
            return core == null ? "" : core;
        }

        public void setCore(String core) {
            this.core = core;
        }
    }
}
