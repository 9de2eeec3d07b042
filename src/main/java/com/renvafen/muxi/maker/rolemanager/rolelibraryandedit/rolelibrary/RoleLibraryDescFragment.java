/*
 * Shows a role's short description, passed in the "SHOTR_DESC" argument, on a view-pager page, or
 * a placeholder block when there is none. onCreate reads the argument, onCreateView binds the
 * views with ButterKnife and fills them, and onDestroyView releases the binding.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.maker.R;

public class RoleLibraryDescFragment extends BaseViewPagerFragment {

    @BindView(R.id.qc_maker_role_library_desc)
    TextView mQcMakerRoleLibraryDesc;
    @BindView(R.id.qc_maker_role_library_no_desc)
    LinearLayout mQcMakerRoleLibraryNoDesc;
    Unbinder unbinder;

    /**
     * Stays null when the fragment has no arguments or the key is absent, and showDescription
     * treats that the same as empty text.
     */
    String description;

    @Override
    protected void loadData() {

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            description = getArguments().getString("SHOTR_DESC");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before showDescription, because that method touches the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        showDescription(description);
        return view;
    }

    private void showDescription(String shortDescription) {
        // TextUtils.isEmpty counts both null and "" as empty, so either one shows the placeholder
        // and hides the text view.
        if (TextUtils.isEmpty(shortDescription)) {
            mQcMakerRoleLibraryNoDesc.setVisibility(View.VISIBLE);
            mQcMakerRoleLibraryDesc.setVisibility(View.GONE);
        } else {
            mQcMakerRoleLibraryDesc.setVisibility(View.VISIBLE);
            mQcMakerRoleLibraryDesc.setText(shortDescription);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_role_library_desc, null);
        return view;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView so they are not used once the view is
        // gone.
        unbinder.unbind();
    }
}
