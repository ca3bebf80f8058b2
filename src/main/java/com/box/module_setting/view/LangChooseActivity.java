/*
 * Lists the start languages in a grid and acts on a single tap. A tapped language that differs
 * from the stored skin language or the stored content language is saved as both. It is then
 * applied as the locale, passed to QuickReadManager, reported as lang_click, and answered with
 * RESULT_OK. Every tap ends the page. With no change the caller gets the default RESULT_CANCELED.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.lang.LangChooseNewStartAdapter;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.utils.LangListUtils;
import com.box.lib_common.utils.LocaleUtils;
import com.box.lib_keeplive.quickread.QuickReadManager;
import com.box.module_setting.R;

/**
 * 语言选择 after the first run: the same languages as the first-run page. A new choice is saved as
 * skin and content language and answers RESULT_OK, on which the caller rebuilds its screens; the
 * language already in use just closes the page.
 */
@Route(path = "/setting/activity/langchoose")
public class LangChooseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_lang_choose);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.setting_language);

        RecyclerView rvLangList = findViewById(R.id.rv_lang_list);
        // Two columns, scrolling vertically.
        rvLangList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        LangChooseNewStartAdapter adapter = new LangChooseNewStartAdapter(this, LangListUtils.getStartLangList(this));
        adapter.setOnLangChooseListener(this::onLangChosen);
        rvLangList.setAdapter(adapter);
    }

    private void onLangChosen(View view, CommLangBean langBean) {
        String lang = langBean.getLang();
        // A difference in either stored language is enough. For example, with skin "hi" and
        // content "en", tapping "hi" rewrites both so they match again.
        if (!lang.equals(LangUtils.getSkinLang(mContext)) || !lang.equals(LangUtils.getContentLang(mContext))) {
            LangUtils.saveSkinLang(mContext, lang);
            LangUtils.saveContentLang(mContext, lang);
            LocaleUtils.setLocale(getApplicationContext(), lang);
            QuickReadManager.changLanguage(getApplicationContext());

            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("lang_click");
            // The "from" parameter carries the newly chosen language.
            reportBuilder.addParam("from", lang);
            reportBuilder.send();
            // This is set before finish() so the result reaches the caller. SettingActivity
            // rebuilds only on RESULT_OK from this request.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
