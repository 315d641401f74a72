/*
 * Builds ready-to-subscribe request streams from ApiService through RetrofitManager. Each stream
 * is composed with io_main, so the network call runs on the IO scheduler and results arrive on the
 * Android main thread. For operations with a sub-account variant, each method reads
 * AppSp.getIsSonAccount() and chooses the api/son_account endpoint when it is true, otherwise the
 * api/user one. Region lists and configuration lookups have a single endpoint and skip that check.
 * Callers subscribe with HttpCallback or HttpObjectCallback, whose toast and activity calls rely
 * on the main-thread delivery set up here.
 */
package com.example.aspdemo.app.network;

import com.example.aspdemo.app.utils.AppSp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RxHelper {

    /**
     * Generic so it can be composed onto any Flowable. subscribeOn decides where the upstream
     * Retrofit call executes, and observeOn moves each onNext and onError onto the main thread.
     */
    public static <T> FlowableTransformer<T, T> io_main() {
        return flowable -> flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录
     */
    public static Flowable<Response<ResponseBody>> getLogin(Map<String, String> fields) {
        // The flag is read when this method is called, not when the Flowable is subscribed, so a
        // stream built before the account type changes keeps its original endpoint.
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService().loginSon(fields).compose(io_main());
        } else {
            return RetrofitManager.getInstance().getApiService().login(fields).compose(io_main());
        }
    }

    /**
     * 获取云电脑地区
     */
    public static Flowable<Response<ResponseBody>> getDesktopCityList() {
        // Same endpoint for both account types.
        return RetrofitManager.getInstance().getApiService()
                .getDesktopCityList().compose(io_main());
    }

    /**
     * 获取云手机地区
     */
    public static Flowable<Response<ResponseBody>> getPhoneCityList() {
        return RetrofitManager.getInstance().getApiService()
                .getPhoneCityList().compose(io_main());
    }

    /**
     * 获取云电脑设备数量
     */
    public static Flowable<Response<ResponseBody>> getDesktopCount() {
        // Early return for sub-accounts; the api/user endpoint is the fallthrough.
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .getDesktopCountSon().compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .getDesktopCount().compose(io_main());
    }

    /**
     * 获取云手机设备数量
     */
    public static Flowable<Response<ResponseBody>> getPhoneCount() {
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .getPhoneCountSon().compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .getPhoneCount().compose(io_main());
    }

    /**
     * 获取云电脑设备列表
     * @param fields 请求参数
     */
    public static Flowable<Response<ResponseBody>> getDesktopList(Map<String, String> fields) {
        // fields go out as query parameters on either path.
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .getDesktopListSon(fields).compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .getDesktopList(fields).compose(io_main());
    }

    /**
     * 获取云手机设备列表
     * @param fields 请求参数
     */
    public static Flowable<Response<ResponseBody>> getPhoneList(Map<String, String> fields) {
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .getPhoneListSon(fields).compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .getPhoneList(fields).compose(io_main());
    }

    /**
     * 获取云电脑访问ticket
     */
    public static Flowable<Response<ResponseBody>> getDesktopConnectionTicket(String desktopId) {
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .getDesktopConnectionTicketSon(desktopId).compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .getDesktopConnectionTicket(desktopId).compose(io_main());
    }

    /**
     * 获取云手机访问ticket
     */
    public static Flowable<Response<ResponseBody>> getPhoneConnectionTicket(String phoneId) {
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .getPhoneConnectionTicketSon(phoneId).compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .getPhoneConnectionTicket(phoneId).compose(io_main());
    }

    /**
     * 更新云电脑运行状态
     */
    public static Flowable<Response<ResponseBody>> updateDesktopStatus(Map<String, Object> fields) {
        // Sub-accounts use PUT on api/son_account/desktop/run_status; each value in fields is sent
        // form-encoded in its string form.
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .updateDesktopStatusSon(fields).compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .updateDesktopStatus(fields).compose(io_main());
    }

    /**
     * 云手机设备操作
     */
    public static Flowable<Response<ResponseBody>> updatePhoneStatus(Map<String, Object> fields) {
        // The phone action is a POST for both account types, unlike the desktop status change.
        if (AppSp.getIsSonAccount()) {
            return RetrofitManager.getInstance().getApiService()
                    .updatePhoneStatusSon(fields).compose(io_main());
        }
        return RetrofitManager.getInstance().getApiService()
                .updatePhoneStatus(fields).compose(io_main());
    }

    /**
     * 获取配置信息
     * @param code 配置码
     */
    public static Flowable<Response<ResponseBody>> getConfig(String code) {
        // code becomes the last path segment of api/config/{code}; no account check applies.
        return RetrofitManager.getInstance().getApiService()
                .getConfig(code).compose(io_main());
    }
}
