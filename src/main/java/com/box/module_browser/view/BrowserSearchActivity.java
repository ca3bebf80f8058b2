package com.box.module_browser.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;
import com.box.module_browser.R;

import java.util.List;

/**
 * The search screen of the main screen's search box when the config gives no search address: the
 * hot words it is handed and a text box. A typed word or a tapped hot word opens the browser on the
 * search config's address with the word.
 */
@Route(path = "/browser/BrowserSearchActivity")
public class BrowserSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_search_activity);

        EditText input = findViewById(R.id.browser_search_input);
        input.setOnEditorActionListener((v, actionId, event) -> {
            search(input.getText().toString().trim());
            return true;
        });
        // The hot words come as the JSON that withObject made of them.
        List<String> hotKeys = ARouter.getInstance().navigation(SerializationService.class)
                .parseObject(getIntent().getStringExtra("hotKeyList"), new TypeWrapper<List<String>>(){}.getType());
        LinearLayout hotWords = findViewById(R.id.browser_search_hot_words);
        if (hotKeys != null) {
            for (String word : hotKeys) {
                TextView tvWord = new TextView(this);
                tvWord.setText(word);
                tvWord.setPadding(0, 24, 0, 24);
                tvWord.setOnClickListener(v -> search(word));
                hotWords.addView(tvWord);
            }
        }
    }

    private void search(String word) {
        if (!TextUtils.isEmpty(word)) {
            Routers.toBrowserNew(Constants.BASE_BROWSER_URL + Uri.encode(word));
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
