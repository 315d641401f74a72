/*
 * Adds no state or behaviour to BaseViewModel; its constructor is empty.
 */
package com.example.aspdemo.app.ui.stream;

import com.example.aspdemo.app.ui.base.BaseViewModel;

public class StreamViewViewModel extends BaseViewModel {


    public StreamViewViewModel() {

    }
}
