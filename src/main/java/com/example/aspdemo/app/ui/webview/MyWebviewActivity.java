/*
 * Shows one of four config-driven pages in a WebView, picked by the int "type" extra that
 * showMyWebviewActivity puts on the intent. initView sets up the WebView, turns the type and the
 * app language into a config key, and asks the view model to fetch it. initObservers then loads
 * the returned HTML, or only dismisses the loading dialog on error. Back presses step through the
 * WebView history before closing the activity, and onDestroy empties and destroys the WebView
 * before the activity goes away.
 */
package com.example.aspdemo.app.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.example.aspdemo.R;
import com.example.aspdemo.app.model.ConfigBean;
import com.example.aspdemo.app.ui.base.BaseBindingActivity;
import com.example.aspdemo.app.utils.BaseUtils;
import com.example.aspdemo.databinding.ActivityMyWebviewBinding;

public class MyWebviewActivity extends BaseBindingActivity<ActivityMyWebviewBinding, MyWebviewViewModel> {

    /**
     * Values 0 to 3 pick a page in getMyConfig; any other value gives an empty key, so no config
     * request is made.
     */
    public static void showMyWebviewActivity(Context context, int type) {
        Intent intent = new Intent(context, MyWebviewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMyWebviewBinding getViewBinding() {
        return ActivityMyWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<MyWebviewViewModel> getViewModelClass() {
        return MyWebviewViewModel.class;
    }

    @Override
    protected void initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rlTitle);

        // 初始化WebView设置
        setupWebView();

        // A missing extra defaults to 0, the first page.
        int type = getIntent().getIntExtra("type", 0);

        showLoadingDialog();
        // getMyConfig is called twice here; each call sets the same title again and returns the
        // same key.
        if (!TextUtils.isEmpty(getMyConfig(type))) {
            viewModel.getConfig(getMyConfig(type));
        }
    }

    /**
     * 获取对应的配置
     * @param type 类型
     * @return key
     */
    private String getMyConfig(int type) {
        // The key suffix comes from the uppercased language code: "zh" becomes "ZH" and gives
        // USER_AGREEMENT_ZH for type 0, while "en", "fr" or any other code falls through to
        // USER_AGREEMENT_EN.
        if (type == 0) {
            binding.tvTitle.setText(getString(R.string.user_agreement));
            return TextUtils.equals(BaseUtils.getLanguage().toUpperCase(), "ZH") ? "USER_AGREEMENT_ZH" : "USER_AGREEMENT_EN";
        } else if (type == 1) {
            binding.tvTitle.setText(getString(R.string.privacy_policy));
            return TextUtils.equals(BaseUtils.getLanguage().toUpperCase(), "ZH") ? "PRIVACY_POLICY_ZH" : "PRIVACY_POLICY_EN";
        } else if (type == 2) {
            binding.tvTitle.setText(getString(R.string.help_center));
            return TextUtils.equals(BaseUtils.getLanguage().toUpperCase(), "ZH") ? "HELP_ZH" : "HELP_EN";
        } else if (type == 3) {
            binding.tvTitle.setText(getString(R.string.about_us));
            return TextUtils.equals(BaseUtils.getLanguage().toUpperCase(), "ZH") ? "ABOUT_ZH" : "ABOUT_EN";
        }

        // Reached only for a type outside 0 to 3, and leaves the title untouched.
        return "";
    }

    @Override
    protected void initObservers() {
        viewModel.getConfigLiveData().observe(this, new Observer<ConfigBean>() {
            @Override
            public void onChanged(ConfigBean configBean) {
                hideLoadingDialog();

                // The config's details text is loaded as an HTML document with a null base URL, so
                // no origin is given for relative links to resolve against.
                binding.webView.loadDataWithBaseURL(null, configBean.getDetails(), "text/html", "utf-8", null);
            }
        });
        // On error only the dialog is dismissed; the WebView stays empty and the message is not
        // shown.
        viewModel.getConfigError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 初始化WebView设置
     */
    private void setupWebView() {
        WebSettings webSettings = binding.webView.getSettings();

        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 关闭数据库缓存
        webSettings.setDatabaseEnabled(false);

        // 设置单窗口模式
        webSettings.setSupportMultipleWindows(false);

        // 设置允许访问文件
        webSettings.setAllowFileAccess(true);

        // 设置缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom enables pinch zooming, and turning off display hides the on-screen zoom
        // buttons.
        webSettings.setDisplayZoomControls(false);

        // 设置WebViewClient
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 让WebView处理所有链接
                view.loadUrl(request.getUrl().toString());
                // Loading the URL here and returning true keeps every link inside this WebView and
                // adds it to the history that onBackPressed walks.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown at each page start and hidden either on finish or when progress
                // reaches 100, whichever arrives first.
                super.onPageStarted(view, url, favicon);

                // 显示进度条
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 隐藏进度条
                binding.progressBar.setVisibility(View.GONE);
            }
        });

        // 设置WebChromeClient
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // newProgress runs from 0 to 100 and is passed to the bar unchanged.
                binding.progressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The debouncing listener ignores quick repeat taps, and going through onBackPressed
        // unwinds WebView history first.
        binding.ivBack.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (binding.webView != null) {
            // Loading empty HTML replaces the current page before history, cache and form data are
            // cleared. destroy must come last, because the WebView cannot be used after it, and
            // before super.onDestroy.
            binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.webView.clearHistory();
            binding.webView.clearCache(true);
            binding.webView.clearFormData();
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // For example, after following a link from the loaded document, the first back returns to
        // the document and the second closes the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
