/*
 * Shows an account-safety screen with a masked bound phone number, a password-change row and a
 * list of third-party platform bindings. onCreate wires the click handlers, the progress dialog,
 * the third-party login helper and the list adapter. It registers the activity as the presenter's
 * view, then requests binding data from a URL built from the application's URL config. Binding
 * data is handled in onBindDataLoaded, which switches the phone and password rows and refreshes
 * the adapter. Tapping a platform shows the dialog and starts authorization; onLoginSuccess turns
 * the result into a bind request, onBindResult reloads data and checks the token, and returning
 * from the modify screen reloads too.
 */
package com.renvafen.muxi.login.accountsafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.customview.LoadingDialog;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.login.LoginUtilsKt;
import com.renvafen.muxi.login.R;
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountModifyActivity;
import com.renvafen.muxi.login.accountsafe.api.AccountSafeContract;
import com.renvafen.muxi.login.accountsafe.api.AccountSafePresenter;
import com.renvafen.muxi.login.accountsafe.thirdaccount.ThirdAccountAdapter;
import com.renvafen.muxi.login.model.BindBean;
import com.renvafen.muxi.login.model.ThirdUserInfo;
import com.renvafen.muxi.login.thirdlogin.ThirdPartyLoginListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.json.JSONObject;

/**
 * Acts both as the presenter's view and as the listener that receives third-party login results.
 */
