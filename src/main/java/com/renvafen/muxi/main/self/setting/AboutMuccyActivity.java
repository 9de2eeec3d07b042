/*
 * An about screen. onCreate inflates the layout, tints the status bar white, shows the version
 * name and attaches four click handlers. Back closes the screen, the update-log row opens
 * UpdateLogActivity, and the agreement and privacy texts open ServiceWeb with "url" and "title"
 * extras. Each handler acts first and then reports the click to the Sensors Data tracker. Views
 * are fetched through findCachedView, which keeps findViewById results in a map created on first
 * use.
 */
package com.renvafen.muxi.main.self.setting;

import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.protocol.AppConstants;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.MetaDataReader;
import com.renvafen.muxi.commonbase.utils.AppUtils.AppInfo;
import com.renvafen.muxi.commonbase.webview.ServiceWeb;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.member.MemberExtensionsKt;
import com.renvafen.muxi.main.self.updatelog.UpdateLogActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Locale;

/**
 * 关于muccy
 */
public final class AboutMuccyActivity extends AppCompatActivity {
    /**
     * Maps view ids to views; it stays null until the first findCachedView call.
     */
    private HashMap _$_findViewCache;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_muccy);
        MemberExtensionsKt.setStatusBarCorlor(this, CommonUtils.getColorRes(R.color.white));
        ((ImageView) this.findCachedView(R.id.back_iv)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                AboutMuccyActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }));
        TextView versionView = (TextView) this.findCachedView(R.id.app_cur_version);
        AppInfo appInfo = BaseApplication.getAppInfo();
        // Adds a "V" prefix, so version name 2.1.0 shows as "V2.1.0".
        versionView.setText((CharSequence) ("V" + appInfo.getVersionName()));
        ((RelativeLayout) this.findCachedView(R.id.update_log_layout)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                Intent intent = new Intent((Context) AboutMuccyActivity.this, UpdateLogActivity.class);
                AboutMuccyActivity.this.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((TextView) this.findCachedView(R.id.tv_server_agreement)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                openUserAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((TextView) this.findCachedView(R.id.tv_privacy_policy)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
    }

    private final void openUserAgreement() {
        // Locale choice: language "zh" with country "CN" (any case) keeps "zh". "zh" with another
        // country, such as "TW", or with an empty country gives "zh_tw". Any other language, such
        // as "en", also gives "zh_tw".
        String lang = "zh";
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String language = locale.getLanguage();
            // The prefix test is case-sensitive, and Locale.getLanguage returns lowercase codes,
            // so "zh" matches.
            if (StringsKt.startsWith(language, "zh", false)) {
                // The country test ignores case, so the locale's "CN" matches "cn".
                if (!StringsKt.equals(locale.getCountry(), "cn", true)) {
                    lang = "zh_tw";
                }
            } else {
                lang = "zh_tw";
            }
        }

        Intent intent = new Intent((Context) this, ServiceWeb.class);
        Bundle bundle = new Bundle();
        // Builds SERVICE_URL?LOCALE_KEY=lang, for example ending in "=zh_tw" for a Taiwan locale.
        bundle.putString("url", AppConstants.SERVICE_URL + "?" + AppConstants.LOCALE_KEY + "=" + lang);
        bundle.putString("title", CommonUtils.getAppString(R.string.muccy_user_agreement));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private final void openPrivacyPolicy() {
        // Repeats the locale choice of openUserAgreement, so any change to one must be made in the
        // other as well.
        String lang = "zh";
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String language = locale.getLanguage();
            if (StringsKt.startsWith(language, "zh", false)) {
                if (!StringsKt.equals(locale.getCountry(), "cn", true)) {
                    lang = "zh_tw";
                }
            } else {
                lang = "zh_tw";
            }
        }

        Context context = (Context) this;
        Intent intent = new Intent(context, ServiceWeb.class);
        Bundle bundle = new Bundle();
        String privacyUrl = AppConstants.PRIVACY_URL;
        String companyKey = AppConstants.KEY_COMPANY;
        MetaDataReader reader = MetaDataReader.instance;
        String metaKey = AppConstants.KEY_COMPANY;
        // Builds PRIVACY_URL?KEY_COMPANY=value&LOCALE_KEY=lang, where the value is the one
        // MetaDataReader returns for KEY_COMPANY. If that value is null, string concatenation puts
        // the text "null" into the URL.
        bundle.putString("url",
                privacyUrl + "?" + companyKey + "=" + (String) reader.getMetaData(context, metaKey) + "&"
                        + AppConstants.LOCALE_KEY + "=" + lang);
        bundle.putString("title", CommonUtils.getAppString(R.string.muccy_user_private));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the cached view for an id, otherwise calls findViewById and stores the result. A
     * null result is stored too, but because get then returns null, the next call for that id
     * searches again.
     */
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
