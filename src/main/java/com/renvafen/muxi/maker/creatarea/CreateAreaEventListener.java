/*
 * Reacts to choices made in the chapter editor's additional-event dialog and sends each event kind
 * to its own editor. Some kinds go straight to the activity's edit path. Others open another
 * screen, whose result comes back to the activity's onActivityResult under a request code. The
 * rest open a dialog whose listener writes the edited values back into the same event object and
 * then calls onEventSelected. The helper listeners created here share the activity's fields, such
 * as projectId, chapterInfo, tempBubble and the stored dialogs.
 */
package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;
import android.os.Bundle;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.DynamicBgSetActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showflash.ShowFlashDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.rolefadeout.RoleFadeOutDialog;
import com.renvafen.muxi.maker.creatarea.dialog.varsuspension.VarSuspensionSwitchDialog;
import com.renvafen.muxi.maker.creatarea.jumpendset.JumpEndSetActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.NumericCalculationActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

class CreateAreaEventListener implements AdditionEventDialog.EventActionListener {
    /**
     * Package-visible so the helper listeners can reach the activity's fields and start screens
     * through their owner.
     */
    final CreateAreaActivity activity;

    CreateAreaEventListener(CreateAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBgChanged(ChangeBg data, JSONObject oftenConfigs) {
        Intent intent = new Intent();
        intent.putExtra("CHANGE_BG", data);
        if (oftenConfigs != null)
            intent.putExtra("OFTEN_CONFIG", oftenConfigs.toString());
        intent.setClass(activity, DynamicBgSetActivity.class);
        activity.startActivityForResult(intent, 10026);
    }

    @Override
    public void onEventConfirmed(BaseEvent event, String hasEdit) {
        // These four event types are edited in place by the activity at index -1 and skip the
        // per-code branches below. A code matched by none of the branches below leads to no
        // action.
        if (event instanceof PlayBgmV1 || event instanceof PlaySeV1 || event instanceof ChangeBg || event instanceof ChangeFg) {
            activity.editEvent(event, -1, null, hasEdit);
            return;
        }
        Bundle bundle = new Bundle();
        // Codes 116, 117 and 118 share one screen. It receives an empty SwitchEndList and a null
        // chapter instead of data from the event.
        if (event.code == 116 || event.code == 117 || event.code == 118) {
            Intent intent = new Intent(activity, JumpEndSetActivity.class);
            bundle.putString("project_id", activity.projectId);
            bundle.putSerializable("END_EVENT", new SwitchEndList());
            bundle.putSerializable("SWITCH_CHAPTER", null);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 10013);
        } else if (event.code == 120) {
            // Starts the numeric calculation screen with an empty list of set values and the
            // project id.
            ArrayList<Object> setValues = new ArrayList<>();
            Intent intent = new Intent(activity, NumericCalculationActivity.class);
            intent.putExtra("SET_VARS", (Serializable) setValues);
            intent.putExtra("project_id", this.activity.projectId);
            activity.startActivityForResult(intent, 10014);
        } else if (event.code == 204) {
            // The dialog opens with the event's current status. On a pick, the new status is
            // stored in the event before the event is added, then the dialog closes and a success
            // message is shown.
            RoleFadeOutDialog dialog = new RoleFadeOutDialog(activity, ((RoleFadeOut) event).v.status);
            dialog.setListener(status -> {
                ((RoleFadeOut) event).v.status = status;
                onEventSelected(event);
                dialog.dismissDialog();
                activity.showMessage(CommonUtils.getAppString(R.string.add_role_fade_out_success));
            });
        } else if (event.code == 121) {
            activity.editStringEvent(event, true, -1);
        } else if (event.code == 502) {
            final ShowFlashDialog showFlashDialog = new ShowFlashDialog(activity, R.style.Theme_dialog,
                    (ShowFlash) event);
            showFlashDialog.setListener(data -> {
                ((ShowFlash) event).v.index = data.v.index;
                ((ShowFlash) event).v.color = data.v.color;
                ((ShowFlash) event).v.time = data.v.time;
                ((ShowFlash) event).v.ease = data.v.ease;
                ((ShowFlash) event).v.waitTimeout = data.v.waitTimeout;
                onEventSelected(event);
                showFlashDialog.cancel();
            });
        } else if (event.code == 501) {
            // Stored on the activity so that CreateAreaShakeListener can dismiss it after
            // confirmation.
            activity.showShakeDialog = new ShowShakeDialog(activity, (ShowShake) event);
            activity.showShakeDialog.setListener(new CreateAreaShakeListener(this, event));
        } else if (event.code == 503) {
            // The dialog is seeded with the event's current status and writes the chosen value
            // back before the event is added.
            new VarSuspensionSwitchDialog(activity, R.style.Theme_dialog, ((VarSuspensionSwitch) event).getArgv().getStatus())
                    .setListener(i -> {
                        ((VarSuspensionSwitch) event).getArgv().setStatus(i);
                        onEventSelected(event);
                    });
        } else if (event.code == 504) {
            // activity.chapterInfo, filled from the chapter_info launch extra, must be non-null
            // here because its expressions are passed to the dialog. The dialog is stored so that
            // CreateAreaRoleStoryListener can dismiss it.
            activity.setRoleStoryDialog = new SetRoleStoryDialog(activity, activity.tempBubble, activity.chapterInfo.chartperExpression, (SetRoleStory) event);
            activity.setRoleStoryDialog.setListener(new CreateAreaRoleStoryListener(this, event));
        }
    }


    @Override
    public void onEventSelected(BaseEvent event) {
        // Appends at index -1, then reports the change with the bubble's sid and iid, so the
        // report reflects the updated bubble before the tip is shown.
        activity.addCmdToBubble(event, -1);
        activity.onChapterChanged(activity.tempBubble.sid, activity.tempBubble.iid);
        activity.showAddSuccessTip(event);
    }
}
