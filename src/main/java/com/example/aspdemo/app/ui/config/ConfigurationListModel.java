/*
 * Empty ViewModel giving ConfigurationListActivity the BaseViewModel subtype its base requires.
 */
package com.example.aspdemo.app.ui.config;

import com.example.aspdemo.app.ui.base.BaseViewModel;

public class ConfigurationListModel extends BaseViewModel {
}
