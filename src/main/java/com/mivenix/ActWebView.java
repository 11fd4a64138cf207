/*
 * Shows a title and a body taken from a ReqWebViewDTO, loading the body as a web address when it
 * looks like one and otherwise rendering it as HTML.
 */
package com.mivenix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.pritenia.hcddriver.databinding.ActWebViewBinding;
import com.mivenix.dto.ReqWebViewDTO;

public class ActWebView extends AppCompatActivity {
    private static final String EXTRA_KEY_REQUEST_DATA = "extra_key_request_data";

    public static Intent buildIntent(Context context, ReqWebViewDTO data) {
        Intent intent = new Intent(context, ActWebView.class);
        intent.putExtra(EXTRA_KEY_REQUEST_DATA, data);
        return intent;
    }

    private ActWebViewBinding binding;
    private ReqWebViewDTO mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mData = getIntent().getParcelableExtra(EXTRA_KEY_REQUEST_DATA);

        initView();
    }

    private void initView() {
        // Bound before the null check, so back still works when no request data was passed.
        binding.ivBack.setOnClickListener(v -> finish());
        if (mData == null) {
            return;
        }

        binding.tvTitle.setText(mData.getTitle());
        String content = mData.getContent();
        // A body that starts with http and holds no '<' is loaded as a page, and JavaScript is
        // enabled only for that case. Text such as "<p>Hi</p>", or an http-prefixed string
        // containing '<', is rendered as markup.
        if (content.startsWith("http") && !content.contains("<")) {
            WebSettings webSettings = binding.webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            binding.webview.loadUrl(content);
        } else {
            binding.webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }
}
