/*
 * Receives the role story dialog's callbacks for one SetRoleStory event. Confirming copies the
 * role id and show type into the event and adds it; picking a role opens a selection screen.
 */
package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStorySelectActivity;

class CreateAreaRoleStoryListener implements SetRoleStoryDialog.OnRoleStoryListener {
    final BaseEvent event;
    final CreateAreaEventListener owner;

    CreateAreaRoleStoryListener(CreateAreaEventListener owner, BaseEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onStoryChanged(SetRoleStory data) {
        ((SetRoleStory) event).v.roleId = data.v.roleId;
        ((SetRoleStory) event).v.showType = data.v.showType;
        // Adds the event before dismissing the dialog that the event listener stored on the
        // activity.
        owner.onEventSelected(event);
        owner.activity.setRoleStoryDialog.dismiss();
    }

    @Override
    public void onRoleSelected(String cur) {
        // The result returns to the activity under request code 10040. chapterInfo must be
        // non-null to read the chapter name.
        Intent intent = new Intent();
        intent.putExtra("CURRENT_ROLE", cur);
        intent.putExtra("PROJECT_ID", owner.activity.projectId);
        intent.putExtra("CHAPTER_NAME", owner.activity.chapterInfo.chapterName);
        intent.setClass(owner.activity, SetRoleStorySelectActivity.class);
        owner.activity.startActivityForResult(intent, 10040);
    }
}
