/*
 * Wraps a TV-box remote-control center as one shared controller that climbs a status ladder:
 * uninitialized, initialized, started with server addresses, connected to the server, and bound to
 * a box. Callers go in order: init, startModel, bindToBox. The inner listener's async callbacks
 * then move the status forward, from find result to connect request to bound, and report
 * connect-status codes to one registered ICommandWraperListener. Once bound, each conference or
 * device request becomes a CRCCommandWrapper, is serialized to JSON and sent to the box, and
 * replies come back routed by command ID to named listener methods. Disconnects either keep the
 * box serial and enter a reconnect state or unbind fully, while stopModel and unInit step the
 * ladder back down.
 */
package com.cydelix.common.mtp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qs.tvboxremote.ITVBoxRemoteCenter;
import com.qs.tvboxremote.ITVBoxRemoteCenterLitener;
import com.qs.tvboxremote.impl.TVBoxRemoteCenterImpl;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd11.RCReqRoleChanged;
import com.cydelix.common.bean.cmd26.RCReqManualTurnPage;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.ptz.RCMoudlCamera;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.listener.ICommandWraperListener;
import com.cydelix.common.websocket.util.CJSONIOStream;
import com.cydelix.common.websocket.util.CRCCommandWrapper;
import com.cydelix.common.websocket.util.CmdIDToEvent;

import java.util.ArrayList;

public class RemoteControlMTPUtil{
	/**
	 * Lazily created shared instance. The constructor is also public, so any separately built
	 * instance has its own remote center, listener and status.
	 */
	private static RemoteControlMTPUtil INSTANCE ;
	private static String TAG = "RemoteControlMTPUtil";

	/**
	 * Tests for null and then tests again under the class lock, so two threads racing on first use
	 * create only one instance between them.
	 */
	public static RemoteControlMTPUtil getInstance() {
		if (INSTANCE == null){
			synchronized (RemoteControlMTPUtil.class) {
				if (INSTANCE == null)
					INSTANCE = new RemoteControlMTPUtil();
			}
		}
		return INSTANCE;
	}

    /**
     * Only builds the center and listener objects; nothing is started or attached until init.
     */
    public RemoteControlMTPUtil(){
    	m_clTVBosRemote = new TVBoxRemoteCenterImpl();
    	m_clTVBoxRemoteListener = new CTVBoxRemoteListener(20);
    }
	
