/*
 * Connects the Baidu game SDK to the framework's plugin interface, passing every result to the
 * game through CallBackListenerManager with framework status codes. The single instance reads its
 * settings from SdkConfig under its own class name. init sets up the SDK, and loginMode2 hands the
 * SDK's token and uid to loginVerify for server verification. A successful verification shows the
 * float view and registers the account-switch and session listeners. pay first fetches an order id
 * through PluginTools and then opens the SDK payment, whose outcome arrives in payCallBack. Every
 * SDK call takes mActivity, so init or setActivity must run before the others.
 */
package com.mellerel.forbaidu;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.MelleRelLog;
import com.youzu.su.platform.utils.BasePlugin;
import com.youzu.su.platform.utils.BaseTools;
import com.youzu.su.platform.utils.PluginTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * baidu sdk
 *
 */
public class PluginImpl extends BasePlugin{
	/**
	 * Created once by getInstance; the constructor runs only then.
	 */
	private static PluginImpl instance = null;
	/**activity界面**/
	private Activity mActivity = null;
	/**sdkConfig配置信息**/
	private Map<String, String> sdkConfig = null;
	/**渠道回调接口对象**/
	private CallBackListenerManager callBack = null;
	/**打印日志的tag（渠道日志tag）**/
	private String tag = "百度网游";
	/**渠道对应的Java类名**/
	private String jarName = "com.mellerel.forbaidu.PluginImpl";

	/**
	 * Config keys for the optional old-SDK credentials, which init reads from sdkConfig.
	 */
	private final String dkAppId = "dkappid";
	private final String dkAppKey = "dkappkey";
	/**
	 * 私有化构造函数
	 */
	private PluginImpl(){
		// The config map is looked up once, keyed by jarName, so later config changes are not seen
		// by this instance.
		callBack = CallBackListenerManager.getInstance();
		//读取接口配置
		sdkConfig = SdkConfig.getInstance().getMapByName(jarName);
	}
	/**
	 * 获取实例
	 */
	public static PluginImpl getInstance(){
		// The first call builds the instance, and later calls return the same object.
		if(instance == null){
			instance = new PluginImpl();
		}
		return instance;
	}
	
