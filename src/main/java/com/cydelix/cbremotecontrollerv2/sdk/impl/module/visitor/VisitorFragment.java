/*
 * Drives the visitor screen where a user types a nickname and either a conference code or, in tag
 * mode, picks a tag from a popup list, then asks the presenter to enter the conference.
 * onCreateView binds the views, then reads the launching Intent's extras in loadData to choose the
 * mode, adds the slash filter, and attaches one shared TextWatcher to both fields. The start and
 * stop lifecycle calls are forwarded to the presenter. The enter button builds a UserLogin and
 * stores a fresh JoinConferenceInfo in LoginInfoData, but only while the WSUtil socket is bound.
 * The presenter then calls showMainActivity, stopProgress or exitControl.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R2;
import com.cydelix.cbremotecontrollerv2.sdk.impl.JoinConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference.EnterConferenceActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.EmojiFilter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.PopTipUtil;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.QSDisplayUtils;
import com.cydelix.common.utils.StringUtils;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.ClearEditText;
import com.cydelix.library.view.ToastUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class VisitorFragment extends BaseFragment implements VisitorContract.View {
    private static String TAG = "VisitorFragment";

    @BindView(R2.id.back_iv)
    ImageView mBackIv;
    @BindView(R2.id.conference_name_et)
    EditText mConferenceNameEt;
    @BindView(R2.id.conference_pcode_et)
    ClearEditText mConferencePcodeEt;
    @BindView(R2.id.enter_conference_btn)
    Button mEnterConferenceBtn;
    @BindView(R2.id.conference_tag_arrow_iv)
    ImageView arrow_iv;

    private VisitorContract.Presenter mPresenter;
    /**
     * True selects tag mode: the code field becomes a read-only picker and the real conference
     * code comes from oldPcode or the stored JoinConferenceInfo.
     */
    private boolean isFlag = false;
    /**
     * Comma-separated tag names from the Intent, split into popup entries by initListWindow.
     */
    private String tagList = "";
    private String oldName = "";
    private String oldPcode = "";
    private String boxId;
    /**
     * Join type from the Intent, passed on only in tag mode; it defaults to 0.
     */
    private int type = 0;
    private ListPopupWindow listPopupWindow;

    public static VisitorFragment newInstance() {
        return new VisitorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.visitor_fragment_layout, container, false);
        // Binding must come before loadData, because loadData already writes to the bound views.
        ButterKnife.bind(this, view);
        loadData();
        initViews(view);
        setListener();
        return view;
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
    protected void initViews(View view) {
        /**
         * 创建过滤器
         */
        InputFilter filter = new InputFilter() {
            // Rejects a whole insertion when it contains a slash, so pasting "a/b" inserts
            // nothing, while other text passes through unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[/]");
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    return "";
                } else {
                    return source.subSequence(start, end);
                }
            }
        };
        /**
         * 设置过滤器
         */
        mConferenceNameEt.setFilters(new InputFilter[]{filter});
        // Clears every sticky event on the default EventBus each time the views are set up.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void loadData() {
        // The getString extras return null when absent, which TextUtils.isEmpty treats the same as
        // empty.
        if (getActivity() != null && getActivity().getIntent() != null) {
            isFlag = getActivity().getIntent().getBooleanExtra(VisitorActivity.INTENT_TO_VISITR_FLAG, false);
            tagList = getActivity().getIntent().getStringExtra(VisitorActivity.INTENT_TO_VISITR_FLAG_DATA);
            oldName = getActivity().getIntent().getStringExtra(VisitorActivity.INTENT_TO_VISITR_NAME_DATA);
            oldPcode = getActivity().getIntent().getStringExtra(VisitorActivity.INTENT_TO_VISITR_CODE_DATA);
            type = getActivity().getIntent().getIntExtra(VisitorActivity.INTENT_TO_VISITR_JOIN_TYPE_DATA, 0);
        }
        if (isFlag) {
            initListWindow();
            mConferencePcodeEt.setHint(getString(R.string.visitor_select_flag_hint));
            arrow_iv.setVisibility(View.VISIBLE);
            // Not focusable, so taps reach the click listener set in initListWindow instead of
            // opening the keyboard.
            mConferencePcodeEt.setFocusable(false);
            mConferencePcodeEt.setCanShowClearIv(false);
            if (!TextUtils.isEmpty(oldName)) {
                mConferenceNameEt.setText(oldName);
            } else {
                // With no name passed in, the nickname falls back to the one saved from the last
                // join.
                if (LoginInfoData.getInstance().getJoinConferenceInfo() != null && !TextUtils.isEmpty(LoginInfoData.getInstance().getJoinConferenceInfo().getName())) {
                    mConferenceNameEt.setText(LoginInfoData.getInstance().getJoinConferenceInfo().getName());
                }
            }
        } else {
            mConferencePcodeEt.setHint(getString(R.string.visitor_conference_pcode));
            arrow_iv.setVisibility(View.GONE);
            mConferencePcodeEt.setFocusable(true);
            mConferencePcodeEt.setCanShowClearIv(true);
        }
        // Set on every load, but reset in onDestroy only in non-tag mode.
        WSUtil.setInEnterPwd(true);
    }

    @Override
    protected void setListener() {
        mConferencePcodeEt.addTextChangedListener(textWatcher);
        mConferenceNameEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the presenter.start call in onResume.
        mPresenter.stop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {          
        super.onDestroy();
        // Only the non-tag screen stops the socket's mtp and clears the in-enter-pwd flag, and
        // only while the socket is bound.
        if (!isFlag && WSUtil.getInstance().isBinded()) {
            WSUtil.getInstance().stopMtp();
            WSUtil.setInEnterPwd(false);
        }
    }


    private void initListWindow() {
        CLogCatAdapter.d(TAG, "tagList = " + tagList);
        // With no tags, listPopupWindow stays null and the field gets no click listener, so
        // nothing can be picked.
        if (!TextUtils.isEmpty(tagList)) {
            final String[] lists = tagList.split(",");
            if (tagList.length() > 0) {
                listPopupWindow = new ListPopupWindow(getContext());
                listPopupWindow.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.visitor_item_layout, lists));
                listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                // Popup height grows in 40dp steps up to a cap. For example, "a" gives 40dp, "a,b"
                // gives 80dp, and "a,b,c,d" gives 120dp.
                switch (lists.length) {
                    case 1:
                        listPopupWindow.setHeight(QSDisplayUtils.dip2px(getContext(), 40));
                        break;
                    case 2:
                        listPopupWindow.setHeight(QSDisplayUtils.dip2px(getContext(), 80));
                        break;
                    default:
                        listPopupWindow.setHeight(QSDisplayUtils.dip2px(getContext(), 120));
                        break;
                }
                listPopupWindow.setAnchorView(mConferencePcodeEt);
                listPopupWindow.setModal(true);//设置模态，就可以点击其他地方listPopupWindow消失
                listPopupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.visitor_list_popupwindow_bg));
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Setting the text fires the shared TextWatcher, which may enable the
                        // enter button.
                        mConferencePcodeEt.setText(lists[position]);
                        listPopupWindow.dismiss();
                    }
                });
                mConferencePcodeEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listPopupWindow.show();
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        if (getActivity() != null) {
            // Read again on each resume; both the enter click and showMainActivity send this
            // value.
            boxId = getActivity().getIntent().getStringExtra("box_id");
        }
    }

    @OnClick({R2.id.back_iv, R2.id.enter_conference_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            if (getActivity() != null) {
                getActivity().finish();
                // Finishes the activity before telling the presenter to stop mtp.
                mPresenter.stopMtp();
            }
        } else if (id == R.id.enter_conference_btn) {
            // Empty fields return silently; the watcher normally keeps the button disabled in that
            // case anyway.
            if (StringUtils.isEmpty(mConferenceNameEt.getText().toString())) {
                return;
            }
            String nickName = mConferenceNameEt.getText().toString();
            if (StringUtils.isEmpty(mConferencePcodeEt.getText().toString())) {
                return;
            }
            // A nickname containing @, /, ^, % or any emoji is refused with a toast, and nothing
            // is sent.
            if (nickName.contains("@") || nickName.contains("/") || nickName.contains("^") || nickName.contains("%") || EmojiFilter.containsEmoji(nickName)) {
                String str1 = getString(R.string.special_characters_enter_tip);
                ToastUtils.showToast(getContext(), str1);
                return;
            }
            String pCode = mConferencePcodeEt.getText().toString();
            UserLogin userLogin = new UserLogin();
            userLogin.setNickName(nickName);
            if (getContext() != null) {
                // Sends "zh" when the user locale's language matches Chinese and "en" otherwise,
                // so "zh-TW" maps to "zh" and "fr" maps to "en".
                userLogin.setLang(LocaleUtils.getUserLocale(getContext()).getLanguage().equalsIgnoreCase(LocaleUtils.LOCALE_CHINESE.getLanguage()) ? "zh" : Locale.ENGLISH.getLanguage());
            }
            if (isFlag) {
                // In tag mode the field holds the chosen tag. pCode is then replaced with the
                // conference code so that JoinConferenceInfo stores the code, not the tag. If both
                // sources are missing, no code is set and pCode keeps the tag.
                userLogin.setJoinerTag(pCode);
                if (TextUtils.isEmpty(oldPcode)) {
                    if (LoginInfoData.getInstance().getJoinConferenceInfo() != null) {
                        userLogin.setConfCode(LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                        pCode = LoginInfoData.getInstance().getJoinConferenceInfo().getPcode();
                    }
                } else {
                    userLogin.setConfCode(oldPcode);
                    pCode = oldPcode;
                }
                userLogin.setJoinType(type);
            } else {
                userLogin.setJoinerTag("");
                userLogin.setConfCode(pCode);
            }
            if (WSUtil.getInstance().isBinded()) {
                startProgressDialog("", false);
                // The old cache is cleared before the new join info is saved, so the presenter
                // reads this attempt's name, box and code.
                LoginInfoData.getInstance().clearCache();
                JoinConferenceInfo joinConferenceInfo = new JoinConferenceInfo(nickName, boxId, pCode, 0, 0);
                LoginInfoData.getInstance().setJoinConferenceInfo(joinConferenceInfo);
                mPresenter.enterConference(userLogin, boxId);
            } else {
                // While the socket is unbound, only a tip is shown and no request is made.
                PopTipUtil.showTip(getActivity());
            }

        }
    }

    @Override
    public void showMainActivity() {
        stopProgressDialog();
        if (getActivity() != null) {
            Intent it = new Intent();
            it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            it.putExtra("isFirstLogin", true);
            it.putExtra("boxId", boxId);
            it.putExtra(VisitorActivity.INTENT_TO_VISITR_NAME_DATA, mConferenceNameEt.getText().toString());
            // In tag mode this extra carries the selected tag text rather than the conference
            // code.
            it.putExtra(VisitorActivity.INTENT_TO_VISITR_CODE_DATA, mConferencePcodeEt.getText().toString());
            it.setClass(getActivity(), EnterConferenceActivity.class);
            startActivity(it);
            mPresenter.stop();
            // Clearing the fields fires the watcher, which disables the enter button again.
            clean();
        }
    }

    @Override
    public void stopProgress() {
        stopProgressDialog();
    }

    @Override
    public void exitControl() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            getActivity().sendBroadcast(intent);
        }
    }

    private void clean() {
        mConferenceNameEt.setText("");
        mConferencePcodeEt.setText("");
    }

    /**
     * A single watcher serves both fields and re-checks both on every edit. The button is enabled
     * only when both fields are non-empty after trimming by StringUtils.isEmpty's rules.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(mConferenceNameEt.getText().toString()) || StringUtils.isEmpty(mConferencePcodeEt.getText().toString())) {
                mEnterConferenceBtn.setEnabled(false);
            } else {
                mEnterConferenceBtn.setEnabled(true);
            }
        }
    };
}
