/*
 * Static startup helpers for the app. The class shows a consent dialog with clickable links to
 * agreement pages, and a variant built from a JSON config; both share the agreementShown flag,
 * which handleDialogChoice clears. It reads cached config, license and ads JSON plus integer flags
 * from Hawk storage, preferring the static fields when they are set. It also gathers device and
 * app details into a JSON object stored under "app_init_param", which openFeedback later reads for
 * its uuid. Small drawing and color helpers and a wheel picker factory complete it.
 */
package app.startup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.orhanobut.hawk.Hawk;
import com.tendcloud.tenddata.TalkingDataSDK;

import c.f.a.EnumUtils;
import d.b.a.a.DeviceInfo;
import d.h.a.h.PaintHolder;
import d.h.a.i.ArcWheelPicker;
import d.h.a.i.PlainWheelPicker;
import d.h.a.i.WheelPicker;
import d.i.b.f.AppTracker;
import d.i.b.f.DeviceIdentity;
import app.callback.Callback;
import app.sdk.core.SdkManager;
import app.sdk.core.config.ChannelConfig;
import app.sdk.ui.callbacks.SdkCallback;
import app.init.AgreeClickListener;
import app.init.AgreeDialogListener;
import app.init.AppInitializer;
import app.init.DialogClickListener;
import app.init.PositionClickListener;
import app.init.WebPageLauncher;
import app.init.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StartupUtil {
    /**
     * loadAdConfig uses this config before falling back to the stored "data_config" string;
     * nothing in this class assigns it.
     */
    public static JSONObject configData;
    /**
     * When non-null, getLicenseData returns it instead of parsing the stored "data_license" text.
     */
    public static JSONObject licenseData;
    /**
     * getAdsData and loadAdConfig prefer this over the stored "data_ads" text. Neither writes its
     * parsed result back here, so while this stays null the stored text is parsed again on every
     * call.
     */
    public static JSONObject adsData;
    /**
     * loadAdConfig sets this from the "codeId" of the matched ads entry; it keeps its previous
     * value when no entry or no codeId is found.
     */
    public static String adCodeId;
    
    // 是否已显示过协议弹窗
    public static boolean agreementShown = false;

    /**
     * Builds and shows a non-cancelable dialog whose tip text carries two bold, non-underlined
     * links that open pages in a web view. The callback gets onError with an empty message when a
     * dialog is already up, or the exception message if building the dialog fails.
     */
    public static void showAgreementDialog(final Context context, final Callback callback) {
        try {
            // 避免重复弹窗
            if (agreementShown) {
                callback.onError("");
                return;
            }

            // 创建选项数据
            List<Link> selectList = new ArrayList<>();

            // 用户协议选项
            Map<String, String> userAgreement = new HashMap<>();
            // The key is the text that the Link matches inside the tip text built below. The same
            // bracketed phrase must appear there verbatim, or that link has nothing to attach to.
            userAgreement.put("key", "《用户协议》");
            userAgreement.put("url", "http://www.service.example:8282/page/ua");
            userAgreement.put("title", "用户协议");

            // 隐私政策选项
            Map<String, String> privacyPolicy = new HashMap<>();
            privacyPolicy.put("key", "《隐私政策》");
            privacyPolicy.put("url", "http://www.service.example:8282/page/pp");
            privacyPolicy.put("title", "隐私政策");

            List<Map<String, String>> keyList = new ArrayList<>();
            keyList.add(userAgreement);
            keyList.add(privacyPolicy);

            // 遍历选项创建链接项
            for (int i = 0; i < keyList.size(); i++) {
                Map<String, String> item = keyList.get(i);
                String key = item.get("key");
                String url = item.get("url");
                String title = item.get("title");

                // 创建可点击项
                Link selectItem = new Link(key);
                selectItem.bold = true;
                selectItem.underlined = false;
                selectItem.clickListener = new WebViewLauncher(context, url, title);

                selectList.add(selectItem);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so the back key and outside taps do nothing; the dialog closes only
            // through the two buttons' listeners.
            builder.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent because the dialog supplies the window. The layout must
            // contain the four ids looked up below, or a missing view makes the later setText
            // throw into the catch.
            RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.dialog_select, null);

            // 获取控件
            TextView txtTitle = dialogView.findViewById(R.id.txt_dialog_title);
            TextView txtTip = dialogView.findViewById(R.id.txt_dialog_tip);
            TextView btnNegative = dialogView.findViewById(R.id.btn_selectNegative);
            TextView btnPositive = dialogView.findViewById(R.id.btn_selectPositive);

            txtTitle.setText("用户协议及隐私政策概要");

            // 构建显示文本
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append("欢迎您使用图影记APP！\n");
            textBuilder.append("使用本软件时，需要连接数据网络或WLAN网络，产生的流量费用请咨询当地运营商。");
            textBuilder.append("请您认真阅读《用户协议》和《隐私政策》的全部条款，您同意并接受全部条款后，可能会收集和使用相关必要信息。\n");
            textBuilder.append("我们承诺：\n" +
                    "1.我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息。\n" +
                    "2.未经您的授权，我们不会使用您的个人信息用于您未授权的其他途径或目的。\n" +
                    "点击“同意”，表示您已经阅读并接受完整内容。");
            txtTip.setText(textBuilder.toString());
            // Links are applied after setText because LinkBuilder styles the text that is already
            // in the view.
            LinkBuilder helper = LinkBuilder.on(txtTip);
            helper.addLinks(selectList);
            helper.build();

            // 创建对话框
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();

            // 设置按钮点击事件
            btnNegative.setOnClickListener(new DialogClickListener(context, dialog, callback));
            btnPositive.setOnClickListener(new AgreeClickListener(dialog, callback));

            // 显示对话框
            dialog.show();
            // Set only after show returns, so an exception earlier in the method leaves the flag
            // false and a later call can try again.
            agreementShown = true;

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Cancels the dialog and clears agreementShown, then acts on pos. A pos of 0 zeroes
     * SdkManager.timestamp and finishes the context as an Activity; 1 reports success with an
     * empty string; any other value does nothing more. A non-Activity context with pos 0 makes the
     * cast throw, which reaches onError after the dialog is already cancelled.
     */
    public static void handleDialogChoice(Context context, Dialog dialog, int pos, Callback callback) {
        try {
            dialog.cancel();
            agreementShown = false;
            if (pos == 0) { // 关闭当前页面
                SdkManager.timestamp = 0;
                ((Activity) context).finish();
                return;
            }
            // 回调成功
            if(pos == 1) {
                callback.onSuccess("");
                return;
            }
        } catch (Exception e) {
            callback.onError(e.getMessage());
            return;
        }
    }

    /**
     * Opens the feedback page in the in-app web view activity, passing the stored uuid as query
     * parameter u and the title as an extra. If reading the stored params fails, u stays empty and
     * the page still opens; a failed start is only logged.
     */
    public static void openFeedback(Context context, String title) {
        String u = "";
        try {
            JSONObject initParam = Hawk.get("app_init_param");
            if (initParam != null && initParam.has("uuid"))
                u = initParam.getString("uuid");
        } catch (Exception e) {
        }
        try {
            String url = "http://www.service.example:8282/page/feedback?u=" + u;
            Intent intent=new Intent();
            // The activity is addressed by class name inside this app's package, so that class
            // must be declared in this package's manifest.
            intent.setClassName(context.getPackageName(), "com.fw.network.activity.WebViewActivity");
            intent.setData(Uri.parse(url));
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same layout as showAgreementDialog, but the title, text, optional links, button
     * labels and the negative action all come from dialogConfig. A missing "title" or "text", or a
     * keyList item without key, url or title, throws and no dialog is shown. Errors are only
     * logged and the callback is never told.
     */
    public static void showSelectDialog(Context context, JSONObject dialogConfig, Callback callback) {
        try {
            // 避免重复弹窗
            if (agreementShown) return;

            List<Link> selectList = new ArrayList<>();
            // 创建选项数据
            if (dialogConfig.has("keyList")) {
                JSONArray keyList = dialogConfig.getJSONArray("keyList");
                // 遍历选项创建链接项
                for (int i = 0; i < keyList.length(); i++) {
                    JSONObject item = keyList.getJSONObject(i);
                    String key = item.getString("key");
                    String url = item.getString("url");
                    String title = item.getString("title");

                    // 创建可点击项
                    Link selectItem = new Link(key);
                    selectItem.bold = true;
                    selectItem.underlined = false;
                    selectItem.clickListener = new WebPageLauncher(context, url, title);

                    selectList.add(selectItem);
                }
            }

            String title = dialogConfig.getString("title");
            String text = dialogConfig.getString("text");
            int pos = 0;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.dialog_select, null);

            // 获取控件
            TextView txtTitle = dialogView.findViewById(R.id.txt_dialog_title);
            TextView txtTip = dialogView.findViewById(R.id.txt_dialog_tip);
            TextView btnNegative = dialogView.findViewById(R.id.btn_selectNegative);
            TextView btnPositive = dialogView.findViewById(R.id.btn_selectPositive);

            txtTitle.setText(title);

            // 构建显示文本
            txtTip.setText(text);

            if (dialogConfig.has("cancel")) {
                JSONObject cancel = dialogConfig.getJSONObject("cancel");
                if (cancel.has("text")) {
                    String _txt = cancel.getString("text");
                    btnNegative.setText(_txt);
                }

                if (cancel.has("type")) {
                    // For example, "cancel":{"text":"退出","type":1} relabels the negative button
                    // and passes pos 1 to its listener. Without "type", the default 0 is passed.
                    pos = cancel.getInt("type");
                }
            }

            if (dialogConfig.has("ok")) {
                JSONObject ok = dialogConfig.getJSONObject("ok");
                if (ok.has("text")) {
                    String _txt = ok.getString("text");
                    btnPositive.setText(_txt);
                }
            }

            LinkBuilder helper = LinkBuilder.on(txtTip);
            helper.addLinks(selectList);
            helper.build();

            // 创建对话框
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();

            // 设置按钮点击事件
            btnNegative.setOnClickListener(new PositionClickListener(context, dialog, pos, callback));
            btnPositive.setOnClickListener(new AgreeDialogListener(dialog, callback));

            // 显示对话框
            dialog.show();
            // As in showAgreementDialog, the flag is set only once show has returned.
            agreementShown = true;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Returns false only when the stored "license4" is exactly 1. A missing key defaults to 0, and
     * any read error also yields true.
     */
    public static boolean isLicenseRequired() {
        try {
            int value = Hawk.get("license4", 0);
            if (value == 1)
                return false;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * True only when the stored "dialog_my" equals 1; a missing key or a read failure gives false.
     */
    public static boolean isDialogMy() {
        try {
            int value = Hawk.get("dialog_my", 0);
            if (value == 1)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Needs both a non-zero "ad_logo" flag and an ads entry keyed by the id as a decimal string.
     * For example, id 5 is enabled only if the ads JSON has key "5". The int parameter shadows the
     * static String field of the same name.
     */
    public static boolean isAdCodeEnabled(int adCodeId) {
        try {
            //是否开启广告
            int logo = Hawk.get("ad_logo", 0);
            if (logo == 0)
                return false;
            JSONObject data = getAdsData();
            if (data != null && data.has(adCodeId + ""))
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns adsData if it is set; otherwise parses the stored "data_ads" text. Empty, missing or
     * unparsable text gives null.
     */
    public static JSONObject getAdsData() {
        if (adsData != null)
            return adsData;
        JSONObject data = null;
        try {
            String txt = Hawk.get("data_ads", null);
            if (!TextUtils.isEmpty(txt))
                data = new JSONObject(txt);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * Resolves the ads data the same way getAdsData does. If there is none and no config exists in
     * memory or storage either, it starts SDK initialization with the current channel; that does
     * not fill data during this call. When data has an entry for adCodeId, its "codeId" is copied
     * into the static adCodeId field.
     */
    public static void loadAdConfig(Context context, int adCodeId) {
        JSONObject data = adsData;
        if (data == null) {
            data = null;
            try {
                String txt = Hawk.get("data_ads", null);
                if (!TextUtils.isEmpty(txt))
                    data = new JSONObject(txt);
            } catch (Exception e) {
            }

            // Config is consulted only when no ads data exists, and only to decide whether
            // initialization has to be started.
            if (data == null) {
                JSONObject config = null;
                if (configData != null)
                    config = configData;
                else try {
                    String txt = Hawk.get("data_config", null);
                    if (!TextUtils.isEmpty(txt))
                        config = new JSONObject(txt);
                } catch (Exception e) {
                }
                if (config == null) {
                    try {
                        final String channel = ChannelConfig.channel;
                        SdkCallback cb = new SdkCallback(null);
                        // prepare runs before init with the same context. An exception from either
                        // is swallowed, leaving the ads unresolved for this call.
                        SdkManager.prepare(context);
                        AppInitializer.init(context, channel, cb);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Ads entries are keyed by the id as a decimal string; for example, 12 becomes "12", the
        // same key isAdCodeEnabled checks.
        String key = "" + adCodeId;
        if (data != null && data.has(key)) {
            try {
                JSONObject obj = data.getJSONObject(key);
                if (obj.has("sdkId")) {
                    obj.getInt("sdkId");
                }
                if (obj.has("codeId")) {
                    // Only a present codeId overwrites the field. A parse error in the entry is
                    // swallowed and leaves the field as it was.
                    StartupUtil.adCodeId = obj.getString("codeId");
                }
                TextUtils.isEmpty(StartupUtil.adCodeId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup as getAdsData, but for licenseData and the stored "data_license" text.
     */
    public static JSONObject getLicenseData() {
        if (licenseData != null)
            return licenseData;
        JSONObject data = null;
        try {
            String txt = Hawk.get("data_license", null);
            if (!TextUtils.isEmpty(txt))
                data = new JSONObject(txt);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * When param is null, builds a fresh object with channel, uuid, screen, OS, build, app
     * version, operator, network and battery fields. A caller-supplied param is used as is, and
     * channel is ignored. Either way it then tries to add androidId, imei and imsi, then oaid and
     * deviceId, and stores the result under "app_init_param". Each group sits in its own try, so a
     * failure skips only the rest of that group.
     */
    public static void saveInitParams(Context context, JSONObject param, String channel) {
        try {
            DeviceInfo mDeviceInfo = new DeviceInfo(context);
            if (param == null) {
                param = new JSONObject();
                int height = mDeviceInfo.getScreenHeight();
                int width = mDeviceInfo.getScreenWidth();
                int sdkVersion = Build.VERSION.SDK_INT;
                String osVersion = Build.VERSION.RELEASE;
                String serial = Build.SERIAL;
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String appVerName = mDeviceInfo.getAppVersionName();
                int appVerCode = mDeviceInfo.getAppVersionCode();
                String carrier = mDeviceInfo.getOperator();
                String network = mDeviceInfo.getNetworkType();
                int battery = mDeviceInfo.getBatteryPercent();
                DeviceIdentity deviceIdentity = new DeviceIdentity(context);
                UUID mUuid = deviceIdentity.uuid;
                // If DeviceIdentity gives a null uuid, toString throws to the outer catch and
                // nothing is stored; uploadInitParams falls back to an empty string instead.
                String uuid = mUuid.toString();
                param.put("channel", channel);
                param.put("uuid", uuid);
                param.put("screenHeight", height);
                param.put("screenWidth", width);
                param.put("sdkVersion", sdkVersion);
                param.put("osVersion", osVersion);
                param.put("serial", serial);
                param.put("manufacturer", manufacturer);
                param.put("model", model);
                param.put("appVersionName", appVerName);
                param.put("appVersionCode", appVerCode);
                param.put("operator", carrier);
                param.put("networkType", network);
                param.put("batteryPercent", battery);
            }
            try {
                String androidId = Settings.Secure.getString(mDeviceInfo.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                param.put("androidId", androidId);
                String imei = mDeviceInfo.getImei();
                param.put("imei", imei);
                TelephonyManager telephonyManager = (TelephonyManager) mDeviceInfo.context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = telephonyManager.getSubscriberId();
                param.put("imsi", imsi);
            } catch (Exception e) {
            }
            try {
                String deviceId = TalkingDataSDK.getDeviceId(context);
                String oaid = TalkingDataSDK.getOAID(context);
                param.put("oaid", oaid);
                param.put("deviceId", deviceId);
            } catch (Exception e) {
            }
            Hawk.put("app_init_param", param);
        } catch (Exception e) {
        }
    }

    /**
     * Always rebuilds the params from scratch and stores them under "app_init_param". In a second
     * step it reloads them and adds oaid and deviceId. Because the steps are split, stored params
     * survive a TalkingData failure. If the first step fails, any older stored params still
     * receive the ids.
     */
    public static void uploadInitParams(Context context, String channel) {
        try {
            JSONObject param = new JSONObject();
            // Hawk has to be built before the get and put calls below; doing it here lets this
            // method run before any other storage setup.
            Hawk.init(context).build();
            DeviceInfo mDeviceInfo = new DeviceInfo(context);
            int height = mDeviceInfo.getScreenHeight();
            int width = mDeviceInfo.getScreenWidth();
            int sdkVersion = Build.VERSION.SDK_INT;
            String osVersion = Build.VERSION.RELEASE;
            String serial = Build.SERIAL;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String appVerName = mDeviceInfo.getAppVersionName();
            int appVerCode = mDeviceInfo.getAppVersionCode();
            String carrier = mDeviceInfo.getOperator();
            String network = mDeviceInfo.getNetworkType();
            int battery = mDeviceInfo.getBatteryPercent();
            // Defaults to empty, so a missing or failing device identity still produces a full set
            // of params.
            String uuid = "";
            try {
                DeviceIdentity deviceIdentity = new DeviceIdentity(context);
                UUID mUuid = deviceIdentity.uuid;
                if (mUuid != null)
                    uuid = mUuid.toString();
            } catch (Exception e) {
            }

            try {
                param.put("channel", channel);
                param.put("uuid", uuid);
                param.put("screenHeight", height);
                param.put("screenWidth", width);
                param.put("sdkVersion", sdkVersion);
                param.put("osVersion", osVersion);
                param.put("serial", serial);
                param.put("manufacturer", manufacturer);
                param.put("model", model);
                param.put("appVersionName", appVerName);
                param.put("appVersionCode", appVerCode);
                param.put("operator", carrier);
                param.put("networkType", network);
                param.put("batteryPercent", battery);
            } catch (Exception e) {
                // Rethrown so the outer catch logs it, and nothing is stored by the first step on
                // this run.
                throw e;
            }
            try {
                String androidId = Settings.Secure.getString(mDeviceInfo.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                param.put("androidId", androidId);
                String imei = mDeviceInfo.getImei();
                param.put("imei", imei);
                TelephonyManager telephonyManager = (TelephonyManager) mDeviceInfo.context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = telephonyManager.getSubscriberId();
                param.put("imsi", imsi);
            } catch (Exception e) {
            }
            Hawk.put("app_init_param", param);
        } catch (Exception e) {
            Log.e("=======", e.toString());
        }
        try {
            // Reads back whatever the first step stored, or older params if that step failed; with
            // nothing stored, no ids are added.
            JSONObject param = Hawk.get("app_init_param");
            if (param != null) {
                String deviceId = TalkingDataSDK.getDeviceId(context);
                String oaid = TalkingDataSDK.getOAID(context);
                param.put("oaid", oaid);
                param.put("deviceId", deviceId);
                Hawk.put("app_init_param", param);
            }
        } catch (Exception e) {
        }

    }


    /**
     * A mode of 0 does nothing. Any other value reads the channel from resources, tracks the
     * startup event and stores device params. Each step is isolated so one failure doesn't stop
     * the next; the channel keeps its old value if the resource read fails.
     */
    public static void initApp(Context context, int mode) {
        switch (mode) {
            case 0:
                return;
            default:
                try {
                    // Set before uploadInitParams reads it, so the upload gets the resource value
                    // whenever this read succeeds.
                    ChannelConfig.channel = context.getString(R.string.package_channel);
                } catch (Exception e) {
                }
                try {
                    AppTracker.track("Z-Application", context);
                } catch (Exception e) {
                }
                try {
                    uploadInitParams(context, ChannelConfig.channel);
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Builds a 2×2 white and gray checker bitmap and returns it as a repeating shader. r is
     * rounded down to even and raised to at least 8 pixels. For example, r=13 gives 12, so each
     * square is 6 px; r=3 gives 2, raised to 8, so squares are 4 px.
     */
    public static Shader createCheckerShader(int r) {
        int squareSize = r / 2 * 2;
        int pixelSize = Math.max(8, squareSize);
        Paint paint = createPaintHolder().paint;
        Bitmap bitmap = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
        Canvas g = new Canvas(bitmap);
        final int WHITE = 0xffffffff;
        final int GRAY = 0xffd0d0d0;
        // pixelSize is always even here, so halfSize splits it exactly and two squares per row
        // fill the bitmap.
        int halfSize = Math.round((float) pixelSize / 2);
        int gridSize = 2;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                // When (i+j) is even, white goes on the top-left and bottom-right squares; the
                // other two are gray.
                paint.setColor(((i + j) % 2 == 0) ? WHITE : GRAY);
                g.drawRect(i * halfSize, j * halfSize, (i + 1) * halfSize, (j + 1) * halfSize, paint);
            }
        }
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Formats an ARGB int as uppercase hex. With alpha all 32 bits print as #AARRGGBB; without it
     * the alpha byte is masked off. For example, 0x80FF0000 gives "#80FF0000" with alpha and
     * "#FF0000" without.
     */
    public static String formatColorHex(int color, boolean alpha) {
        String format = alpha ? "#%08X" : "#%06X";
        return String.format(format, color & (alpha ? 0xFFFFFFFF : 0xFFFFFF)).toUpperCase();
    }

    /**
     * Maps a 0 to 1 alpha onto 0 to 255 by rounding; for example, 0.5 gives 128, since 127.5
     * rounds up. Values outside 0 to 1 are not clamped.
     */
    public static int alphaToByte(float alpha) {
        return Math.round(alpha * 255);
    }

    /**
     * Returns a new holder on each call; createCheckerShader uses only its paint.
     */
    public static PaintHolder createPaintHolder() {
        return new PaintHolder(null);
    }

    /**
     * Maps type through EnumUtils.ordinal: ordinal 0 gives the plain picker, 1 the arc picker, and
     * any other ordinal throws IllegalArgumentException.
     */
    public static WheelPicker createWheelPicker(int type) {
        switch (EnumUtils.ordinal(type)) {
            case 0:
                return new PlainWheelPicker();

            case 1:
                return new ArcWheelPicker();

            default: {
                throw new IllegalArgumentException("wrong WHEEL_TYPE");
            }
        }
    }
}
