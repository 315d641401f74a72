/*
 * Holds a language code in LiveData, starting at "zh"; setLanguage uses setValue, so it must be
 * called on the main thread.
 */
package com.example.aspdemo.app.ui.language;

import androidx.lifecycle.MutableLiveData;

import com.example.aspdemo.app.ui.base.BaseViewModel;

public class LanguageViewModel extends BaseViewModel {
    private MutableLiveData<String> language = new MutableLiveData<>("zh");

    public MutableLiveData<String> getLanguage() {
        return language;
    }

    public void setLanguage(String str) {
        language.setValue(str);
    }
}