public final class AccountSafeActivity
        extends BaseActivity<BasePresenter<AccountSafeContract, Model>, ViewDataBinding>
        implements AccountSafeContract, ThirdPartyLoginListener.ThirdLoginListener {
   /**
    * Holds a single property descriptor, for the lazily created presenter.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccountSafeActivity.class), "accountSafePresenter",
           "getAccountSafePresenter()Lcom/renvafen/muxi/login/accountsafe/mvp/AccountSafePresenter;"))};
   public static final AccountSafeActivity.Companion companion = new AccountSafeActivity.Companion((DefaultConstructorMarker)null);
   /**
    * The presenter is built from the factory on the first getAccountSafePresenter call, and later
    * calls return that same object.
    */
   private final Lazy accountSafePresenter$delegate = LazyKt.lazy((Function0)AccountSafePresenterFactory.INSTANCE);
   /**
    * Stays null until onCreate assigns it, which is why the platform click callback checks it
    * before authorizing.
    */
   private ThirdPartyLoginListener thirdLoginHelper;
   private LoadingDialog progressDialog;
   /**
    * Starts empty, so startModifyActivity always has a non-null extra to send. It is set only when
    * a type-0 binding is found, and a later load that finds none leaves it unchanged.
    */
   private String phoneNumber = "";
   /**
    * Assigned in onCreate; every read checks for null and throws an uninitialized-property
    * exception if it is missing.
    */
   public ThirdAccountAdapter thirdAuthorizeAdapter;
   /**
    * Maps view ids to views; it is created on first use by _$_findCachedViewById.
    */
   private HashMap _$_findViewCache;

   /**
    * The result comes from the lazy delegate; the descriptor read from $$delegatedProperties plays
    * no part in it.
    */
   private final AccountSafePresenter getAccountSafePresenter() {
      Lazy delegate = this.accountSafePresenter$delegate;
      KProperty property = $$delegatedProperties[0];
      return (AccountSafePresenter)delegate.getValue();
   }

   /**
    * Returns null if called before onCreate assigns the helper.
    */
   public final ThirdPartyLoginListener getThirdLoginHelper() {
      return this.thirdLoginHelper;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_account_safe_layout);
      LoginUtilsKt.setStatusBarColor((Activity)this, CommonUtils.getColorRes(R.color.white));
      // Attaches the view before loadBindInfo runs at the end of onCreate.
      this.getAccountSafePresenter().setView(this);
      // The dialog must exist before any updateProgress call; while it is null, updateProgress
      // does nothing, so the progress feedback would be lost.
      this.initProgressDialog();
      // Passing this as the listener is what routes authorized user info to onLoginSuccess.
      this.thirdLoginHelper = new ThirdPartyLoginListener((ThirdPartyLoginListener.ThirdLoginListener)this);
      ((ImageView)this._$_findCachedViewById(R.id.back_iv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public final void onClick(View view) {
            AccountSafeActivity.this.finish();
            // Click tracking runs after the screen has been closed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
         }
      }));
      ((LinearLayout)this._$_findCachedViewById(R.id.modify_password_layout)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public final void onClick(View view) {
            // Type 1 opens the modify screen in password mode, and startModifyActivity also adds
            // the source flag for this type.
            AccountSafeActivity.this.startModifyActivity(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
         }
      }));
      // The adapter starts with an empty list; onBindDataLoaded later replaces it with the loaded
      // bindings.
      List<BindBean> bindList = new ArrayList<>();
      this.thirdAuthorizeAdapter = new ThirdAccountAdapter(bindList);
      ThirdAccountAdapter adapter = this.thirdAuthorizeAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("thridAuthorizeAdapter");
      }

      // shows the progress dialog and starts authorizing the clicked platform
      final class PlatformClickCallback extends Lambda implements Function1 {
         PlatformClickCallback() {
            super(1);
         }

         /**
          * The generic entry point casts its argument to Platform and returns Unit, as Function1
          * requires.
          */
         @Override
         public Object invoke(Object platform) {
            invoke((Platform)platform);
            return Unit.INSTANCE;
         }

         public final void invoke(Platform it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // This tip stays in the dialog until onMessage or onBindResult hides it.
            String tip = CommonUtils.getAppString(R.string.login_tip3);
            Intrinsics.checkExpressionValueIsNotNull(tip, "CommonUtils.getAppString(R.string.login_tip3)");
            AccountSafeActivity.this.updateProgress(true, tip);
            ThirdPartyLoginListener helper = AccountSafeActivity.this.getThirdLoginHelper();
            // If the helper is missing, the dialog is still shown but no authorization starts.
            if(helper != null) {
               helper.authorize(it);
            }

         }
      }

      adapter.setPlatformClickListener((Function1)(new PlatformClickCallback()));
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.third_recycler);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "third_recycler");
      // Gives the list a vertical linear layout.
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
      RecyclerView thirdRecycler = (RecyclerView)this._$_findCachedViewById(R.id.third_recycler);
      Intrinsics.checkExpressionValueIsNotNull(thirdRecycler, "third_recycler");
      ThirdAccountAdapter thirdAdapter = this.thirdAuthorizeAdapter;
      if(thirdAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("thridAuthorizeAdapter");
      }

      thirdRecycler.setAdapter((RecyclerView.Adapter)thirdAdapter);
      // Data is requested only after the adapter and its click callback are in place, so the first
      // load has a list to fill.
      this.loadBindInfo();
   }

   /**
    * Builds the URL by joining the user-API base and the bind-info path with no separator, so any
    * slash between them must already be in the config values.
    */
   private final void loadBindInfo() {
      AccountSafePresenter presenter = this.getAccountSafePresenter();
      BaseApplication application = BaseApplication.getMainApplication();
      Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
      String apiUserUrl = application.getUrlConfig().apiUserUrl;
      application = BaseApplication.getMainApplication();
      Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
      String url = apiUserUrl + application.getUrlConfig().getBindInfo;
      presenter.loadAccountItems(url);
   }

   @Override
   public void onLoginSuccess(final ThirdUserInfo userInfo) {
      // Builds and sends the bind request on the UI thread, whichever thread the login callback
      // arrives on.
      this.runOnUiThread((Runnable)(new Runnable() {
         @Override
         public final void run() {
            try {
               ThirdUserInfo info = userInfo;
               // Null user info makes no request, and the progress dialog opened before
               // authorization then stays open.
               if(info != null) {
                  // The JSON holds the profile fields plus a fixed apptype value of android.
                  JSONObject json = new JSONObject();
                  json.put("nickName", info.getNickname());
                  json.put("sex", info.getSex());
                  json.put("avatarUrl", info.getAvatar());
                  json.put("unionid", info.getUnionid());
                  json.put("apptype", "android");
                  AccountSafePresenter presenter = AccountSafeActivity.this.getAccountSafePresenter();
                  BaseApplication application = BaseApplication.getMainApplication();
                  Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
                  String communityUrl = application.getUrlConfig().communityUrl;
                  application = BaseApplication.getMainApplication();
                  Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
                  String accountBind = application.getUrlConfig().accountBind;
                  String type = info.getType();
                  String unionid = info.getUnionid();
                  // Sends the community base joined with the bind path, a null second argument,
                  // the current user's token, and the platform type and unionid as separate
                  // arguments next to the JSON.
                  presenter.bindPlatformAccount(communityUrl + accountBind, null, BaseApplication.getMainApplication().getUserInfo().token, type, unionid, json);
               }
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }

         }

         // rethrows the checked exceptions of JSONObject.put unchanged
         @SuppressWarnings("unchecked")
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked exception be thrown without being declared;
            // the method never actually returns.
            throw (T)thrown;
         }
      }));
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Reloads after any returned screen, whatever its request or result code, so changes made in
      // the modify screen show up here.
      this.loadBindInfo();
   }

   public void onBindDataLoaded(List<BindBean> bindDatas) {
      Intrinsics.checkParameterIsNotNull(bindDatas, "bindDatas");
      // The lazy sequence is iterated only until the first match.
      Iterator iterator = CollectionsKt.asSequence((Iterable)bindDatas).iterator();

      // first entry with bind type 0, the bound phone number
      Object item;
      // A non-zero type moves on to the next item, a type-0 item breaks out of the loop, and
      // running out of items sets item to null.
      while(true) {
         if(iterator.hasNext()) {
            item = iterator.next();
            if(((BindBean)item).getBindType() != 0) {
               continue;
            }
         } else {
            item = null;
         }

         break;
      }

      BindBean phoneBind = (BindBean)item;
      // With no phone binding, the number is cleared and the bind prompt and arrow are shown. The
      // password row and divider are hidden, and a click on the phone row opens the modify screen
      // in type 0.
      if(phoneBind == null) {
         TextView textView = (TextView)this._$_findCachedViewById(R.id.phone_number);
         Intrinsics.checkExpressionValueIsNotNull(textView, "phone_number");
         textView.setText((CharSequence)"");
         textView = (TextView)this._$_findCachedViewById(R.id.bind_or_replace_phone_number);
         Intrinsics.checkExpressionValueIsNotNull(textView, "bind_or_replace_phone_number");
         textView.setVisibility(View.VISIBLE);
         ImageView jumpView = (ImageView)this._$_findCachedViewById(R.id.jump_bind_phone);
         Intrinsics.checkExpressionValueIsNotNull(jumpView, "jump_bind_phone");
         jumpView.setVisibility(View.VISIBLE);
         LinearLayout passwordLayout = (LinearLayout)this._$_findCachedViewById(R.id.modify_password_layout);
         Intrinsics.checkExpressionValueIsNotNull(passwordLayout, "modify_password_layout");
         passwordLayout.setVisibility(View.GONE);
         View dividerView = this._$_findCachedViewById(R.id.divider_view);
         Intrinsics.checkExpressionValueIsNotNull(dividerView, "divider_view");
         dividerView.setVisibility(View.GONE);
         ((LinearLayout)this._$_findCachedViewById(R.id.phone_bind_layout)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
               AccountSafeActivity.this.startModifyActivity(0);
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
         }));
      } else {
         // The unmasked value is kept so it can be passed to the modify screen.
         this.phoneNumber = phoneBind.getBindValue();
         StringBuilder masked = new StringBuilder();
         int length = phoneBind.getBindValue().length();

         // hide the characters at positions 3 to 6
         for(int i = 0; i < length; ++i) {
            boolean fromStart;
            if(i >= 3) {
               fromStart = true;
            } else {
               fromStart = false;
            }

            boolean beforeEnd;
            if(i <= 6) {
               beforeEnd = true;
            } else {
               beforeEnd = false;
            }

            // Example: an 11-character value "abcdefghijk" becomes "abc****hijk", a 5-character
            // value "abcde" becomes "abc**", and a value of three characters or fewer is shown
            // unchanged.
            if(fromStart & beforeEnd) {
               masked.append("*");
            } else {
               masked.append(phoneBind.getBindValue().charAt(i));
            }
         }

         // With a phone bound, the masked number is shown, the bind prompt and arrow are hidden,
         // and the password row and divider are made visible.
         TextView textView = (TextView)this._$_findCachedViewById(R.id.phone_number);
         Intrinsics.checkExpressionValueIsNotNull(textView, "phone_number");
         textView.setText((CharSequence)masked.toString());
         textView = (TextView)this._$_findCachedViewById(R.id.bind_or_replace_phone_number);
         Intrinsics.checkExpressionValueIsNotNull(textView, "bind_or_replace_phone_number");
         textView.setVisibility(View.GONE);
         ImageView jumpView = (ImageView)this._$_findCachedViewById(R.id.jump_bind_phone);
         Intrinsics.checkExpressionValueIsNotNull(jumpView, "jump_bind_phone");
         jumpView.setVisibility(View.GONE);
         LinearLayout passwordLayout = (LinearLayout)this._$_findCachedViewById(R.id.modify_password_layout);
         Intrinsics.checkExpressionValueIsNotNull(passwordLayout, "modify_password_layout");
         passwordLayout.setVisibility(View.VISIBLE);
         View dividerView = this._$_findCachedViewById(R.id.divider_view);
         Intrinsics.checkExpressionValueIsNotNull(dividerView, "divider_view");
         dividerView.setVisibility(View.VISIBLE);
      }

      ThirdAccountAdapter adapter = this.thirdAuthorizeAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("thridAuthorizeAdapter");
      }

      // The adapter receives the full list, including the phone entry.
      adapter.setDataList(bindDatas);
      adapter = this.thirdAuthorizeAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("thridAuthorizeAdapter");
      }

      adapter.notifyDataSetChanged();
   }

   public void onBindResult(DResult<Object> result) {
      // The dialog is hidden first, on success and on failure alike.
      this.updateProgress(false, "");
      if(result != null && result.isOk) {
         String message = CommonUtils.getAppString(R.string.bind_success);
         this.showMessage(message);
         // Reloads so the list shows the new binding, then has the presenter verify the current
         // token.
         this.loadBindInfo();
         AccountSafePresenter presenter = this.getAccountSafePresenter();
         BaseApplication application = BaseApplication.getMainApplication();
         Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
         String token = application.getUserInfo().token;
         Intrinsics.checkExpressionValueIsNotNull(token, "BaseApplication.getMainApplication().user.token");
         presenter.verifyToken(token);
      } else {
         String errorMessage;
         // A null result leads to showMessage being called with null.
         if(result != null) {
            errorMessage = result.getMsg();
         } else {
            errorMessage = null;
         }

         this.showMessage(errorMessage);
      }

   }

   @Override
   public void onMessage(String message) {
      // Any message only hides the dialog; its text is not shown here.
      this.updateProgress(false, "");
   }

   @Override
   public void showMessage2(String message) {
   }

   @Override
   public void onViewAttached(Loggable logger) {
   }

   private final void initProgressDialog() {
      // The dialog can be dismissed with the back key or by touching outside it.
      this.progressDialog = new LoadingDialog((Context)this, R.style.App_Progress_dialog_Theme);
      LoadingDialog dialog = this.progressDialog;
      if(dialog != null) {
         dialog.setCancelable(true);
         dialog.setCanceledOnTouchOutside(true);
      }

   }

   /**
    * Type 0 is used from the unbound phone row and type 1 from the password row. The request code
    * is 1, but onActivityResult reloads without checking it.
    */
   private final void startModifyActivity(int type) {
      Intent intent = new Intent((Context)this, AccountModifyActivity.class);
      intent.putExtra("modify_type", type);
      intent.putExtra("phone_number", this.phoneNumber);
      if(type == 1) {
         intent.putExtra("modify_source", true);
      }

      this.startActivityForResult(intent, 1);
   }

   /**
    * Sets the message before showing or dismissing the dialog, and does nothing while the dialog
    * is null.
    */
   private final void updateProgress(boolean show, String message) {
      LoadingDialog dialog = this.progressDialog;
      if(dialog != null) {
         dialog.setMessage(message);
         if(show) {
            dialog.show();
         } else {
            dialog.dismiss();
         }
      }

   }

   /**
    * A lookup that finds no view stores null, and a stored null counts as a miss, so findViewById
    * runs again on every call for that id.
    */
   public View _$_findCachedViewById(int viewId) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   /**
    * Has no members; the constructor that takes the marker only calls the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
