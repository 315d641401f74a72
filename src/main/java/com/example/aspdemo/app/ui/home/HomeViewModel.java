/*
 * Backs the home screen with LiveData: four selection flags, desktop and phone region lists with
 * per-region counts, device lists, connection tickets, status updates and per-device lookups. Each
 * request method subscribes to an RxHelper observable through HttpCallback or HttpObjectCallback
 * and registers the subscription with addDisposable from BaseViewModel. The callbacks then post
 * either the result or an error message to a paired LiveData. Region lists take two requests in a
 * row: the list's success starts the count request, which fills in and orders the same list.
 * Devices are tagged with itemType 1 for desktop and 2 for phone, and getConnectionTicket picks
 * its endpoint from that tag.
 */
package com.example.aspdemo.app.ui.home;

import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.aspdemo.app.model.CityBean;
import com.example.aspdemo.app.model.ConnectionBean;
import com.example.aspdemo.app.model.ConnectionPhoneBean;
import com.example.aspdemo.app.model.DeviceBean;
import com.example.aspdemo.app.network.HttpCallback;
import com.example.aspdemo.app.network.HttpObjectCallback;
import com.example.aspdemo.app.network.RxHelper;
import com.example.aspdemo.app.ui.base.BaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> isSelSelected;
    private MutableLiveData<Boolean> isPcSelected;
    private MutableLiveData<Boolean> isListSelected;
    private MutableLiveData<Boolean> isMoreSelected;
    private MutableLiveData<List<CityBean>> desktopCityList;
    private MutableLiveData<List<CityBean>> phoneCityList;
    private MutableLiveData<String> errorCityMessage;
    private MutableLiveData<ConnectionBean> connectionBean;
    private MutableLiveData<ConnectionPhoneBean> connectionPhoneBean;
    private MutableLiveData<String> errorConnectionMessage;
    private MutableLiveData<List<DeviceBean>> deviceList;
    private MutableLiveData<String> errorDeviceMessage;
    private MutableLiveData<DeviceBean> deviceBean;
    private MutableLiveData<String> errorDeviceSignMessage;
    private MutableLiveData<String> updateBean;
    private MutableLiveData<String> errorUpdateMessage;
    private MutableLiveData<DeviceBean> getDeviceStatus;
    private MutableLiveData<String> errorGetDeviceStatusMessage;

    /**
     * Only the four flags get an initial value (false), so their observers fire at once. All other
     * LiveData stay unset until the first set or post.
     */
    public HomeViewModel() {
        isSelSelected = new MutableLiveData<>(false);
        isPcSelected = new MutableLiveData<>(false);
        isListSelected = new MutableLiveData<>(false);
        isMoreSelected = new MutableLiveData<>(false);
        desktopCityList = new MutableLiveData<>();
        phoneCityList = new MutableLiveData<>();
        errorCityMessage = new MutableLiveData<>();
        connectionBean = new MutableLiveData<>();
        connectionPhoneBean = new MutableLiveData<>();
        errorConnectionMessage = new MutableLiveData<>();
        deviceList=new MutableLiveData<>();
        errorDeviceMessage=new MutableLiveData<>();
        deviceBean=new MutableLiveData<>();
        errorDeviceSignMessage=new MutableLiveData<>();
        updateBean=new MutableLiveData<>();
        errorUpdateMessage=new MutableLiveData<>();
        getDeviceStatus=new MutableLiveData<>();
        errorGetDeviceStatusMessage=new MutableLiveData<>();
    }

    public LiveData<Boolean> getIsSelSelected() {
        return isSelSelected;
    }

    public LiveData<Boolean> getIsPcSelected() {
        return isPcSelected;
    }

    public LiveData<Boolean> getIsListSelected() {
        return isListSelected;
    }

    public LiveData<Boolean> getIsMoreSelected() {
        return isMoreSelected;
    }

    /**
     * setValue is the LiveData call meant for the main thread and notifies observers
     * synchronously. The request callbacks below use postValue instead, which may be called from
     * any thread and delivers later on the main thread.
     */
    public void setIsPcSelected(boolean isSelected) {
        isPcSelected.setValue(isSelected);
    }

    public void setIsListSelected(boolean isSelected) {
        isListSelected.setValue(isSelected);
    }

    public void setIsMoreSelected(boolean isSelected) {
        isMoreSelected.setValue(isSelected);
    }

    public void setIsSelSelected(boolean isSelected) {
        isSelSelected.setValue(isSelected);
    }

    public LiveData<List<CityBean>> getDesktopCityBean() {
        return desktopCityList;
    }

    public LiveData<List<CityBean>> getPhoneCityBean() {
        return phoneCityList;
    }

    public void setDesktopCityBean(List<CityBean> cityBean) {
        desktopCityList.setValue(cityBean);
    }

    public void setPhoneCityBean(List<CityBean> cityBean) {
        phoneCityList.setValue(cityBean);
    }

    public LiveData<String> getErrorCityMessage() {
        return errorCityMessage;
    }

    public void setErrorCityMessage(String errorStr) {
        errorCityMessage.setValue(errorStr);
    }

    public MutableLiveData<List<DeviceBean>> getDeviceList() {
        return deviceList;
    }

    /**
     * This swaps the whole LiveData object, not its value. Observers attached to the previous
     * instance get nothing from later getDesktopList or getPhoneList results, because those
     * callbacks read the field only when the response arrives. The same holds for the other
     * setters that take a MutableLiveData.
     */
    public void setDeviceList(MutableLiveData<List<DeviceBean>> deviceList) {
        this.deviceList = deviceList;
    }

    public MutableLiveData<String> getErrorDeviceMessage() {
        return errorDeviceMessage;
    }

    public void setErrorDeviceMessage(MutableLiveData<String> errorDeviceMessage) {
        this.errorDeviceMessage = errorDeviceMessage;
    }

    public MutableLiveData<ConnectionBean> getConnectionBean() {
        return connectionBean;
    }

    public void setConnectionBean(MutableLiveData<ConnectionBean> connectionBean) {
        this.connectionBean = connectionBean;
    }

    public MutableLiveData<ConnectionPhoneBean> getConnectionPhoneBean() {
        return connectionPhoneBean;
    }

    public void setConnectionPhoneBean(MutableLiveData<ConnectionPhoneBean> connectionPhoneBean) {
        this.connectionPhoneBean = connectionPhoneBean;
    }

    public MutableLiveData<String> getErrorConnectionMessage() {
        return errorConnectionMessage;
    }

    public void setErrorConnectionMessage(MutableLiveData<String> errorConnectionMessage) {
        this.errorConnectionMessage = errorConnectionMessage;
    }

    public MutableLiveData<DeviceBean> getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(MutableLiveData<DeviceBean> deviceBean) {
        this.deviceBean = deviceBean;
    }

    public MutableLiveData<String> getErrorDeviceSignMessage() {
        return errorDeviceSignMessage;
    }

    public void setErrorDeviceSignMessage(MutableLiveData<String> errorDeviceSignMessage) {
        this.errorDeviceSignMessage = errorDeviceSignMessage;
    }

    public MutableLiveData<String> getUpdateBean() {
        return updateBean;
    }

    public MutableLiveData<String> getErrorUpdateMessage() {
        return errorUpdateMessage;
    }

    public MutableLiveData<DeviceBean> getGetDeviceStatus() {
        return getDeviceStatus;
    }

    public MutableLiveData<String> getErrorGetDeviceStatusMessage() {
        return errorGetDeviceStatusMessage;
    }

    /**
     * First step of the desktop region flow. On success the list is not posted yet; it goes to
     * getDesktopCount, and only that method publishes desktopCityList.
     */
    public void getDesktopCityList() {
        addDisposable(RxHelper.getDesktopCityList()
                .subscribeWith(new HttpCallback<List<CityBean>>(new TypeToken<List<CityBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<CityBean> data, int ec) {
                        getDesktopCount(data);
                    }

                    @Override
                    public void onError(String message, int ec) {
                        // Error messages from both desktop steps, and from both phone steps, land
                        // on the single errorCityMessage.
                        errorCityMessage.postValue(message);
                    }
                }));


    }

    /**
     * cityBeans is the list returned by getDesktopCityList. It is changed in place, sorted in
     * place, and then posted as the same object.
     */
    public void getDesktopCount(List<CityBean> cityBeans) {
        addDisposable(RxHelper.getDesktopCount()
                .subscribeWith(new HttpObjectCallback() {
                    @Override
                    public void onSuccess(String data, int ec) {
                        try {
                            // The count response must be a JSON object keyed by region id.
                            // Anything else throws here and ends in the catch below.
                            JSONObject jsonObject = new JSONObject(data);
                            cityBeans.forEach(cityBean -> {
                                // optString returns "" for a missing key. With data {"a":"3"}, a
                                // region with id a gets num "3", and a region with id b gets "".
                                cityBean.setNum(jsonObject.optString(cityBean.getId()));
                            });
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // List.sort and Comparator.comparingInt need API 24. On older
                                // devices the list keeps the server's order. Counts sort in
                                // descending order: "3","7","1" becomes "7","3","1". An empty num
                                // reads as "0" through getNum.
                                cityBeans.sort(Comparator.comparingInt((CityBean c) -> Integer.parseInt(c.getNum())).reversed());
                            }

                            // postValue with the mutated original list. No copy is made, so
                            // observers receive the same object that was sorted.
                            desktopCityList.postValue(cityBeans);
                        } catch (Exception e) {
                            // Reached on a JSON parse failure and also on a NumberFormatException
                            // from parseInt in the sort. Observers then see an empty message
                            // instead of server text.
                            errorCityMessage.postValue("");

                        }
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorCityMessage.postValue(message);
                    }
                }));
    }

    /**
     * Phone version of the two-step region flow. Its list success starts getPhoneCount, which
     * posts phoneCityList.
     */
    public void getPhoneCityList() {
        addDisposable(RxHelper.getPhoneCityList()
                .subscribeWith(new HttpCallback<List<CityBean>>(new TypeToken<List<CityBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<CityBean> data, int ec) {
                        getPhoneCount(data);
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorCityMessage.postValue(message);
                    }
                }));

    }

    /**
     * Same merge and sort as getDesktopCount, for the phone regions.
     */
    public void getPhoneCount(List<CityBean> cityBeans) {
        addDisposable(RxHelper.getPhoneCount()
                .subscribeWith(new HttpObjectCallback() {
                    @Override
                    public void onSuccess(String data, int ec) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            cityBeans.forEach(cityBean -> {
                                cityBean.setNum(jsonObject.optString(cityBean.getId()));
                            });
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The same descending sort as the desktop path. It is skipped
                                // below API 24, so older devices keep the server's order.
                                cityBeans.sort(Comparator.comparingInt((CityBean c) -> Integer.parseInt(c.getNum())).reversed());
                            }
                            phoneCityList.postValue(cityBeans);
                        } catch (Exception e) {
                            errorCityMessage.postValue("");

                        }
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorCityMessage.postValue(message);
                    }
                }));
    }

    /**
     * req is passed to the desktop list endpoint unchanged. Tagging every device with itemType 1
     * is what later makes getConnectionTicket pick the desktop endpoint.
     */
    public void getDesktopList(Map<String,String> req) {
        addDisposable(RxHelper.getDesktopList(req)
                .subscribeWith(new HttpCallback<List<DeviceBean>>(new TypeToken<List<DeviceBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<DeviceBean> data, int ec) {
                        data.forEach(deviceBean -> deviceBean.setItemType(1));
                        // deviceList is shared with getPhoneList. If both requests are in flight,
                        // whichever response arrives last is the value observers end up with.
                        deviceList.postValue(data);
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorDeviceMessage.postValue(message);
                    }
                }));
    }

    public void getPhoneList(Map<String,String> req) {
        addDisposable(RxHelper.getPhoneList(req)
                .subscribeWith(new HttpCallback<List<DeviceBean>>(new TypeToken<List<DeviceBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<DeviceBean> data, int ec) {
                        // itemType 2 marks phone devices. getConnectionTicket sends every type
                        // except 1 to the phone endpoint.
                        data.forEach(deviceBean -> deviceBean.setItemType(2));
                        deviceList.postValue(data);

                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorDeviceMessage.postValue(message);
                    }
                }));
    }

    public void getConnectionTicket(DeviceBean deviceBean){
        // Only itemType 1 takes the desktop branch. Any other value goes to the phone branch,
        // including a device whose type was never set. The two branches post to different LiveData
        // but share errorConnectionMessage.
        if(deviceBean.getItemType()==1){
            addDisposable(RxHelper.getDesktopConnectionTicket(deviceBean.getId())
                    .subscribeWith(new HttpCallback<ConnectionBean>(ConnectionBean.class) {
                        @Override
                        public void onSuccess(ConnectionBean data, int ec) {
                            connectionBean.postValue(data);

                        }

                        @Override
                        public void onError(String message, int ec) {
                            errorConnectionMessage.postValue(message);
                        }
                    }));
        }else{
            addDisposable(RxHelper.getPhoneConnectionTicket(deviceBean.getId())
                    .subscribeWith(new HttpCallback<ConnectionPhoneBean>(ConnectionPhoneBean.class) {
                        @Override
                        public void onSuccess(ConnectionPhoneBean data, int ec) {
                            connectionPhoneBean.postValue(data);

                        }

                        @Override
                        public void onError(String message, int ec) {
                            errorConnectionMessage.postValue(message);
                        }
                    }));
        }
    }

    /**
     * The success payload is ignored. An empty string is posted to updateBean purely as a
     * completion signal, and the phone variant posts to the same updateBean and
     * errorUpdateMessage.
     */
    public void updateDesktopStatus(Map<String,Object> req){
        addDisposable(RxHelper.updateDesktopStatus(req)
                .subscribeWith(new HttpCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String data, int ec) {
                        // Every success posts the same "" value, but postValue still notifies
                        // observers each time.
                        updateBean.postValue("");

                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorUpdateMessage.postValue(message);
                    }
                }));
    }

    public void updatePhoneStatus(Map<String,Object> req){
        addDisposable(RxHelper.updatePhoneStatus(req)
                .subscribeWith(new HttpCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String data, int ec) {
                        updateBean.postValue("");

                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorUpdateMessage.postValue(message);
                    }
                }));
    }

    /**
     * Re-queries the desktop list filtered by "_id" and treats the first element as the refreshed
     * device. The request map is built fresh on each call.
     */
    public void getDesktopSign(DeviceBean device){
        Map<String,String> map=new HashMap<>();
        map.put("_id",device.getId());
        addDisposable(RxHelper.getDesktopList(map)
                .subscribeWith(new HttpCallback<List<DeviceBean>>(new TypeToken<List<DeviceBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<DeviceBean> data, int ec) {
                        data.forEach(deviceBean -> deviceBean.setItemType(1));
                        // Inside the lambda, deviceBean is the list element and hides the field.
                        // Here, outside it, deviceBean is the LiveData field. An empty response
                        // list makes get(0) throw inside onSuccess.
                        deviceBean.postValue(data.get(0));
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorDeviceSignMessage.postValue(message);
                    }
                }));
    }

    /**
     * Phone counterpart of getDesktopSign. It uses the same "_id" filter, tags the result with
     * itemType 2, and shares deviceBean and errorDeviceSignMessage with the desktop path.
     */
    public void getPhoneSign(DeviceBean device){
        Map<String,String> map=new HashMap<>();
        map.put("_id",device.getId());
        addDisposable(RxHelper.getPhoneList(map)
                .subscribeWith(new HttpCallback<List<DeviceBean>>(new TypeToken<List<DeviceBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<DeviceBean> data, int ec) {
                        data.forEach(deviceBean -> deviceBean.setItemType(2));
                        deviceBean.postValue(data.get(0));
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorDeviceSignMessage.postValue(message);
                    }
                }));
    }

    /**
     * Sends the same filtered desktop request as getDesktopSign, but posts to getDeviceStatus and
     * errorGetDeviceStatusMessage. Observers of the two LiveData therefore get separate results
     * from identical requests.
     */
    public void getDesktopStatus(DeviceBean device){
        Map<String,String> map=new HashMap<>();
        map.put("_id",device.getId());
        addDisposable(RxHelper.getDesktopList(map)
                .subscribeWith(new HttpCallback<List<DeviceBean>>(new TypeToken<List<DeviceBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<DeviceBean> data, int ec) {
                        data.forEach(deviceBean -> deviceBean.setItemType(1));
                        // Like the sign lookups, this assumes at least one matching element. The
                        // phone variant posts to the same getDeviceStatus.
                        getDeviceStatus.postValue(data.get(0));
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorGetDeviceStatusMessage.postValue(message);
                    }
                }));
    }

    /**
     * Phone counterpart of getDesktopStatus. It queries the phone list by "_id" and tags the
     * result with itemType 2 before posting it.
     */
    public void getPhoneStatus(DeviceBean device){
        Map<String,String> map=new HashMap<>();
        map.put("_id",device.getId());
        addDisposable(RxHelper.getPhoneList(map)
                .subscribeWith(new HttpCallback<List<DeviceBean>>(new TypeToken<List<DeviceBean>>() {
                }) {
                    @Override
                    public void onSuccess(List<DeviceBean> data, int ec) {
                        data.forEach(deviceBean -> deviceBean.setItemType(2));
                        getDeviceStatus.postValue(data.get(0));
                    }

                    @Override
                    public void onError(String message, int ec) {
                        errorGetDeviceStatusMessage.postValue(message);
                    }
                }));
    }
}
