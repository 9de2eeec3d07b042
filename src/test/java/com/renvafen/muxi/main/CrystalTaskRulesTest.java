/*
 * Checks CrystalTaskUtils against six tasks built from JSON. sortCrystalTasks must drop some tasks
 * and order the rest by their state fields. findTaskByTrigger must return the task whose device
 * detail carries a given trigger, or null when no task has it.
 */
package com.renvafen.muxi.main;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.main.self.CrystalTaskUtils;
import com.renvafen.muxi.main.self.bean.CrystalTaskBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * 水晶任务的状态：隐藏的与已领取的不显示，可领取的在前，再是主任务，各组按序号
 */
public class CrystalTaskRulesTest {

    /**
     * Builds a bean by parsing JSON with Gson. Each task gets one device detail whose task_trigger
     * is 10 + id, so task 4 has trigger 14 and the triggers run from 11 to 16.
     */
    private static CrystalTaskBean task(int id, int finish, int parent, int show, int index) {
        String json = "{\"id\":" + id + ",\"finish_result\":" + finish + ",\"parent_task\":" + parent
                + ",\"show_state\":" + show + ",\"index_num\":" + index + ",\"taskDeviceDetails\":[{\"task_trigger\":" + (10 + id) + "}]}";
        return new Gson().fromJson(json, CrystalTaskBean.class);
    }

    @Test
    public void tasksAreFilteredAndOrderedByTheirStates() {
        List<CrystalTaskBean> tasks = new ArrayList<>();
        tasks.add(task(1, 0, 0, 1, 1));
        tasks.add(task(2, 1, 0, 1, 5));
        tasks.add(task(3, 2, 0, 1, 0));
        tasks.add(task(4, 0, 1, 1, 9));
        tasks.add(task(5, 0, 0, 0, 0));
        tasks.add(task(6, 1, 1, 1, 2));
        List<Integer> ids = new ArrayList<>();
        for (CrystalTaskBean task : CrystalTaskUtils.sortCrystalTasks(tasks)) {
            ids.add(task.getId());
        }
        // Task 5 (show_state 0) and task 3 (finish_result 2) drop out. Tasks 6 and 2
        // (finish_result 1) come first, 6 at index 2 before 2 at index 5. Task 4 (parent_task 1)
        // then comes before task 1, although its index 9 is larger than 1.
        assertEquals("[6, 2, 4, 1]", ids.toString());
        assertEquals(4, CrystalTaskUtils.findTaskByTrigger(tasks, 14).getId());
        assertEquals(null, CrystalTaskUtils.findTaskByTrigger(tasks, 99));
    }
}
