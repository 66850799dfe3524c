/*
 * Collects a visitor's nickname and conference code and asks the presenter to join with them. A
 * shared text watcher enables the enter button only while both fields are non-empty. A click
 * builds a UserLogin with a zh or en language, shows a progress dialog and calls enterConference
 * with the box ID taken from the host activity's intent. The presenter answers through
 * showMainActivity, which opens EnterConferenceActivity, or through stopProgress, which just hides
 * the dialog.
 */
package com.cydelix.cbremotecontrollerv2.module.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.module.enterconference.EnterConferenceActivity;
import com.cydelix.cbremotecontrollerv2.utils.LocaleUtils;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VisitorFragment
 */

public class VisitorFragment extends BaseFragment implements VisitorContract.View {

    private static String TAG = VisitorFragment.class.getSimpleName();

    public static VisitorFragment newInstance() {
        return new VisitorFragment();
    }

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.conference_name_et)
    EditText mConferenceNameEt;
    @BindView(R.id.conference_pcode_et)
    EditText mConferencePcodeEt;
    @BindView(R.id.enter_conference_btn)
    Button mEnterConferenceBtn;
    /**
     * Must be set through setPresenter before onResume, which calls start on it without a null
     * check.
     */
    private VisitorContract.Presenter mPresenter;
    /**
     * Read from the host intent's box_id extra on each resume, null if absent. It is passed to
     * enterConference and to the next activity as boxId.
     */
    private String boxId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.visitor_fragment_layout, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    public void setPresenter(VisitorContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    protected void initViews(View root) {
        InputFilter inputFilter = new InputFilter() {  //编辑名称过滤“/”
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[/]");
                Matcher matcher = pattern.matcher(source.toString());
                // Any slash in the inserted text drops the whole insertion, so typing or pasting
                // "a/b" adds nothing; otherwise the input is kept unchanged.
                if (matcher.find()) {
                    return "";
                }
                return source.subSequence(start, end);
            }
        };
        mConferenceNameEt.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void setListener() {
        // Both fields share one watcher, which reads both fields whichever one changed.
        mConferencePcodeEt.addTextChangedListener(textWatcher);
        mConferenceNameEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        boxId = getActivity().getIntent().getStringExtra("box_id");
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs only after an edit, so the button's state before the first change comes from
            // the layout.
            if (StringUtils.isEmpty(mConferenceNameEt.getText().toString()) || StringUtils.isEmpty(mConferencePcodeEt.getText().toString())) {
                mEnterConferenceBtn.setEnabled(false);
            } else {
                mEnterConferenceBtn.setEnabled(true);
            }
        }
    };

    @OnClick({R.id.back_iv, R.id.enter_conference_btn})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Finishing the host keeps the visitor screen off the back stack when returning to
                // the conference list.
                startActivity(new Intent(getActivity(), ConferenceListActivity.class));
                getActivity().finish();
                break;
            case R.id.enter_conference_btn:
                // These checks repeat the watcher's rule because the button can be enabled before
                // any edit; an empty field makes the click do nothing.
                if (StringUtils.isEmpty(mConferenceNameEt.getText().toString())) {
                    return;
                }
                String nickName = mConferenceNameEt.getText().toString();
                if (StringUtils.isEmpty(mConferencePcodeEt.getText().toString())) {
                    return;
                }
                String pcode = mConferencePcodeEt.getText().toString();

                UserLogin userLogin = new UserLogin();
                userLogin.setNickName(nickName);
                userLogin.setConfCode(pcode);
                // Any locale whose language matches the Chinese constant, ignoring case, sends zh;
                // every other language, for example French, sends en.
                String lang = LocaleUtils.getUserLocale(getContext()).getLanguage().equalsIgnoreCase(LocaleUtils.LOCALE_CHINESE.getLanguage()) ? "zh" : "en";
                userLogin.setLang(lang); // zh or en
                // The dialog stays until the presenter calls showMainActivity or stopProgress.
                startProgressDialog("", false);
                mPresenter.enterConference(userLogin,boxId);
                break;
        }
    }

    @Override
    public void showMainActivity() {
        stopProgressDialog();

        android.content.Intent intent = new android.content.Intent();
        // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user-initiated leave,
        // so onUserLeaveHint is not called.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("isFirstLogin", true);
        intent.putExtra("boxId", boxId);
        intent.setClass(getActivity(), EnterConferenceActivity.class);
        startActivity(intent);
        mPresenter.stop();
        // Clearing both fields leaves an empty form if the user comes back, and the watcher then
        // disables the button.
        clean();
    }

    @Override
    public void stopProgress() {
        stopProgressDialog();
    }

    private void clean(){
        mConferenceNameEt.setText("");
        mConferencePcodeEt.setText("");
    }
}