	/**
	 * 渠道初始化
	 */
	@Override
	public void init(Activity activity) {
		MelleRelLog.d(tag, "log init");
		mActivity = activity;
		// The old-SDK setting is applied only when both values are non-empty; if either is missing
		// it is skipped.
		String dkAppIdGet = sdkConfig.get(dkAppId);
		String dkAppKeyGet = sdkConfig.get(dkAppKey);
		if(!TextUtils.isEmpty(dkAppIdGet) && !TextUtils.isEmpty(dkAppKeyGet)){
			MelleRelLog.d(tag, "兼容多酷,设置多酷appId和appKey");
			BDGameSDK.oldDKSdkSetting(dkAppIdGet, dkAppKeyGet);
		}else{
			MelleRelLog.d(tag, "不兼容多酷");
		}
		// Integer.parseInt throws NumberFormatException when "appid" is absent or not numeric, so
		// init would stop before BDGameSDK.init runs.
		int appid = Integer.parseInt(sdkConfig.get("appid"));
		String appKey = sdkConfig.get("appkey");
		String orientation = sdkConfig.get("orientation");
		BDGameSDKSetting appInfo = new BDGameSDKSetting();
		appInfo.setAppID(appid);
		appInfo.setAppKey(appKey);
		appInfo.setDomain(BDGameSDKSetting.Domain.RELEASE);
		//设置sdk方向，"0"为横屏，其他为竖屏
		if("0".equals(orientation)){
			appInfo.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);			
		}else{
			appInfo.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);	
		}
		
		//初始化
		BDGameSDK.init(activity , appInfo, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Only code 0 counts as success: it shows the announcement, reports 1 and then
				// runs checkVersion. Code -10 and every other code report -10014.
				switch (resultCode) {
				case -10:
					//初始化失败
					callBack.callPlatformInitResult("init failed|"+resultCode+"|resultDesc为"+resultDesc, -10014);
					break;
				case 0:
					//初始化成功
					BDGameSDK.getAnnouncementInfo(mActivity);
					callBack.callPlatformInitResult("init success|"+resultCode+"|resultDesc为"+resultDesc, 1);
					//检查更新
					checkVersion();
					break;
				default:
					//走到default，默认初始化失败
					callBack.callPlatformInitResult("走到默认，默认初始化失败|"+resultCode+"|resultDesc为"+resultDesc, -10014);
					break;
				}
			}
		});
	}

	/**
	 * 检查更新
	 */
	@Override
	public void checkVersion() {
		// Always reports "no update" with 1 and 102, so init's success path finishes its version
		// check at once.
		callBack.callCheckVersionResult("无更新接口", 1, 102);
	}
	
	/**
	 * 登录认证
	 */
	@Override
	public void loginMode2(GameData gameData) {
		BDGameSDK.login(mActivity, new IResponse<Void>() {
			
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:
					// 登录成功
					if(BDGameSDK.isLogined()){
						JSONObject obj = PluginBase.assembleLoginPlatformParam(BDGameSDK.getLoginAccessToken());//百度网游的token
						String uid = BDGameSDK.getLoginUid();
						loginVerify(uid, obj);
					}else{
						callBack.callLoginResult("登陆失败|"+resultCode+"|resultDesc为"+resultDesc, -10104);
					}
					break;
				// A cancel (-20) is reported apart from failures, with -10105.
				case -20:
					// 登录取消
					callBack.callLoginResult("登陆取消|"+resultCode+"|resultDesc为"+resultDesc, -10105);
					break;

				default:
					// 登录失败
					callBack.callLoginResult("登陆失败|"+resultCode+"|resultDesc为"+resultDesc, -10104);
					break;
				}
			}
				
		});
	}
	/**
	 * 登录认证
	 * @param openId 渠道用户ID
	 * @param jsonObj 渠道登录数据
	 */
	private void loginVerify(String openId, JSONObject jsonObj){
		// A null or empty JSON gives -10106, and an empty generated token gives -10107. Otherwise
		// the server verification result (ret, result) goes to the game unchanged. Only ret 1
		// shows the float view and registers the listeners, and this happens again after each
		// successful verification.
		if(jsonObj != null && jsonObj.length() >0){
			String token = MelleRelComImpl.generateTokenEx(jsonObj.toString());
			if(TextUtils.isEmpty(token)){
				callBack.callLoginResult("login verify token is empty", -10107);
			}else{
				//登录认证
				MelleRelComImpl.loginVerify(openId, token, new IVerifyCallBack() {
					
					@Override
					public void callBack(int ret, String result) {
						callBack.callLoginResult(result, ret);
							if(ret == 1){
								//显示悬浮窗口
								BDGameSDK.showFloatView(mActivity);
								initChangeAccountAndSession();
							}
					}
				});
			}
		}else{
			//jsonObj为空
			callBack.callLoginResult("login verify json is empty", -10106);
		}
	}
	
	/**
	 * 设置悬浮窗注销监听和session失效监听
	 */
	private void initChangeAccountAndSession(){
		//该接口用于监听用户在悬浮窗工具条点击菜单中，注销接口的回调状态
		BDGameSDK.setSuspendWindowChangeAccountListener(mActivity, new IResponse<Void>() {
			@Override
			public void onResponse(int code, String msg, Void extra) {
				// Code 0 means the account was switched from the float menu. The game gets a
				// logout (110) first, then a fresh verification result if the SDK still reports a
				// login. Code -20 is ignored, and any other code is treated as a plain logout.
				switch (code) {
				case 0:
					// 切换账号成功，先注销再重新认证
					BDGameSDK.closeFloatView(mActivity);
					callBack.callLogoutResult("悬浮窗注销成功", 1, 110);
					
					if(BDGameSDK.isLogined()){
						JSONObject obj = PluginBase.assembleLoginPlatformParam(BDGameSDK.getLoginAccessToken());//百度网游的token
						String uid = BDGameSDK.getLoginUid();
						loginVerify(uid, obj);
						
					}else{
						callBack.callLoginResult("悬浮窗注销后登陆失败|"+code+"|resultDesc为"+msg, -10104);
					}
					break;
				case -20:
					// 用户关闭登录界面，不做处理
					break;
				default:
					// 其他情况按注销处理
					BDGameSDK.closeFloatView(mActivity);
					callBack.callLogoutResult("logout success", 1, 110);
					break;
				}
			}
		});
		
		//用于sessionId失效的回调通知
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int code, String msg, Void extra) {
				// Only code 0 counts as an expired session; it closes the float view and reports a
				// logout with 109.
				if (code == 0) {
					BDGameSDK.closeFloatView(mActivity);
					callBack.callLogoutResult("session失效，请重新登录|"+code+"|resultDesc为"+msg, 1, 109);
				}
			}
		});
	}

	/**
	 * 用户注销
	 */
	@Override
	public void logout(GameData gameData){
		//注销(切换帐号)
		BDGameSDK.logout();
		BDGameSDK.closeFloatView(mActivity);
		// Reports success at once, without waiting for any SDK confirmation of the logout.
		callBack.callLogoutResult("logout success", 1, 109);
	}

	/**
	 * 采用渠道自主注销还是sdk注销,114代表渠道自主注销
	 */
	@Override
	public int getLogoutType(){
		return 114;
	}

	/**
	 * 支付
	 */
	@Override
	public void pay(final int amount, final String productId, final String productName,
			final String productDesc, String pointRate, String pointName, 
			final String orderTitle, final String customData, int channelId, final GameData gameData) {
		// The payment is built only inside the success callback, once the framework has issued the
		// order id.
		PluginTools.getOrderId(jarName,  amount, channelId, productId, productName,customData,gameData,new BaseTools.IOrderIdSuccessCallBack() {
			@Override
			public void onSuccess(String relpid, final String orderId) {
			
				String loginData = gameData.getLoginData();

				MelleRelLog.d(tag, "loginData:"+loginData);
				// The "uid" field in loginData overrides accountId. For example, loginData
				// {"uid":"u1"} gives "u1", while empty loginData keeps accountId. Malformed JSON
				// is printed and also keeps accountId.
				String uid = gameData.getAccountId();//loginData中没有uid时，使用accountId作为备用
				if(!TextUtils.isEmpty(loginData)){
					try {
						JSONObject loginObj = new JSONObject(loginData);
						uid = loginObj.optString("uid",uid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				MelleRelLog.d(tag, "支付的时候使用的uid为:"+uid);

				// The order carries the framework order id, and amount is converted by ×100, so an
				// amount of 6 becomes 600 cents.
				PayOrderInfo payInfo = new PayOrderInfo();
				//cp自定义的订单号：外部订单号
				payInfo.setCooperatorOrderSerial(orderId);
		        //商品名称
		        payInfo.setProductName(productName);
				//订单总金额，以分为单位
				payInfo.setTotalPriceCent(amount*100);
				//透传参数
				payInfo.setExtInfo("");//留空
				//设置用户的id
				payInfo.setCpUid(uid);

				//发起支付
				BDGameSDK.pay(mActivity, payInfo, null, payCallBack);
			}
		});
	}
	
	/**
	 * 退出接口
	 */
	@Override
	public void exit(GameData gameData){
		BDGameSDK.gameExit(mActivity, new OnGameExitListener() {
			@Override
			public void onGameExit() {
				// Reports 103 only when the SDK calls onGameExit.
				callBack.callExitGameResult("has exit page",103);
			}
		});
	}

	/**
	 * 游戏进入前台
	 */
	@Override
	public void onResumeGame(GameData gameData){
		// Lifecycle calls are skipped until an activity has been set.
		if (mActivity != null) {
			BDGameSDK.onResume(mActivity);
		}
	}
	/**
	 * 游戏进入后台
	 */
	@Override
	public void onPauseGame(GameData gameData){
		if (mActivity != null) {
			BDGameSDK.onPause(mActivity);
		}
	}
	
	/**
	 * 退出游戏
	 */
	@Override
	public void onExitGame(GameData gameData){
		// Closing the float view here and in onDestroy is guarded the same way.
		if (mActivity != null)
			BDGameSDK.closeFloatView(mActivity);
	}
	
	/**
	 * Activity销毁后执行，关闭悬浮窗
	 */
	@Override
	public void onDestroy(){
		if (mActivity != null)
			BDGameSDK.closeFloatView(mActivity);
	}
	
    /**设置activity**/
	@Override
	public void setActivity(Activity activity){
		// Replaces the activity that all later SDK calls use, including the callbacks that are
		// already registered.
		this.mActivity = activity;
	}
	
	/**
	 * 支付回调接口
	 */
	IResponse<PayOrderInfo> payCallBack = new IResponse<PayOrderInfo>() {
		
		@Override
		public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
			String result;
			int code;
			// Maps the SDK pay codes to framework codes: 0 → 1, -31 → -10204, -30 → -10206, -32 →
			// -10207 and anything else → -10201. The message keeps the raw code and description,
			// so -30 gives "pay cancel|-30|resultDesc为…" with -10206.
			switch (resultCode) {
			case 0:
				//支付成功
				result = "支付成功";
				code = 1;
				break;
			case -31:
				//支付失败
				result = "支付失败";
				code = -10204;
				break;
			case -30:
				//支付取消
				result = "pay cancel";
				code = -10206;
				break;
			case -32:
				result = "订单已经提交，支付结果未知";
				code = -10207;
				break;
			default:
				result = "其他未知错误";
				code = -10201;
				break;
			}
			callBack.callPayResult(result+"|"+resultCode+"|resultDesc为"+resultDesc, code);
		}
	};

		@Override
		public void callOtherFunction(String functionName,String functionParam){
			// Only "queryLoginUser" is handled; any other name, or a null activity, gives no
			// callback.
			if(functionName.equals("queryLoginUser")){
				if (mActivity != null)
					BDGameSDK.queryLoginUserAuthenticateState(mActivity, new IResponse<Integer>() {
						@Override
						public void onResponse(int resultCode, String resultDesc, Integer extraData) {
							// When resultCode is 0, extraData 0, 1 and 2 each report code 1, and
							// flag is "true" only for 2; any other value reports nothing. A
							// non-zero resultCode reports -10401. The success payload stores flag
							// as a string, while the failure payload uses a JSON boolean.
							if (resultCode == 0) {
								JSONObject otherJson=new JSONObject();
								switch (extraData) {
									case 0:
										try {
											otherJson.put("msg","该用户未进行实名认证");
											otherJson.put("flag", "false");
											callBack.callOtherFunctionResult(functionName, otherJson.toString(), 1);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										break;
									case 1:
										try {
											otherJson.put("msg", "该用户已认证：未成年");
											otherJson.put("flag", "false");
											callBack.callOtherFunctionResult(functionName, otherJson.toString(), 1);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										break;
									case 2:
										try {
											otherJson.put("msg", "该用户已认证：成年");
											otherJson.put("flag", "true");
											callBack.callOtherFunctionResult(functionName, otherJson.toString(), 1);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										break;
									default:
										break;
								}
							} else {
									callBack.callOtherFunctionResult(functionName, "{\"flag\":false}",-10401);
							}
						}
					});
			}
		}
}
