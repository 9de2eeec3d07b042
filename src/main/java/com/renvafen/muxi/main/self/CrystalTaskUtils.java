/*
 * Filters and orders crystal task lists for the self page, and finds one task by the trigger on
 * its first device detail. sortCrystalTasks first drops tasks that are not shown or have
 * finishResult 2. It then splits the rest into three groups in two passes, sorts each group by
 * indexNum and joins them. findTaskByTrigger scans the list in its given order. Both methods are
 * static and keep no state.
 */
package com.renvafen.muxi.main.self;

import com.renvafen.muxi.main.self.bean.CrystalTaskBean;
import com.renvafen.muxi.main.self.bean.TaskDeviceDetail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class CrystalTaskUtils {
    /**
     * Singleton holder; the private constructor below stops any other instance from being made.
     */
    public static final CrystalTaskUtils INSTANCE = new CrystalTaskUtils();

    private CrystalTaskUtils() {
    }

    /**
     * 只保留 showState 为 1 且 finishResult 不为 2 的任务；
     * finishResult 为 1 的任务排在最前，其余任务中 parentTask 为 1 的在前，
     * 每组内按 indexNum 升序
     */
    public static final List<CrystalTaskBean> sortCrystalTasks(List<CrystalTaskBean> taskList) {
        // Keeps a task only when showState is 1 and finishResult is anything but 2; the input list
        // itself is not modified.
        List<CrystalTaskBean> visibleTasks = new ArrayList<>();
        Iterator<CrystalTaskBean> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            CrystalTaskBean task = iterator.next();
            // With boolean operands the non-short-circuit & gives the same result as &&, but both
            // getters are always called.
            if (task.getShowState() == 1 & task.getFinishResult() != 2) {
                visibleTasks.add(task);
            }
        }

        List<CrystalTaskBean> finishedTasks = new ArrayList<>();
        List<CrystalTaskBean> restTasks = new ArrayList<>();
        for (CrystalTaskBean task : visibleTasks) {
            // First split: tasks with finishResult 1 form the leading group, and every other
            // visible task goes to restTasks.
            if (task.getFinishResult() == 1) {
                finishedTasks.add(task);
                continue;
            }
            restTasks.add(task);
        }
        Pair<List<CrystalTaskBean>, List<CrystalTaskBean>> finishPair = new Pair<>(finishedTasks, restTasks);

        List<CrystalTaskBean> parentTasks = new ArrayList<>();
        List<CrystalTaskBean> childTasks = new ArrayList<>();
        // Only the non-finished tasks are split by parentTask, so a finished task with parentTask
        // 1 stays in the leading group.
        for (CrystalTaskBean task : finishPair.getSecond()) {
            if (task.getParentTask() == 1) {
                parentTasks.add(task);
                continue;
            }
            childTasks.add(task);
        }
        Pair<List<CrystalTaskBean>, List<CrystalTaskBean>> parentPair = new Pair<>(parentTasks, childTasks);
        List<CrystalTaskBean> sortedParentSource = parentPair.component1();
        List<CrystalTaskBean> sortedChildSource = parentPair.component2();

        // The result is finished tasks, then parentTask 1 tasks, then the rest, each by ascending
        // indexNum; sortedWith is stable, so equal indexNum keeps input order. Example: A(finish
        // 0, parent 0, index 1), B(finish 1, index 5), C(finish 0, parent 1, index 3) gives B, C,
        // A.
        return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.sortedWith(finishPair.getFirst(), new Comparator<CrystalTaskBean>() {
            @Override
            public final int compare(CrystalTaskBean a, CrystalTaskBean b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getIndexNum()), Integer.valueOf(b.getIndexNum()));
            }
        }), CollectionsKt.sortedWith(sortedParentSource, new Comparator<CrystalTaskBean>() {
            @Override
            public final int compare(CrystalTaskBean a, CrystalTaskBean b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getIndexNum()), Integer.valueOf(b.getIndexNum()));
            }
        })), CollectionsKt.sortedWith(sortedChildSource, new Comparator<CrystalTaskBean>() {
            @Override
            public final int compare(CrystalTaskBean a, CrystalTaskBean b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.getIndexNum()), Integer.valueOf(b.getIndexNum()));
            }
        }));
    }

    /**
     * 返回第一个 taskDeviceDetails 首项的 taskTrigger 等于 trigger 的任务，没有则返回 null
     */
    public static final CrystalTaskBean findTaskByTrigger(List<CrystalTaskBean> taskList, int trigger) {
        // Only the first device detail is checked, so each task examined before a match needs a
        // non-empty taskDeviceDetails list; the first match in list order wins.
        for (CrystalTaskBean task : taskList) {
            List<TaskDeviceDetail> taskDeviceDetails = task.getTaskDeviceDetails();
            if (taskDeviceDetails.get(0).getTaskTrigger() == trigger) {
                return task;
            }
        }

        return null;
    }
}
