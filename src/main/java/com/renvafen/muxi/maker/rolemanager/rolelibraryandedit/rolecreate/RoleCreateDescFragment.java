/*
 * Fragment page for editing a role description: it fills an EditText from the "SHOTR_DESC"
 * argument and caps the text at 300 GBK bytes, showing the count as "n/150" in a counter TextView.
 * In the watcher, onTextChanged updates the counter and stores the current byte size in a shared
 * one-slot array, and afterTextChanged reads that size to decide whether to cut the text. Views
 * are bound with ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolecreate;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.maker.R;

import java.io.UnsupportedEncodingException;

public class RoleCreateDescFragment extends BaseViewPagerFragment {

    @BindView(R.id.qc_maker_create_desc_et)
    EditText mQcMakerCreateDescEt;
    @BindView(R.id.qc_maker_role_des_number_tv)
    TextView mQcMakerRoleDesNumberTv;
    Unbinder unbinder;
    String desc;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_role_create_desc, null);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, before the view exists, so it is held here until initDescInput can
            // put it into the EditText.
            desc = getArguments().getString("SHOTR_DESC");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initDescInput(desc);
        return view;
    }

    private void initDescInput(String desc) {

        // One-element array so the anonymous TextWatcher can write the byte count in onTextChanged
        // and read it back in afterTextChanged.
        final int[] t = new int[1];
        //动态显示文本长度
        mQcMakerCreateDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // GBK takes 2 bytes per CJK character and 1 per ASCII character, so halving
                    // the byte count gives a count in CJK characters.
                    int length = s.toString().getBytes("GBK").length;
                    if (length < 300) {
                        // For example, 10 CJK characters are 20 bytes and show "10/150"; "abc" is
                        // 3 bytes and shows "1/150".
                        mQcMakerRoleDesNumberTv.setText(length / 2 + "/150");
                        mQcMakerRoleDesNumberTv.setTextColor(getResources().getColor(R.color.color_c2c2c2));
                    } else {
                        // At 300 bytes or more the counter stays at the 150 limit and turns red.
                        mQcMakerRoleDesNumberTv.setText(150 + "/150");
                        mQcMakerRoleDesNumberTv.setTextColor(getResources().getColor(R.color.color_red_e2374c));
                    }
                    t[0] = before + count;
                    if (t[0] > 300) {
                        //选定光标
                        mQcMakerCreateDescEt.setSelection(mQcMakerCreateDescEt.length());
                    }
                    try {
                        // This replaces the before + count value, so afterTextChanged tests the
                        // byte size of the whole text.
                        t[0] = mQcMakerCreateDescEt.getText().toString().getBytes("GBK").length;//t是当前文本对应的字节数的大小
                    } catch (UnsupportedEncodingException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //一旦字节数大于300则执行if语句
                if (t[0] > 300) {
                    CharSequence cs = null;
                    // Looks for the first index i where the prefix of length i + 1 goes over 300
                    // bytes; cs is then the longest prefix that still fits.
                    for (int i = 0; i < s.length(); i++) {
                        cs = s.subSequence(0, i);
                        try {
                            if (s.subSequence(0, i + 1).toString().getBytes("GBK").length > 300) {
                                // setText fires this watcher again, but the shorter text is at
                                // most 300 bytes, so the nested call does not cut again.
                                mQcMakerCreateDescEt.setText(cs.toString());
                                break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        mQcMakerCreateDescEt.setText(cs != null ? cs.toString() : "");
                    }
                }
            }
        });
        // Set before the initial text so that text is measured by the watcher that was added
        // above.
        mQcMakerCreateDescEt.setLines(8);
        // Passing the text through setText after the watcher is attached makes the counter and the
        // limit apply to the preset description too.
        mQcMakerCreateDescEt.setText(desc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in onCreateView once the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onMessageReceived(String msg) {

    }

}
