/*
 * Shows an error prompt chosen by the "eventType" intent extra and then acts on the user's choice.
 * onCreate reads the extras once into fields. It then either opens one of three dialog builders,
 * or shows a toast and broadcasts the app exit action. showEnterDialog offers to re-enter the
 * conference through WSUtil or to place a phone call, showGotItDialog only acknowledges, and
 * show50738Dialog asks ConferenceErrorRepository to stop the previous conference before
 * re-entering. Paths that decline or fail broadcast the exit action, and entering paths build a
 * UserLogin from the join info held by LoginInfoData at click time.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.errordialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.conferenceerror.ConferenceErrorRepository;
import com.cydelix.common.bean.ConferenceError;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.CommomDialog;
import com.cydelix.library.view.ToastUtils;

public class ErrorDialogActivity extends BaseActivity {

    /**
     * Singleton repository fetched in onCreate; only show50738Dialog uses it, to stop the previous
     * conference.
     */
    private ConferenceErrorRepository conferenceErrorRepository;
    /**
     * Read only by show50738Dialog, which sends it as the temporary conference id of the
     * ConferenceError.
     */
    private String lastConferenceId;
    /**
     * Read only by show50738Dialog, which passes it to Integer.parseInt, so the "UserId" extra
     * must hold a decimal integer string for that path.
     */
    private String userId;
    /**
     * Used only for 50711, where String.format inserts it into the message resource.
     */
    private String advanceHours;
    /**
     * Event name from the intent. showEnterDialog and showGotItDialog each declare an int
     * parameter also named type that shadows this field, so inside them type means the numeric
     * code.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_dialog_activity_layout);

        CLogCatAdapter.i("ErrorDialogActivity", "ErrorDialogActivity onCreate");
        conferenceErrorRepository = ConferenceErrorRepository.getInstance();
        // Extra keys are case-sensitive and must match the sender exactly; note "UserId" starts
        // with a capital letter while the other keys do not.
        lastConferenceId = getIntent().getStringExtra("lastConferenceId");
        userId = getIntent().getStringExtra("UserId");
        //错误房间信息
        type = getIntent().getStringExtra("eventType");
        advanceHours = getIntent().getStringExtra("advanceHours");

        // Calling equals on the literal means a null or unknown eventType matches no branch
        // without throwing; the activity then shows only its layout and no dialog.
        if ("onPreviousConferenceError".equals(type)) {
            CLogCatAdapter.i("ErrorDialogActivity", "begin ErrorDialogActivity");
            show50738Dialog();
        } else if ("ERROR_CODE_MESSAGE_50731".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50731", "begin ErrorDialogActivity");
            // The boolean picks the positive button: false gives the enter-conference label, true
            // gives the phone label. For example, 50731 passes false, so confirming later
            // re-enters with join type 2.
            showEnterDialog(getString(R.string.error_code_message_50731), false, 50731);
        } else if ("ERROR_CODE_MESSAGE_50732".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50732", "begin ErrorDialogActivity");
            showEnterDialog(getString(R.string.error_code_message_50732), false, 50732);
        } else if ("ERROR_CODE_MESSAGE_50735".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50735", "begin ErrorDialogActivity");
            // Passing true makes the confirm button dial the phone number instead of entering the
            // conference.
            showEnterDialog(getString(R.string.error_code_message_50735), true, 50735);
        } else if ("ERROR_CODE_MESSAGE_50736".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50736", "begin ErrorDialogActivity");
            showEnterDialog(getString(R.string.error_code_message_50736), true, 50736);
        } else if ("ERROR_CODE_MESSAGE_50737".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50737", "begin ErrorDialogActivity");
            // Toast-only branches open no dialog; after the toast they just send the exit
            // broadcast.
            ToastUtils.showToast(this, getString(R.string.error_code_message_50737));
            Intent intent = new Intent();
            // The "com.cydelix.cbremotecontrollerv2.exit" action string must match the receiver's
            // filter exactly. It is repeated verbatim in every exit path of this class.
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            sendBroadcast(intent);
        } else if ("ERROR_CODE_MESSAGE_50732".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50732", "begin ErrorDialogActivity");
            ToastUtils.showToast(this, getString(R.string.error_code_message_50732));
            Intent intent = new Intent();
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            sendBroadcast(intent);
        } else if ("ERROR_CODE_MESSAGE_50751".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50751", "begin ErrorDialogActivity");
            showEnterDialog(getString(R.string.error_code_message_50751), true, 50751);
        } else if ("ERROR_CODE_MESSAGE_50741".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50741", "begin ErrorDialogActivity");
            ToastUtils.showToast(this, getString(R.string.error_code_message_50741));
            Intent intent = new Intent();
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            sendBroadcast(intent);
        } else if ("ERROR_CODE_MESSAGE_50705".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50705", "begin ErrorDialogActivity");
            showEnterDialog(getString(R.string.error_code_message_50705), true, 50705);
        } else if ("ERROR_CODE_MESSAGE_50711".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50711", "begin ErrorDialogActivity");
            // 50711 and 50715 use the acknowledge-only dialog, whose single button leads to the
            // exit broadcast.
            showGotItDialog(String.format(getString(R.string.error_code_message_50711), advanceHours), 50711);
        } else if ("ERROR_CODE_MESSAGE_50710".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50710", "begin ErrorDialogActivity");
            ToastUtils.showToast(this, getString(R.string.error_code_message_50710));
            Intent intent = new Intent();
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            sendBroadcast(intent);
        } else if ("ERROR_CODE_MESSAGE_50712".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50712", "begin ErrorDialogActivity");
            ToastUtils.showToast(this, getString(R.string.error_code_message_50712));
            Intent intent = new Intent();
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            sendBroadcast(intent);
        } else if ("ERROR_CODE_MESSAGE_50734".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50734", "begin ErrorDialogActivity");
            showEnterDialog(getString(R.string.error_code_message_50734), false, 50734);
        } else if ("ERROR_CODE_MESSAGE_50713".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50713", "begin ErrorDialogActivity");
            ToastUtils.showToast(this, getString(R.string.error_code_message_50713));
            Intent intent = new Intent();
            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
            sendBroadcast(intent);
        } else if ("ERROR_CODE_MESSAGE_50715".equals(type)) {
            CLogCatAdapter.i("ERROR_CODE_MESSAGE_50715", "begin ErrorDialogActivity");
            showGotItDialog(getString(R.string.error_code_message_50715), 50715);
        }

    }

    /**
     * Tip of going into conference in error room.
     */
    private void showEnterDialog(String errorDialogTip, boolean isPhone, final int type) {
        // Label for the positive button, chosen from isPhone; the listener below branches on the
        // same flag.
        String enterConference;
        if (isPhone) {
            // Display text only. The tel: URI further down is a separate literal, so the two must
            // be changed together.
            enterConference = "400-000-0000";
        } else {
            enterConference = getResources().getString(R.string.error_code_message_dialog_enter);
        }

        // The anonymous listener captures isPhone and type, so both must stay effectively final.
        new CommomDialog(this, R.style.CommonDialog, errorDialogTip, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Three outcomes: re-enter the conference, dial the phone number, or give up and
                // broadcast exit.
                if (confirm) {
                    if (!isPhone) {
                        switch (type) {
                            case 50731:
                            case 50734:
                                // LoginInfoData is read at click time, not when the activity was
                                // created, so it reflects any join info updated in between.
                                CLogCatAdapter.i("ErrorDialogActivity", "interface success, start enterConference type=" + type + ", param is: " + " nickName=" + LoginInfoData.getInstance().getJoinConferenceInfo().getName() + ", ConfCode=" + LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                                dialog.dismiss();
                                // finish() only schedules the activity to close, so the UserLogin
                                // building and enterConference call after it still run in this
                                // click.
                                finish();
                                UserLogin userLogin = new UserLogin();
                                userLogin.setNickName(LoginInfoData.getInstance().getJoinConferenceInfo().getName());
                                userLogin.setConfCode(LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                                // Join type 2 is sent for 50731 and 50734, while 50732 and 50733
                                // send 1; show50738Dialog sets no join type at all.
                                userLogin.setJoinType(2);
                                WSUtil.getInstance().enterConference(userLogin);
                                break;
                            // showEnterDialog is only called with isPhone false for 50731, 50732
                            // and 50734, so this case is reached for 50732, or if a new caller
                            // passes 50733.
                            case 50732:
                            case 50733:
                                dialog.dismiss();
                                finish();
                                UserLogin userLogin2 = new UserLogin();
                                userLogin2.setNickName(LoginInfoData.getInstance().getJoinConferenceInfo().getName());
                                userLogin2.setConfCode(LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                                userLogin2.setJoinType(1);
                                WSUtil.getInstance().enterConference(userLogin2);
                                break;
                            // Any other code that arrives with isPhone false neither dismisses the
                            // dialog nor finishes, so a confirm click leaves everything open.
                            default:
                                break;
                        }

                    } else {// call phone.
                        // The dialog is dismissed and the activity finished before the permission
                        // check, so they close even when the call is not placed.
                        dialog.dismiss();
                        finish();
                        // ACTION_CALL dials directly and needs the CALL_PHONE runtime permission,
                        // unlike ACTION_DIAL.
                        Intent intentPhone = new Intent(Intent.ACTION_CALL);
                        intentPhone.setData(Uri.parse("tel:" + "4000000000"));
                        if (ActivityCompat.checkSelfPermission(ErrorDialogActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without the permission this returns silently. Nothing is dialled
                            // and, unlike the decline path, no exit broadcast is sent.
                            return;
                        }
                        startActivity(intentPhone);
                    }
                } else {
                    // Declining dismisses the dialog, closes the activity and then broadcasts the
                    // exit action.
                    dialog.dismiss();
                    finish();
                    Intent intent = new Intent();
                    intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
                    sendBroadcast(intent);
                }
            }
        }).setPositiveButton(enterConference)
                .setNegativeButton(getResources().getString(R.string.error_code_message_dialog_got_it))
                .setNoTitle(true)
                .show();
    }

    /**
     * Builds a dialog with only a negative button. The listener acts only when confirm is false,
     * so a confirm event does nothing. That single acknowledgement closes the dialog and activity
     * and broadcasts exit.
     */
    private void showGotItDialog(String gotItDialogTip, final int type) {
        CommomDialog commomDialog = new CommomDialog(this, R.style.CommonDialog, gotItDialogTip, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (!confirm) {
                    dialog.dismiss();
                    finish();
                    Intent intent = new Intent();
                    intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
                    sendBroadcast(intent);
                }

            }
        }).setNegativeButton(getResources().getString(R.string.error_code_message_dialog_got_it)).setNoTitle(true);
        commomDialog.setConfirmStyle(false);
        commomDialog.show();
    }

    /**
     * Two-step flow for a previous conference left in an error state. Confirm asks the server to
     * stop it and re-enters only after success; cancel exits at once.
     */
    private void show50738Dialog() {
        new CommomDialog(this, R.style.CommonDialog, getString(R.string.previous_conference_error_dialog_tip), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(final Dialog dialog, boolean confirm) {
                if (confirm) {

                    ConferenceError conferenceError = new ConferenceError();
                    // Integer.parseInt throws NumberFormatException when userId is null or not a
                    // decimal integer, and nothing here catches it.
                    conferenceError.setUserId(Integer.parseInt(userId));
                    conferenceError.setTempConferenceId(lastConferenceId);
                    conferenceError.setPcode(LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                    CLogCatAdapter.i("ErrorDialogActivity", "click confirm, param is: " + "userId=" + conferenceError.getUserId() + ", lastConferenceId = " + lastConferenceId + ", pCode = " + conferenceError.getPcode());
                    // The dialog stays shown while the request is pending. Only the three
                    // callbacks close it, each dismissing and finishing.
                    conferenceErrorRepository.stopConference(conferenceError, new NetworkCallback() {
                        @Override
                        public void onTaskLoaded(Object o) {
                            CLogCatAdapter.i("ErrorDialogActivity", "interface success, start enterConference, param is: " + " nickName=" + LoginInfoData.getInstance().getJoinConferenceInfo().getName() + ", ConfCode=" + LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                            dialog.dismiss();
                            finish();
                            UserLogin userLogin = new UserLogin();
                            userLogin.setNickName(LoginInfoData.getInstance().getJoinConferenceInfo().getName());
                            userLogin.setConfCode(LoginInfoData.getInstance().getJoinConferenceInfo().getPcode());
                            // The login carries no join type here, unlike the logins built in
                            // showEnterDialog.
                            WSUtil.getInstance().enterConference(userLogin);
                        }

                        @Override
                        public void onTaskNotAvailable(String msg) {
                            CLogCatAdapter.i(TAG, "stopConference-onTaskNotAvailable：" + msg);
                            ToastUtils.showToast(ErrorDialogActivity.this, msg);
                            Intent intent = new Intent();
                            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
                            sendBroadcast(intent);
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNetWorkFailure(String msg) {
                            CLogCatAdapter.i(TAG, "stopConference-onNetWorkFailure：" + msg);
                            ToastUtils.showToast(ErrorDialogActivity.this, msg);
                            Intent intent = new Intent();
                            intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
                            sendBroadcast(intent);
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    // Cancel sends the exit broadcast before dismissing and finishing. This is the
                    // reverse of showEnterDialog's decline order, but both end in the same state.
                    CLogCatAdapter.i("ErrorDialogActivity", "click cancel");
                    Intent intent = new Intent();
                    intent.setAction("com.cydelix.cbremotecontrollerv2.exit");
                    sendBroadcast(intent);
                    dialog.dismiss();
                    finish();
                }
            }
        }).setPositiveButton(getResources().getString(R.string.confirm))
                .setNegativeButton(getResources().getString(R.string.disconnected_box_negative))
                .setNoTitle(true)
                .show();
    }
}
