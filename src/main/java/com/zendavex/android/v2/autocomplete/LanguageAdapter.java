/*
 * Lists languages for a picker dialog. Each entry is split at its first '-' into a title and a
 * code; for example, "English-en" gives the title "English" and the code "en", and with no dash
 * both parts are the whole string. The row whose title equals currentLanguage is drawn in the
 * accent colour, and a tap passes the dialog, title and code to the listener. setDialog must be
 * called before taps, or the listener receives null. setCurrentLanguage only affects rows bound
 * after it, so rows already shown need a rebind.
 */
package com.zendavex.android.v2.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public interface OnLanguageSelectedListener {
        void onLanguageSelected(AlertDialog dialog, String title, String tag);
    }

    /**
     * Stays null until setDialog is called; it is only passed through to the listener.
     */
    private AlertDialog dialog;
    /**
     * Compared with the part before the dash. It starts empty, so at first no entry is highlighted
     * unless it begins with '-'.
     */
    private String currentLanguage;
    private final List<String> languages;
    private OnLanguageSelectedListener listener;
    private final Context context;

    public LanguageAdapter(@NotNull List<String> list, @NotNull OnLanguageSelectedListener delegate, @NotNull Context context) {
        super();
        this.languages = list;
        this.listener = delegate;
        this.context = context;
        this.currentLanguage = "";
    }

    @NotNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026_language, parent, false)");
        return new LanguageViewHolder(view);
    }

    public final void setDialog(@NotNull AlertDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.dialog = dialog;
    }

    public final void setCurrentLanguage(@NotNull String current) {
        Intrinsics.checkNotNullParameter(current, "current");
        this.currentLanguage = current;
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(@NotNull LanguageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String language = (String) this.languages.get(position);
        holder.bind(language);
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout languageContainer;
        private final TextView titleView;
        private final TextView codeView;
        private final View rootView;

        public LanguageViewHolder(@NotNull View view) {
            super(view);

            this.rootView = view;
            this.languageContainer = (RelativeLayout)view.findViewById(R.id.rlLanguageContainer);
            this.titleView = (TextView)view.findViewById(R.id.tvItemLanguageTitle);
            this.codeView = (TextView)view.findViewById(R.id.tvItemLanguageCode);
        }

        public final void bind(@NotNull String language) {
            Intrinsics.checkNotNullParameter(language, "language");
            TextView languageTitle;
            TextView languageCode;
            // Matching uses the title part only, so "English-en" and "English-gb" would both be
            // highlighted for "English".
            if (Intrinsics.areEqual(StringsKt.substringBefore(language, '-', language), currentLanguage)) {
                // Colours are set in both branches because holders are recycled: a highlighted row
                // reused for another language must be reset.
                this.titleView.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
                this.codeView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                languageTitle = this.titleView;
                Intrinsics.checkNotNullExpressionValue(languageTitle, "languageTitle");
                languageTitle.setText(StringsKt.substringBefore(language, '-', language));
                languageCode = this.codeView;
                Intrinsics.checkNotNullExpressionValue(languageCode, "languageCode");
                languageCode.setText(StringsKt.substringAfter(language, '-', language));
            } else {
                this.titleView.setTextColor(ContextCompat.getColor(context, R.color.lang_title_color));
                this.codeView.setTextColor(ContextCompat.getColor(context, R.color.lang_code_color));
                languageTitle = this.titleView;
                Intrinsics.checkNotNullExpressionValue(languageTitle, "languageTitle");
                languageTitle.setText(StringsKt.substringBefore(language, '-', language));
                languageCode = this.codeView;
                Intrinsics.checkNotNullExpressionValue(languageCode, "languageCode");
                languageCode.setText(StringsKt.substringAfter(language, '-', language));
            }

            // The listener is replaced on each bind and captures this entry's string, so a
            // recycled row reports the language it now shows.
            languageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // dialog and listener are read when tapped, not at bind time, so a dialog set
                    // after binding is still passed.
                    listener.onLanguageSelected(dialog, StringsKt.substringBefore(language, '-', language), StringsKt.substringAfter(language, '-', language));
                }
            });
        }
    }
}
