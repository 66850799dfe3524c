/*
 * Shows a two-row language picker, marks the row that matches the user's current locale, and
 * switches the app's locale when a row is tapped. A tap saves the chosen id under "key_language",
 * redraws the list, applies the locale through LocaleUtils and shows a progress dialog. About 1.5
 * seconds later, closeRunnable, posted on the application handler, dismisses the dialog, opens
 * ConferenceListActivity and finishes the current activity. onDestroyView cancels that pending
 * runnable.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.LanguageAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.common.bean.LanguageBean;
import com.cydelix.common.utils.SharedPreUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageFragment extends BaseFragment implements SettingContract.View {


    @BindView(R.id.language_list)
    ListView languageList;

    /**
     * Row ids double as language codes: 0 selects the Chinese locale and 1 the English one, and
     * the same numbers are what gets stored under "key_language".
     */
    public static int LANGUAGE_CHINESE_INDEX=0;
    public static int LANGUAGE_ENGLISH_INDEX=1;
    private ArrayList<LanguageBean> languagelist = new ArrayList<>();
    private LanguageAdapter languageAdapter;
    private SettingContract.Presenter mPresenter;

    public LanguageFragment() {
        // Required empty public constructor
    }

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    @Override
    public void onDestroyView() {
        RCApplication.getInstance().getHandler().removeCallbacks(closeRunnable);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        View view = inflater.inflate(R.layout.switch_language_layout, container, false);
        // Binding must happen before loadData and setListener, which both use languageList.
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }


    @Override
    protected void initViews(View view) {


    }

    @Override
    protected void loadData() {
        // Clearing first keeps the list at exactly two rows when the view is recreated and
        // loadData runs again.
        languagelist.clear();
        LanguageBean lb3 = new LanguageBean();
        lb3.id = LANGUAGE_CHINESE_INDEX;
        lb3.title = getString(R.string.setting_language_chinese_text);
        languagelist.add(lb3);

        LanguageBean lb2 = new LanguageBean();
        lb2.id = LANGUAGE_ENGLISH_INDEX;
        lb2.title = getString(R.string.setting_language_english_text);
        languagelist.add(lb2);

        languageAdapter = new LanguageAdapter(getActivity(), languagelist);
        Locale locale = LocaleUtils.getUserLocale(getContext());
        // Any language other than Chinese falls to the English row; a device locale in French, for
        // example, gives position 1.
        int position=locale.getLanguage().equalsIgnoreCase(LocaleUtils.LOCALE_CHINESE.getLanguage())?LANGUAGE_CHINESE_INDEX:LANGUAGE_ENGLISH_INDEX;
        languageAdapter.setSelectedID(position);
        languageList.setAdapter(languageAdapter);



    }

    @Override
    protected void setListener() {
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (languageAdapter != null) {
                    // The row id l, not the position, becomes the selected id and the stored
                    // language value; converting it through a string gives the same int for small
                    // ids such as 0 or 1.
                    languageAdapter.setSelectedID((int) l);
                    int language = Integer.parseInt("" + l);
                    SharedPreUtils.put(getContext(), "key_language", language);
                    languageAdapter.notifyDataSetChanged();
                    //切换语言
                    startProgressDialog(getString(R.string.setting_language_switching_language), false);
                    // Any selected id other than 0 maps to the English locale.
                    LocaleUtils.updateLocale(getActivity(), languageAdapter.getSelectedID()== LANGUAGE_CHINESE_INDEX ?LocaleUtils.LOCALE_CHINESE:LocaleUtils.LOCALE_ENGLISH);
                    // The 1500 ms delay keeps the progress dialog on screen before closeRunnable
                    // moves on to the conference list.
                    RCApplication.getInstance().getHandler().postDelayed(closeRunnable, 1500L);
                }
                // Analytics tracking runs for every tap, including when the adapter is still null
                // and nothing else happens.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);

            }
        });
    }

    /**
     * Calls getActivity() with no null check; onDestroyView removes it from the handler so it does
     * not run once the fragment's view is gone.
     */
    final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            // The dialog is dismissed before leaving. Then the conference list is started and this
            // activity is finished, so the next screen is created after the locale change.
            close();
            //返回主页面
            startActivity(new Intent(getActivity(), ConferenceListActivity.class));
            getActivity().finish();
        }
    };

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    private void close() {
        stopProgressDialog();
    }
}
