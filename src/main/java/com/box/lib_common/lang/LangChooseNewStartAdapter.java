/*
 * Shows the given language list with one row per bean, inflating item_lang_choose and filling its
 * tv_lang_name. The list is kept as passed, and a null list counts as empty. The listener is read
 * when a row is tapped, so one set after binding still takes effect.
 */
package com.box.lib_common.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_common.R;

import java.util.List;
import java.util.Locale;

/**
 * The language list: each language under its own name (e.g. "हिन्दी" for "hi"); a tap reports
 * the language.
 */
public class LangChooseNewStartAdapter extends RecyclerView.Adapter<LangChooseNewStartAdapter.LangViewHolder> {

    public interface OnLangChooseListener {
        void onClick(View view, CommLangBean langBean);
    }

    private final Context context;
    private final List<CommLangBean> langList;
    private OnLangChooseListener onLangChooseListener;

    public LangChooseNewStartAdapter(Context context, List<CommLangBean> langList) {
        this.context = context;
        this.langList = langList;
    }

    public void setOnLangChooseListener(OnLangChooseListener listener) {
        onLangChooseListener = listener;
    }

    @NonNull
    @Override
    public LangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LangViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lang_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position) {
        final CommLangBean bean = langList.get(position);
        // A Locale from the bean's language code; getDisplayLanguage with that same locale names
        // the language in its own script.
        Locale locale = new Locale(bean.getLang());
        String name = locale.getDisplayLanguage(locale);
        // Capitalised in its own locale, e.g. "english" becomes "English".
        holder.nameView.setText(name.isEmpty() ? bean.getLang()
                : name.substring(0, 1).toUpperCase(locale) + name.substring(1));
        // A new listener is set on every bind because a recycled holder shows another bean; the
        // lambda captures this row's bean.
        holder.itemView.setOnClickListener(v -> {
            if (onLangChooseListener != null) {
                onLangChooseListener.onClick(v, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return langList == null ? 0 : langList.size();
    }

    static class LangViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        LangViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_lang_name);
        }
    }
}
