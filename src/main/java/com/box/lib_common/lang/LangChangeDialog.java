package com.box.lib_common.lang;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_common.R;
import com.box.lib_common.utils.LangListUtils;

/**
 * The language picker of the main page: the app's languages in two columns. A tap on one
 * reports it to the confirm listener, which saves it and closes the dialog.
 */
public class LangChangeDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(View view, CommLangBean langBean);
    }

    private OnConfirmListener onConfirmListener;

    public LangChangeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_lang_change);
        RecyclerView recyclerView = findViewById(R.id.rv_lang_change);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        LangChooseNewStartAdapter adapter = new LangChooseNewStartAdapter(activity, LangListUtils.getStartLangList(activity));
        adapter.setOnLangChooseListener((view, langBean) -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(view, langBean);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }
}
