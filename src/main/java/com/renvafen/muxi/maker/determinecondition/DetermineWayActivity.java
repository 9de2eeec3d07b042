/*
 * Screen listing the comparison ways and returning the tapped one. Each code in WAYS gets its
 * label from ConditionValidator.getOperatorText, and the list keeps the order of WAYS. A tap
 * returns the code under operate_type with result code 1 and closes the screen;
 * EditTextOptionsActivity reads this for its request 5.
 */
package com.renvafen.muxi.maker.determinecondition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.determinecondition.adapter.DetermineWaysAdapter;
import com.renvafen.muxi.maker.determinecondition.bean.DetermineWayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择判定方式：返回所选的比较方式(operate_type)
 */
@Route(path = "/qc_maker/qingcheng/maker/determine_way")
public class DetermineWayActivity extends BaseMakeActivity {
    /**
     * Operator codes that have fixed labels in getOperatorText; their order here is the list
     * order.
     */
    private static final int[] WAYS = {5, 6, 7, 8, 9, 13};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_determine_way_activity);
        findViewById(R.id.common_back_rl).setOnClickListener(v -> finish());
        final List<DetermineWayBean> wayList = new ArrayList<>();
        for (int way : WAYS) {
            wayList.add(new DetermineWayBean(way, ConditionValidator.getOperatorText(way)));
        }
        RecyclerView waysRv = findViewById(R.id.determine_way_rv);
        waysRv.setLayoutManager(new LinearLayoutManager(this));
        DetermineWaysAdapter adapter = new DetermineWaysAdapter(this, wayList);
        adapter.setOnWayClickListener(position -> {
            Intent intent = new Intent();
            // Returns the operator code, not the row index: tapping the last row returns 13.
            intent.putExtra("operate_type", wayList.get(position).id);
            setResult(1, intent);
            finish();
        });
        waysRv.setAdapter(adapter);
    }
}
