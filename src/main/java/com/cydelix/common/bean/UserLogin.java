/*
 * Serializable login and join request whose fields Gson maps to capitalised JSON keys through
 * SerializedName. Nested classes hold the numeric codes for identity, login type, enter type, join
 * type and allowed user video; their private constructors leave them as holders of constants only.
 * Callers fill fields with setters. isValid checks that the enter and login codes are in range and
 * that the credentials each login type needs are present.
 */
package com.cydelix.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLogin implements Serializable {

	/**
	 * isValid requires this to be non-empty for enterprise login (type 1); the other login types
	 * ignore it.
	 */
	@SerializedName("EnterpriseURL")
	private String enterpriseURL = null;

	@SerializedName("Phone")
	private String phone = null;

	@SerializedName("CountryCode")
	private String countryCode = null;

	@SerializedName("User")
	private String user = null;

	@SerializedName("Pwd")
	private String pwd = null;

	@SerializedName("ConfCode")
	private String confCode = null;

	@SerializedName("NickName")
	private String nickName = null;

	@SerializedName("CurConfTitle")
	private String curConfTitle = null;

	@SerializedName("From")
	private String from = null;

	@SerializedName("UCDomain")
	private String ucDomain = null;

	/**
	 * Zero means no UMS user id; isValid treats any value of 0 or less as absent for the phone and
	 * umsuserid login types.
	 */
	@SerializedName("UMSUserID")
	private long umsUserID = 0;

	@SerializedName("UserID")
	private long userID = 0;

	@SerializedName("ConferenceID")
	private long conferenceID = 0;

	/**
	 * Defaults to normal login, so an untouched object fails isValid until user, pwd and confCode
	 * are set.
	 */
	@SerializedName("LoginType")
	private long loginType = LoginType.LGNT_USER_NORMAL;

	@SerializedName("EnterType")
	private long enterType = EnterType.ENTT_USER_LOGIN;

	/**
	 * Takes a JoinType value. Those codes are bits, so IGNORE_PCODE_MASTER_SPEAKER (6) equals
	 * IGNORE_PCODE_SPEAKER (2) | IGNORE_PCODE_MASTER (4).
	 */
	@SerializedName("JoinType")
	private int joinType = JoinType.DEFAULT;

	@SerializedName("LeaveConfReason")
	private long leaveConfReason = 0;

	/**
	 * Defaults to ACCOUNT_IDENTITY (1), not NORMARL_IDENTITY (0).
	 */
	@SerializedName("Identity")
	private int identity = Identity.ACCOUNT_IDENTITY;

	/**
	 * Defaults to AUV_PSTN_AND_VOIP, the 0 code among the four AllowUserVideo values.
	 */
	@SerializedName("AUV")
	private long auv = AllowUserVideo.AUV_PSTN_AND_VOIP;

	// 会议控制项控制时长
	@SerializedName("controlDuration")
	private float duration;

	// 会议标签
	@SerializedName("JoinerTag")
	private String joinerTag;
	
	// 传递语言参数
	@SerializedName("lang")
	private String lang = "zh";
	
	/**
	 * Sent under the lowercase key lang; returns "zh" if never set.
	 */
	public String getLang() {
		return lang;
	}
	
	public void setLang(String lang) {
		this.lang = lang;
	}
	
	/**
	 * Non-static inner class used only as a namespace for int constants; its private constructor
	 * blocks creation from outside.
	 */
	public class Identity {
		// 普通用户
		public static final int NORMARL_IDENTITY = 0;
		// 本地账户
		public static final int ACCOUNT_IDENTITY = 1;

		private Identity() {
		}
	}

	public class LoginType {
		// 正常登录
		public static final long LGNT_USER_NORMAL = 0;
		// 企业账号登录，使用此模式时EnterpriseURL不能为空
		public static final long LGNT_USER_ENTERPRISE = 1;
		// 包会登录
		public static final long LGNT_IMMEDIATELY = 2;
		// 电话号码登录，未提供umsuserid时电话号码不能为空
		public static final long LGNT_USER_PHONE = 3;
		// 以umsuserid进行登录
		public static final long LGNT_UMSUSERID = 4;
		// 以umsuserid拓展字段登录
		public static final long LGNT_UMSUSERID_EX = 5;

		private LoginType() {
		}
	}

	public class EnterType {
		// 正常登录
		public static final long ENTT_USER_LOGIN = 0;
		// 已经在会内，需要重新进入
		public static final long ENTT_USER_ENTERED = 1;

		private EnterType() {
		}
	}

	public class JoinType {
		/**
		 * 默认模式
		 */
		public static final int DEFAULT = 0;
		/**
		 * 以与会人身份加入
		 */
		public static final int IGNORE_PCODE_ATTENDEE = 1;
		/**
		 * 以发言人身份加入
		 */
		public static final int IGNORE_PCODE_SPEAKER = 2;
		/**
		 * 以主持人身份加入
		 */
		public static final int IGNORE_PCODE_MASTER = 4;
		/**
		 * 以主持人或发言人身份加入
		 */
		public static final int IGNORE_PCODE_MASTER_SPEAKER = 6;

		private JoinType() {
		}
	}

	/**
	 * Four long codes, 0 to 3; nothing in this class checks auv against them.
	 */
	public class AllowUserVideo {
		public static final long AUV_PSTN_AND_VOIP = 0;
		public static final long AUV_PSTN = 1;
		public static final long AUV_VOIP = 2;
		public static final long AUV_VOIP_AND_LOC = 3;

		private AllowUserVideo() {
		}
	}

	public String getEnterpriseURL() {
		return enterpriseURL;
	}

	public void setEnterpriseURL(String enterpriseURL) {
		this.enterpriseURL = enterpriseURL;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getConfCode() {
		return confCode;
	}

	public void setConfCode(String confCode) {
		this.confCode = confCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCurConfTitle() {
		return curConfTitle;
	}

	public void setCurConfTitle(String curConfTitle) {
		this.curConfTitle = curConfTitle;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUcDomain() {
		return ucDomain;
	}

	public void setUcDomain(String ucDomain) {
		this.ucDomain = ucDomain;
	}

	public long getUmsUserID() {
		return umsUserID;
	}

	public void setUmsUserID(long umsUserID) {
		this.umsUserID = umsUserID;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public long getConferenceID() {
		return conferenceID;
	}

	public void setConferenceID(long conferenceID) {
		this.conferenceID = conferenceID;
	}

	public long getLoginType() {
		return loginType;
	}

	public void setLoginType(long loginType) {
		this.loginType = loginType;
	}

	public long getEnterType() {
		return enterType;
	}

	public void setEnterType(long enterType) {
		this.enterType = enterType;
	}

	public int getJoinType() {
		return joinType;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}

	public long getLeaveConfReason() {
		return leaveConfReason;
	}

	public void setLeaveConfReason(long leaveConfReason) {
		this.leaveConfReason = leaveConfReason;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public long getAuv() {
		return auv;
	}

	public void setAuv(long auv) {
		this.auv = auv;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public String getJoinerTag() {
		return joinerTag;
	}

	public void setJoinerTag(String joinerTag) {
		this.joinerTag = joinerTag;
	}

	@Override
	public String toString() {
		// Covers the fields from enterpriseURL to joinerTag; string fields other than joinerTag
		// are wrapped in single quotes.
		return "UserLogin{" +
				"enterpriseURL='" + enterpriseURL + '\'' +
				", phone='" + phone + '\'' +
				", countryCode='" + countryCode + '\'' +
				", user='" + user + '\'' +
				", pwd='" + pwd + '\'' +
				", confCode='" + confCode + '\'' +
				", nickName='" + nickName + '\'' +
				", curConfTitle='" + curConfTitle + '\'' +
				", from='" + from + '\'' +
				", ucDomain='" + ucDomain + '\'' +
				", umsUserID=" + umsUserID +
				", userID=" + userID +
				", conferenceID=" + conferenceID +
				", loginType=" + loginType +
				", enterType=" + enterType +
				", joinType=" + joinType +
				", leaveConfReason=" + leaveConfReason +
				", identity=" + identity +
				", auv=" + auv +
				", duration=" + duration +
				", joinerTag=" + joinerTag +
				'}';
	}

	/**
	 * 验证此会议数据是否合法
	 * @return true合法，false不合法
	 */
	public boolean isValid(){
		// Rejects codes outside EnterType (0..1) and LoginType (0..5) before any field check, so a
		// bad code fails even when re-entering a conference.
		if(!(enterType >= 0 && enterType <= 1))
			return false;
		if(!(loginType >= 0 && loginType <= 5))
			return false;
		// Re-entering (enterType 1) skips every credential and confCode check and returns true
		// once the codes are in range.
		if(EnterType.ENTT_USER_ENTERED != enterType){
			// Example: loginType 0 with user "a" and pwd "" fails here; with both non-empty it
			// goes on to the confCode check.
			if(LoginType.LGNT_USER_NORMAL == loginType){
				if(user == null || user.isEmpty() || pwd == null || pwd.isEmpty())
					return false;
			}
			else if(LoginType.LGNT_USER_ENTERPRISE == loginType){
				if(enterpriseURL == null || enterpriseURL.isEmpty() || user == null || user.isEmpty() || pwd == null || pwd.isEmpty())
					return false;
			}
			else if(LoginType.LGNT_USER_PHONE == loginType){
				// A positive umsUserID is enough on its own; only when it is 0 or less must phone,
				// pwd and countryCode all be non-empty.
				if(umsUserID <= 0){
					if(phone == null || phone.isEmpty() || pwd == null || pwd.isEmpty() || countryCode == null || countryCode.isEmpty())
						return false;
				}
			}
			else if(LoginType.LGNT_UMSUSERID == loginType || LoginType.LGNT_UMSUSERID_EX == loginType){
				// Types 4 and 5 need only a positive umsUserID plus confCode.
				if(umsUserID <= 0){
					return false;
				}
			}
			// Reached for every login type when not re-entering, including LGNT_IMMEDIATELY (2).
			// That type has no credential branch, so it needs only confCode.
			if(confCode == null || confCode.isEmpty())
				return false;
		}
		return true;
	}
}
