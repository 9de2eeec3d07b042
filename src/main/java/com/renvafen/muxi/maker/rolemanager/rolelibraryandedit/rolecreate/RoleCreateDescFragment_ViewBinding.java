/*
 * Binds a RoleCreateDescFragment's EditText and TextView fields to views looked up in a given root
 * view, and nulls those fields again when unbind is called.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolecreate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class RoleCreateDescFragment_ViewBinding<T extends RoleCreateDescFragment> implements Unbinder {
	protected T target;

	public RoleCreateDescFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has the wrong type; the quoted
		// string names the field in that error.
		target.mQcMakerCreateDescEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_desc_et, "field 'mQcMakerCreateDescEt'", EditText.class);
		target.mQcMakerRoleDesNumberTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_des_number_tv, "field 'mQcMakerRoleDesNumberTv'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mQcMakerCreateDescEt = null;
		target.mQcMakerRoleDesNumberTv = null;

		// Clearing target makes a second unbind call fail at the null check above.
		this.target = null;
	}
}
