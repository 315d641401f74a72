/*
 * Declares the Retrofit HTTP endpoints for login, configuration lookup, region lists, and
 * cloud-desktop and cloud-phone counts, lists, connection tickets and status changes. Most
 * operations come in pairs, one under api/user and one under api/son_account, and RxHelper picks
 * between them using the stored account type. Every call returns a Flowable of the raw Response
 * with an unparsed body. HTTP status and JSON decoding are left to HttpCallback or
 * HttpObjectCallback. Paths have no leading slash, so they resolve relative to the Retrofit base
 * URL.
 */
package com.example.aspdemo.app.network;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Because results are wrapped in Response, Retrofit's RxJava adapter delivers non-2xx replies
 * through onNext instead of failing the stream, which is why the callbacks check the status code
 * themselves. FieldMap methods send a form-encoded body, QueryMap methods add each entry to the
 * query string, and Path values are URL-encoded into the path. The status-change methods take
 * Object values, which Retrofit converts to strings for the form. The desktop change uses PUT
 * while the phone action uses POST.
 */
public interface ApiService {

    /**
     * 登录
     * @param  fields 请求参数
     */
    @POST("api/user/login")
    @FormUrlEncoded
    Flowable<Response<ResponseBody>> login(@FieldMap Map<String, String> fields);

    /**
     * 子账号登录
     * @param  fields 请求参数
     */
    @POST("api/son_account/login")
    @FormUrlEncoded
    Flowable<Response<ResponseBody>> loginSon(@FieldMap Map<String, String> fields);


    /**
     * 获取配置信息
     * @param  code 配置码
     */
    @GET("api/config/{code}")
    Flowable<Response<ResponseBody>> getConfig(@Path("code") String code);

    /**
     * 获取云电脑地区
     */
    @GET("api/describe_regions")
    Flowable<Response<ResponseBody>> getDesktopCityList();

    /**
     * 获取云手机地区
     */
    @GET("api/ph/regions")
    Flowable<Response<ResponseBody>> getPhoneCityList();

    /**
     * 获取云电脑设备数量
     */
    @GET("api/user/desktop/region_count")
    Flowable<Response<ResponseBody>> getDesktopCount();

    /**
     * 获取云电脑设备数量
     */
    @GET("api/son_account/desktop/region_count")
    Flowable<Response<ResponseBody>> getDesktopCountSon();

    /**
     * 获取云手机设备数量
     */
    @GET("api/user/ph/phone/region_count")
    Flowable<Response<ResponseBody>> getPhoneCount();

    /**
     * 获取云手机设备数量
     */
    @GET("api/son_account/phone/region_count")
    Flowable<Response<ResponseBody>> getPhoneCountSon();

    /**
     * 获取云电脑设备列表
     * @param fields 请求参数
     */
    @GET("api/user/desktop")
    Flowable<Response<ResponseBody>> getDesktopList(@QueryMap Map<String, String> fields);

    /**
     * 获取云电脑设备列表
     * @param fields 请求参数
     */
    @GET("api/son_account/desktop")
    Flowable<Response<ResponseBody>> getDesktopListSon(@QueryMap Map<String, String> fields);

    /**
     * 获取云手机设备列表
     * @param fields 请求参数
     */
    @GET("api/user/ph/phone")
    Flowable<Response<ResponseBody>> getPhoneList(@QueryMap Map<String, String> fields);

    /**
     * 获取云手机设备列表
     * @param fields 请求参数
     */
    @GET("api/son_account/phone")
    Flowable<Response<ResponseBody>> getPhoneListSon(@QueryMap Map<String, String> fields);

    /**
     * 获取云电脑访问ticket
     */
    @GET("api/user/desktop/{desktop_id}/connection_ticket")
    Flowable<Response<ResponseBody>> getDesktopConnectionTicket(@Path("desktop_id") String desktopId);

    /**
     * 获取云电脑访问ticket
     */
    @GET("api/son_account/desktop/{desktop_id}/connection_ticket")
    Flowable<Response<ResponseBody>> getDesktopConnectionTicketSon(@Path("desktop_id") String desktopId);

    /**
     * 获取云手机访问ticket
     */
    @GET("api/user/ph/phone/{phone_id}/connection_ticket")
    Flowable<Response<ResponseBody>> getPhoneConnectionTicket(@Path("phone_id") String phoneId);

    /**
     * 获取云手机访问ticket
     */
    @GET("api/son_account/phone/{phone_id}/connection_ticket")
    Flowable<Response<ResponseBody>> getPhoneConnectionTicketSon(@Path("phone_id") String phoneId);

    /**
     * 更新云电脑运行状态
     */
    @PUT("api/user/desktop/run_status")
    @FormUrlEncoded
    Flowable<Response<ResponseBody>> updateDesktopStatus(@FieldMap Map<String, Object> fields);

    /**
     * 更新云电脑运行状态
     */
    @PUT("api/son_account/desktop/run_status")
    @FormUrlEncoded
    Flowable<Response<ResponseBody>> updateDesktopStatusSon(@FieldMap Map<String, Object> fields);

    /**
     * 云手机设备操作
     */
    @POST("api/user/ph/phone/action")
    @FormUrlEncoded
    Flowable<Response<ResponseBody>> updatePhoneStatus(@FieldMap Map<String, Object> fields);

    /**
     * 云手机设备操作
     */
    @POST("api/son_account/phone/action")
    @FormUrlEncoded
    Flowable<Response<ResponseBody>> updatePhoneStatusSon(@FieldMap Map<String, Object> fields);

}