	/**
	 * Returns false when already initialized or when the center's start fails, leaving status at
	 * 0. On success it keeps the connectivity service for later network checks, moves status to 1,
	 * drops any stored serial, and attaches the callback listener last, after the status is
	 * already 1.
	 */
	public boolean init(Context clContext, String clCfgFile) {//设置初始化配置文件的路径，并启动远程中心
		if ( m_clTVBosRemote != null && m_clTVBoxRemoteListener != null && !isInited()) {
			boolean bStrictSuccess = m_clTVBosRemote.start(clContext, clCfgFile);
			if (bStrictSuccess) {
				initConnectivityManager(clContext);
				updateStatus(1L);//已初始化
				setBoxSN(null);//进入新的搜索阶段，清空上次的局部缓存数据
				clearConfCache();//同上(不执行也没问题)
				m_clTVBosRemote.addListener(m_clTVBoxRemoteListener);
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing at status 0. The listener is cleared before the center is stopped, so a
	 * callback reaching CTVBoxRemoteListener during teardown skips its notify steps. Dropping the
	 * connectivity manager makes isLocalConnectValid return false from then on.
	 */
	public void unInit() {
		if (isInited()) {
			registerListener(null);//后续步骤中不会再使用回调
			if (m_clTVBosRemote != null) {
				if (m_clTVBoxRemoteListener != null) {
			    	m_clTVBosRemote.removeListener(m_clTVBoxRemoteListener);
				}
				m_clTVBosRemote.stop();
			}
			updateStatus(0L);//未初始化
			setBoxSN(null);
			clearConfCache();//清空上一次的局部缓存数据
			unInitConnectivityManager();
		}
	}

	protected  void initConnectivityManager(Context clContext) {
		if (clContext != null) {
			m_clConnectivityMgr = (ConnectivityManager) clContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	protected  void unInitConnectivityManager() {
		m_clConnectivityMgr = null;
	}

	/**
	 * Keeps its own copy of the serial; null clears it.
	 */
	protected  void setBoxSN(String clBoxSN) {
		if (clBoxSN == null) {
			m_clBoxSN = null;
		}else {
			m_clBoxSN = new String(clBoxSN);
		}
	}

	/**
	 * Status levels are ordered, so each check is a threshold: initialized means nonzero, started
	 * means at least 2, server-connected at least 3, and bound at least 4. A bound controller
	 * therefore also counts as started and connected.
	 */
	public  boolean isInited() {
		return (0L != m_lStatus);
	}

	public  boolean isStarted() {
		return (2L <= m_lStatus);
	}

	/**
	 * Holds a single listener, so a new registration replaces the old one. Passing null silences
	 * both status notifications and box replies.
	 */
	public  void registerListener(ICommandWraperListener clListener) {//注册状态回调
		this.m_clListener = clListener;
	}

	/**
	 * Clears only when the same instance is the one registered, so an older owner cannot remove a
	 * newer listener.
	 */
	public void unRegisterListener(ICommandWraperListener clListener) {
		if (this.m_clListener == clListener) {
			this.m_clListener = null;
		}
	}

	/**
	 * Requires status exactly 1. Each entry gets a trailing semicolon, so ["a","b"] becomes
	 * "a;b;". An empty list yields "", the same value stopModel sends to clear the address, and a
	 * null list throws. Status becomes 2 only when the center returns 0.
	 */
	public  boolean startModel(ArrayList<String> clRCServerList) {
		if (isInited() && !isStarted() && m_clTVBosRemote != null) {
			String clServerInfo = new String();
			for (String clItem : clRCServerList) {
				clServerInfo += (clItem + ";");
			}
			CLogCatAdapter.i(TAG, "startModel(ArrayList<String> clRCServerList):  "+clServerInfo);
			int nRst = m_clTVBosRemote.setServerAddress(clServerInfo);
			if (0 == nRst) {
				updateStatus(2L);//已启动
				setBoxSN(null);
				clearConfCache();
				return true;
			}
		}
		return false;
	}
	/**
	 * Joins both lists the same way, and a null list throws. When the URL list is empty the joined
	 * URL string is empty, and the call falls back to the one-argument setServerAddress, just like
	 * the other overload.
	 */
	public boolean startModel(ArrayList<String> clRCServerList,ArrayList<String> clRCServerUrlList) {
		if (isInited() && !isStarted() && m_clTVBosRemote != null) {
			String clServerInfo = new String();
			String clServerUrlInfo = new String();
			for (String clItem : clRCServerList) {
				clServerInfo += (clItem + ";");
			}
			for (String clItem : clRCServerUrlList) {
				clServerUrlInfo += (clItem + ";");
			}
			
			CLogCatAdapter.i(TAG, "ArrayList<String> clRCServerList:  "+clServerInfo+"++++ArrayList<String> clRCServerUrlList:"+clRCServerUrlList);
			if(clServerUrlInfo.length()>0){
				int nRst = m_clTVBosRemote.setServerAddress(clServerInfo,clServerUrlInfo);
				if (0 == nRst) {
					updateStatus(2L);
					setBoxSN(null);
					clearConfCache();
					return true;
				}
			}else{
				int nRst = m_clTVBosRemote.setServerAddress(clServerInfo);
				if (0 == nRst) {
					updateStatus(2L);
					setBoxSN(null);
					clearConfCache();
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Works from any started level, bound included, and drops straight to 1 without calling
	 * disconnectTVBox. The center's return value is ignored.
	 */
	public void stopModel() {//停止搜索流程
		if (isStarted() && m_clTVBosRemote != null) {
			m_clTVBosRemote.setServerAddress("");//清空服务器地址
			updateStatus(1L);
			setBoxSN(null);//清理搜索结果
			clearConfCache();//清理搜索结果本地缓存
		}
	}

	/**
	 * Only begins a search. A 0 from findTVBox stores the serial and clears the reconnect flag,
	 * but status stays 2 until onFindTVBox reports success. A null or empty serial is refused.
	 */
	public  boolean bindToBox(String clBoxSN) {
		if (isStarted() && m_clTVBosRemote != null && clBoxSN != null && !clBoxSN.isEmpty()) {//开始尝试连接
			int nRst = m_clTVBosRemote.findTVBox(clBoxSN);
			if (0 == nRst) {
				setReConnecting(false);//仅作状态标识作用
				setBoxSN(clBoxSN);
				clearConfCache();
				return true;
			}
		}
		return false;
	}

	/**
	 * Reason 1 calls quitConference. Reason 2 tries endConference and falls back to quitConference
	 * when it returns false. Any other value, such as the 0 every callback here passes, skips
	 * both. When started, status lands on 2 rather than 1, so a new bindToBox can follow without
	 * restarting. The serial is discarded, leaving tryToConnectToBox nothing to use.
	 */
	public void unBindFromBox(long lReason) {//解除与盒子的绑定，此处不回调状态
		if (isStarted()) {
			if (1L == lReason) {
				quitConference();
			} else if (2L == lReason) {
				if (!endConference()) {
					quitConference();//保底
				}
			}
			if (m_clTVBosRemote != null) {
				m_clTVBosRemote.disconnectTVBox();
			}
			updateStatus(2L);
			setReConnecting(false);
			setBoxSN(null);
			clearConfCache();
		}
	}

	/**
	 * Needs status exactly 3 and uses the serial stored by bindToBox. Bound status is set later by
	 * onConnectedTVBox, not here.
	 */
	protected boolean tryToConnectToBox() {
		//说明：试图连接上次的R2Box盒子对象
		if (isRCServerConnected() && !isBindedToBox() && m_clTVBosRemote != null) {
			int nRst = m_clTVBosRemote.connectTVBox(getBoxSN());
			if (0 == nRst) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends the login as command 1. Only a successful send resets the last-leave reason to 0, and
	 * nothing is sent unless bound.
	 */
	public  boolean enterConference(UserLogin logininfo) {//进会
		boolean ret = false;
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<UserLogin> clWraper = new CRCCommandWrapper<UserLogin>(1, logininfo);
			if (clWraper != null) {
				ret = sendCommandToBox(clWraper);
				if (ret ) {//成功之后清除 上次的退会原因
					setLastLeaveConfReason(0);
					clearConfCache();//清除现场
				}
			}
		}
		CLogCatAdapter.i(TAG, "enterConference："+ret);
		return ret;
	}

	public  boolean quitConference() {
		return false;
	}

	public  boolean endConference() {
		return false;
	}
	
	public boolean sendUplogCmdToBox(ReqFeedbackVSec logcommand) {
		boolean ret=false;
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<ReqFeedbackVSec> clWraper = new CRCCommandWrapper<ReqFeedbackVSec>(15, logcommand);
			if (clWraper != null) {
				ret = sendCommandToBox(clWraper);
			}
		}
		return ret;
	}
	//获取R2box底层基本信息接口
	public boolean questBoxBaseInfo( 
			) {
		// The payload is an empty string here, not the null used by the other parameterless
		// commands.
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(33, "");
			if (clWraper != null) {
				boolean ret= sendCommandToBox(clWraper);
				if (ret) {//成功之后清楚
					clearConfCache();//清空
				}
				return ret;
			}
		}
		return false;
	}
	


public boolean upCameraOrDevInfoByR2Box(){
		CLogCatAdapter.i(TAG, "MTP--upCameraOrDevInfoByR2Box摄像头等设备信息的刷新");
  		// The log line runs before the binding check, so it appears even when nothing is sent.
  		if (isBindedToBox() && m_clTVBosRemote != null ) {
  			
  			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(14, null);
  			if (clWraper != null) {
				boolean b = sendCommandToBox(clWraper);
				CLogCatAdapter.i(TAG, "刷新设备MTP==:"+b);
				return b;
  			}
		}
		return false;
  	}
  	
	public boolean exitConfByR2Box(){
		CLogCatAdapter.i(TAG, "exitConfByR2Box=退会信号发送:");
		if (isBindedToBox() && m_clTVBosRemote != null ) {
			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(2, null);
			if (clWraper != null) {
				boolean b =sendCommandToBox(clWraper);
				CLogCatAdapter.i(TAG, "退会信号发送:"+String.valueOf(b));
				return b;
			}
		}
		return false;
	}
	
	public boolean dissolutionConfByR2Box(){
		CLogCatAdapter.i(TAG, "dissolutionConfByR2Box,解散会议");
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(17, null);
			if (clWraper != null) {
				boolean b =sendCommandToBox(clWraper);
				CLogCatAdapter.i(TAG, "解散MTP=="+b);
				return b;
			}
		}
		return false;
	}
	
	public boolean cameraActionByR2Box(CameraAction clCameraAction){
		CLogCatAdapter.i(TAG, "cameraActionByR2Box,云台控制");
  		// The action must be non-null, because its ID is read for the log after the send.
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			CRCCommandWrapper<CameraAction> clWraper = new CRCCommandWrapper<CameraAction>(13, clCameraAction);
  			if (clWraper != null) {
  				boolean ret = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "控制动作ID="+clCameraAction.getActionID()+"MTP是否发送成功="+ret);
  				return ret;
  			}
  		}
		return false;
  	}
	
	public boolean cameraShareStateChange(int nCameraIndex, boolean bShareState){
		// The camera model is built before the binding check and is simply discarded when not
		// bound; the index is passed on unchecked.
		RCMoudlCamera clRCMoudlCamera = new RCMoudlCamera();
		clRCMoudlCamera.setShared(bShareState);
		clRCMoudlCamera.setIndex(nCameraIndex);
		CLogCatAdapter.i(TAG, "cameraShareStateChange,相机共享");
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			CRCCommandWrapper<RCMoudlCamera> clWraper = new CRCCommandWrapper<RCMoudlCamera>(23, clRCMoudlCamera);
  			if (clWraper != null) {
  				boolean bRet = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "操作角标"+nCameraIndex+"共享状态"+bShareState );
  				return bRet;
  			}
  		}
		return false;
  	}
	
	
	
	


	public boolean setCurrentUserAudioState(RCModelAudioSelector clRCModelAudioSelector) {//设置当前用户的语音状态
		CLogCatAdapter.i(TAG, "setCurrentUserAudioState=设置当前音频");
  		// A null selector is refused with an error log before the binding check, so it returns
  		// false even when bound.
  		if (clRCModelAudioSelector == null) {
  			CLogCatAdapter.e(TAG, "音频参数,传入参数为空");
			return false;
		}
  		boolean b = false;
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			CRCCommandWrapper<RCModelAudioSelector> clWraper = new CRCCommandWrapper<RCModelAudioSelector>(4, clRCModelAudioSelector);
  			if (clWraper != null) {
  				b = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "设置当前用户的语音状态=="+clRCModelAudioSelector.getmAudioType()+"MTP返回值="+b);
  			}
  		}
		return b;
  	}
	
	
	public boolean closeUserAudio(String userId){//关闭用户语音
		CLogCatAdapter.i(TAG, "setCurrentUserAudioState=关闭当前用户音频");
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(5, userId);
  			if (clWraper != null) {
  				boolean b = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "关闭用户语音=="+userId+"MTP返回值="+b);
  				return b;
  			}
  		}
		return false;
  	}
	
	public boolean setBoxVolume(int nVolume) {
		CLogCatAdapter.i(TAG, "setBoxVolume=设置音量");
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			// The volume goes as decimal text, so 35 becomes "35"; no range is enforced here.
  			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(10, String.valueOf(nVolume));
  			if (clWraper != null) {
  				boolean b = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "设置当前盒子的音量值"+String.valueOf(nVolume)+"是否成功="+b);
  				return b ;
  			}
  		}
		return false;
  	}
	
	public boolean muteMySelf(String userId) {
		// userId must parse as a decimal int. Integer.valueOf throws NumberFormatException on null
		// or text such as "abc", before any binding check, and the parsed value then widens to
		// long for command 6.
		boolean b = muteAudioCommand(Integer.valueOf(userId));
		CLogCatAdapter.i(TAG, "静音自己==MTP=="+String.valueOf(b));
  		return b;
  	}
  	
  	public boolean cancelMuteMySelf(String userId) {
  		// Same parsing rule as muteMySelf, sending command 7 through unMuteAudioCommand.
  		boolean b = unMuteAudioCommand(Integer.valueOf(userId));
  		CLogCatAdapter.i(TAG, "解除静音自己==MTP=="+String.valueOf(b));
		return b;
  	}
  	
	public boolean shareOpenDev(String openId) {//开启设备共享
		CLogCatAdapter.i(TAG, "共享设备=="+openId);
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			// String.valueOf leaves a non-null id unchanged and turns null into the text "null".
  			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(40, String.valueOf(openId));
  			if (clWraper != null) {
  				boolean b = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "共享设备=="+openId+"是否成功="+b);
  				return b;
  			}
  		}
		return false;
  	}
	
	public boolean shareCloseDev() {
		CLogCatAdapter.i(TAG, "关闭共享共享设备==");
  		if (isBindedToBox() && m_clTVBosRemote != null) {
  			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(41, null);
  			if (clWraper != null) {
  				boolean b = sendCommandToBox(clWraper);
  				CLogCatAdapter.i(TAG, "关闭共享设备==是否成功="+b);
  				return b;
  			}
  		}
		return false;
  	}
	
	
	/**
	 * Parameterless commands send a wrapper with a null payload. sendCommandToBox reports false if
	 * serialization yields no string.
	 */
	public boolean queryUserList() {//查询当前会议的与会者列表
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(39, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public boolean queryPreviewInfo() {
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(3, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	

	public boolean getTurnPagePreviewList() {
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(27, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	
	public boolean muteAudioCommand(long lUserId) {//静音用户语音
		if (isBindedToBox() && m_clTVBosRemote != null) {
			// The id is sent as decimal text, so 42 becomes "42"; kickoutConfUserCommand instead
			// passes the boxed Long.
			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(6, ""+lUserId);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public boolean unMuteAudioCommand(long lUserId) {//解除用户静音
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<String> clWraper = new CRCCommandWrapper<String>(7, ""+lUserId);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	
	public boolean syncTurnPagePreviewList(
			RCReqUpdateTurnPageList clRCReqUpdateTurnPageList) {
		if (isBindedToBox() && m_clTVBosRemote != null) {
			// The request object is passed through as is; its contents are not checked here.
			CRCCommandWrapper<RCReqUpdateTurnPageList> clWraper = new CRCCommandWrapper<RCReqUpdateTurnPageList>(28, clRCReqUpdateTurnPageList);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}
	

	public boolean setRoleTypeCommand(RCReqRoleChanged clSetRoleTypeReq) {//设置与会者角色
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<RCReqRoleChanged> clWraper = new CRCCommandWrapper<RCReqRoleChanged>(11, clSetRoleTypeReq);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public boolean kickoutConfUserCommand(long lUserId) {//踢用户出会议
		if (isBindedToBox() && m_clTVBosRemote != null) {
			// Unlike the mute commands, the user id stays numeric, boxed as a Long.
			CRCCommandWrapper<Long> clWraper = new CRCCommandWrapper<Long>(12, lUserId);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}
	

	public boolean manualTurnPage(RCReqManualTurnPage clManualTurnPageReq) {
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<RCReqManualTurnPage> clWraper = new CRCCommandWrapper<RCReqManualTurnPage>(26, clManualTurnPageReq);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	/**
	 * Pairs with closeConfSync: IDs 19 and 20 differ only in the ID, and both have a null payload.
	 * muteAll/unMuteAll (8/9) and lockConf/unLockConf (24/25) follow the same pattern.
	 */
	public boolean openConfSync() {//开启会议同步
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(19, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}
	

	public boolean closeConfSync() {//关闭会议同步
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(20, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public  boolean muteAll() {//全员静音
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(8, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public  boolean unMuteAll() {//全员解除静音
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(9, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public  boolean lockConf() {//会议锁定
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(24, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	public  boolean unLockConf() {//会议解锁
		if (isBindedToBox() && m_clTVBosRemote != null) {
			CRCCommandWrapper<Object> clWraper = new CRCCommandWrapper<Object>(25, null);
			if (clWraper != null) {
				return sendCommandToBox(clWraper);
			}
		}
		return false;
	}

	/**
	 * Refuses below status 2 and returns false. onDisconnectTVBox uses that result to log an error
	 * instead of changing status.
	 */
	protected  boolean setReConnecting(boolean bReConnecting) {
		if (isStarted()) {
			m_bReConnecting = bReConnecting;
			return true;
		}
		return false;
	}
	protected  boolean isReConnecting() {
		return m_bReConnecting;
	}

	public  boolean isRCServerConnected() {
		return (3L <= m_lStatus);
	}

	public  boolean isBindedToBox() {
		return (4L <= m_lStatus);
	}

	protected  String getBoxSN() {
		return m_clBoxSN;
	}

	/**
	 * enterConference writes 0 here after a successful send.
	 */
	protected  void setLastLeaveConfReason(long lReason) {
		m_lLastLeaveConfReason = lReason;
	}

	public  long getLastLeaveConfReason() {
		return m_lLastLeaveConfReason;
	}

	/**
	 * These are listener codes, a separate scale from m_lStatus. 0 maps to 0, -10 to 1 and -2 to
	 * 2. Any other code depends on the local network: -3 gives 2 with an active connected network
	 * and 1 without one.
	 */
	protected  long convertToConnectStatusForFind(int nErrorCode) {
		switch (nErrorCode) {
		case -10:
			return 1L;
		case -2:
			return 2L;
		case 0:
			return 0L;
		default:
            if (isLocalConnectValid()) {
                return 2L;
            }
            return 1L;
		}
	}

	/**
	 * 0 maps to 4, -6 to 7, -5 to 6, and anything else to 5; onConnectedTVBox may rewrite 5 during
	 * a reconnect.
	 */
	protected  long convertToConnectStatusForConnect(int nErrorCode) {
		switch (nErrorCode) {
		case 0:
			return 4L;
		case -6:
			return 7L;
		case -5:
			return 6L;
		default:
            return 5L;
		}
	}

	/**
	 * -2 and -4 give 2, 0 gives 3, and -11 and -10 give 1. -6 and -5 map as in the connect table,
	 * to 7 and 6, and unknown codes use the same network fallback as the find mapping.
	 */
	protected  long convertToConnectStatusForDisc(int nErrorCode) {
		switch (nErrorCode) {
		case -2:
		case -4:
			return 2L;
		case 0:
			return 3L;
		case -11:
		case -10:
            return 1L;
		case -6:
			return 7L;
		case -5:
			return 6L;
		default:
			if (isLocalConnectValid()) {
				return 2L;
	        }
			return 1L;
		}
	}

	/**
	 * False when no manager is held, before init or after unInit, or when no active network is
	 * connected.
	 */
	protected  boolean isLocalConnectValid() {
		if (m_clConnectivityMgr != null) {
			NetworkInfo networkInfo = m_clConnectivityMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A plain write with no ordering checks; callers and callbacks are responsible for moving
	 * along the ladder correctly.
	 */
	protected  void updateStatus(long lStatus) {
		m_lStatus = lStatus;
	}

	/**
	 * Serializes the argument with CJSONIOStream, sends the text, and counts only a 0 return as
	 * success; a null JSON string skips sending. It checks neither binding nor a null center
	 * itself, so every caller checks both first. Failures log the payload's class name.
	 */
	protected <ObjectType> boolean sendCommandToBox(ObjectType clCD) {
		String clCommand = CJSONIOStream.makeJSONStringGT(clCD);
		if (clCommand != null) {
			int nRet = m_clTVBosRemote.toTVBoxCommand(clCommand);
			if (0==nRet) {
				CLogCatAdapter.i(TAG, "sendCommandToBox: Successed, " + clCommand);
				return true;
			}
		}
		if (clCD != null) {
			CLogCatAdapter.i(TAG, "sendCommandToBox: Failed, " + clCD.getClass().getName());
		}else {
			CLogCatAdapter.i(TAG, "sendCommandToBox: Failed!");
		}
		return false;
	}

	protected  void clearConfCache() {
		//此处未作任何处理
	}
	
	/**
	 * Receives the remote center's async results. Each handler writes the outer status, reports a
	 * listener code, and may unbind. Box replies pass through mCmdIDToEvent.
	 */
	protected class CTVBoxRemoteListener implements ITVBoxRemoteCenterLitener {
		CmdIDToEvent mCmdIDToEvent = null;
		public CTVBoxRemoteListener(int size) {
			mCmdIDToEvent = new CmdIDToEvent(size);
			// Maps incoming command IDs to listener method names. Several are the outgoing IDs
			// plus 1000: questBoxBaseInfo sends 33, and 1033 maps to onQuestBoxBaseInfo.
			mCmdIDToEvent.addCommandID(1000, "onVersionDetectRLT");
			mCmdIDToEvent.addCommandID(1001, "onEnterConferenceCommand");
			mCmdIDToEvent.addCommandID(2016, "onSyncJoinConfInfo");
			mCmdIDToEvent.addCommandID(1033, "onQuestBoxBaseInfo");
			mCmdIDToEvent.addCommandID(1015, "onUploadBoxLogCommand");
			mCmdIDToEvent.addCommandID(1002, "onQuitConferenceCommand");
			mCmdIDToEvent.addCommandID(2001, "onExitConferenceCommand");
			mCmdIDToEvent.addCommandID(1014, "upCameraOrDevInfoByBox2R");
			mCmdIDToEvent.addCommandID(1013,"onGetCameraPosition");
			mCmdIDToEvent.addCommandID(2004, "onDevHaveChange");
			mCmdIDToEvent.addCommandID(1004, "setUserAudioStateBox2Rc");
			mCmdIDToEvent.addCommandID(2012, "syncBoxVolumeBox2Rc");
			mCmdIDToEvent.addCommandID(2018, "onUsbChangeBox2Rc");
			mCmdIDToEvent.addCommandID(2002, "confInfoChangeBox2Rc");
			mCmdIDToEvent.addCommandID(2013, "onAttendeeListChangeCommand");
			mCmdIDToEvent.addCommandID(1003, "onQueryPreviewInfoCommand");
			mCmdIDToEvent.addCommandID(1027, "onGetTurnPageViewListCommand");
			mCmdIDToEvent.addCommandID(2014, "onAttendeeStateChange");
			mCmdIDToEvent.addCommandID(2015, "syncAudioDevPlugInStateChange");
		}

		@Override
		public void onFindTVBox(int nResultCode, String clBoxSN) {//异步回调，R2Box搜索结果
			// On success status goes to 3 and the listener gets 0 before tryToConnectToBox runs,
			// so the server-connected step is reported first. While reconnecting no connect
			// request is made here. A refused connect request unbinds and discards the serial.
			long lConnectStatus = convertToConnectStatusForFind(nResultCode);
			if (0L == lConnectStatus) {
				updateStatus(3L);//已连接服务器
				if (m_clListener != null) {
					m_clListener.onConnectStatusNotify(lConnectStatus);//通知界面更新状态
				}
				if (!isReConnecting() && !tryToConnectToBox()) {//非重连状态且尝试连接失败
					unBindFromBox(0L);
				}
			}else {
				if (m_clListener != null) {
					m_clListener.onConnectStatusNotify(lConnectStatus);//告知上层问题所在
				}
				// The listener hears the mapped code first, and only then does unBindFromBox drop
				// status to 2.
				unBindFromBox(0L);
			}
		}

		@Override
		public void onConnectedTVBox(int nResultCode) {//异步回调，R2Box绑定操作的结果
			// Success sets status 4 and ends any reconnect before notifying 4.
			long lConnectStatus = convertToConnectStatusForConnect(nResultCode);
			if (4L == lConnectStatus) {
				updateStatus(4L);//已绑定
				if (isReConnecting()) {
					setReConnecting(false);
					clearConfCache();
				}
				if (m_clListener != null) {
					m_clListener.onConnectStatusNotify(lConnectStatus);
				}
			}else {
				if (m_clListener != null) {
					// During a reconnect, a generic failure 5 is replaced by the network-based 2
					// or 1. The notify sits inside the null check, but unBindFromBox runs either
					// way.
					if (5L == lConnectStatus && isReConnecting()) {
			            if (isLocalConnectValid()) {
			            	lConnectStatus = 2L;
			            }
						else {
			            	lConnectStatus = 1L;
			            }
					}
					m_clListener.onConnectStatusNotify(lConnectStatus);//告知上层问题所在
				}
				unBindFromBox(0L);
			}
		}

		@Override
		public void onDisconnectTVBox(int nResultCode, boolean bKeepConnect) {//异步回调，与R2Box的连接/绑定关系解除
			// Keeping the connection keeps the serial but drops status to 2, so sends fail until
			// onConnectedTVBox sets 4 again. The listener is told 3 even though m_lStatus is 2.
			if (bKeepConnect) {
				if (setReConnecting(bKeepConnect)) {
					updateStatus(2L);
					if (m_clListener != null) {
						m_clListener.onConnectStatusNotify(3L);//回调状态为已连接未绑定状态
					}
				}
				else {
					CLogCatAdapter.e(TAG, "CTVBoxRemoteListener.onDisconnectTVBox: RCModel status error!");
				}
			}else {
				// Setting 2 first makes unBindFromBox's started check pass, so disconnectTVBox,
				// clearing the serial and resetting the reconnect flag always follow.
				updateStatus(2L);
				if (m_clListener != null) {
					m_clListener.onConnectStatusNotify(convertToConnectStatusForDisc(nResultCode));//告知上层问题所在
				}
				unBindFromBox(0L);
			}
		}

		@Override
		public void onFromTVBoxCommand(String clCommand) {//盒子返回数据时，将其分发给对应的回调
			// Hands every reply text and the current listener, possibly null, to the ID table.
			mCmdIDToEvent.invokeEventFucByJSONStr(m_clListener, clCommand);
		}

		@Override
		public void onFromPanTiltCommand(String clCommand) {
			
		}

		

		
	};
	
	/**
	 * Created once in the constructor; every public send method checks it before sending.
	 */
	private ITVBoxRemoteCenter m_clTVBosRemote;
	private CTVBoxRemoteListener m_clTVBoxRemoteListener;
	protected  ConnectivityManager m_clConnectivityMgr = null;
	/**
	 * Ladder value read through the threshold checks: 0 uninitialized, 1 initialized, 2 started, 3
	 * server-connected, 4 bound.
	 */
	private long m_lStatus = 0L;
	private String m_clBoxSN = null;
	private ICommandWraperListener m_clListener = null;
	private boolean m_bReConnecting = false;//默认情况下为非自动重连接流程
	private long m_lLastLeaveConfReason = 0L;//默认值
}
