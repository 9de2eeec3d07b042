/*
 * Screen listing the work end types from a string array and returning the tapped one. The first
 * role in the list passed in as role goes to the adapter. A tap marks the row, returns its index
 * with result code 1 and closes the screen.
 */
package com.renvafen.muxi.maker.endsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.endsetting.adapter.WorksEndTypeAdapter;

import java.util.List;

/**
 * 选择结局类型：返回类型序号(end_type)，角色结局带上章节的第一个角色(role_end)
 */
@Route(path = "/qc_maker/qingcheng/maker/end_type")
public class WorksEndTypeActivity extends BaseMakeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_works_end_type_activity);
        findViewById(R.id.common_back_rl).setOnClickListener(v -> finish());
        // Unchecked cast of the serializable extra; a null or empty list leaves the adapter
        // without a role.
        List<RoleBean> roles = (List<RoleBean>) getIntent().getSerializableExtra("role");
        final WorksEndTypeAdapter adapter = new WorksEndTypeAdapter(this, getResources().getStringArray(R.array.qc_maker_works_end_type));
        if (roles != null && !roles.isEmpty()) {
            adapter.setRole(roles.get(0));
        }
        adapter.setListener(position -> {
            adapter.setSelectedIndex(position);
            Intent intent = new Intent();
            // The index is returned as a string: the fourth row gives "3".
            intent.putExtra("end_type", String.valueOf(position));
            // Only index 3 carries role_end, the role the adapter holds.
            if (position == 3) {
                intent.putExtra("role_end", adapter.getRole());
            }
            setResult(1, intent);
            finish();
        });
        RecyclerView typeRv = findViewById(R.id.works_end_type_rv);
        typeRv.setLayoutManager(new LinearLayoutManager(this));
        typeRv.setAdapter(adapter);
    }
}
