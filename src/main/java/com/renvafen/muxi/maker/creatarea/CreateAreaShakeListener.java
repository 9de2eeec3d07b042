/*
 * Handles the shake dialog's callbacks for one ShowShake event held by reference. Confirming
 * copies every shake setting from the dialog's copy into the event and adds it through the owning
 * event listener. The jump callback opens the detailed shake settings screen.
 */
package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeSetActivity;

class CreateAreaShakeListener implements ShowShakeDialog.ShowShakeListener {
    final BaseEvent event;
    final CreateAreaEventListener owner;

    CreateAreaShakeListener(CreateAreaEventListener owner, BaseEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onConfirm(ShowShake data) {
        ((ShowShake) event).v.index = data.v.index;
        ((ShowShake) event).v.rate = data.v.rate;
        ((ShowShake) event).v.time = data.v.time;
        ((ShowShake) event).v.maxDis = data.v.maxDis;
        ((ShowShake) event).v.waitTimeout = data.v.waitTimeout;
        ((ShowShake) event).v.timeIndex = data.v.timeIndex;
        ((ShowShake) event).v.direction = data.v.direction;
        ((ShowShake) event).v.targetIndex = data.v.targetIndex;
        ((ShowShake) event).v.targetValues = data.v.targetValues;
        // Adding comes before dismissal, and the dialog closed is whichever one was last stored in
        // activity.showShakeDialog.
        owner.onEventSelected(event);
        owner.activity.showShakeDialog.dismiss();
    }

    @Override
    public void onJumpSelect(ShowShake data) {
        // Passes the dialog's current shake values and the whole chapter. The result returns to
        // the activity with request code 10025.
        Intent intent = new Intent();
        intent.putExtra("CURRENT_SHAKE", data);
        intent.putExtra("CHAPTER", owner.activity.chapterInfo);
        intent.setClass(owner.activity, ShowShakeSetActivity.class);
        owner.activity.startActivityForResult(intent, 10025);

    }
}
